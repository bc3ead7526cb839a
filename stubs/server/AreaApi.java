/*
 * Stand-in for the app's area endpoint (/api/product/globalCommonProps/get, globalDefineId 4),
 * which AreaManager.syncLoadArea asks for the provinces, cities and counties. The server's areas
 * start as those the app ships (src/main/assets/newarea.json; a province or city without
 * areas below it has nothing to choose and is left out) and change with addCounty; each change
 * gets a newer modifyTime (ms). The answer holds the areas, as globalCommonProps[0].optionDTOs
 * (provinces, their cities, their counties), only when the request's modifyTime is older than
 * the server's or missing; else it is {"ret":0}.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AreaApi {
    private static final JSONArray provinces = new JSONArray();
    private static long modifyTime = System.currentTimeMillis();

    static void install(ReplacementServer server) {
        try {
            String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/newarea.json")), StandardCharsets.UTF_8);
            provinces.addAll(options(JSON.parseObject(shipped).getJSONArray("areas"), null, 2));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("/api/product/globalCommonProps/get", SigningApi.signed(call -> {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            synchronized (AreaApi.class) {
                String since = call.param("modifyTime");
                if ("4".equals(call.param("globalDefineId")) && (since == null || Long.parseLong(since) < modifyTime)) {
                    JSONObject props = new JSONObject();
                    props.put("globalDefineId", 4);
                    props.put("modifyTime", String.valueOf(modifyTime));
                    props.put("optionDTOs", provinces);
                    JSONArray all = new JSONArray();
                    all.add(props);
                    answer.put("globalCommonProps", all);
                }
                return ReplacementServer.Reply.json(answer.toJSONString());
            }
        }));
    }

    /** Adds a county to the city of that code; the areas get a newer modifyTime. */
    public static synchronized void addCounty(String cityCode, String code, String name) {
        for (Object province : provinces)
            for (Object city : ((JSONObject) province).getJSONArray("optionDTOs"))
                if (cityCode.equals(((JSONObject) city).getString("code")))
                    ((JSONObject) city).getJSONArray("optionDTOs").add(option(code, name, cityCode));
        modifyTime = Math.max(System.currentTimeMillis(), modifyTime + 1);
    }

    /** The shipped areas ("leaves") as options ("optionDTOs"), levels deep below them. */
    private static JSONArray options(JSONArray areas, String parent, int levels) {
        JSONArray options = new JSONArray();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            JSONObject option = option(area.getString("code"), area.getString("name"), parent);
            if (levels > 0) {
                if (area.getJSONArray("leaves") == null)
                    continue;
                option.put("optionDTOs", options(area.getJSONArray("leaves"), area.getString("code"), levels - 1));
            }
            options.add(option);
        }
        return options;
    }

    private static JSONObject option(String code, String name, String parent) {
        JSONObject option = new JSONObject();
        option.put("code", code);
        option.put("name", name);
        option.put("optionId", parent);
        option.put("status", "1");
        return option;
    }
}
