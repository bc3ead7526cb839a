/*
 * Parses a JSON payload into version ranges given as min and max strings. parseVersions walks the
 * array and parseVersion splits each entry, dropping malformed ones.
 */
package com.prirator.xyz.external.version;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Version {
    private String minVersion;

    private String maxVersion;

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String min) {
        this.minVersion = min;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String max) {
        this.maxVersion = max;
    }

    /**
     * Expects an object with a "versions" array of "min;max" strings; for example,
     * {"versions":["1.0;1.5"]} gives one range from 1.0 to 1.5. Any parse error returns what was
     * collected so far, possibly an empty list.
     */
    public static List<Version> parseVersions(String str) {
        List<Version> list = new ArrayList<Version>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("versions");
            for (int i = 0; i < jsonArray.length(); i++) {
                Version v = Version.parseVersion(jsonArray.getString(i));
                if (!Util.isEmpty(v)) {
                    list.add(v);
                }
            }
        }
        catch (Exception e) {}
        return list;
    }

    private static Version parseVersion(String str) {
        try {
            Version version = new Version();
            String[] temp = str.split(";");
            // Each entry must split into exactly two parts. "1.0;1.5;2.0" and "1.0" both give null
            // and are skipped, as does "1.0;", because split drops trailing empty strings.
            if (temp.length != 2) {
                return null;
            }
            version.setMinVersion(temp[0]);
            version.setMaxVersion(temp[1]);
            return version;
        }
        catch (Exception e) {
            return null;
        }
    }

}
