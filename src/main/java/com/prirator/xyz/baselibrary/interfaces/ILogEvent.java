/*
 * Describes one logged event by id, category, name and string-to-string attributes.
 */
package com.prirator.xyz.baselibrary.interfaces;

import java.util.HashMap;

public interface ILogEvent {

    String getEventId();
    String getCategory();
    String getEventName();
    HashMap<String, String> getAttributes();
}
