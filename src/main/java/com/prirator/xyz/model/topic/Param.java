/*
 * Holds a key/value pair and turns lists of pairs to and from one flat string, joining key and
 * value with "<==>" and pairs with "<::>". parseString writes that form and parseParams reads it
 * back. parseCode and setValue URL-encode the value, while the constructor and parse store it
 * unchanged.
 */
package com.prirator.xyz.model.topic;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description 参数
 */
public class Param {
    private String key;
    private String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Param parse(String key, String value) {
        return new Param(key, value);
    }

    /**
     * Example: value "a b" is stored as "a%20b", and parseString later writes that encoded text.
     */
    public static Param parseCode(String key, String value) {
        return new Param(key, Uri.encode(value));
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unlike the constructor, parse and setKey, this stores the URL-encoded form, so the same
     * input reads back differently through getValue depending on how it was set.
     */
    public void setValue(String value) {
        this.value = Uri.encode(value);
    }

    public boolean isEmpty() {
        if (null != this.key && !"".equals(this.key) && null != this.value && !"".equals(this.value)) {
            return false;
        }
        return true;
    }

    public static String parseString(Param p) {
        return p.getKey() + "<==>" + p.getValue();
    }

    /**
     * Example: pairs (a,1) and (b,2) give "a<==>1<::>b<==>2"; an empty list gives "".
     */
    public static String parseString(List<Param> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(parseString(params.get(i)));
            if (i < params.size() - 1) {
                sb.append("<::>");
            }
        }
        return sb.toString();
    }

    public static String parseString(Iterator<Param> iter) {
        StringBuilder sb = new StringBuilder();
        while (iter.hasNext()) {
            sb.append(parseString(iter.next()));
            if (iter.hasNext()) {
                sb.append("<::>");
            }
        }
        return sb.toString();
    }

    /**
     * The split must give exactly two pieces; "k<==>" splits to just ["k"] because trailing
     * empties drop, and a value holding "<==>" gives three, so both come back as Param(null,
     * null), which isEmpty reports as empty.
     */
    public static Param parseParam(String source) {
        String[] keyValues = source.split("<==>");
        if (keyValues.length == 2) {
            return new Param(keyValues[0], keyValues[1]);
        }
        return new Param(null, null);
    }

    /**
     * An empty source splits to one empty piece, so the result is a list with a single Param(null,
     * null) rather than an empty list.
     */
    public static List<Param> parseParams(String source) {
        List<Param> params = new ArrayList<Param>();
        String[] paramsStr = source.split("<::>");
        for (int i = 0; i < paramsStr.length; i++) {
            params.add(parseParam(paramsStr[i]));
        }
        return params;
    }
}
