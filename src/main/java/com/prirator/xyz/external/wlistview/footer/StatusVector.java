/*
 * Holds one instance of each footer state per FooterLayout, keyed by enum name, so every setStatus
 * call reuses the same objects and their heights.
 */
package com.prirator.xyz.external.wlistview.footer;

import java.util.HashMap;

public class StatusVector {
    private HashMap<String, ViewStatus> vector = new HashMap<String, ViewStatus>();

    public StatusVector(FooterLayout layout) {
        vector.put(Status.NORMAL.name(), new StatusNormal(layout));
        vector.put(Status.READY.name(), new StatusReady(layout));
        vector.put(Status.LOADING.name(), new StatusLoading(layout));
    }

    public ViewStatus getStatus(Status status) {
        return vector.get(status.name());
    }
}
