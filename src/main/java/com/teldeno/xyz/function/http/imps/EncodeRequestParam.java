/*
 * Wraps another IRequestParam and URL-encodes values on their way in, appending the marker "(*)"
 * to each encoded value so it is not encoded twice. build strips the markers in the wrapped map
 * and then delegates to it, so the wrapped object ends up holding plain encoded values.
 */
package com.teldeno.xyz.function.http.imps;

import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public class EncodeRequestParam implements IRequestParam {
    private IRequestParam requestParam;

    public EncodeRequestParam(IRequestParam sourceParam) {
        this.requestParam = sourceParam;
    }

    @Override
    public void put(String key, String value) {
        // A raw value that already contains the marker is stored as it is. Any other value is
        // encoded, so "a b" becomes "a+b(*)".
        if (value == null) return;
        if (isEncode(value)) {
            requestParam.put(key, value);
        } else {
            requestParam.put(key, encodeAndAddTag(value));
        }
    }

    @Override
    public void add(String key, String value) {
        if (isEncode(value)) {
            requestParam.add(key, value);
        } else {
            requestParam.add(key, encodeAndAddTag(value));
        }
    }

    @Override
    public String get(String key) {
        return requestParam.get(key);
    }

    @Override
    public void putAll(HashMap<String, String> maps) {
        // Null values are dropped, as in put.
        maps.values().removeIf(Objects::isNull);
        // The caller's map is changed in place: null values are removed and the remaining values
        // are replaced by their encoded, tagged form.
        Set<String> keySet = maps.keySet();
        if (keySet.size() == 0) return;

        for (String key : keySet) {
            if (isEncode(maps.get(key))) continue;
            maps.put(key, encodeAndAddTag(maps.get(key)));
        }

        requestParam.putAll(maps);
    }

    @Override
    public Set<String> keySet() {
        return requestParam.keySet();
    }

    @Override
    public String build() {
        //移除标签
        Set<String> keySet = requestParam.keySet();
        for (String key : keySet) {
            String value = requestParam.get(key);

            if (isEncode(value)) value = removeTag(value);
            requestParam.put(key, value);
        }

        return requestParam.build();
    }

    private String encodeAndAddTag(String input) {
        // If encoding fails, the value becomes an empty string with no marker.
        String encodeResult = "";
        try {
            encodeResult = URLEncoder.encode(input, "UTF-8");
            encodeResult += "(*)";  //标识encode标签
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodeResult;
    }

    private boolean isEncode(String input) {
        // URLEncoder turns ( and ) into escapes, so the literal marker appears only where it was
        // appended or where it was already in raw input.
        return input.contains("(*)");
    }

    private String removeTag(String input) {
        return input.replace("(*)", "");
    }

    public String getNoTagValue(String key) {
        String keyValue = get(key);
        return removeTag(keyValue);
    }
}
