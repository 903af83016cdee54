// Part of the stand-in for the app's backend server (stubs/server): HTTP plumbing, routing,
// session, the JSON wrapper, the in-memory state and the Java API for the launcher and tests.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.Model.Address;
import backend.Model.Alipay;
import backend.Model.Area;
import backend.Model.Category;
import backend.Model.Favourite;
import backend.Model.Goods;
import backend.Model.Message;
import backend.Model.Order;
import backend.Model.PddGoods;
import backend.Model.PddOrder;
import backend.Model.Post;
import backend.Model.Site;
import backend.Model.User;
import backend.Model.Withdrawal;

/**
 * The app's backend, on this machine: {@code index.php?controller=C&action=A} and {@code /C/A}
 * routes answering {@code {"return_code","return_message","data"}}, plus the few paths that
 * screens call directly with OkHttp. State lives in the public fields below.
 */
public class StandInServer {

    public interface Route {
        Object call(Req r) throws Exception;
    }

    /** A business failure, answered as {"return_code":code,"return_message":message,"data":null}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String message) {
            this("fail", message);
        }

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A call that a test has cut off: its connection is closed unanswered. */
    static class Unreachable extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /** A body that is sent as is (direct OkHttp callers, files). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A success that carries extra top-level keys beside data, e.g. total. */
    static class Envelope {
        final Object data;
        final Map<String, Object> extra;

        Envelope(Object data, Object... kv) {
            this.data = data;
            this.extra = m(kv);
        }
    }

    /** One request: parameters from the query, a urlencoded form or a multipart body. */
    public class Req {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        String sid, newSid;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, trimmed of nothing, or "" when absent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public boolean has(String key) {
            return params.containsKey(key);
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public User sessionUser() {
            String id = sid == null ? null : sessions.get(sid);
            return id == null ? null : users.get(id);
        }

