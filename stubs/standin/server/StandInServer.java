// Stand-in for the app's REST backend (the server behind com.ty.api.req.API and Constant.HTTP_HOST /
// HTTP_IMGHOST): JDK com.sun.net.httpserver + Gson on 127.0.0.1, data in memory. The API answers under
// /xdd/api/ in the envelope {"code","errMsg","result"} (always HTTP 200); uploaded and generated files are
// served under /files/ with their exact Content-Type and Content-Length.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    private static final String API = "/xdd/api/";
    private static final String FILES = "/files/";
    /** Paths the app calls without a superToken, or with the "" it has before the first login. */
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("open/getVerifyCode",
            "user/addUser", "user/login", "user/checkUserExist", "bootstrapImage/findConfig", "user/forgetPassword"));

    private final HttpServer http;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int fileSeq;
    final Users users;
    final Feeds feeds;
    final Catalogue catalogue;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        users = new Users(this);
        feeds = new Feeds(this);
        catalogue = new Catalogue(this);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        }));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    public String fileUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + FILES;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server running (Ctrl-C stops it)");
        System.out.println("APIURL  = " + server.apiUrl());
        System.out.println("fileURL = " + server.fileUrl());
    }

    // ---- hooks for tests ----

    /** Every superToken issued so far becomes stale: the next token request gets code 401. */
    public synchronized void expireTokens() {
        users.expireTokens();
    }

    /** The SMS code open/getVerifyCode last issued for the phone, or null. */
    public synchronized String lastVerifyCode(String phone) {
        return users.verifyCode(phone);
    }

    /** Sets the login flag uploadImagePermission (square uploads) of the account (phone or xddId). */
    public synchronized void setUploadPermission(String account, boolean allowed) {
        users.setUploadPermission(account, allowed);
    }

    /** version/check answers this version code, and its path serves these bytes. */
    public synchronized void setLatestVersion(int code, byte[] apk) {
        catalogue.setLatestVersion(code, apk);
    }

    /** Adds an account as user/addUser would (without an SMS code); returns its id. */
    public synchronized int createUser(String phone, String xddId, String password) {
        return Area.id(users.createUser(phone, xddId, password));
    }

    /** Adds a sign-in to a team (team id or emId); returns its id (signIn/findLastSignInByTeamId). */
    public synchronized int addSignIn(String team) {
        return users.addSignIn(team);
    }

    /** Answers a video question or feedback (its reply as the admin would set it). */
    public synchronized void replyToIssue(int issueId, String reply) {
        catalogue.replyToIssue(issueId, reply);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] content = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(FILES)) {
                String name = URLDecoder.decode(path.substring(FILES.length()), "UTF-8");
                byte[] data;
                synchronized (this) {
                    data = files.get(name);
                }
                if (data == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(name), data);
                }
            } else if (path.startsWith(API)) {
                JsonObject answer = call(path.substring(API.length()), exchange.getRequestURI().getRawQuery(),
                        content, exchange.getRequestHeaders().getFirst("superToken"));
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private synchronized JsonObject call(String path, String rawQuery, byte[] content, String token) {
        try {
            Req r = new Req(path, rawQuery, content);
            r.user = users.byToken(token);
            if (r.user == null && !OPEN.contains(path)) {
                return envelope(401, "登录已过期，请重新登录", null);
            }
            Object result = users.handle(r);
            if (result == Area.NOT_FOUND) {
                result = feeds.handle(r);
            }
            if (result == Area.NOT_FOUND) {
                result = catalogue.handle(r);
            }
            if (result == Area.NOT_FOUND) {
                return envelope(404, "没有这个接口: " + path, null);
            }
            return envelope(200, "", result);
        } catch (Area.Refusal e) {
            return envelope(500, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误: " + e, null);
        }
    }

    private static JsonObject envelope(int code, String errMsg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errMsg", errMsg);
        if (result == null) {
            o.add("result", JsonNull.INSTANCE);
        } else if (result instanceof JsonElement) {
            o.add("result", (JsonElement) result);
        } else if (result instanceof Number) {
            o.addProperty("result", (Number) result);
        } else if (result instanceof Boolean) {
            o.addProperty("result", (Boolean) result);
        } else {
            o.addProperty("result", result.toString());
        }
        return o;
    }

    // ---- file store (paths relative to fileUrl()) ----

    synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** Stores the bytes as dir/<n>.<ext>; a path starting with "max" is also served with "min" instead. */
    synchronized String storeFile(String dir, String ext, byte[] data) {
        String path = dir + "/" + (++fileSeq) + "." + sniffExtension(data, ext);
        files.put(path, data);
        if (path.startsWith("max")) {
            files.put("min" + path.substring(3), data);
        }
        return path;
    }

    /** A data URI ("data:image/PNG;base64,...") is stored and its path returned; anything else is a path already. */
    String storeImage(String value, String dir) {
        if (value == null || !value.startsWith("data:") || !value.contains(";base64,")) {
            return value == null ? "" : value;
        }
        String mime = value.substring(5, value.indexOf(";base64,"));
        String ext = mime.contains("/") ? mime.substring(mime.indexOf('/') + 1) : "bin";
        byte[] data = Base64.getMimeDecoder().decode(value.substring(value.indexOf(";base64,") + 8));
        return storeFile(dir, ext, data);
    }

    /** An uploaded file part, stored with the extension its bytes or its file name give. */
    String storeUpload(Req.Part part, String dir) {
        String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.') + 1) : "bin";
        return storeFile(dir, ext, part.data);
    }

    /**
     * Stores the data URIs of an image list (JSON-array text; entries that are paths stay as they are);
     * the result is the JSON-array text of the relative paths, or "" when there is none.
     */
    String storeImages(String value, String dir) {
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
            out.add(storeImage(e.getAsString(), dir));
        }
        return out.size() == 0 ? "" : out.toString();
    }

    private static String sniffExtension(byte[] data, String ext) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        ext = ext.toLowerCase();
        return "jpeg".equals(ext) ? "jpg" : ext;
    }

    static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "html": return "text/html; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** A w×h PNG of one solid colour (placeholder art for generated images). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
            for (int y = 0; y < h; y++) {
                deflate.write(0);
                for (int x = 0; x < w; x++) {
                    deflate.write(rgb >> 16 & 0xff);
                    deflate.write(rgb >> 8 & 0xff);
                    deflate.write(rgb & 0xff);
                }
            }
            deflate.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A tiny HTML page (placeholder for the video pages and the sign-in page). */
    static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
