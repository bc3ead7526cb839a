/*
 * Names the three footer states, and StatusVector keys its state objects by these names.
 */
package com.prirator.xyz.view.droprefresh.footer;

public enum Status {
    NORMAL,
    READY,
    LOADING
}
