package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.module.base.ModuleType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the forum's API server: serves the endpoints of the app's service interfaces on a
 * loopback port from a JSON data file, keeps its state in memory and applies writes to it.
 * Answers are the server's envelope {@code {ret, text, data}}; an entry under {@code errors} in the
 * data, keyed by path, makes that endpoint answer with its {@code ret} and {@code text}. Strings
 * "{server}" in the data stand for this server's address; {@code /img/<file>} serves the
 * data file's {@code img} folder.
 */
public class ForumServer {
    private final HttpServer http;
    private final Path imgDir;
    private final JSONObject data;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private static final int FEED_PAGE = 5;

    private ForumServer(Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        imgDir = dataFile.toAbsolutePath().getParent().resolve("img");
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        data = JSON.parseObject(text.replace("{server}/", url()));
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    public static ForumServer start(String dataFile) throws IOException {
        return new ForumServer(Paths.get(dataFile));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live state: what a test changes here, the next request sees. */
    public JSONObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void routes() {
        routes.put("GET chat/service-accounts", q -> data.getJSONArray("service_accounts"));
        routes.put("GET chat/comment-messages", this::commentMessages);
        routes.put("POST chat/clear-messages", this::clearMessages);
        routes.put("GET column/module-data", q -> moduleData(q.get("tab_id")));
        routes.put("POST user/follow", q -> follow(Integer.valueOf(q.get("uid")), "1".equals(q.get("type"))));
        routes.put("GET reply/replies", q -> replies(q.get("side_id"), q.get("reply_id")));
        routes.put("POST reply/delete", q -> deleteReply(Integer.parseInt(q.get("reply_id"))));
        routes.put("POST user/blacklist", this::blacklist);
        routes.put("GET pai/greetings", q -> data.getJSONArray("greetings"));
        routes.put("POST pai/greet", this::greet);
        routes.put("GET gift/list", q -> data.getJSONArray("gifts"));
        routes.put("GET channel/data", q -> found(data.getJSONObject("channels").getJSONObject(q.get("cid"))));
        routes.put("GET channel/column", q -> found(data.getJSONObject("columns").getJSONObject(q.get("col_id"))));
        routes.put("GET channel/tab-info", q -> Collections.singletonMap("red_point", data.getJSONObject("tab_dots").getIntValue(q.get("col_id"))));
        routes.put("GET channel/tab-data", q -> feedPage(data.getJSONObject("columns").getJSONObject(q.get("tab_id")), null, q));
        routes.put("GET follow/info-flow", this::followFeed);
        routes.put("GET follow/recommend-users", this::recommendUsers);
        routes.put("GET content/list", q -> data.getJSONObject("content").getJSONArray(q.get("kind")));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            Path file = imgDir.resolve(path.substring(4)).normalize();
            boolean found = file.startsWith(imgDir) && Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0], "image/png");
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestMethod() + " " + path);
        JSONObject answer = new JSONObject(true);
        JSONObject error = data.getJSONObject("errors") == null ? null : data.getJSONObject("errors").getJSONObject(path);
        if (route == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        } else if (error != null) {
            answer.putAll(error);
        } else {
            Object result;
            synchronized (data) {
                result = route.apply(params);
            }
            boolean fail = result instanceof Fail;
            answer.put("ret", fail ? ((Fail) result).ret : 0);
            answer.put("text", fail ? ((Fail) result).text : "");
            answer.put("data", fail ? null : result);
        }
        send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final int COMMENT_PAGE_SIZE = 10;

    /** Comment notices are kept newest first (ids falling); a page holds those after lastId (0: from the top). */
    private Object commentMessages(Map<String, String> q) {
        int lastId = Integer.parseInt(q.getOrDefault("lastId", "0"));
        JSONArray page = new JSONArray();
        for (Object o : data.getJSONArray("comment_notices")) {
            if (page.size() < COMMENT_PAGE_SIZE && (lastId == 0 || ((JSONObject) o).getIntValue("id") < lastId)) {
                page.add(o);
            }
        }
        return page;
    }

    /** Type 1 is comment notices. */
    private Object clearMessages(Map<String, String> q) {
        if ("1".equals(q.get("type"))) {
            data.getJSONArray("comment_notices").clear();
        }
        return null;
    }

    /** A tab's module items ({@code modules.<tab_id>}: top, head, feed), users' follow marks as "following" has them. */
    private JSONObject moduleData(String tabId) {
        JSONObject module = data.getJSONObject("modules").getJSONObject(tabId);
        for (String part : new String[]{"top", "head", "feed"}) {
            JSONArray items = module == null ? null : module.getJSONArray(part);
            for (Object item : items == null ? new JSONArray() : items) {
                Object itemData = ((JSONObject) item).get("data");
                if (itemData instanceof JSONObject && ((JSONObject) itemData).containsKey("user_id")) {
                    boolean followed = data.getJSONArray("following").contains(((JSONObject) itemData).getInteger("user_id"));
                    ((JSONObject) itemData).put("is_followed", followed ? 1 : 0);
                }
            }
        }
        return module;
    }

