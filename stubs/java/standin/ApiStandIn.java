/*
 * A stand-in for the product's server, for local runs and tests of the keyboard module. It is not
 * that server: it is a small replacement of the calls in api/ChatgptApi.kt, written from the
 * module's callers. It keeps its state in memory, loaded at start from a JSON data file
 * (stubs/data.json is the sample); nothing is written back.
 *
 * Endpoints (every /api/ call needs "Authorization: Token <token>"):
 *   GET   /api/users/me                    -> {id, token}
 *   GET   /api/settings                    -> {force_update, update_title, update_body, update_button, app_url}
 *   GET   /api/subscriptions/current       -> {id, plan: {id, is_paid: false, usage_quota}, current_usage}
 *   GET   /api/collections?with_files=true -> [{id, role, collection: {name, icon, files}}]
 *   POST  /api/files                       (JSON {name, content, type, parent, collection}) -> the new item
 *   POST  /api/files/{id}/sends            -> {"monthly": sends of this user in the current month}
 *   PATCH /api/files/{id}                  (form field pinned=true|false) -> the item
 *   GET   /files/{name}                    -> a file of <data file's folder>/files/, without auth
 * Errors are always {"message": ..., "error_code": <HTTP status>} with Content-Type application/json.
 *
 * The plan is always unpaid with a finite quota: a data file whose usage_quota is missing or not
 * positive (e.g. -1, "unlimited") is refused, and any is_paid in it is ignored.
 *
 * Image URLs: the port is only known at start, so a content or thumbnail in the data file that
 * starts with "{base}" (e.g. "{base}/files/sample.png") or with "/files/" is turned into the
 * absolute "http://127.0.0.1:<port>/files/..." when the data file is loaded.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Pattern FILE_ROUTE = Pattern.compile("/api/files/(\\d+)(/sends)?/?");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Path filesDir;

    // All state below is guarded by `lock`.
    private final Object lock = new Object();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Integer, Collection> collections = new HashMap<>();
    private final Map<Integer, Item> items = new HashMap<>(); // every item of every collection, by id
    private final ObjectNode settings = JSON.createObjectNode();
    private int planId;
    private int usageQuota;
    private int nextItemId = 1;

    private static final class User {
        int id;
        String token;
        final Map<Integer, Integer> roles = new LinkedHashMap<>(); // collection id -> role, in file order
        final List<Instant> sends = new ArrayList<>();
    }

    private static final class Collection {
        int id;
        String name;
        String icon;
        final List<Item> files = new ArrayList<>();
    }

    private static final class Item {
        int id;
        int collection;
        Integer parent; // a folder's id, or null at the top of the collection
        int type;
        String name;
        String content;
        String thumbnail;
        boolean pinned;
        int duration; // ms, for voice items
        final List<Item> children = new ArrayList<>();
    }

    private record Reply(int status, String contentType, byte[] body) {
    }

    /** Starts a stand-in on 127.0.0.1:port (0 = a free port) with the state of dataFile. */
    public static ApiStandIn start(int port, Path dataFile) {
        try {
            return new ApiStandIn(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiStandIn(int port, Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files");
        try {
            load(JSON.readTree(dataFile.toFile()));
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: ApiStandIn <port> <data file>. Runs until the process is stopped. */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: java standin.ApiStandIn <port> <data file>");
            System.exit(2);
        }
        ApiStandIn standIn = start(Integer.parseInt(args[0]), Path.of(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("API stand-in listening on " + standIn.baseUrl());
    }

    // ---- loading the data file ----

    private void load(JsonNode root) {
        JsonNode s = root.path("settings");
        settings.put("force_update", s.path("force_update").asBoolean(false));
        for (String key : new String[] {"update_title", "update_body", "update_button", "app_url"}) {
            settings.put(key, s.hasNonNull(key) ? s.get(key).asText() : null);
        }

        JsonNode plan = root.path("plan");
        planId = plan.path("id").asInt(1);
        JsonNode quota = plan.path("usage_quota");
        if (!isInt(quota) || quota.intValue() < 1) {
            throw new IllegalArgumentException("plan.usage_quota must be a positive whole number"
                    + " (this stand-in has no unlimited or paid plan), got: " + quota);
        }
        usageQuota = quota.intValue();

        for (JsonNode c : root.path("collections")) {
            Collection col = new Collection();
            col.id = c.path("id").asInt();
            col.name = c.path("name").asText("");
            col.icon = c.path("icon").asText("");
            collections.put(col.id, col);
            loadItems(c.path("files"), col.id, null, col.files);
        }

        for (JsonNode u : root.path("users")) {
            User user = new User();
            user.id = u.path("id").asInt();
            user.token = u.path("token").asText("");
            usersByToken.put(user.token, user);
            Instant now = Instant.now();
            for (int i = 0; i < u.path("sends_this_month").asInt(0); i++) {
                user.sends.add(now);
            }
            for (JsonNode m : u.path("collections")) {
                user.roles.put(m.path("id").asInt(), m.path("role").asInt());
            }
        }
    }

    private void loadItems(JsonNode list, int collectionId, Integer parent, List<Item> into) {
        for (JsonNode n : list) {
            Item it = new Item();
            it.id = n.path("id").asInt();
            it.type = n.path("type").asInt();
            it.collection = collectionId;
            it.parent = parent;
            it.name = n.path("name").asText("");
            it.content = absolute(n.path("content").asText(""));
            it.thumbnail = n.hasNonNull("thumbnail") ? absolute(n.get("thumbnail").asText()) : null;
            it.pinned = n.path("pinned").asBoolean(false);
            it.duration = n.path("duration").asInt(0);
            items.put(it.id, it);
            nextItemId = Math.max(nextItemId, it.id + 1);
            into.add(it);
            loadItems(n.path("children"), collectionId, it.id, it.children);
        }
    }

    private String absolute(String url) {
        if (url.startsWith("{base}")) {
            return baseUrl + url.substring("{base}".length());
        }
        return url.startsWith("/files/") ? baseUrl + url : url;
    }

    private static boolean isInt(JsonNode v) {
        return v.isIntegralNumber() && v.canConvertToInt();
    }

    // ---- answering ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = error(500, "Stand-in failure: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            return method.equals("GET") ? serveFile(path.substring("/files/".length()))
                    : error(405, "Method " + method + " not allowed");
        }
        if (!path.startsWith("/api/")) {
            return error(404, "Not found: " + path);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");

        synchronized (lock) {
            User user = auth != null && auth.startsWith("Token ")
                    ? usersByToken.get(auth.substring("Token ".length()).trim()) : null;
            if (user == null) {
                return error(401, auth == null ? "Authentication credentials were not provided."
                        : "Invalid token.");
            }
            String route = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
            switch (route) {
                case "/api/users/me":
                    return method.equals("GET") ? ok(200, userJson(user)) : notAllowed(method);
                case "/api/settings":
                    return method.equals("GET") ? ok(200, settings) : notAllowed(method);
                case "/api/subscriptions/current":
                    return method.equals("GET") ? ok(200, subscriptionJson(user)) : notAllowed(method);
                case "/api/collections":
                    return method.equals("GET")
                            ? ok(200, collectionsJson(user, "true".equals(queryParam(ex, "with_files"))))
                            : notAllowed(method);
                case "/api/files":
                    return method.equals("POST") ? createItem(user, body) : notAllowed(method);
                default:
                    break;
            }
            Matcher m = FILE_ROUTE.matcher(path);
            if (!m.matches()) {
                return error(404, "Not found: " + path);
            }
            int id;
            try {
                id = Integer.parseInt(m.group(1));
            } catch (NumberFormatException e) {
                return error(404, "No file " + m.group(1));
            }
            if (m.group(2) != null) {
                return method.equals("POST") ? countSend(user, id) : notAllowed(method);
            }
            return method.equals("PATCH") ? setPinned(user, id, body) : notAllowed(method);
        }
    }

    private Reply createItem(User user, byte[] body) {
        JsonNode p;
        try {
            p = JSON.readTree(body);
        } catch (IOException e) {
            return error(400, "The body is not JSON.");
        }
        int collectionId = p.path("collection").asInt();
        Integer role = user.roles.get(collectionId);
        if (role == null) {
            return error(403, "You have no access to collection " + collectionId + ".");
        }
        if (!canEdit(role)) {
            return error(403, "You can't add to this collection: it is read-only for you.");
        }
        List<Item> into = collections.get(collectionId).files;
        Integer parent = null;
        if (p.hasNonNull("parent")) {
            Item folder = items.get(p.get("parent").intValue());
            if (folder == null || folder.type != 0 || folder.collection != collectionId) {
                return error(404, "No folder " + p.get("parent").asText() + " in collection " + collectionId + ".");
            }
            parent = folder.id;
            into = folder.children;
        }
        Item it = new Item();
        it.id = nextItemId++;
        it.collection = collectionId;
        it.parent = parent;
        it.type = p.path("type").asInt();
        it.name = p.hasNonNull("name") ? p.get("name").asText() : "";
        it.content = p.hasNonNull("content") ? p.get("content").asText() : "";
        it.thumbnail = it.type == 2 ? it.content : null;
        items.put(it.id, it);
        into.add(it);
        return ok(201, itemJson(it));
    }

    private Reply countSend(User user, int id) {
        Item it = items.get(id);
        if (it == null || !user.roles.containsKey(it.collection)) {
            return error(404, "No file " + id + ".");
        }
        if (it.type == 0) {
            return error(400, "A folder can't be sent.");
        }
        user.sends.add(Instant.now());
        ObjectNode out = JSON.createObjectNode();
        out.put("monthly", sendsThisMonth(user));
        return ok(201, out);
    }

    private Reply setPinned(User user, int id, byte[] body) {
        Item it = items.get(id);
        if (it == null || !user.roles.containsKey(it.collection)) {
            return error(404, "No file " + id + ".");
        }
        String pinned = formParams(new String(body, StandardCharsets.UTF_8)).get("pinned");
        if (!canEdit(user.roles.get(it.collection))) {
            return error(403, "You can't change this collection: it is read-only for you.");
        }
        it.pinned = Boolean.parseBoolean(pinned);
        return ok(200, itemJson(it));
    }

    private Reply serveFile(String name) throws IOException {
        Path file = filesDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return error(404, "No file " + name + ".");
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    private static boolean canEdit(int role) {
        return role == 1 || role == 2;
    }

    private static int sendsThisMonth(User user) {
        ZoneId zone = ZoneId.systemDefault();
        YearMonth now = YearMonth.now(zone);
        int count = 0;
        for (Instant sent : user.sends) {
            if (YearMonth.from(sent.atZone(zone)).equals(now)) {
                count++;
            }
        }
        return count;
    }

    // ---- JSON ----

    private static ObjectNode userJson(User user) {
        ObjectNode out = JSON.createObjectNode();
        out.put("id", user.id);
        out.put("token", user.token);
        return out;
    }

    /** The subscription's id is the user's id; the plan is always unpaid with a finite quota. */
    private ObjectNode subscriptionJson(User user) {
        ObjectNode out = JSON.createObjectNode();
        out.put("id", user.id);
        ObjectNode plan = out.putObject("plan");
        plan.put("id", planId);
        plan.put("is_paid", false);
        plan.put("usage_quota", usageQuota);
        out.put("current_usage", sendsThisMonth(user));
        return out;
    }

    private ArrayNode collectionsJson(User user, boolean withFiles) {
        ArrayNode out = JSON.createArrayNode();
        for (Map.Entry<Integer, Integer> m : user.roles.entrySet()) {
            Collection c = collections.get(m.getKey());
            ObjectNode o = out.addObject();
            o.put("id", c.id);
            o.put("role", m.getValue());
            ObjectNode inner = o.putObject("collection");
            inner.put("name", c.name);
            inner.put("icon", c.icon);
            if (withFiles) {
                ArrayNode files = inner.putArray("files");
                c.files.forEach(it -> files.add(itemJson(it)));
            }
        }
        return out;
    }

    private static ObjectNode itemJson(Item it) {
        ObjectNode o = JSON.createObjectNode();
        o.put("id", it.id);
        o.put("name", it.name);
        o.put("content", it.content);
        o.put("thumbnail", it.thumbnail);
        o.put("type", it.type);
        o.put("parent", it.parent);
        ArrayNode children = o.putArray("children");
        it.children.forEach(c -> children.add(itemJson(c)));
        o.put("pinned", it.pinned);
        o.put("duration", it.duration);
        return o;
    }

    private static Reply ok(int status, JsonNode body) {
        try {
            return new Reply(status, JSON_TYPE, JSON.writeValueAsBytes(body));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Reply error(int status, String message) {
        ObjectNode body = JSON.createObjectNode();
        body.put("message", message);
        body.put("error_code", status);
        return ok(status, body);
    }

    private static Reply notAllowed(String method) {
        return error(405, "Method " + method + " not allowed.");
    }

    private static String queryParam(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        return query == null ? null : formParams(query).get(name);
    }

    private static Map<String, String> formParams(String encoded) {
        Map<String, String> out = new HashMap<>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, value);
        }
        return out;
    }
}
