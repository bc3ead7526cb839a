/*
 * The three header states, whose names key the handler map.
 */
package com.prirator.xyz.view.droprefresh.header;

public enum Status {NORMAL, READY, LOADING};
