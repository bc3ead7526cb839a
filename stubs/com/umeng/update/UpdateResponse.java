/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves: the answer
 * of an update check.
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
}
