/*
 * Identity a React page exposes: a per-page id and its name.
 */
package com.prirator.xyz.function.rn.ui;

public interface XReactActivityProp {
    String getPageId();

    String getPageName();
}
