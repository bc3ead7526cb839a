/*
 * Points the app at a different server while it runs by rewriting, through reflection, the static
 * address fields of Api and the host and port used by RequestUtil. setAPIHost is the entry point.
 * It first rewrites the Api strings and then builds a CommonHostPort from the new address. That
 * order matters because the scheme for the CommonHostPort is chosen from Api.host1 after it has
 * been rewritten.
 */
package com.prirator.xyz.util;

import android.net.Uri;

import com.prirator.xyz.network.configuration.Api;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * <p/>
 * 测试工具类，app测试助手代码。
 */
public class DeBugRun {

    /**
     * 设置服务器API地址
     *
     * @param apiHost ：地址
     */
    public static void setAPIHost(final String apiHost) {
        // Runs before initModuleHostPort so that the https check there sees the rewritten
        // Api.host1 and not its old value.
        setHost(apiHost);
        initModuleHostPort(apiHost);
    }


    private static void initModuleHostPort(String apiHost) {

        Uri uri = Uri.parse(apiHost);
        int port = uri.getPort();

        //未指定端口时解析结果是-1;
        port = (port == -1 ? 0 : port);
        String host = uri.getHost();

        // A URI without an explicit port gives -1 from getPort, which becomes 0 and then the empty
        // string; a port of 8080 becomes "8080".
        String ports = (port == 0 ? "" : port + "");

        // The scheme comes from Api.host1, not from apiHost. If host1 contains "https" anywhere,
        // the host is rebuilt with https.
        if (Api.host1.contains("https")) {
            host = "https://" + host;
        } else {
            host = "http://" + host;
        }

        CommonHostPort conmmonHostPort = new CommonHostPort(host, ports);
        RequestUtil.setHostPort(conmmonHostPort);
    }


    /**
     * Each entry is split on "-". When the part before the first "-" ends with "_" plus name, the
     * text after it is written into PicassoProxy's static hostUrl.
     */
    private static void setImgHost(List<String> strings, String name) {

        for (String line : strings) {
            String[] split = line.split("-");
            if (split[0].endsWith("_" + name)) {
                Field[] declaredFields = PicassoProxy.class.getDeclaredFields();
                for (Field field : declaredFields) {

                    if (field.getName().equals("hostUrl")) {
                        field.setAccessible(true);
                        try {
                            field.set(null, line.split("-")[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * 对地址进行更改
     *
     * @param host ：接口地址
     */
    private static void setHost(String host) {
        // Each pass reads the named field's value at that moment, so an earlier pass can already
        // have changed what a later pass finds.
        setHost(host, "host1");
        setHost(host, "host3");
        setHost(host, "https");
    }

    /**
     * 设置地址
     *
     * @param host  ：接口地址
     * @param fieldName ：Api中保存旧地址的字段名
     */
    public static void setHost(String host, String fieldName) {
        String oldhost = null;
        try {
            Field declaredField = Api.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            // oldhost is the current value of the named field. It stays null if the field cannot
            // be found or read.
            oldhost = declaredField.get(null).toString();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Field[] declaredFields = Api.class.getDeclaredFields();

        for (Field field : declaredFields) {

            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    // Every static field's string form has oldhost replaced by host, and the
                    // result is written back. A failure on one field is logged, and the loop goes
                    // on with the rest.
                    field.set(null, field.get(null).toString().replaceAll(oldhost, host));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