        /** The session's user, or the failure "请先登录". */
        public User user() {
            User u = sessionUser();
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        /** The session's user, else the user named by the given parameter. */
        public User userOr(String key) {
            User u = sessionUser();
            if (u == null) u = users.get(p(key));
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        /** Starts a new session for the user; the answer carries its cookie. */
        public void login(User u) {
            newSid = newSession(u.user_id);
            sid = newSid;
        }
    }

    static final String DEFAULT_HEAD = "img/head.png";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    // ---- state: what the server holds ----
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session id (the PHPSESSID cookie) → user id. */
    public final Map<String, String> sessions = new HashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Favourite> favourites = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<PddOrder> pddOrders = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** User id → bound Alipay account. */
    public final Map<String, Alipay> alipay = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** Uploaded files by path under the server (upload/head/…). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Coupons saved by share/insertCoupon. */
    public final List<Map<String, String>> sharedCoupons = new ArrayList<>();
    /** The versionCode the update check answers; raise it to make the app offer an update. */
    public int versionCode;
    /** Routes ("controller/action", or "pdd" for the Pinduoduo router) that answer their failure; tests set them. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** Routes, named as in failing, whose calls get no answer, as when the network fails; tests set them. */
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();
    /** Routes, named as in failing, that answer success with what a test gives as data (no extra keys); tests set them. */
    public final Map<String, Object> answers = Collections.synchronizedMap(new HashMap<>());

    // ---- seed data ----
    public final List<Goods> goods = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Area> areas = new ArrayList<>();
    public final List<Site> sites = new ArrayList<>();
    public final List<Post> found = new ArrayList<>();
    public final List<PddGoods> pddGoods = new ArrayList<>();
    public JsonObject config;
    Seed seed;

    // ---- codes, keys, counters ----
    /** "purpose:mobile" → code (purposes: register, pwd, generic). */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** Sessions whose old phone passed edit_mobile. */
    final Set<String> oldPhoneVerified = new HashSet<>();
    final Set<String> randKeys = new HashSet<>();
    private int seq = 1000;

    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private int port;
    /** Prints one line per request when true (main() turns it on). */
    public volatile boolean log;

    static class Seed {
        JsonObject config;
        List<User> users;
        List<Category> categories;
        List<Goods> goods;
        List<JsonObject> banners, menu, bulletins, problems, scpic;
        List<String> hot_keywords;
        List<Post> found;
        List<Site> sites;
        List<Area> areas;
        List<PddGoods> pdd_goods;
    }

    // ================= public API =================

    /** Starts a stand-in on 127.0.0.1:port with fresh state from data.json. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.load();
        s.port = port;
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer s = start(port);
        s.log = true;
        System.out.println("Stand-in backend on " + s.baseUrl() + "  (seed user 13900000000 / 123456, invite code 888888)");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The hash the app sends for a plain password: md5(plain + "QIYE"), lowercase hex. */
    public static String passwordHash(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((plain + "QIYE").getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a user as registration would; parentId may be null (then the seed user "1"). */
    public synchronized User seedUser(String mobile, String plainPassword, String parentId) {
        return newUser(mobile, passwordHash(plainPassword), parentId == null ? "1" : parentId);
    }

    /** Opens a session for the user and returns its cookie, "PHPSESSID=…". */
    public synchronized String loginCookie(String userId) {
        return "PHPSESSID=" + newSession(userId);
    }

    /**
     * Adds a Taobao order of one catalogue goods for the user. A settled state ("2" or "4")
     * credits the goods' commission to the user's balance and writes an earnings message.
     */
    public synchronized Order seedOrder(String userId, String goodsId, String state) {
        Goods g = goodsById(goodsId);
        Order o = new Order();
        o.oid = String.valueOf(100000000000L + nextId());
        o.uid = userId;
        o.state = state;
        o.goods_id = g.id;
        o.pname = g.name;
        o.pic = g.img;
        o.price = g.sell_price;
        o.pid = g.tbk() ? g.num_iid : g.id;
        o.money = dec(g.earn);
        orders.add(o);
        if ("2".equals(state) || "4".equals(state)) {
            User u = users.get(userId);
            u.balance = u.balance.add(o.money);
            addMessage(userId, "订单结算", "订单" + o.oid + "已结算，佣金" + money(o.money) + "元已到账。");
        }
        return o;
    }

    /** Adds a Pinduoduo order of one seeded PDD goods for the user. */
    public synchronized PddOrder seedPddOrder(String userId, long pddGoodsId) {
        PddGoods g = null;
        for (PddGoods x : pddGoods) if (x.goods_id == pddGoodsId) g = x;
        if (g == null) throw new IllegalArgumentException("no pdd goods " + pddGoodsId);
        PddOrder o = new PddOrder();
        o.id = String.valueOf(nextId());
        o.user_id = userId;
        o.order_sn = "PDD" + System.currentTimeMillis() + o.id;
        o.p_id = users.get(userId).pinduoduo_pid;
        o.goods_id = g.goods_id;
        o.goods_name = g.goods_name;
        o.goods_thumbnail_url = g.goods_thumbnail_url;
        o.order_amount = g.min_group_price - g.coupon_discount;
        o.promotion_rate = g.promotion_rate;
        pddOrders.add(o);
        return o;
    }

    public Goods goodsById(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    public Goods goodsByNumIid(String numIid) {
        if (numIid == null || numIid.isEmpty()) return null;
        for (Goods g : goods) if (numIid.equals(g.num_iid)) return g;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    // ================= internals shared by the routes =================

    void on(String route, Route r) {
        routes.put(route, r);
    }

    private void load() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/backend/data.json");
             Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(rd, Seed.class);
        }
        config = seed.config;
        for (User u : seed.users) users.put(u.user_id, u);
        goods.addAll(seed.goods);
        categories.addAll(seed.categories);
        areas.addAll(seed.areas);
        sites.addAll(seed.sites);
        found.addAll(seed.found);
        pddGoods.addAll(seed.pdd_goods);
        versionCode = config.get("versionCode").getAsInt();
        UserRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        MiscRoutes.register(this);
    }

    int nextId() {
        return ++seq;
    }

    String cfg(String key) {
        return config.get(key).getAsString();
    }

    String newSession(String userId) {
        String sid = randomHex(16);
        sessions.put(sid, userId);
        return sid;
    }

    User newUser(String mobile, String passwordHash, String parentId) {
        User u = new User();
        u.user_id = String.valueOf(nextId());
        u.mobile = mobile;
        u.password = passwordHash;
        u.parent_id = parentId == null ? "" : parentId;
        String code;
        do {
            code = randomCode(6);
        } while (userByInvite(code) != null);
        u.invite_code = code;
        users.put(u.user_id, u);
        return u;
    }

    User userByInvite(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (User u : users.values()) if (u.invite_code.equalsIgnoreCase(code.trim())) return u;
        return null;
    }

    User userByOpenid(String openid) {
        if (openid == null || openid.isEmpty()) return null;
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    /** Issues a 6-digit code for (purpose, mobile); the SMS gateway is this line on stdout. */
    Object sendCode(String purpose, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": " + code + " (" + purpose + ")");
        return m("mobile", mobile);
    }

    /** Checks and uses up the code sent for (purpose, mobile). */
    void checkCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        String want = codes.get(key);
        if (want == null || !want.equals(code.trim())) throw new Fail("验证码错误");
        codes.remove(key);
    }

    void addMessage(String userId, String title, String content) {
        Message msg = new Message();
        msg.user_id = userId;
        msg.title = title;
        msg.content = content;
        messages.add(msg);
    }

    /** The user as get_info and the login routes answer it. */
    Map<String, Object> userData(User u) {
        return m("user_id", u.user_id, "mobile", u.mobile, "true_name", u.true_name, "sex", u.sex,
                "head_ico", abs(u.head_ico), "invite_code", u.invite_code, "is_wechat", u.openid.isEmpty() ? 0 : 1,
                "group_id", u.group_id, "balance", money(u.balance), "balance2", money(u.balance2),
                "pinduoduo_pid", u.pinduoduo_pid, "wechat", u.wechat, "parent_id", u.parent_id);
    }

    /** Users `depth` levels below the user (1 = direct fans); depth 0 = levels 1 to 3. */
    List<User> team(String userId, int depth) {
        List<User> result = new ArrayList<>();
        List<String> level = new ArrayList<>();
        level.add(userId);
        for (int d = 1; d <= (depth == 0 ? 3 : depth); d++) {
            List<String> next = new ArrayList<>();
            for (User u : users.values()) {
                if (level.contains(u.parent_id)) {
                    next.add(u.user_id);
                    if (depth == 0 || d == depth) result.add(u);
                }
            }
            level = next;
        }
        return result;
    }

    List<User> children(String userId) {
        return team(userId, 1);
    }

    /** A path under this server as an absolute URL; absolute URLs stay as they are. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** HTML with its src="img/…" pointing at this server. */
    String absHtml(String html) {
        return html.replace("src=\"img/", "src=\"" + baseUrl() + "img/");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    static long todayStart() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long monthStart() {
        return LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static String randomCode(int len) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static Raw json(Object o) {
        return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ================= HTTP =================

    private void handle(HttpExchange ex) throws IOException {
        String answerCode = "success";
        Raw out;
        Req r = null;
        try {
            r = parse(ex);
            Object result;
            synchronized (this) {
                result = dispatch(r);
            }
            out = result instanceof Raw ? (Raw) result : wrap(result);
        } catch (Unreachable u) {
            ex.close();
            return;
        } catch (Fail f) {
            answerCode = f.code;
            out = json(m("return_code", f.code, "return_message", f.getMessage(), "data", null));
        } catch (Exception e) {
            e.printStackTrace();
            answerCode = "error";
            out = json(m("return_code", "fail", "return_message", "服务器错误: " + e, "data", null));
        }
        if (log) System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answerCode);
        if (r != null && r.newSid != null) ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.newSid + "; Path=/");
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(200, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    private static Raw wrap(Object result) {
        Map<String, Object> env = m("return_code", "success", "return_message", "ok");
        if (result instanceof Envelope) {
            env.put("data", ((Envelope) result).data);
            env.putAll(((Envelope) result).extra);
        } else {
            env.put("data", result);
        }
        return json(env);
    }

    private Object dispatch(Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("/img/")) return new Raw("image/png", image(path.substring(5)));
        if (path.startsWith("/upload/")) {
            byte[] file = uploads.get(path.substring(1));
            if (file == null) throw new Fail("文件不存在");
            return new Raw(file.length > 1 && file[0] == (byte) 0xFF && file[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", file);
        }
        if (path.equals("/getGoods")) return routes.get("getGoods").call(r);
        if (path.endsWith("android_code.php")) return routes.get("version").call(r);
        // The new version's package: no real apk can be built here, so a stand-in file names the version.
        if (path.equals("/androidAPK/app.apk")) return new Raw("application/vnd.android.package-archive", ("versionCode=" + versionCode).getBytes("UTF-8"));
        if (path.equals("/api/router") || r.p("type").startsWith("pdd.ddk.")) return routes.get(reachable("pdd")).call(r);

        String controller, action;
        if (path.equals("/") || path.equals("/index.php")) {
            controller = r.p("controller");
            action = r.p("action");
        } else {
            String[] parts = path.substring(1).split("/");
            controller = parts[0];
            action = parts.length > 1 ? parts[1] : "";
        }
        Route route = routes.get(controller + "/" + action);
        if (route == null) {
            System.out.println("[stand-in] no route " + controller + "/" + action + " for " + r.method + " " + path);
            throw new Fail("没有这个接口: " + controller + "/" + action);
        }
        if (failing.contains(reachable(controller + "/" + action))) throw new Fail("服务暂不可用: " + controller + "/" + action);
        if (answers.containsKey(controller + "/" + action)) return answers.get(controller + "/" + action);
        return route.call(r);
    }

    /** The route's name, unless a test has made it unreachable. */
    private String reachable(String route) {
        if (unreachable.contains(route)) throw new Unreachable();
        return route;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getRawPath());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher mb = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (mb.find()) parseMultipart(body, mb.group(1), r);
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    c = c.trim();
                    if (c.startsWith("PHPSESSID=")) r.sid = c.substring("PHPSESSID=".length());
                }
            }
        }
        return r;
    }

    /** Urlencoded pairs; the first value of a key wins, so fixed path parts beat map keys. */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int he = indexOf(body, headerEnd, start);
            if (next < 0 || he < 0 || he > next) break;
            String headers = new String(body, start, he - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (name != null && filename != null) {
                r.files.put(name, data);
                r.fileNames.put(name, filename);
            } else if (name != null && !r.params.containsKey(name)) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small solid-colour PNG; the colour comes from the name. */
    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }
}
