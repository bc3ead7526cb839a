/*
 * Stand-in for the share-link endpoint of the app's API server (/api/user/shareUrl/get, asked by
 * opensdk.share.ChannelChoiceDialog for a logged-in user's share): the user's link to the page
 * shared, from the dialog's XYZShareParams: a product's page (linkType "1", by prodEnId) or the
 * register page (linkType "4"), with the channel (shareType) and the sharer's code, one per user,
 * kept in memory so that a visit by the link counts for that user. The answer's link is "url".
 * Requests are signed and need the user's token (AccountApi).
 */
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShareApi {
    /** The sharer codes: the login id of each code, and the code of each login id. */
    private static final Map<String, String> sharers = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    static void install(ReplacementServer server) {
        server.route("/api/user/shareUrl/get", SigningApi.signed(AccountApi.loggedIn(ShareApi::shareUrl)));
    }

    /** The login id of the user whose links carry this sharer code, or null. */
    public static String sharer(String code) {
        return code == null ? null : sharers.get(code);
    }

    private static ReplacementServer.Reply shareUrl(ReplacementServer.Call call, AccountApi.User user) {
        String page;
        if ("1".equals(call.param("linkType"))) {
            String product = call.param("prodEnId");
            if (product == null || product.isEmpty())
                return refused("prodEnId", "产品不存在");
            page = "/web/product/" + URLEncoder.encode(product, StandardCharsets.UTF_8) + ".html";
        } else if ("4".equals(call.param("linkType"))) {
            page = "/web/register.html";
        } else {
            return refused("linkType", "不支持的链接类型");
        }
        String code = codes.computeIfAbsent(user.loginId, id -> {
            String issued = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sharers.put(issued, id);
            return issued;
        });
        String channel = call.param("shareType");
        JSONObject answer = ok();
        answer.put("url", ReplacementServer.get().url() + page + "?sharer=" + code
                + (channel == null ? "" : "&shareType=" + URLEncoder.encode(channel, StandardCharsets.UTF_8)));
        return ReplacementServer.Reply.json(answer);
    }
}
