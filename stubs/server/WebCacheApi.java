/*
 * Stand-in for the web host's static resources (the pages, scripts and styles that the web views
 * load and the cachewebview library caches): files of src/main/assets served under /static/,
 * cacheable for ten minutes, gzip-encoded when the request accepts gzip.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

class WebCacheApi {
    private static final String PREFIX = "/static/";
    private static final File ROOT = new File("src/main/assets");

    static void install(ReplacementServer server) {
        server.route(PREFIX, call -> {
            File file = new File(ROOT, call.path.substring(PREFIX.length()));
            if (!file.getCanonicalPath().startsWith(ROOT.getCanonicalPath() + File.separator) || !file.isFile())
                return ReplacementServer.Reply.status(404, "no such resource: " + call.path);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            byte[] body = Files.readAllBytes(file.toPath());
            String accept = call.header("Accept-Encoding");
            boolean gzip = accept != null && accept.contains("gzip");
            if (gzip) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                    zip.write(body);
                }
                body = out.toByteArray();
            }
            ReplacementServer.Reply reply = ReplacementServer.Reply.bytes(type == null ? "application/octet-stream" : type, body)
                    .header("Cache-Control", "max-age=600");
            return gzip ? reply.header("Content-Encoding", "gzip") : reply;
        });
    }
}
