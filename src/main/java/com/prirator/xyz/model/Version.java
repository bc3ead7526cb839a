/*
 * Serializable version data that keeps only the Android part. The nested Android class has no
 * fields besides its serialVersionUID.
 */
package com.prirator.xyz.model;

import java.io.Serializable;

/**
 * 版本信息，取其中的Android部分
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;

    private Android android;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    /**
     * Android的版本信息
     */
    public static class Android implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized forms readable while fields are added.
         */
        private static final long serialVersionUID = 1L;
    }
}
