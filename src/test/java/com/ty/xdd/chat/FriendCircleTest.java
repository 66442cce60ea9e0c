/*
 * Tests the friend circle screens with two kinds of setup: accounts, friendships, posts and
 * comments made over HTTP with call, and screens driven with Robolectric. account creates a user,
 * logs in and renames them; signIn also logs in through the login screen so that the app holds
 * that user's session; friendWithPost gives that user a friend whose post already has one comment.
 * Feed counts are written as 2 plus the posts and album counts as 1 plus the posts, for the rows
 * ahead of the data. row scrolls to a data item before reading it. Outcomes are checked on screen
 * and again by reading the server's records back.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.loveplusplus.demo.image.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ty.api.bean.FriendCircle;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.ui.FriendCircleFbActivity;
import com.ty.xdd.chat.ui.FriendCircleSingleShowActivity;
import com.ty.xdd.chat.ui.FriendCircleTimeLineActivity;
import com.ty.xdd.chat.ui.FriendCircleVideoActivity;
import com.ty.xdd.chat.ui.FriendRingActivity;
import com.ty.xdd.chat.ui.ImagePagerActivity2;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.TrainInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

/**
 * The friend circle (issue 6): feed, cover, praise, comments, delete, copy and favourite, photo
 * viewers, single post, album and publishing, through the real screens against the stand-in server.
 */
public class FriendCircleTest extends AppTestBase {
    /**
     * Counter behind unique phone numbers and names. It is static, so it keeps counting across all
     * tests in one run.
     */
    private static int seq;

    /** A new account logged in over HTTP: {id, token, name, phone, xddId}. */
    private static String[] account(String name) throws Exception {
        // For example, seq 7 gives "13806060007". Past 9999 the number grows longer than four
        // digits.
        String phone = "1380606" + String.format("%04d", ++seq);
        int id = server.createUser(phone, "circle" + seq, "pw1234");
        JsonObject user = call("", "POST", "user/login",
                "{\"account\":\"" + phone + "\",\"password\":\"pw1234\"}").getAsJsonObject();
        call(user.get("superToken").getAsString(), "PUT", "user/updateUser", "{\"userName\":\"" + name + "\"}");
        // The login is by phone number, while the screen login in signIn uses the "circle" name
        // kept at index 4.
        return new String[] {String.valueOf(id), user.get("superToken").getAsString(), name, phone, "circle" + seq};
    }

    /** A new account logged in through the login screen. */
    private static String[] signIn(String name) throws Exception {
        String[] me = account(name);
        // Takes the started main-screen intent so it does not remain as the next started activity.
        shadowOf(logIn(me[4], "pw1234")).getNextStartedActivity();   // the main screen, not needed here
        return me;
    }

    /** A friend of the signed-in user (me), with a post of their own holding one comment of theirs. */
    private static String[] friendWithPost(String[] me, String content) throws Exception {
        String[] bob = account("Bob");
        // The friendship is added with me's token only.
        call(me[1], "PUT", "user/addFriend", "{\"xddId\":\"" + bob[4] + "\"}");
        // Type "0" with an empty images path makes a text-only post. The reply's id is needed for
        // the comment.
        String id = post(bob, content, "", "0", "").get("id").getAsString();
        call(bob[1], "PUT", "friendsCircle/addComment",
                "{\"friendsCircleId\":\"" + id + "\",\"commentContent\":\"hi all\"}");
        return bob;
    }

