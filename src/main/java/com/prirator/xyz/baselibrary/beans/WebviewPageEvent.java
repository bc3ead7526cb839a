package com.prirator.xyz.baselibrary.beans;

/**
 * An event a web page sends to the web view page that shows it, e.g. to show or hide the
 * navigation bar when the page's route changes.
 */
public class WebviewPageEvent {
    public enum WebviewPageEventType {
        RouteChange
    }

    public enum WebviewPageEventAction {
        ShowNavigation,
        HideNavigation
    }

    private WebviewPageEventType type;

    private WebviewPageEventAction action;

    public WebviewPageEventType getType() {
        return type;
    }

    public void setType(WebviewPageEventType type) {
        this.type = type;
    }

    public WebviewPageEventAction getAction() {
        return action;
    }

    public void setAction(WebviewPageEventAction action) {
        this.action = action;
    }
}
