/*
 * Footer states whose names key the state objects in StatusVector.
 */
package com.prirator.xyz.external.wlistview.footer;

public enum Status {
    NORMAL, READY, LOADING
}
