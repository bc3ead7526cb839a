/*
 * Stand-in for the web host's pages (loaded by the app's web views, WebViewActivity and
 * PureWebViewActivity) and for the information articles (/api/claimsRecommend/query, read by
 * InformationDetailsActivity). Pages are kept in memory by path under /web/, served as HTML with
 * their title, cacheable for ten minutes; the server counts the requests of each page. Articles are
 * kept by id; the answer holds the article and the others as its related list; an unknown id is
 * refused with {"ret":1,"msg":{"contentId":"资讯不存在"}}. Article requests are signed (SigningApi).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WebApi {
    private static final String PAGES = "/web/";

    /** The pages, by path: title and body. */
    private static final Map<String, String[]> pages = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** The articles, by id: title, subtitle and HTML text. */
    private static final Map<Integer, String[]> articles = new TreeMap<>();

    static void install(ReplacementServer server) {
        pages.put("/web/help.html", new String[]{"帮助中心",
                "<p>常见问题</p><script>window.xyzObj.getAppVersion();</script>"});
        article(1, "车险理赔流程", "出险后四步完成理赔", "<p>报案、查勘定损、提交材料、赔款到账。</p>");
        article(2, "医疗险理赔材料", "门诊与住院各需准备什么", "<p>病历、费用清单、发票原件。</p>");
        article(3, "意外险理赔须知", "报案时限与所需证明", "<p>出险后48小时内报案。</p>");
        server.route(PAGES, call -> {
            String[] page = pages.get(call.path);
            if (page == null)
                return ReplacementServer.Reply.status(404, "no such page: " + call.path);
            hits.computeIfAbsent(call.path, path -> new AtomicInteger()).incrementAndGet();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body>"
                    + page[1] + "</body></html>";
            return ReplacementServer.Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8))
                    .header("Cache-Control", "max-age=600");
        });
        server.route("/api/claimsRecommend/query", SigningApi.signed(WebApi::information));
    }

    /** Puts a page under /web/name; returns its address. */
    public static String page(String name, String title, String body) {
        pages.put(PAGES + name, new String[]{title, body});
        return ReplacementServer.get().url() + PAGES + name;
    }

    /** How many times the page /web/name was requested. */
    public static int hits(String name) {
        AtomicInteger count = hits.get(PAGES + name);
        return count == null ? 0 : count.get();
    }

    /** Adds or replaces the article of that id. */
    public static synchronized void article(int id, String title, String subtitle, String text) {
        articles.put(id, new String[]{title, subtitle, text});
    }

    private static synchronized ReplacementServer.Reply information(ReplacementServer.Call call) {
        String id = call.param("contentId");
        String[] article = id == null || !id.matches("\\d+") ? null : articles.get(Integer.valueOf(id));
        JSONObject answer = new JSONObject();
        if (article == null) {
            answer.put("ret", 1);
            answer.put("msg", Map.of("contentId", "资讯不存在"));
            return ReplacementServer.Reply.json(answer);
        }
        JSONObject content = new JSONObject();
        content.put("title", article[0]);
        content.put("subtitle", article[1]);
        content.put("text", article[2]);
        content.put("imgFlag", 0);
        JSONArray related = new JSONArray();
        for (Map.Entry<Integer, String[]> other : articles.entrySet()) {
            if (other.getKey().equals(Integer.valueOf(id)))
                continue;
            JSONObject item = new JSONObject();
            item.put("contentId", other.getKey());
            item.put("title", other.getValue()[0]);
            related.add(item);
        }
        answer.put("ret", 0);
        answer.put("contentDto", content);
        answer.put("contentDtos", related);
        answer.put("contentCount", String.valueOf(related.size()));
        return ReplacementServer.Reply.json(answer);
    }
}