    /** The signed-in account's "following" list gains or loses uid. */
    private String follow(Integer uid, boolean follow) {
        setMember("following", uid, follow);
        return "";
    }

    /** Puts uid in the data's list key, or takes it out; the list is made when missing. */
    private void setMember(String key, Integer uid, boolean in) {
        if (data.getJSONArray(key) == null) {
            data.put(key, new JSONArray());
        }
        data.getJSONArray(key).remove(uid);
        if (in) {
            data.getJSONArray(key).add(uid);
        }
    }

    /** The replies to comment replyId of post sideId, from "replies". */
    private JSONArray replies(String sideId, String replyId) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("replies")) {
            JSONObject reply = (JSONObject) o;
            if (reply.getString("side_id").equals(sideId) && reply.getString("parent_id").equals(replyId)) {
                out.add(reply);
            }
        }
        return out;
    }

    /** A reply leaves "replies"; a comment (a video-comment module item) leaves its tab, with its replies. */
    private Object deleteReply(int id) {
        data.getJSONArray("replies").removeIf(o -> ((JSONObject) o).getIntValue("id") == id || ((JSONObject) o).getIntValue("parent_id") == id);
        for (Object module : data.getJSONObject("modules").values()) {
            for (Object part : ((JSONObject) module).values()) {
                if (part instanceof JSONArray) {
                    ((JSONArray) part).removeIf(o -> ((JSONObject) o).getIntValue("type") == ModuleType.VIDEO_COMMENT && ((JSONObject) o).getJSONObject("data").getIntValue("id") == id);
                }
            }
        }
        return null;
    }

    /** state 0 puts uid on the blacklist, 1 takes it off. */
    private Object blacklist(Map<String, String> q) {
        setMember("blacklist", Integer.valueOf(q.get("uid")), "0".equals(q.get("state")));
        return null;
    }

    /** Records the greeting (type is its id) sent to user hid and answers the chat message to deliver. */
    private Object greet(Map<String, String> q) {
        JSONObject reply = new JSONObject(true);
        reply.put("uid", Integer.valueOf(q.get("hid")));
        for (Object g : data.getJSONArray("greetings")) {
            if (String.valueOf(((JSONObject) g).get("id")).equals(q.get("type"))) {
                reply.put("message", ((JSONObject) g).getString("text"));
            }
        }
        if (data.getJSONArray("greets_sent") == null) {
            data.put("greets_sent", new JSONArray());
        }
        data.getJSONArray("greets_sent").add(reply);
        return reply;
    }

    /** A route's answer with a ret other than 0. */
    private static final class Fail {
        final int ret;
        final String text;

        Fail(int ret, String text) {
            this.ret = ret;
            this.text = text;
        }
    }

    /** A channel or column, or ret 1211 when there is none. */
    private static Object found(JSONObject channel) {
        return channel == null ? new Fail(1211, "内容不存在") : channel;
    }

    /**
     * A page of a module list: page 1 has the top and head modules, every page the ext and the next
     * FEED_PAGE feed items after the cursor (the count sent before), and the cursor for the next.
     */
    private Object feedPage(JSONObject source, List<Object> feed, Map<String, String> q) {
        if (source == null) {
            return found(null);
        }
        feed = feed != null ? feed : source.containsKey("feed") ? source.getJSONArray("feed") : new JSONArray();
        int from = Math.min(feed.size(), Integer.parseInt(q.getOrDefault("cursors", "0")));
        int to = Math.min(feed.size(), from + FEED_PAGE);
        JSONObject page = new JSONObject();
        if ("1".equals(q.get("page"))) {
            page.put("top", source.get("top"));
            page.put("head", source.get("head"));
        }
        page.put("ext", source.get("ext"));
        page.put("feed", new JSONArray(feed.subList(from, to)));
        page.put("cursors", String.valueOf(to));
        return page;
    }

    /** The followed users' posts; when no one is followed, everyone's, with ext.no_feed 1. */
    private Object followFeed(Map<String, String> q) {
        JSONArray following = data.getJSONArray("following");
        List<Object> feed = new ArrayList<>();
        for (Object item : data.getJSONArray("follow_feed")) {
            if (following.isEmpty() || following.contains(((JSONObject) item).getJSONObject("data").get("user_id"))) {
                feed.add(item);
            }
        }
        JSONObject source = new JSONObject();
        source.put("ext", Collections.singletonMap("no_feed", following.isEmpty() ? 1 : 0));
        return feedPage(source, feed, q);
    }

    /** The users not followed yet, page_size a page. */
    private Object recommendUsers(Map<String, String> q) {
        JSONArray following = data.getJSONArray("following");
        List<Object> users = new ArrayList<>();
        for (Object user : data.getJSONArray("users")) {
            if (!following.contains(((JSONObject) user).get("uid"))) {
                users.add(user);
            }
        }
        int size = Integer.parseInt(q.get("page_size"));
        int from = Math.min(users.size(), (Integer.parseInt(q.get("page")) - 1) * size);
        return Collections.singletonMap("list", users.subList(from, Math.min(users.size(), from + size)));
    }
}
