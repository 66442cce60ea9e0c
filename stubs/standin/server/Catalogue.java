// Stand-in for the app's REST backend (see StandInServer): the training-video catalogue (types and videos
// from videos.json, their cover images and placeholder video pages served under the file host), watch
// history and read counts, video comments and questions/feedback, sensitive words, the app version and
// the bootstrap config.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Catalogue extends Area {
    private static final String BOOT_IMAGE = "boot/splash.png";

    private final List<JsonObject> types = new ArrayList<JsonObject>();
    private final List<JsonObject> videos = new ArrayList<JsonObject>();
    private final List<JsonObject> readers = new ArrayList<JsonObject>();   // userId, videoId; latest last
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final List<JsonObject> issues = new ArrayList<JsonObject>();
    private final List<JsonObject> words = new ArrayList<JsonObject>();
    private final JsonObject version = record(1);
    private final long startTime = System.currentTimeMillis();
    private int commentSeq;
    private int issueSeq;

    Catalogue(StandInServer s) throws IOException {
        super(s);
        JsonObject data = JsonParser.parseString(readDataFile()).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("types")) {
            JsonObject type = record(id(e.getAsJsonObject()));
            type.addProperty("isDel", 0);
            type.addProperty("typeName", str(e.getAsJsonObject(), "typeName"));
            types.add(type);
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject video = record(id(v));
            video.addProperty("type", num(v, "type"));
            for (String key : new String[] {"title", "subTitle", "discription", "author", "imagePath", "file"}) {
                video.addProperty(key, str(v, key));
            }
            video.addProperty("isCommom", num(v, "isCommom"));
            video.addProperty("isDel", 0);
            videos.add(video);
            s.putFile(str(v, "imagePath"), StandInServer.png(160, 90, Integer.parseInt(str(v, "color").substring(1), 16)));
            s.putFile(str(v, "file"), StandInServer.page(str(v, "title"), str(v, "discription")));
        }
        String[] keys = {"傻瓜", "笨蛋", "骗子"};
        for (int i = 0; i < keys.length; i++) {
            JsonObject word = record(i + 1);
            word.addProperty("key", keys[i]);
            word.addProperty("isDel", 0);
            word.addProperty("lastUpdateTime", startTime - keys.length + i);
            words.add(word);
        }
        version.addProperty("type", 2);
        setLatestVersion(1, "placeholder apk, version 1".getBytes(StandardCharsets.UTF_8));
        s.putFile(BOOT_IMAGE, StandInServer.png(90, 160, 0x2E8B57));
    }

    /** videos.json, which the build copies from stubs/ onto the class path. */
    private static String readDataFile() throws IOException {
        InputStream in = Catalogue.class.getResourceAsStream("videos.json");
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    @Override
    Object handle(Req r) {
        switch (r.path) {
            case "bootstrapImage/findConfig": return config();
            case "version/check": return version;
            case "sensitiveWords/findIncrement": return findIncrement(r);
            case "videoType/findPage": return page(types, r);
            case "video/findVideoListByUserId": return videoList(r);
            case "video/findHistoryPage": return history(r);
            case "video/findVideoById": return videoJson(video(r.needInt("videoId")));
            case "videoReader/markedRead": return markedRead(r);
            case "videoComment/findPageByVideoId": return page(forVideo(comments, r), r);
            case "videoComment/addVideoComment": return addComment(r);
            case "videoIssue/findPageByVideoId": return page(forVideo(issues, r), r);
            case "videoIssue/addVideoIssue": return addIssue(r);
            case "videoIssue/findOtherIssueByUserId": return myIssues(r);
            default: return NOT_FOUND;
        }
    }

    private JsonObject config() {
        JsonObject image = new JsonObject();
        image.addProperty("id", 1);
        image.addProperty("createdTime", startTime);
        image.addProperty("imagePath", BOOT_IMAGE);
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject o = new JsonObject();
        o.addProperty("groupCount", s.users.teamCount());
        o.addProperty("APIURL", s.apiUrl());
        o.addProperty("fileURL", s.fileUrl());
        o.addProperty("serviceName", "服务号");
        o.add("bootsImage", images);
        return o;
    }

    void setLatestVersion(int code, byte[] apk) {
        String path = "apk/xdd-" + code + ".apk";
        s.putFile(path, apk);
        version.addProperty("code", String.valueOf(code));
        version.addProperty("path", path);
        touch(version);
    }

    /** Words changed after timeStamp, oldest change first (the app keeps the last one's time). */
    private JsonObject findIncrement(Req r) {
        long since = Long.parseLong(r.need("timeStamp"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject word : words) {
            if (word.get("lastUpdateTime").getAsLong() > since) {
                rows.add(word);
            }
        }
        return page(rows, r.intParam("currentPage", 0), r.intParam("PageSize", PAGE_SIZE));
    }

    // ---- videos ----

    private JsonObject video(int videoId) {
        return existing(videos, videoId, "该视频已被删除");
    }

    private JsonObject videoJson(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("file");
        o.addProperty("videoURL", s.fileUrl() + str(v, "file"));
        o.addProperty("markRead", where(readers, "videoId", id(v)).size());
        return o;
    }

    /** By type id ("", "null" or no type: all) and by a part of the title. */
    private JsonObject videoList(Req r) {
        String type = r.param("type");
        String title = r.param("title");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject v : newestFirst(videos)) {
            if ((!isNumber(type) || num(v, "type") == Integer.parseInt(type))
                    && (title == null || str(v, "title").contains(title.trim()))) {
                rows.add(videoJson(v));
            }
        }
        return page(rows, r);
    }

    private JsonObject history(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject reader : newestFirst(where(readers, "userId", id(r.user)))) {
            rows.add(videoJson(find(videos, "id", num(reader, "videoId"))));
        }
        return page(rows, r);
    }

    /** One reader per user and video; reading again moves the video to the top of the history. */
    private boolean markedRead(Req r) {
        JsonObject v = video(r.needInt("videoId"));
        readers.removeAll(where(where(readers, "userId", id(r.user)), "videoId", id(v)));
        JsonObject reader = new JsonObject();
        reader.addProperty("userId", id(r.user));
        reader.addProperty("videoId", id(v));
        readers.add(reader);
        return true;
    }

    // ---- comments and questions ----

    /** The rows, newest first, each with its user's name. */
    private List<JsonObject> named(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(rows)) {
            out.add(withName(o));
        }
        return out;
    }

    private List<JsonObject> forVideo(List<JsonObject> list, Req r) {
        return named(where(list, "videoId", r.needInt("videoId")));
    }

    private JsonObject addComment(Req r) {
        JsonObject v = video(r.needInt("videoId"));
        JsonObject c = record(++commentSeq);
        c.addProperty("videoId", id(v));
        c.addProperty("userId", id(r.user));
        c.addProperty("pId", 0);
        c.addProperty("level", 1);
        c.addProperty("content", r.need("content"));
        c.addProperty("imagesPath", "");
        comments.add(c);
        return withName(c);
    }

    /** A question about a video, or app feedback (videoId 0, type "1", device info in imagesPath). */
    private JsonObject addIssue(Req r) {
        int videoId = r.needInt("videoId");
        if (videoId != 0) {
            video(videoId);
        }
        JsonObject issue = record(++issueSeq);
        issue.addProperty("videoId", videoId);
        issue.addProperty("userId", id(r.user));
        issue.addProperty("type", r.text("type"));
        issue.addProperty("pId", 0);
        issue.addProperty("content", r.need("content"));
        issue.addProperty("imagesPath", r.text("imagesPath"));
        issue.addProperty("reply", "");
        issues.add(issue);
        return withName(issue);
    }

    private JsonObject myIssues(Req r) {
        return page(named(where(issues, "userId", id(r.user))), r);
    }

    void replyToIssue(int issueId, String reply) {
        JsonObject issue = existing(issues, issueId, "no issue " + issueId);
        issue.addProperty("reply", reply);
        touch(issue);
    }
}
