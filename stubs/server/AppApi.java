/*
 * Stand-in for the app's own API endpoints that the app module's network layer calls
 * (network/WHttp through model/network/Request): the server time; and the files the app
 * downloads (network/util/HttpDownLoader), kept in memory by path under /files/. The server's clock is the
 * real clock moved by an in-memory skew; the offset it reports is its clock less the client's
 * "ts" (the request's arrival when the client sends none). The app settings (/api/n/app/setting/get,
 * AppSettingReq): the scan-code switch, the registration type, the request mode (node server and
 * its version) and the tab-bar theme of the asking platform, in force for 30 days from the day the
 * server started; its icons are a zip, built here, of one placeholder image (a solid circle) per
 * tab, in the theme's normal and highlight colours, served under /files/.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AppApi {
    /** How far the server's clock runs ahead of the real clock, in ms. */
    private static volatile long clockSkew;
    /** The files served, by path. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The app settings: scan code on (1), the registration type, the node server in use and its version. */
    private static final int QR_CODE_ENABLE = 1;
    private static final String REGIST_TYPE = "mobile";
    private static final int USE_NODE_SERVER = 1;
    private static final int NODE_SERVER_CODE = 2;
    /** The tabs of the app's tab bar, one icon each in the theme. */
    private static final String[] TABS = {"home", "product", "service", "mine"};
    /** The tab-bar theme of the Android app, made when the server starts. */
    private static JSONObject tabbar;

    static void install(ReplacementServer server) {
        server.route("/api/n/app/time/get", call -> {
            long now = System.currentTimeMillis();
            String ts = call.param("ts");
            long client = ts == null || ts.isEmpty() ? now : Long.parseLong(ts);
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("offsetTime", now + clockSkew - client);
            return ReplacementServer.Reply.json(answer);
        });
        tabbar = tabbarTheme(server, "1", "#9E9E9E", "#E53935");
        server.route("/api/n/app/setting/get", SigningApi.signed(call -> {
            JSONObject answer = ReplacementServer.ok();
            answer.put("qrCodeEnable", QR_CODE_ENABLE);
            answer.put("registType", REGIST_TYPE);
            answer.put("useNodeServer", USE_NODE_SERVER);
            answer.put("nodeServerCode", NODE_SERVER_CODE);
            JSONArray tabbars = new JSONArray();
            if ("Android".equals(call.param("platform")))
                tabbars.add(tabbar);
            JSONObject android = new JSONObject();
            android.put("tabbar", tabbars);
            JSONObject theme = new JSONObject();
            theme.put("android", android);
            answer.put("theme", theme);
            return ReplacementServer.Reply.json(answer);
        }));
        server.route("/files/", call -> {
            byte[] file = files.get(call.path);
            return file == null ? ReplacementServer.Reply.status(404, "no such file: " + call.path)
                    : ReplacementServer.Reply.bytes("application/octet-stream", file);
        });
    }

    /** A tab-bar theme of these colours, in force for 30 days from today; its icons' zip is put under /files/. */
    private static JSONObject tabbarTheme(ReplacementServer server, String id, String normalColor, String highlightColor) {
        JSONObject theme = new JSONObject();
        theme.put("id", id);
        theme.put("sort", 1);
        theme.put("normalColor", normalColor);
        theme.put("highlightColor", highlightColor);
        theme.put("startDate", LocalDate.now().toString());
        theme.put("endDate", LocalDate.now().plusDays(30).toString());
        files.put("/files/tabbar_" + id + ".zip", tabIcons(normalColor, highlightColor));
        theme.put("imgZipUrl", server.url() + "/files/tabbar_" + id + ".zip");
        return theme;
    }

    /** A zip of each tab's icon, normal and highlighted: a solid circle of that colour on a clear ground. */
    private static byte[] tabIcons(String normalColor, String highlightColor) {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String tab : TABS) {
                for (String state : new String[]{"normal", "highlight"}) {
                    out.putNextEntry(new ZipEntry(tab + "_" + state + ".png"));
                    ImageIO.write(circle(Integer.parseInt(("normal".equals(state) ? normalColor : highlightColor).substring(1), 16)), "png", out);
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return zip.toByteArray();
    }

    private static BufferedImage circle(int rgb) {
        int size = 48;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++)
                if ((x - size / 2) * (x - size / 2) + (y - size / 2) * (y - size / 2) <= size * size / 4)
                    image.setRGB(x, y, 0xFF000000 | rgb);
        return image;
    }

    /** Puts a file on the server under /files/name; returns its address. */
    public static String putFile(String name, byte[] content) {
        files.put("/files/" + name, content);
        return ReplacementServer.get().url() + "/files/" + name;
    }

    /** Sets how far the server's clock runs ahead of the real clock. */
    public static void setClockSkew(long skew) {
        clockSkew = skew;
    }
}
