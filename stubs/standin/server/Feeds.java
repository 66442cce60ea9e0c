// Stand-in for the app's REST backend (see StandInServer): the friend circle (posts, comments, praises,
// cover image), favourites (collect) and the image square (fileShare). Names and head icons are joined
// from the live users, so profile changes show everywhere.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class Feeds extends Area {
    private static final String COMMENT = "1";
    private static final String PRAISE = "2";

    private final List<JsonObject> posts = new ArrayList<JsonObject>();
    private final List<JsonObject> notes = new ArrayList<JsonObject>();     // comments and praises, by type
    private final List<JsonObject> collects = new ArrayList<JsonObject>();
    private final List<JsonObject> shares = new ArrayList<JsonObject>();
    private int postSeq;
    private int noteSeq;
    private int collectSeq;
    private int shareSeq;

    Feeds(StandInServer s) {
        super(s);
    }

    @Override
    Object handle(Req r) {
        switch (r.path) {
            case "friendsCircle/findFriendsCirclePage": return circlePage(r, false);
            case "friendsCircle/timeline": return circlePage(r, true);
            case "friendsCircle/addFriendsCircle": return addPost(r);
            case "friendsCircle/deleteFriendsCircle": return deletePost(r);
            case "friendsCircle/addPraise": return addPraise(r);
            case "friendsCircle/cancelPraise": return cancelPraise(r);
            case "friendsCircle/addComment": return addComment(r);
            case "friendsCircle/cancelComment": return cancelComment(r);
            case "friendsCircle/findCommentPage": return page(notesOf(post(r), COMMENT), r);
            case "friendsCircle/findPraisePage": return page(notesOf(post(r), PRAISE), r);
            case "friendsCircle/findBgImg": return findBgImg(r);
            case "friendsCircle/modifyBgImg": return modifyBgImg(r);
            case "collect/addCollect": return addCollect(r);
            case "collect/findCollectPage": return findCollectPage(r);
            case "collect/deleteCollect": return deleteCollect(r);
            case "fileShare/findPage": return findSharePage(r);
            case "fileShare/save": return saveShare(r);
            case "fileShare/delete": return deleteShare(r);
            default: return NOT_FOUND;
        }
    }

    // ---- friend circle ----

    private JsonObject post(Req r) {
        return existing(posts, r.needInt("friendsCircleId"), "该动态已被删除");
    }

    private JsonObject noteJson(JsonObject n) {
        JsonObject o = withName(n);
        o.addProperty("commentId", id(n));
        return o;
    }

    private List<JsonObject> notesOf(JsonObject post, String type) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject n : where(notes, "friendsCircleId", id(post))) {
            if (type.equals(str(n, "type"))) {
                rows.add(noteJson(n));
            }
        }
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private JsonObject postJson(JsonObject p) {
        JsonObject o = withName(p);
        JsonArray comments = array(notesOf(p, COMMENT));
        JsonArray praises = array(notesOf(p, PRAISE));
        o.addProperty("commentCount", comments.size());
        o.addProperty("praiseCount", praises.size());
        o.add("comments", comments);
        o.add("praises", praises);
        return o;
    }

    /** The caller's feed (own and friends' posts), or the timeline of one user; newest first. */
    private JsonObject circlePage(Req r, boolean timeline) {
        int me = id(r.user);
        Set<Integer> authors;
        if (timeline) {
            String userId = r.param("userId");
            authors = Collections.singleton(userId == null || userId.isEmpty() ? me : toInt(userId, "userId"));
        } else {
            authors = s.users.friendIds(me);
            authors.add(me);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : newestFirst(posts)) {
            if (authors.contains(num(p, "userId"))) {
                rows.add(postJson(p));
            }
        }
        return page(rows, r);
    }

    private JsonObject addPost(Req r) {
        JsonObject p = record(++postSeq);
        p.addProperty("userId", id(r.user));
        p.addProperty("content", r.text("content"));
        p.addProperty("imagesPath", s.storeImages(r.param("imagesPath"), "max"));
        p.addProperty("type", r.text("type"));
        p.addProperty("extra", r.text("extra"));
        posts.add(p);
        return postJson(p);
    }

    private boolean deletePost(Req r) {
        JsonObject p = removeMine(posts, r, "该动态已被删除", "只能删除自己的动态");
        removeWhere(notes, "friendsCircleId", id(p));
        return true;
    }

    private JsonObject note(JsonObject post, JsonObject user, String type) {
        JsonObject n = record(++noteSeq);
        n.addProperty("friendsCircleId", id(post));
        n.addProperty("userId", id(user));
        n.addProperty("type", type);
        n.addProperty("commentContent", "");
        n.addProperty("floor", 0);
        n.addProperty("pId", 0);
        n.addProperty("userIdOfReply", "");
        n.addProperty("userNameOfReply", "");
        notes.add(n);
        return n;
    }

    private JsonObject myPraise(JsonObject post, JsonObject user) {
        for (JsonObject n : where(where(notes, "friendsCircleId", id(post)), "userId", id(user))) {
            if (PRAISE.equals(str(n, "type"))) {
                return n;
            }
        }
        return null;
    }

    private JsonObject addPraise(Req r) {
        JsonObject p = post(r);
        JsonObject n = myPraise(p, r.user);
        return noteJson(n != null ? n : note(p, r.user, PRAISE));
    }

    private boolean cancelPraise(Req r) {
        notes.remove(myPraise(post(r), r.user));
        return true;
    }

    private JsonObject addComment(Req r) {
        JsonObject p = post(r);
        String content = r.need("commentContent");
        int floor = 1;
        for (JsonObject c : where(notes, "friendsCircleId", id(p))) {
            if (COMMENT.equals(str(c, "type"))) {
                floor = Math.max(floor, num(c, "floor") + 1);
            }
        }
        JsonObject n = note(p, r.user, COMMENT);
        n.addProperty("commentContent", content);
        n.addProperty("floor", floor);
        if (r.param("userIdOfReply") != null) {
            n.addProperty("userIdOfReply", r.param("userIdOfReply"));
            n.addProperty("userNameOfReply", r.text("userNameOfReply"));
        }
        return noteJson(n);
    }

    private boolean cancelComment(Req r) {
        JsonObject p = post(r);
        JsonObject c = find(notes, "id", r.needInt("id"));
        if (c == null || num(c, "friendsCircleId") != id(p) || !COMMENT.equals(str(c, "type"))) {
            throw new Refusal("该评论已被删除");
        }
        mine(c, r, "只能删除自己的评论");
        notes.remove(c);
        return true;
    }

    private String findBgImg(Req r) {
        JsonObject u = s.users.userOrCaller(r);
        return u == null ? "" : str(u, "bgImg");
    }

    private String modifyBgImg(Req r) {
        String path = s.storeImage(r.need("bgImg"), "bg");
        r.user.addProperty("bgImg", path);
        touch(r.user);
        return path;
    }

    // ---- favourites ----

    private JsonObject addCollect(Req r) {
        JsonObject c = record(++collectSeq);
        c.addProperty("userId", id(r.user));
        String extra = r.text("extra");
        JsonObject author = extra.startsWith("{")
                ? s.users.byXddId(str(JsonParser.parseString(extra).getAsJsonObject(), "xddId")) : null;
        c.addProperty("collectUserId", author == null ? 0 : id(author));
        c.addProperty("type", r.text("type"));
        c.addProperty("content", r.text("content"));
        if (!r.files.isEmpty()) {
            JsonArray paths = new JsonArray();
            paths.add(s.storeUpload(r.files.get(0), "collect"));
            c.addProperty("imagesPath", paths.toString());
        } else {
            c.addProperty("imagesPath", s.storeImages(r.param("imagesPath"), "collect"));
        }
        c.addProperty("extra", extra);
        collects.add(c);
        return c;
    }

    private JsonObject findCollectPage(Req r) {
        return page(newestFirst(where(collects, "userId", id(r.user))), r);
    }

    private boolean deleteCollect(Req r) {
        removeMine(collects, r, "该收藏不存在", "该收藏不存在");
        return true;
    }

    // ---- image square ----

    private JsonObject shareJson(JsonObject share) {
        JsonObject o = withName(share);
        o.addProperty("headIcon", s.users.headerIcon(num(share, "userId")));
        return o;
    }

    private JsonObject findSharePage(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject share : newestFirst(shares)) {
            rows.add(shareJson(share));
        }
        return page(rows, r);
    }

    /** Multipart: file parts "0", "1", ... and the text part extra ("h/w ratio," per image). */
    private JsonObject saveShare(Req r) {
        if (num(r.user, "uploadImagePermission") != 1) {
            throw new Refusal("您没有上传图片的权限");
        }
        if (r.files.isEmpty()) {
            throw new Refusal("请选择图片");
        }
        List<Req.Part> parts = new ArrayList<Req.Part>(r.files);
        Collections.sort(parts, new Comparator<Req.Part>() {
            @Override
            public int compare(Req.Part a, Req.Part b) {
                return Integer.compare(isNumber(a.name) ? Integer.parseInt(a.name) : 0, isNumber(b.name) ? Integer.parseInt(b.name) : 0);
            }
        });
        JsonArray paths = new JsonArray();
        for (Req.Part part : parts) {
            paths.add(s.storeUpload(part, "square"));
        }
        JsonObject share = record(++shareSeq);
        share.addProperty("userId", id(r.user));
        share.addProperty("imagesPath", paths.toString());
        share.addProperty("extra", r.text("extra"));
        shares.add(share);
        return shareJson(share);
    }

    private boolean deleteShare(Req r) {
        removeMine(shares, r, "该图片已被删除", "只能删除自己的图片");
        return true;
    }
}
