/*
 * Stand-in for the IPTV middleware server, which can't be had here: a small working replacement on plain JDK
 * sockets (HTTP/1.1, one exchange per connection; com.sun.net.httpserver would send "Set-cookie", which
 * HttpHelper's getHeaderFields().get("Set-Cookie") misses on the JVM) that answers the calls the app makes
 * (IptvApi, ServerApi, HttpHelper, the player, the downloads). Albums, tags, users and apps come from a data
 * file; sessions, codes, likes, plays, resumes, subscriptions, crash reports and log batches live in this
 * object. The "SMS" that carries a code is kept here (getLastCode) and printed. Replies avoid '+' and '%',
 * since HttpHelper URL-decodes each line.
 */
package tv.telvaza.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MiddlewareServer {
    /** IptvApi.passwordSalt: loginByGet's password is sha256hex(md5hex(password) + random + salt). */
    static final String SALT = "YOUR_PASSWORD_SALT";
    static final long DAY = 86400000L;
    static final int SEGMENT = 10;
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Pattern SID = Pattern.compile("JSESSIONID=([^;\\s]+)");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static class Quality { int id; String text; int bandwidth; String resolution; }
    static class Tag { long id; String title; List<Tag> children = new ArrayList<Tag>(); }
    static class Named { long id; String title; }
    static class Content { long id; String title; int length; List<Integer> qualityIds; }
    static class Album {
        long id, price, date; String title, description; boolean music; double staffRate, userRate;
        List<Long> tags, genres; List<String> artists; List<Content> contents;
    }
    static class User { String username, password, name, family; int remainingDays, activationWay; long until; }
    static class App { int appId, versionCode; String appName, packageName, versionName, description; boolean forceUpdate; }
    static class Data {
        String serverName, releaseVersion, priceUnit; int subscriptionDays; Map<String, Boolean> modules;
        List<Quality> qualities; List<Tag> tags; List<Named> genres; List<Album> albums; List<User> users; List<App> apps;
    }
    static class Reply {
        int status; String type; byte[] body; String cookie;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<Long, Album> albums = new LinkedHashMap<Long, Album>();
    private final Map<Long, Album> albumOfContent = new HashMap<Long, Album>();
    private final Map<Long, Content> contents = new HashMap<Long, Content>();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> pendingCodes = new HashMap<String, String>(), lastCodes = new HashMap<String, String>();
    private final Map<String, String> randoms = new HashMap<String, String>(), sessionUsers = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, LinkedHashSet<Long>> likes = new HashMap<String, LinkedHashSet<Long>>();
    private final Map<Long, Integer> plays = new HashMap<Long, Integer>();
    private final Map<String, long[]> resumes = new HashMap<String, long[]>();
    private final List<String> crashReports = new CopyOnWriteArrayList<String>(), logBatches = new CopyOnWriteArrayList<String>();
    private volatile boolean refuseLogs;
    private ServerSocket socket;

    public MiddlewareServer() throws IOException {
        this("stubs/middleware-data.json");
    }

    public MiddlewareServer(String dataFile) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(dataFile), UTF8);
        try {
            data = gson.fromJson(in, Data.class);
        } finally {
            in.close();
        }
        for (Album a : data.albums) {
            albums.put(a.id, a);
            for (Content c : a.contents) {
                contents.put(c.id, c);
                albumOfContent.put(c.id, a);
            }
        }
        for (User u : data.users) {
            u.until = u.remainingDays > 0 ? System.currentTimeMillis() + u.remainingDays * DAY : 0;
            users.put(u.username, u);
        }
    }

    public static void main(String[] args) throws Exception {
        MiddlewareServer s = new MiddlewareServer(args.length > 1 ? args[1] : "stubs/middleware-data.json");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("Middleware stand-in at " + s.getMiddlewareUrl());
    }

    public synchronized MiddlewareServer start(int port) throws IOException {
        final ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final ExecutorService pool = Executors.newCachedThreadPool();
        socket = listener;
        pool.execute(() -> {
            while (!listener.isClosed())
                try {
                    final Socket c = listener.accept();
                    pool.execute(() -> serve(c));
                } catch (Exception e) {
                    // a connection that failed before it was accepted
                }
        });
        return this;
    }

    public int getPort() { return socket.getLocalPort(); }

    /** http://127.0.0.1:port/ ; the middleware (and access server) is under iptv/. */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public String getMiddlewareUrl() { return getBaseUrl() + "iptv/"; }

    /** The last code "texted" to a number by register or resendPass, or null. */
    public synchronized String getLastCode(String number) { return lastCodes.get(number); }

    public List<String> getCrashReports() { return crashReports; }

    public List<String> getLogBatches() { return logBatches; }

    /** While set, log batches are refused (not kept, and the reply carries no "success"). */
    public void setRefuseLogs(boolean refuse) { refuseLogs = refuse; }

    /** One HTTP/1.1 exchange per connection. Header names go out exactly as written ("Set-Cookie"). */
    private void serve(Socket c) {
        try (Socket sock = c) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> h = new HashMap<String, String>();
            for (String l; !(l = readLine(in)).isEmpty(); )
                if (l.indexOf(':') > 0)
                    h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
            if (request.length < 2)
                return;
            if ("100-continue".equalsIgnoreCase(h.get("expect")))
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF8));
            // The body is read only by Content-Length, so a request sent with chunked
            // Transfer-Encoding gets an empty body here. An HTTP/1.1 server must accept chunked
            // request bodies.
            byte[] b = new byte[h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0];
            new DataInputStream(in).readFully(b);
            String target = request[1], path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Matcher sm = SID.matcher(String.valueOf(h.get("cookie")));
            Reply r;
            try {
                synchronized (this) {
                    r = route(path.replaceAll("/+", "/"), query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null),
                            new String(b, UTF8), sm.find() ? sm.group(1) : null);
                }
            } catch (Exception e) {
                r = text(500, String.valueOf(e));
            }
            b = r.body;
            int status = r.status;
            StringBuilder head = new StringBuilder();
            Matcher rm = RANGE.matcher(String.valueOf(h.get("range")));
            if (status == 200 && rm.find()) {
                int from = Integer.parseInt(rm.group(1)), to = rm.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(rm.group(2)));
                status = from >= b.length ? 416 : 206;
                head.append("Content-Range: bytes ").append(status == 416 ? "*" : from + "-" + to).append('/').append(b.length).append("\r\n");
                b = status == 416 ? new byte[0] : Arrays.copyOfRange(b, from, to + 1);
            }
            if (r.cookie != null)
                head.append("Set-Cookie: ").append(r.cookie).append("\r\n");
            out.write(("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n" + head + "\r\n").getBytes(UTF8));
            if (!request[0].equals("HEAD"))
                out.write(b);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; )
            if (ch != '\r')
                line.write(ch);
        return new String(line.toByteArray(), UTF8);
    }

    private Reply route(String p, Map<String, String> q, String body, String sid) throws Exception {
        String user = tokens.get(q.get("token"));
        if (user == null && sid != null)
            user = sessionUsers.get(sid);
        if (user == null)
            user = sessionUsers.get(q.get("token"));
        if (p.equals("/iptv/explorer/rest/crash")) {
            crashReports.add(body);
            return json(m("status", "success"));
        }
        if (p.equals("/analytics/rest/logs")) {
            if (refuseLogs)
                return json(m("status", "refused", "text", "log batches are not accepted now"));
            logBatches.add(body);
            return json(m("status", "success"));
        }
        if (!p.startsWith("/iptv/"))
            return text(404, "no such path");
        p = p.substring(6);
        String[] s = p.split("/");
        if (p.startsWith("services/rest/"))
            return service(p.substring(14), body, user);
        if (p.startsWith("stream/") && s.length > 2)
            return stream(s);
        if (p.startsWith("media/") && s.length == 2 && s[1].endsWith(".wav")) {
            Content c = contents.get(num(s[1].substring(0, s[1].length() - 4)));
            return c == null ? text(404, "no such content") : new Reply(200, "audio/wav", wav(c.id, Math.min(c.length, 5)));
        }
        if (p.startsWith("img/apps/") && s.length == 3)
            return app(num(s[2].replace(".png", ""))) != null ? png(240, 160, p.hashCode()) : text(404, "no such image");
        if (p.startsWith("files/") && s.length == 2 && s[1].endsWith(".apk")) {
            App a = app(num(s[1].replace(".apk", "")));
            return a == null ? text(404, "no such app") : new Reply(200, "application/vnd.android.package-archive", apk(a));
        }
        if (p.equals("rest/search"))
            return page("search", q, user);
        if (p.startsWith("rest/v2/content/")) {
            String kind = s[s.length - 1];
            if (kind.equals("filters"))
                return filters();
            if (kind.equals("like"))
                return like(q, user);
            if (Arrays.asList("last", "consumed", "userRate", "userLikes", "similar").contains(kind))
                return page(kind, q, user);
        }
        if (p.startsWith("rest/v2/mobin/"))
            return mobin(s[s.length - 1], q.get("number"), q.get("code"), q);
        String base = getMiddlewareUrl();
        if (p.equals("rest/modules.json"))
            return json(m("all", data.modules));
        if (p.equals("rest/accessServer"))
            return json(m("text", base));
        if (p.equals("rest/releaseInfo"))
            return json(m("releaseVersion", data.releaseVersion, "serverName", data.serverName));
        if (p.equals("rest/v2/auth/getRandom")) {
            String session = hex(16), r = hex(8);
            randoms.put(session, r);
            Reply reply = json(m("code", 200, "more", m("random", r)));
            reply.cookie = "JSESSIONID=" + session + "; Path=/";
            return reply;
        }
        if (p.equals("rest/v2/auth/loginByGet")) {
            String session = sid != null ? sid : q.get("sessionId");
            String r = session == null ? null : randoms.remove(session);
            User u = users.get(q.get("username"));
            if (r == null)
                return json(m("code", 401, "text", "no random for this session"));
            if (u == null || !hash("SHA-256", hash("MD5", u.password) + r + SALT).equals(q.get("password")))
                return json(m("code", 406, "text", "bad credentials"));
            String token = hex(16);
            tokens.put(token, u.username);
            sessionUsers.put(session, u.username);
            return json(m("code", 200, "more", m("token", token)));
        }
        if (p.equals("rest/v2/auth/logout")) {
            boolean known = tokens.remove(q.get("token")) != null | (sid != null && sessionUsers.remove(sid) != null);
            return json(known ? m("code", 200, "text", "logged out") : m("code", 401, "text", "not logged in"));
        }
        if (p.equals("rest/isPostPaid"))
            return json(m("status", user != null ? "success" : "failed", "text", user != null));
        if (p.equals("rest/contentStatus"))
            return contentStatus(albums.get(num(q.get("albumId"))), user);
        if (p.equals("rest/rtmpPlay"))
            return play(contents.get(num(q.get("contentId"))), q.get("quality"), user);
        if (p.equals("rest/v2/images/downloadTagImage"))
            return tag(data.tags, num(q.get("tagId"))) != null ? png(96, 96, p.hashCode() ^ q.get("tagId").hashCode()) : text(404, "no such tag");
        if (p.equals("rest/v2/images/downloadDiskImage")) {
            Matcher wh = Pattern.compile("(\\d{1,4})x(\\d{1,4})").matcher(String.valueOf(q.get("code")));
            boolean sized = wh.matches();
            return albums.containsKey(num(q.get("diskId")))
                    ? png(sized ? Math.min(1024, Integer.parseInt(wh.group(1))) : 160, sized ? Math.min(1024, Integer.parseInt(wh.group(2))) : 160, q.get("diskId").hashCode())
                    : text(404, "no such disk");
        }
        if (p.equals("rest/v2/version")) {
            App a = data.apps.get(0);
            return json(m("versionName", a.versionName, "versionCode", a.versionCode));
        }
        if (p.equals("rest/v2/applications")) {
            List<Object> list = new ArrayList<Object>();
            boolean named = app(q.get("packageName")) != null;
            for (App a : data.apps)
                if (!named || a.packageName.equals(q.get("packageName")))
                    list.add(m("appId", a.appId, "appName", a.appName, "iconUrl", base + "img/apps/" + a.appId + ".png",
                            "downloadUrl", base + "files/" + a.appId + ".apk", "versionCode", a.versionCode, "description", a.description,
                            "packageName", a.packageName, "forceUpdate", a.forceUpdate, "launchable", true));
            return json(m("date-time", System.currentTimeMillis(), "Applications", list));
        }
        return text(404, "no such path");
    }

    private Reply mobin(String call, String number, String code, Map<String, String> q) {
        User u = number == null ? null : users.get(number);
        if (number == null || !number.matches("0?9\\d{9}"))
            return mobinResult(400, "شماره موبایل معتبر نیست", "Invalid mobile number");
        if (call.equals("register")) {
            String c = String.valueOf(100000 + random.nextInt(900000));
            pendingCodes.put(number, c);
            sms(number, c);
            return mobinResult(200, "کد تایید ارسال شد", "The code was sent");
        }
        if (call.equals("auth")) {
            if (code != null && code.equals(pendingCodes.get(number))) {
                pendingCodes.remove(number);
                if (u == null) {
                    u = new User();
                    u.username = number;
                    users.put(number, u);
                }
                u.password = code;
                u.name = q.get("name");
                u.family = q.get("family");
                if (remainingDays(u) == 0) {
                    u.until = System.currentTimeMillis() + data.subscriptionDays * DAY;
                    u.activationWay = 1;
                }
                return mobinResult(200, "خوش آمدید", "Welcome");
            }
            if (u != null && code != null && code.equals(u.password))
                return mobinResult(200, "خوش آمدید", "Welcome");
            return mobinResult(401, "کد یا رمز عبور اشتباه است", "Wrong code or password");
        }
        if (u == null)
            return mobinResult(404, "این شماره ثبت نشده است", "This number is not registered");
        if (call.equals("resendPass")) {
            sms(number, u.password);
            return mobinResult(200, "رمز عبور ارسال شد", "The password was sent");
        }
        if (call.equals("checkStatus"))
            return json(m("code", 200, "more", m("result", m("remainingDays", remainingDays(u), "activationWay", u.activationWay))));
        if (call.equals("unSubscribe")) {
            if (remainingDays(u) == 0)
                return mobinResult(409, "اشتراک فعالی ندارید", "No active subscription");
            u.until = 0;
            u.activationWay = 0;
            return mobinResult(200, "اشتراک لغو شد", "The subscription was cancelled");
        }
        return text(404, "no such path");
    }

    private void sms(String number, String code) {
        lastCodes.put(number, code);
        System.out.println("SMS to " + number + ": رمز عبور: " + code);
    }

    private Reply like(Map<String, String> q, String user) {
        if (user == null)
            return json(m("code", 401, "text", "login first"));
        Album a = albums.get(num(q.get("diskId")));
        if (a == null)
            return json(m("code", 404, "text", "no such album"));
        if ("true".equals(q.get("dislike"))) {
            liked(user).remove(a.id);
            return mobinResult(200, "از علاقه‌مندی‌ها حذف شد", "Removed from favourites");
        }
        liked(user).add(a.id);
        return mobinResult(200, "به علاقه‌مندی‌ها اضافه شد", "Added to favourites");
    }

    private LinkedHashSet<Long> liked(String user) {
        if (!likes.containsKey(user))
            likes.put(user, new LinkedHashSet<Long>());
        return likes.get(user);
    }

    private int likeCount(long album) {
        int n = 0;
        for (Set<Long> l : likes.values())
            n += l.contains(album) ? 1 : 0;
        return n;
    }

    private int views(Album a) {
        int n = 0;
        for (Content c : a.contents)
            n += plays.containsKey(c.id) ? plays.get(c.id) : 0;
        return n;
    }

    private Reply page(String kind, Map<String, String> q, String user) {
        List<Album> list = new ArrayList<Album>(albums.values());
        String music = q.get("music"), keyword = q.get("keyword");
        Set<Long> tags = new HashSet<Long>();
        if (!empty(q.get("tagId")))
            collect(tag(data.tags, num(q.get("tagId"))), tags);
        Album similar = albums.get(num(q.get("diskId")));
        for (Album a : new ArrayList<Album>(list)) {
            boolean keep = (empty(music) || a.music == Boolean.parseBoolean(music))
                    && (!"true".equals(q.get("free")) || a.price == 0)
                    && (empty(q.get("tagId")) || !Collections.disjoint(tags, a.tags))
                    && (empty(keyword) || (a.title + " " + a.description).toLowerCase().contains(keyword.toLowerCase()))
                    && (!kind.equals("userLikes") || user != null && liked(user).contains(a.id))
                    && (!kind.equals("similar") || similar != null && a != similar && !Collections.disjoint(similar.tags, a.tags));
            if (!keep)
                list.remove(a);
        }
        Comparator<Album> order = null;
        if (kind.equals("last"))
            order = (a, b) -> Long.compare(b.date, a.date);
        else if (kind.equals("consumed"))
            order = (a, b) -> views(b) - views(a);
        else if (kind.equals("userRate"))
            order = (a, b) -> Double.compare(b.userRate, a.userRate);
        if (order != null)
            Collections.sort(list, order);
        int size = (int) Math.max(1, num(q.get("pageSize")) > 0 ? num(q.get("pageSize")) : 20), from = (int) Math.max(0, num(q.get("page"))) * size;
        List<Object> items = new ArrayList<Object>();
        for (Album a : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))
            items.add(m("id", a.id, "music", a.music, "screenShot", a.id + ".png", "title", a.title, "price", a.price,
                    "staffRate", a.staffRate, "commentRate", 0, "numberOfComments", 0, "numberOfLikes", likeCount(a.id), "totalLength", length(a)));
        return json(m("root", "img/screenshots/", "galleryRoot", "rest/v2/images/downloadDiskImage",
                "numberOfPages", (list.size() + size - 1) / size, "priceUnit", data.priceUnit, "list", items));
    }

    private Reply filters() {
        List<Object> genres = new ArrayList<Object>(), qualities = new ArrayList<Object>();
        for (Named g : data.genres)
            genres.add(m("id", g.id, "picture", g.id + ".png", "title", g.title));
        for (Quality ql : data.qualities)
            qualities.add(m("id", String.valueOf(ql.id), "text", ql.text));
        return json(m("code", 200, "more", m("boldTags", data.tags, "genres", m("root", "img/genres/", "list", genres),
                "prizes", m("list", new ArrayList<Object>()), "qualityTypes", qualities, "ageGroups", new ArrayList<Object>())));
    }

    private Reply contentStatus(Album a, String user) {
        Map<String, Object> r = m("discount", m("code", 200, "more", m("answer", 0)));
        if (a == null) {
            r.put("vodResult", m("status", "failed", "text", "no such album"));
            return json(r);
        }
        if (a.price == 0)
            r.remove("discount"); // nothing to take off a free album
        List<Object> genres = new ArrayList<Object>(), artists = new ArrayList<Object>(), tags = new ArrayList<Object>(), files = new ArrayList<Object>();
        Map<String, Object> numberOfPlays = new LinkedHashMap<String, Object>();
        for (long g : a.genres)
            genres.add(m("id", g, "name", find(data.genres, g).title));
        for (String name : a.artists)
            artists.add(m("id", artists.size() + 1, "name", name));
        for (long t : a.tags)
            tags.add(m("id", t, "title", tag(data.tags, t).title));
        for (Content c : a.contents) {
            files.add(m("id", c.id, "title", c.title, "length", c.length, "filename", c.id + (a.music ? ".wav" : ".m3u8"),
                    "extension", a.music ? "wav" : "m3u8", "abr", !a.music && c.qualityIds.size() > 1, "qualityIds", c.qualityIds));
            numberOfPlays.put(String.valueOf(c.id), plays.containsKey(c.id) ? plays.get(c.id) : 0);
        }
        String gallery = "rest/v2/images/downloadDiskImage";
        int total = length(a);
        r.put("vodResult", m("id", a.id, "screenshot", "img/screenshots/" + a.id + ".png", "music", a.music, "genres", genres,
                "downloadable", false, "name", a.title, "description", a.description, "liked", user != null && liked(user).contains(a.id),
                "artists", artists, "castAndCrew", join(a.artists), "date", a.date, "recordable", false, "subtitle", false,
                "rateOfUser", 0, "price", a.price, "priceUnit", data.priceUnit, "totalDuration", total * 1000L,
                "totalDurationText", total > 3600 ? String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
                        : String.format("%02d:%02d", total / 60, total % 60), "contents", files, "tags", tags,
                "gallery", m("root", gallery, "root2", gallery, "types", Arrays.asList(m("code", "800x500", "width", 800, "height", 500, "numberOfFiles", 1))),
                "rate", m("staffRate", a.staffRate, "numberOfStaffs", 1, "userRate", a.userRate, "numberOfUsers", likeCount(a.id), "consumed", views(a),
                        "numberOfLikes", likeCount(a.id), "addedTime", a.date, "buyed", 0)));
        if (user != null) // a guest has bought nothing
            r.put("isBought", m("status", "success", "text", canPlay(user, a)));
        r.put("stats", m("numberOfPlays", numberOfPlays, "numberOfBuys", 0, "numberOfViews", views(a), "numberOfViewsSince", views(a)));
        return json(r);
    }

    private Reply play(Content c, String quality, String user) {
        if (user == null)
            return json(m("status", false, "code", 104, "arg2", "not logged in"));
        if (c == null)
            return json(m("status", false, "code", 105, "arg2", "no such content"));
        Album a = albumOfContent.get(c.id);
        if (!canPlay(user, a))
            return json(m("status", false, "code", 107, "arg2", "no subscription for this album"));
        int qid = empty(quality) || quality.equals("abr") ? 0 : (int) num(quality);
        for (Quality ql : data.qualities)
            qid = ql.text.equalsIgnoreCase(String.valueOf(quality)) ? ql.id : qid;
        if (qid != 0 && !c.qualityIds.contains(qid))
            return json(m("status", false, "code", 451, "arg2", "no such quality"));
        plays.put(c.id, (plays.containsKey(c.id) ? plays.get(c.id) : 0) + 1);
        String base = getMiddlewareUrl(), stream = base + "stream/" + c.id + "/", master = stream + "master.m3u8";
        String hls = stream + (qid != 0 ? qid : best(c.qualityIds).id) + ".m3u8";
        if (a.music)
            return json(m("arg1", base + "media/" + c.id + ".wav", "arg2", String.valueOf(qid),
                    "answer", m("rtmpUrl", "null", "rtspUrl", "null", "hlsUrl", "null", "adaptiveHlsUrl", "null")));
        return json(m("arg1", qid != 0 ? hls : master, "arg2", String.valueOf(qid),
                "answer", m("rtmpUrl", "null", "rtspUrl", "null", "hlsUrl", hls, "adaptiveHlsUrl", master)));
    }

    /** s = {"stream", id, "master.m3u8" | "<quality>.m3u8"} or {"stream", id, quality, "<n>.ts"}. */
    private Reply stream(String[] s) throws IOException {
        Content c = contents.get(num(s[1]));
        if (c == null)
            return text(404, "no such stream");
        List<Integer> qs = c.qualityIds;
        int length = c.length, count = (length + SEGMENT - 1) / SEGMENT;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (s.length == 3 && s[2].equals("master.m3u8")) {
            List<Quality> variants = new ArrayList<Quality>();
            for (Quality ql : data.qualities)
                if (qs.contains(ql.id))
                    variants.add(ql);
            Collections.sort(variants, (x, y) -> x.bandwidth - y.bandwidth);
            b.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"Main\",LANGUAGE=\"fa\",AUTOSELECT=YES,DEFAULT=YES\n");
            for (Quality ql : variants)
                b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(ql.bandwidth).append(",RESOLUTION=").append(ql.resolution)
                        .append(",NAME=\"").append(ql.text).append("\",AUDIO=\"aud\"\n").append(ql.id).append(".m3u8\n");
            return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(UTF8));
        }
        long q = s.length == 3 && s[2].endsWith(".m3u8") ? num(s[2].replace(".m3u8", "")) : s.length == 4 ? num(s[2]) : -1;
        if (!qs.contains((int) q))
            return text(404, "no such quality");
        if (s.length == 3) {
            b.append("#EXT-X-TARGETDURATION:").append(SEGMENT).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (long n = 0; n < count; n++)
                b.append("#EXTINF:").append(Math.min(SEGMENT, length - n * SEGMENT)).append(".0,\n").append(q).append('/').append(n).append(".ts\n");
            b.append("#EXT-X-ENDLIST\n");
            return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(UTF8));
        }
        long n = s[3].endsWith(".ts") ? num(s[3].replace(".ts", "")) : -1;
        if (n < 0 || n >= count)
            return text(404, "no such segment");
        int packets = 0;
        for (Quality ql : data.qualities)
            packets = ql.id == q ? Math.max(1, ql.bandwidth / 100000) : packets;
        byte[] ts = new byte[188 * packets];
        Arrays.fill(ts, (byte) 0xff);
        for (int i = 0; i < packets; i++) {
            ts[i * 188] = 0x47;
            ts[i * 188 + 1] = 0x1f;
            ts[i * 188 + 3] = (byte) (0x10 | i & 0x0f);
        }
        return new Reply(200, "video/mp2t", ts);
    }

    private Reply service(String p, String body, String user) {
        if (user == null)
            return json(m("code", 401, "text", "login first"));
        if (p.startsWith("preference/resume/type/")) {
            long[] r = resumes.get(user + "/" + p.substring(23));
            return json(r == null ? m("code", 404, "text", "nothing to resume") : m("code", 200, "more", m("duration", r[0], "contentId", r[1])));
        }
        if (p.equals("preference/resume/add")) {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject() || !e.getAsJsonObject().has("resume"))
                return json(m("code", 400, "text", "no resume list"));
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("resume")) {
                JsonObject o = i.getAsJsonObject();
                long[] r = {o.get("duration").getAsLong(), o.get("contentId").getAsLong()};
                String type = o.get("type").getAsString();
                resumes.put(user + "/" + type + "/content/" + r[1], r);
                if (o.has("container"))
                    resumes.put(user + "/" + type + "/container/" + o.get("container").getAsString(), r);
            }
            return json(m("code", 200));
        }
        return text(404, "no such service");
    }

    private boolean canPlay(String user, Album a) {
        return a.price == 0 || user != null && remainingDays(users.get(user)) > 0;
    }

    private static int remainingDays(User u) {
        long left = u.until - System.currentTimeMillis();
        return left > 0 ? (int) ((left + DAY - 1) / DAY) : 0;
    }

    private Quality best(List<Integer> ids) {
        Quality best = null;
        for (Quality ql : data.qualities)
            if (ids.contains(ql.id) && (best == null || ql.bandwidth > best.bandwidth))
                best = ql;
        return best;
    }

    private App app(Object key) {
        for (App a : data.apps)
            if (key instanceof Long ? a.appId == (Long) key : a.packageName.equals(key))
                return a;
        return null;
    }

    private static Named find(List<Named> list, long id) {
        for (Named n : list)
            if (n.id == id)
                return n;
        return null;
    }

    private static Tag tag(List<Tag> list, long id) {
        for (Tag t : list) {
            Tag found = t.id == id ? t : tag(t.children, id);
            if (found != null)
                return found;
        }
        return null;
    }

    private static void collect(Tag t, Set<Long> ids) {
        if (t != null) {
            ids.add(t.id);
            for (Tag c : t.children)
                collect(c, ids);
        }
    }

    private static int length(Album a) {
        int n = 0;
        for (Content c : a.contents)
            n += c.length;
        return n;
    }

    private static String join(List<String> names) {
        StringBuilder b = new StringBuilder();
        for (String n : names)
            b.append(b.length() > 0 ? ", " : "").append(n);
        return b.toString();
    }

    private Reply mobinResult(int code, String fa, String en) {
        return json(m("code", code, "localizedMessages", m("fa", fa, "en", en)));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2)
            r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(UTF8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(UTF8));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    private static String hash(String algorithm, String s) throws Exception {
        return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(UTF8)));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty())
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** A solid-colour RGB PNG; the colour comes from the seed. */
    private static Reply png(int w, int h, int seed) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int i = 0; i < w; i++) {
            row[1 + 3 * i] = (byte) (seed >> 16);
            row[2 + 3 * i] = (byte) (seed >> 8);
            row[3 + 3 * i] = (byte) seed;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        for (int y = 0; y < h; y++)
            d.write(row);
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static void chunk(DataOutputStream o, String type, byte[] b) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF8));
        crc.update(b);
        o.writeInt(b.length);
        o.write(type.getBytes(UTF8));
        o.write(b);
        o.writeInt((int) crc.getValue());
    }

    /** A tone of the given seconds as 8 kHz 8-bit mono WAV; the pitch comes from the id. */
    private static byte[] wav(long id, int seconds) {
        int n = 8000 * Math.max(1, seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF8)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF8)).putInt(n);
        for (int i = 0; i < n; i++)
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * (220 + id % 12 * 40) * i / 8000)));
        return b.array();
    }

    /** An APK-like zip: a manifest naming the package and version, and a stub dex header. */
    private static byte[] apk(App a) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(out);
        String[][] entries = {{"AndroidManifest.xml", "<manifest package=\"" + a.packageName + "\" android:versionCode=\"" + a.versionCode
                + "\" android:versionName=\"" + a.versionName + "\"/>\n"}, {"classes.dex", "dex\n035\0"},
                {"resources.arsc", new String(new char[4096]).replace('\0', 'r')}};
        z.setLevel(0);
        for (String[] e : entries) {
            ZipEntry entry = new ZipEntry(e[0]);
            entry.setTime(1700000000000L);
            z.putNextEntry(entry);
            z.write(e[1].getBytes(UTF8));
            z.closeEntry();
        }
        z.close();
        return out.toByteArray();
    }
}
