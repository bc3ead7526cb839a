/*
 * Event-reporting entry points whose bodies perform no action; the two-argument form forwards to
 * the three-argument form with null attributes.
 */
package com.prirator.xyz.manager;

import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.util.Map;

public class UmsAgentManager {

    public static void onEvent(String eventId) {
    }

    public static void onEvent(String eventId, String label) {
        onEvent(eventId, label, null);
    }

    public static void onEvent(String eventId, String label, Map attributes) {
        if(!StringUtils.isNull(label)){
        }
    }

}
