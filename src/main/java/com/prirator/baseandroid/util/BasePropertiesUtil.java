/*
 * Reads single values from properties files in the app's assets, opening and loading the file
 * afresh on every call. Keys for the network test file get a "-true" suffix.
 */
package com.prirator.baseandroid.util;

import android.content.Context;

import com.prirator.baseandroid.BaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BasePropertiesUtil {
    public static final String NET_TEST = "netTest.properties";

    public static String getValue(String name, String key) {
        Context context =BaseApp.getAPP();
        InputStream in = null;
        String value = "";

        if (name.equals(NET_TEST)) {

            // For example, key LoginResponse becomes LoginResponse-true.
            key = key + "-" + true;
        }
        try {
            in = context.getAssets().open(name);

            Properties properties = new Properties();
            properties.load(in);
            // A missing key, missing file or any load error all give the empty string.
            value = properties.getProperty(key, "");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    public static boolean hasKey(String name, String key) {
        // An entry whose value is empty counts as absent.
        if (getValue(name, key).equals("")) {
            return false;
        }
        return true;
    }
}
