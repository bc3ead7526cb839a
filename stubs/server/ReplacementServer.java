/*
 * Stand-in for the app's HTTP API servers, which can't be had: a small server on 127.0.0.1
 * (JDK com.sun.net.httpserver) with in-memory state and answers computed from the requests.
 * Each area's endpoints are installed by its own class in this folder (see install()).
 * The app is pointed at it by the system property "xyz.api.host", read at the app's start.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    /** The system property that points the app at this server. */
    public static final String HOST_PROPERTY = "xyz.api.host";

    private static ReplacementServer instance;

    private final HttpServer http;
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Starts the server once, on a free port, and points the app at it. */
    public static synchronized ReplacementServer get() {
        if (instance == null) {
            try {
                instance = new ReplacementServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HOST_PROPERTY, instance.url());
        return instance;
    }

    private ReplacementServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        install();
        http.start();
    }

    /** Each area's endpoints. */
    private void install() {
        BaseAndroidApi.install(this);
        SigningApi.install(this);
        CaptchaApi.install(this);
        ReactNativeApi.install(this);
        WebCacheApi.install(this);
        MallApi.install(this);
        AccountApi.install(this);
        SignApi.install(this);
        AppApi.install(this);
        AreaApi.install(this);
        CoreApi.install(this);
        WebApi.install(this);
        VersionApi.install(this);
        CustomerServiceApi.install(this);
        PolicyApi.install(this);
        ClaimsApi.install(this);
        ShareApi.install(this);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** An answer the app takes as done: {"ret":0}. */
    public static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        return answer;
    }

    /** A refusal with the code ret and a field's message: {"ret":ret,"msg":{field:message}}. */
    public static JSONObject refusal(int ret, String field, String message) {
        JSONObject answer = new JSONObject();
        answer.put("ret", ret);
        answer.put("msg", Map.of(field, message));
        return answer;
    }

    public static Reply refused(int ret, String field, String message) {
        return Reply.json(refusal(ret, field, message));
    }

    public static Reply refused(String field, String message) {
        return refused(1, field, message);
    }

    /** The number a text holds, or otherwise. */
    public static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** A path ending with "/" takes every path below it. */
    public void route(String path, Handler handler) {
        if (path.endsWith("/"))
            prefixes.put(path, handler);
        else
            exact.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Handler handler = exact.get(call.path);
            if (handler == null) {
                String best = null;
                for (String prefix : prefixes.keySet())
                    if (call.path.startsWith(prefix) && (best == null || prefix.length() > best.length()))
                        best = prefix;
                handler = best == null ? null : prefixes.get(best);
            }
            reply = handler == null ? Reply.status(404, "no such endpoint: " + call.path) : handler.handle(call);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet())
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: its path, query and form or JSON parameters, headers and body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JSONObject json;
        public final byte[] body;
        public final String contentType;
        /** The files of a multipart form, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parse(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            String text = new String(body, StandardCharsets.UTF_8);
            JSONObject parsed = null;
            Map<String, String> fields = new LinkedHashMap<>();
            if (contentType.contains("json") || text.trim().startsWith("{")) {
                try {
                    parsed = JSON.parseObject(text);
                } catch (Exception ignored) {
                    // not JSON after all
                }
            } else if (!contentType.contains("multipart")) {
                fields = parse(text);
            } else {
                multipart(contentType.replaceAll(".*boundary=", ""), fields);
            }
            json = parsed;
            form = fields;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter from the query, the form or the JSON body, or null. */
        public String param(String name) {
            if (query.containsKey(name))
                return query.get(name);
            if (form.containsKey(name))
                return form.get(name);
            return json != null && json.containsKey(name) ? json.getString(name) : null;
        }

        /** Every parameter of the query, the form and the JSON body. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(form);
            if (json != null)
                for (String key : json.keySet())
                    all.put(key, json.getString(key));
            return all;
        }

        /** Every value of a query or form parameter, in order: a repeated key (k=1&k=2) gives each. */
        public List<String> values(String name) {
            String form = json == null && !contentType.contains("multipart") ? new String(body, StandardCharsets.UTF_8) : "";
            String query = exchange.getRequestURI().getRawQuery();
            List<String> values = new ArrayList<>();
            for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
                String[] kv = pair.split("=", 2);
                if (name.equals(URLDecoder.decode(kv[0], StandardCharsets.UTF_8)))
                    values.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return values;
        }

        /** The parts of a multipart form: plain fields into fields, those with a filename into files. */
        private void multipart(String boundary, Map<String, String> fields) {
            String latin = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : latin.split("--" + Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (end < 0 || !name.find())
                    continue;
                String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                if (part.substring(0, end).contains("filename="))
                    files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                else
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static Map<String, String> parse(String encoded) {
            Map<String, String> values = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty())
                return values;
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty())
                    continue;
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return values;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** An answer: status, content type, body and extra headers. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : JSON.toJSONString(value);
            return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply status(int status, String message) {
            return new Reply(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
