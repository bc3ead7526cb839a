/*
 * Holds a numeric result code and a message taken from a JSON response body.
 */
package com.teldeno.xyz.function.http.basic;

import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Iterator;

public class Response {
    private int ret;
    private String msg;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String contents) {
        // The message is the first value the parsed object's iterator yields, e.g. {"error":"bad"}
        // gives "bad". An empty object leaves msg unchanged, and any exception sets a fixed
        // failure text.
        try {
            JSONObject jsonObject = JSONObject.parseObject(contents);
            Collection<Object> values = jsonObject.values();
            Iterator<Object> iterator = values.iterator();

            while (iterator.hasNext()) {  // 只取第一个值
                msg = String.valueOf(iterator.next());
                break;
            }

        } catch (Exception e) {
            msg = "请求失败";
        }
    }

    public int getStatus() {
        return getRet();
    }
}
