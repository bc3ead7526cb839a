/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves: progress
 * of a new version's download.
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