    /**
     * Returns the server's result for the new post, which holds its id and stored imagesPath.
     */
    private static JsonObject post(String[] user, String content, String imagesPath, String type, String extra)
            throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        body.addProperty("imagesPath", imagesPath);
        body.addProperty("type", type);
        body.addProperty("extra", extra);
        return call(user[1], "PUT", "friendsCircle/addFriendsCircle", body.toString()).getAsJsonObject();
    }

    /** One API call as the app makes it; returns the reply's result. */
    private static JsonElement call(String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The token header is sent even when it is empty, as for the login call.
        c.setRequestProperty("superToken", token);
        // A null body means no output stream is opened, as for GET.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw. A reply whose code field is not 200
        // fails the assertion, with the whole reply as its message.
        JsonObject reply = JsonParser.parseString(
                new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("result");
    }

    private static JsonArray records(String[] user, String path) throws Exception {
        // Paged replies keep their items under recordSet inside the result object.
        return call(user[1], "GET", path, null).getAsJsonObject().getAsJsonArray("recordSet");
    }

    /** The user's newest post as the server holds it. */
    private static JsonObject newest(String[] user) throws Exception {
        // The first timeline record is the newest post.
        return records(user, "friendsCircle/timeline?userId=" + user[0]).get(0).getAsJsonObject();
    }

    private static ActivityController<FriendRingActivity> feed() {
        return Robolectric.buildActivity(FriendRingActivity.class).setup();
    }

    private static void pull(Activity a, boolean up) {
        PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.wrapview);
        // The pull must actually start, or the assertion fails. The idle then lets the reply
        // arrive.
        assertTrue(up ? p.pullUpToRefresh() : p.pullDownToRefresh());
        idleFor(2000);
    }

    private static String dataUri(String name) throws Exception {
        // Builds a 40 by 30 PNG as a base64 data URI. The server stores such a URI and replies
        // with a path.
        return "data:image/PNG;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(png(name, 40, 30).toPath()));
    }

    /** The row of the data item (after the list's header rows). */
    private static View row(ListView lv, int index) {
        // Scrolling first makes the row a laid-out child. The child index is the position minus
        // the first visible one, and a row that is still off screen gives null.
        lv.setSelection(lv.getHeaderViewsCount() + index);
        idleFor(50);   // at least one frame, so the list has laid out
        return lv.getChildAt(lv.getHeaderViewsCount() + index - lv.getFirstVisiblePosition());
    }

    /** Taps the comment icon of the row and then the popup's action (0 praise, 1 comment). */
    private static void popup(View row, int action) {
        row.findViewById(R.id.comment_image).performClick();
        // The action buttons are children of the latest popup's content view, taken by index.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(action).performClick();
    }

    private static void send(Activity a, String text) {
        type(a, R.id.et_commit, text);
        a.findViewById(R.id.tv_send).performClick();
    }

    private static void clickComment(View row, int index) {
        ((ListView) row.findViewById(R.id.lv_commit)).performItemClick(null, index, index);
    }

    @Test
    public void feedPagesAndShowsEmptyText() throws Exception {
        String[] me = signIn("Ann");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        // An empty feed shows a single row with the no-photos text.
        waitFor(() -> texts(lv).contains("还没有朋友传相片，你可以现在就拍一张。"));
        for (int i = 1; i <= 21; i++) {
            post(me, "post " + i, "", "0", "");
        }
        // A pull down reloads the first page of 20, whose first data row is the newest post, "post
        // 21".
        pull(feed, false);
        waitFor(() -> lv.getAdapter().getCount() == 2 + 20);
        assertTrue(texts(row(lv, 0)).contains("post 21"));
        // A pull up brings the 21st post. A further pull finds nothing more.
        pull(feed, true);
        waitFor(() -> lv.getAdapter().getCount() == 2 + 21);
        pull(feed, true);
        assertEquals("暂无更多数据", lastToast());
    }

    @Test
    public void coverIsSetFromPickedImage() throws Exception {
        String[] me = signIn("Ann");
        FriendRingActivity feed = feed().get();
        idleFor(100);
        // The old header view is kept so the wait below can notice when it is replaced after the
        // upload.
        View oldHeader = feed.findViewById(R.id.bg_img);
        oldHeader.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mysetting_picture).performClick();
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The gallery choice starts an ACTION_PICK request for a result.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(png("cover.png", 40, 30)), "image/png"));
        waitFor(() -> feed.findViewById(R.id.bg_img) != oldHeader);
        // The app stores the full cover URL under a key made from the user id. The server holds
        // the same URL without its file prefix.
        String url = SharedPreUtils.getString("spBGImg_By_UserId" + me[0]);
        assertTrue(url, url.startsWith(server.fileUrl() + "bg/"));
        assertEquals(url.substring(server.fileUrl().length()),
                call(me[1], "GET", "friendsCircle/findBgImg?userId=" + me[0], null).getAsString());
    }

    @Test
    public void coverIsSetFromPickedFileWithoutType() throws Exception {
        String[] me = signIn("Ann");
        FriendRingActivity feed = feed().get();
        idleFor(100);
        feed.findViewById(R.id.bg_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mysetting_picture).performClick();
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("cover.png", 40, 30))));
        waitFor(() -> String.valueOf(SharedPreUtils.getString("spBGImg_By_UserId" + me[0])).startsWith(server.fileUrl()));
    }

    @Test
    public void praiseAndUnpraise() throws Exception {
        String[] me = signIn("Ann");
        friendWithPost(me, "sunny day");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("sunny day"));
        // Action 0 praises the post and adds the user's name to the row. A second praise takes it
        // away again.
        popup(row(lv, 0), 0);
        waitFor(() -> texts(row(lv, 0)).contains("Ann"));
        popup(row(lv, 0), 0);
        waitFor(() -> !texts(row(lv, 0)).contains("Ann"));
        // The server's praise count is back at 0.
        assertEquals(0, records(me, "friendsCircle/findFriendsCirclePage?currentPage=0")
                .get(0).getAsJsonObject().get("praiseCount").getAsInt());
    }

    @Test
    public void commentReplyAndDeleteOwnComment() throws Exception {
        String[] me = signIn("Ann");
        friendWithPost(me, "sunny day");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("hi all"));
        popup(row(lv, 0), 1);
        // Choosing to comment shows the input bar.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.li_send).getVisibility());
        // Text of spaces only is not sent, so the bar stays open.
        send(feed, "   ");
        idleFor(500);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.li_send).getVisibility());
        send(feed, "lovely");
        waitFor(() -> texts(row(lv, 0)).contains("lovely"));
        // A sent comment closes the bar.
        assertEquals(View.GONE, feed.findViewById(R.id.li_send).getVisibility());
        // Clicking Bob's comment, index 0, makes the next text a reply to Bob.
        clickComment(row(lv, 0), 0);
        send(feed, "thanks");
        waitFor(() -> texts(row(lv, 0)).contains("Ann回复Bob\nthanks"));
        // Trace: the comments are now "hi all" (0), "lovely" (1) and the reply (2). Clicking own
        // comment 1 offers delete, so "lovely" is removed and the other two remain.
        clickComment(row(lv, 0), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delet).performClick();
        waitForToast("删除评论成功");
        assertTrue(texts(row(lv, 0)).endsWith("Bob：\nhi all\nAnn回复Bob\nthanks\n"));
    }

    @Test
    public void deleteOwnPostOnlyOwnHasDeleteLink() throws Exception {
        String[] me = signIn("Ann");
        friendWithPost(me, "from bob");
        post(me, "from ann", "", "0", "");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        // Two posts: row 0 is Ann's newer post, row 1 Bob's.
        waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        // Only the signed-in user's own post shows the delete link.
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.del).getVisibility());
        row(lv, 0).findViewById(R.id.del).performClick();
        waitForToast("删除朋友圈消息成功");
        assertEquals(2 + 1, lv.getAdapter().getCount());
        assertTrue(texts(row(lv, 0)).contains("from bob"));
        // Deleting on screen also removes the post from the server's timeline.
        assertEquals(0, records(me, "friendsCircle/timeline?userId=" + me[0]).size());
    }

    @Test
    public void copyAndFavouritePostText() throws Exception {
        String[] me = account("Ann");
        String[] bob = friendWithPost(me, "worth keeping");
        // Logging in through the screen only after the friendship exists lets the contacts list
        // pick Bob up.
        MainActivity main = next(logIn(me[4], "pw1234"), MainActivity.class);
        main.findViewById(R.id.btn_address_list).performClick();   // the contacts list stores the friends
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Bob"));
        FriendRingActivity feed = feed().get();
        // The feed header shows the signed-in user's name.
        assertEquals("Ann", text(feed, R.id.txt_name));
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("worth keeping"));
        // A long press on the post text offers copy and favourite.
        row(lv, 0).findViewById(R.id.content_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_copy).performClick();
        assertEquals("已复制到剪贴板", lastToast());
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("worth keeping", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ListView comments = (ListView) row(lv, 0).findViewById(R.id.lv_commit);
        // A long press on comment 0 copies the comment text, not the post.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_copy).performClick();
        assertEquals("hi all", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(lv, 0).findViewById(R.id.content_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏成功");
        JsonObject kept = records(me, "collect/findCollectPage?currentPage=0").get(0).getAsJsonObject();
        assertEquals("worth keeping", kept.get("content").getAsString());
        // The post's text is kept as a type "1" favourite, credited to Bob's id as collectUserId.
        assertEquals("1", kept.get("type").getAsString());
        assertEquals(bob[0], kept.get("collectUserId").getAsString());
    }

    @Test
    public void photosShowMinThumbnailsAndOpenFullSizeInBothViewers() throws Exception {
        String[] me = signIn("Ann");
        post(me, "two photos", "[\"" + dataUri("a.png") + "\",\"" + dataUri("b.png") + "\"]", "0", "");
        String[] paths = new Gson().fromJson(newest(me).get("imagesPath").getAsString(), String[].class);
        // The server stores uploaded images under paths starting with "max/".
        assertTrue(paths[0], paths[0].startsWith("max/"));
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("two photos"));
        // The feed shows thumbnails: "min" plus the path after "max". For example, "max/1.png"
        // becomes "min/1.png" under the file URL.
        String thumb = server.fileUrl() + "min" + paths[0].substring(3);
        waitFor(() -> DiskCacheUtils.findInCache(thumb, ImageLoader.getInstance().getDiskCache()) != null);
        GridView grid = (GridView) row(lv, 0).findViewById(R.id.gv_photo);
        // Long-pressing the second photo keeps only that photo's path as a favourite.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏成功");
        assertEquals("[\"" + paths[1] + "\"]", records(me, "collect/findCollectPage?currentPage=0")
                .get(0).getAsJsonObject().get("imagesPath").getAsString());

        // Tapping the second photo opens the pager with the full-size URLs of all photos. The
        // pager is expected to show "2/2".
        grid.performItemClick(null, 1, 1);
        Intent show = shadowOf(feed).getNextStartedActivity();
        assertArrayEquals(new String[] {server.fileUrl() + paths[0], server.fileUrl() + paths[1]},
                show.getStringArrayExtra("image_urls"));
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, show).setup().get();
        assertTrue(texts(pager.getWindow().getDecorView()).contains("2/2"));

        feed.findViewById(R.id.head).performClick();
        FriendCircleTimeLineActivity album = next(feed, FriendCircleTimeLineActivity.class);
        ListView alv = pullList(album, R.id.pull_to_fresh_listview);
        waitFor(() -> texts(alv).contains("two photos"));
        // In the album, a tap on a post's images opens ImagePagerActivity2.
        row(alv, 0).findViewById(R.id.relativeLayout_image).performClick();
        Activity viewer = Robolectric.buildActivity(ImagePagerActivity2.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup().get();
        idleFor(100);
        // Praising from this viewer switches its praise label, shows a count of 1 and raises the
        // server's count to 1.
        viewer.findViewById(R.id.zanLay).performClick();
        waitFor(() -> "取消".equals(text(viewer, R.id.tv_zan_name)));
        assertEquals("1", text(viewer, R.id.tv_parse_num));
        assertEquals(1, newest(me).get("praiseCount").getAsInt());
    }

    @Test
    public void albumRowReusedForFewerPhotosClearsUnusedSlots() throws Exception {
        String[] me = signIn("Ann");
        post(me, "two", "[\"" + dataUri("a.png") + "\",\"" + dataUri("b.png") + "\"]", "0", "");
        post(me, "four", "[\"" + dataUri("c.png") + "\",\"" + dataUri("d.png") + "\",\""
                + dataUri("e.png") + "\",\"" + dataUri("f.png") + "\"]", "0", "");
        FriendCircleTimeLineActivity album = Robolectric.buildActivity(FriendCircleTimeLineActivity.class,
                new Intent().putExtra("userId", me[0])).setup().get();
        ListView alv = pullList(album, R.id.pull_to_fresh_listview);
        // One header row plus the two posts, the four-photo post first as the newer one.
        waitFor(() -> alv.getAdapter().getCount() == 2 + 1);
        View four = row(alv, 0);
        ImageView slot4 = four.findViewById(R.id.imageView_more4);
        // The fourth slot's image is awaited so there is something that should be cleared.
        waitFor(() -> slot4.getDrawable() != null);
        // The list hands the row of the four-photo post over to the two-photo post.
        alv.getAdapter().getView(alv.getHeaderViewsCount() + 1, four, alv);
        idleFor(100);
        assertTrue(texts(four).contains("two"));
        // After reuse for two photos, the third and fourth slots hold no image.
        assertNull(((ImageView) four.findViewById(R.id.imageView_more3)).getDrawable());
        assertNull(slot4.getDrawable());
    }

    @Test
    public void singlePostLoadsCurrentCommentsAndReturnsUpdated() throws Exception {
        String[] me = signIn("Ann");
        String id = post(me, "just words", "", "0", "").get("id").getAsString();
        FriendCircleTimeLineActivity album = Robolectric.buildActivity(FriendCircleTimeLineActivity.class,
                new Intent().putExtra("userId", me[0])).setup().get();
        ListView alv = pullList(album, R.id.pull_to_fresh_listview);
        waitFor(() -> alv.getAdapter().getCount() == 1 + 1);
        // Another account comments after the album has loaded, so the album's copy of the post
        // does not have this comment.
        call(account("Bob")[1], "PUT", "friendsCircle/addComment",
                "{\"friendsCircleId\":\"" + id + "\",\"commentContent\":\"seen it\"}");
        row(alv, 0).findViewById(R.id.tv_content).performClick();
        FriendCircleSingleShowActivity single = Robolectric.buildActivity(FriendCircleSingleShowActivity.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup().get();
        ListView slv = pullList(single, R.id.wrapview);
        // The single-post screen loads the post's current comments, including the late one.
        waitFor(() -> texts(row(slv, 0)).contains("seen it"));
        popup(row(slv, 0), 1);
        send(single, "me too");
        waitFor(() -> texts(row(slv, 0)).contains("me too"));
        single.findViewById(R.id.backIMG).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        FriendCircle back = (FriendCircle) shadowOf(single).getResultIntent().getSerializableExtra("bean");
        // Going back returns RESULT_OK and the updated post, whose comment count is "2".
        assertEquals("2", back.getCommentCount());
    }

    @Test
    public void smallVideoPlaysAndGoneSharedVideoIsRefused() throws Exception {
        String[] me = signIn("Ann");
        // Type "1" is a small video, whose images path holds the video followed by its cover.
        String clip = post(me, "clip", "[\"data:video/MP4;base64,AAAAGGZ0eXA=\",\"" + dataUri("c.png") + "\"]",
                "1", "").get("imagesPath").getAsString();
        // A shared video post with an empty videoUrl.
        post(me, "gone", "", "0", "{\"videoId\":9,\"videoUrl\":\"\",\"videoTitle\":\"old\",\"videoImagePath\":\"\"}");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        // Row 0 is the newer "gone" post. Its shared video shows a deleted-video toast instead of
        // opening.
        waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        row(lv, 0).findViewById(R.id.include_videoview1).performClick();
        assertEquals("该视频已被删除", lastToast());
        row(lv, 1).findViewById(R.id.include_small_videoview).performClick();
        // The video screen gets the file URL of the first stored path, and downloading it gives
        // back the posted bytes.
        String remote = next(feed, EaseShowVideoActivity.class).getIntent().getStringExtra("remotepath");
        assertEquals(server.fileUrl() + new Gson().fromJson(clip, String[].class)[0], remote);
        assertEquals("AAAAGGZ0eXA=", Base64.getEncoder().encodeToString(new URL(remote).openStream().readAllBytes()));
    }

    @Test
    public void publishTextWithPickedImages() throws Exception {
        String[] me = signIn("Ann");
        ActivityController<FriendRingActivity> controller = feed();
        FriendRingActivity feed = controller.get();
        feed.findViewById(R.id.friendcircle_fb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.normal_msg).performClick();
        FriendCircleFbActivity fb = next(feed, FriendCircleFbActivity.class);
        ((GridView) fb.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        ImageItem item = new ImageItem();
        item.sourcePath = png("trip.png", 40, 30).getPath();
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image_list", new ArrayList<ImageItem>(Collections.singletonList(item))));
        type(fb, R.id.et_content, "my trip");
        fb.findViewById(R.id.btn_send).performClick();
        waitFor(fb::isFinishing);
        // Pausing and resuming the feed makes it load the new post.
        controller.pause().resume();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("my trip"));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.gv_photo).getVisibility());
        String[] paths = new Gson().fromJson(newest(me).get("imagesPath").getAsString(), String[].class);
        // The post holds exactly one stored path, under "max/".
        assertTrue(paths[0], paths.length == 1 && paths[0].startsWith("max/"));
    }

    @Test
    public void publishSmallVideo() throws Exception {
        String[] me = signIn("Ann");
        ActivityController<FriendRingActivity> controller = feed();
        FriendRingActivity feed = controller.get();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("还没有朋友传相片"));   // the empty feed's one row
        feed.findViewById(R.id.friendcircle_fb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takevideo).performClick();
        FriendCircleVideoActivity recorder = next(feed, FriendCircleVideoActivity.class);
        // Starting the recorder asks for a result, answered with the written clip file's URI.
        recorder.findViewById(R.id.recorder_start).performClick();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(recorder).receiveResult(shadowOf(recorder).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        recorder.findViewById(R.id.btn_send).performClick();
        waitFor(recorder::isFinishing);
        controller.pause().resume();
        waitFor(() -> !texts(lv).contains("还没有朋友传相片"));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.include_small_videoview).getVisibility());
        JsonObject post = newest(me);
        assertEquals("1", post.get("type").getAsString());
        String paths = post.get("imagesPath").getAsString();
        // The stored paths are the video under "max/" with a numeric name, then its cover as jpg
        // or png.
        assertTrue(paths, paths.matches("\\[\"max/\\d+\\.mp4\",\"max/\\d+\\.(jpg|png)\"\\]"));
    }

    @Test
    public void publishSharedTrainingVideo() throws Exception {
        signIn("Ann");
        // The extras a training video screen holds and hands on to the publish screen when shared.
        Intent share = new Intent().putExtra("videoId", 2).putExtra("videoUrl", "video/2.html")
                .putExtra("videoTitle", "如何使用聊天和群组").putExtra("videoImagePath", "video/cover2.png");
        // The publish screen is built straight from the share extras and sent without any typed
        // text.
        FriendCircleFbActivity fb = Robolectric.buildActivity(FriendCircleFbActivity.class, share).setup().get();
        fb.findViewById(R.id.btn_send).performClick();
        waitFor(fb::isFinishing);
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        waitFor(() -> texts(lv).contains("如何使用聊天和群组"));
        row(lv, 0).findViewById(R.id.include_videoview1).performClick();
        // Tapping the shared video opens the training screen with the same videoId and videoUrl.
        Intent open = next(feed, TrainInfoActivity.class).getIntent();
        assertEquals(2, open.getIntExtra("videoId", 0));
        assertEquals("video/2.html", open.getStringExtra("videoUrl"));
    }

    @Test
    public void ownAndFriendsAlbum() throws Exception {
        String[] me = signIn("Ann");
        friendWithPost(me, "bob's day");
        post(me, "my day", "", "0", "");
        FriendRingActivity feed = feed().get();
        ListView lv = pullList(feed, R.id.wrapview);
        // Row 0 is Ann's newer post, row 1 Bob's.
        waitFor(() -> lv.getAdapter().getCount() == 2 + 2);
        for (View head : new View[] {feed.findViewById(R.id.head), row(lv, 0).findViewById(R.id.iv_head)}) {
            // No head icon: the default avatar shows.
            assertEquals(R.drawable.em_default_avatar, shadowOf(((ImageView) head).getDrawable()).getCreatedFromResId());
        }
        feed.findViewById(R.id.head).performClick();
        FriendCircleTimeLineActivity own = next(feed, FriendCircleTimeLineActivity.class);
        // The own album shows one header row and only the user's own post.
        waitFor(() -> pullList(own, R.id.pull_to_fresh_listview).getAdapter().getCount() == 1 + 1);
        assertTrue(texts(own.getWindow().getDecorView()).contains("my day"));
        assertFalse(texts(own.getWindow().getDecorView()).contains("bob's day"));
        // Tapping Bob's avatar in row 1 opens Bob's album.
        row(lv, 1).findViewById(R.id.iv_head).performClick();
        FriendCircleTimeLineActivity bobs = next(feed, FriendCircleTimeLineActivity.class);
        waitFor(() -> texts(bobs.getWindow().getDecorView()).contains("bob's day"));
    }
}
