/*
 * Callback for an image that finished uploading or was deleted.
 */
package com.prirator.xyz.ui.onlineReport.interfaces;

public interface ImgUploadListener {
    void onuploadSuccess();

    void onDeleted();
}
