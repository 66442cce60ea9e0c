/*
 * Exercises the favourites list, opened in two ways. With ENTERTYPE "1" it has delete but no
 * forward; opened from a chat's more button, the intent carries toChatUserId and the menu adds
 * forward. Favourites are created with addCollect under the logged-in account, and each list
 * screen is built with Robolectric and awaited until it shows more than its header row. A tap
 * opens CollectListMenuActivity, and answer hands its result back to the list, which then deletes
 * or forwards. The icon field goes into each favourite's extra, so reassigning it changes the
 * avatar of every favourite made afterwards.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.AddCollectBean;
import com.ty.api.req.API;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.ui.ChatActivity;
import com.ty.xdd.chat.ui.CollectListActivity;
import com.ty.xdd.chat.ui.CollectListMenuActivity;
import com.ty.xdd.chat.ui.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Favourites (J44-J46): the list with paging, delete, and forwarding a text and an image favourite
 * into a chat. Favourites are made as FriendRingAdapter makes them, through API.addCollect.
 */
public class FavouritesTest extends AppTestBase {
    /**
     * Avatar path written into the extra of every later favourite. The first test swaps it for the
     * server path of an uploaded picture.
     */
    private String icon = "head/author.png";

    @Test
    public void listShowsTextAndImageFavouritesPageByPage() throws Exception {
        login();
        File png = png("fav.png", 4, 4);
        // This first image favourite still carries the old icon. Its uploaded path becomes the
        // avatar of every favourite made after it.
        icon = imagePath(addCollect("2", null, png.getPath()));     // the multipart form
        String picture = imagePath(addCollect("2", null, png.getPath()));
        for (int i = 1; i <= 19; i++) {
            addCollect("1", "收藏" + i, null);
        }
        // Type "3" carries a JSON array of paths already on the server, not a local file.
        addCollect("3", null, new Gson().toJson(new String[]{picture}));  // as FriendRingAdapter does
        CollectListActivity list = open(new Intent().putExtra(ConstantString.ENTERTYPE, "1"));
        ListView rows = rows(list);
        // Trace: 23 favourites exist (2 images, 19 texts, 1 type-3), newest first. The first page
        // holds the type-3 favourite and the 19 texts, 20 rows once the header is taken off.
        assertEquals(20, rows.getAdapter().getCount() - 1);
        String first = texts(row(rows, 0));
        // Each row starts with the author's name and then today's date as yyyy/MM/dd.
        assertTrue(first, first.startsWith("作者\n" + new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.picImg).getVisibility());
        // Row 1 is the newest text favourite, the nineteenth.
        assertTrue(texts(row(rows, 1)).endsWith("收藏19\n"));
        // the picture and the owner's avatar (only an avatar on this page) were fetched from the server
        waitFor(() -> cached(picture) && cached(icon));
        // The cached file must be byte for byte the uploaded PNG.
        assertArrayEquals(Files.readAllBytes(png.toPath()),
                Files.readAllBytes(new File(ImageLoaderUtils.getCachePath(Constant.HTTP_IMGHOST + picture)).toPath()));

        pullUpFailing((PullToRefreshListView) list.findViewById(R.id.pull_to_fresh_listview));   // asked for again
        ((PullToRefreshListView) list.findViewById(R.id.pull_to_fresh_listview)).pullUpToRefresh();
        // The second page adds the two image favourites made first, giving 22 rows.
        waitFor(() -> rows.getAdapter().getCount() - 1 == 22);
        // Row 21 is the oldest favourite, the first image upload.
        assertEquals(View.VISIBLE, row(rows, 21).findViewById(R.id.picImg).getVisibility());
        ((PullToRefreshListView) list.findViewById(R.id.pull_to_fresh_listview)).pullUpToRefresh();
        idleFor(100);
        // A third pull finds nothing more and shows the no-more-data toast.
        assertEquals("暂无更多数据", lastToast());
    }

    @Test
    public void deleteRemovesTheTappedFavourite() throws Exception {
        login();
        addCollect("1", "旧的", null);
        addCollect("1", "新的", null);
        CollectListActivity list = open(new Intent().putExtra(ConstantString.ENTERTYPE, "1"));
        // Position 1 is the first favourite below the header, the newest one, "新的".
        CollectListMenuActivity menu = tap(list, 1);
        assertNull("no forward from the settings tab", menu.findViewById(R.id.tv_send));
        menu.findViewById(R.id.delete).performClick();
        answer(list, menu);
        waitForToast("已删除收藏");
        // Only the older favourite is left.
        assertEquals(1, rows(list).getAdapter().getCount() - 1);
        assertTrue(texts(row(rows(list), 0)).endsWith("旧的\n"));
        // A freshly opened list shows the same single row, so the server deleted the favourite and
        // not just the screen's row.
        CollectListActivity again = open(new Intent().putExtra(ConstantString.ENTERTYPE, "1"));
        assertEquals(1, rows(again).getAdapter().getCount() - 1);
    }

    @Test
    public void forwardsTextAndImageFavouritesIntoTheChat() throws Exception {
        login();
        String path = imagePath(addCollect("2", null, png("fav.png", 4, 4).getPath()));
        addCollect("1", "转发我", null);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "friend")).setup();
        ChatActivity chat = controller.get();

        // Position 1 is the newest favourite, the text "转发我". Forwarding it closes the list.
        CollectListActivity list = fromChat(chat);
        CollectListMenuActivity menu = tap(list, 1);
        menu.findViewById(R.id.tv_send).performClick();
        answer(list, menu);
        assertTrue(list.isFinishing());

        CollectListActivity list2 = fromChat(chat);
        // The image must be in the local cache before forwarding, because the message body points
        // at the cached file.
        waitFor(() -> cached(path));
        // Position 2 is the older image favourite.
        CollectListMenuActivity menu2 = tap(list2, 2);
        menu2.findViewById(R.id.tv_send).performClick();
        answer(list2, menu2);
        assertTrue(list2.isFinishing());

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("friend").getAllMessages();
        // Both forwards land in the chat with "friend", in the order sent: the text first, then
        // the image.
        assertEquals(2, sent.size());
        assertEquals("转发我", ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
        assertEquals(ImageLoaderUtils.getCachePath(Constant.HTTP_IMGHOST + path),
                ((EMImageMessageBody) sent.get(1).getBody()).getLocalUrl());
        // Pausing and resuming the chat makes its message list show both forwarded messages.
        controller.pause().resume();
        assertEquals(2, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void imageNotCachedIsRetriedTenTimesThenFails() throws Exception {
        login();
        // The path is never uploaded, so the image never reaches the cache.
        addCollect("3", null, "[\"collect/missing.png\"]");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "friend")).setup().get();
        CollectListActivity list = fromChat(chat);
        CollectListMenuActivity menu = tap(list, 1);
        menu.findViewById(R.id.tv_send).performClick();
        long start = System.currentTimeMillis();
        answer(list, menu);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在发送，请稍候...", shadowOf((ProgressDialog) progress).getMessage().toString());
        waitForToast("发送失败，请重试");
        // Failure is reported only after at least 10000 ms of retrying.
        assertTrue(System.currentTimeMillis() - start >= 10000);
        // Running the pending main-thread tasks lets the progress dialog close.
        idleFor(0);
        assertFalse(progress.isShowing());
        // On failure the list stays open, and no message is added to the conversation.
        assertFalse(list.isFinishing());
        assertTrue(EMClient.getInstance().chatManager().getConversation("friend").getAllMessages().isEmpty());
    }

    // ---- helpers ----

    /** A new account logged in through the login screen (server token and IM stand-in). */
    private static void login() throws Exception {
        // Waits until the main screen starts after login. The screen itself is not used.
        next(logIn(newUser("fav"), "secret1"), MainActivity.class);
    }

    /** Makes a favourite of "作者"'s text or image(s) as FriendRingAdapter does. */
    private AddCollectBean addCollect(String type, String content, String imagesPath) throws Exception {
        // content and imagesPath go into the request only when non-null. Text favourites pass
        // content, image ones imagesPath.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        if (content != null) {
            map.put("content", content);
        }
        if (imagesPath != null) {
            map.put("imagesPath", imagesPath);
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("userName", "作者");
        extra.put("userIcon", icon);
        extra.put("xddId", "author");
        // The extra is a JSON string naming the author "作者", with the current icon and the xddId
        // "author".
        map.put("extra", new Gson().toJson(extra));
        // The reply's object is cast to AddCollectBean, the shape the add-favourite call returns.
        return (AddCollectBean) call(cb -> API.getInstance().addCollect(map, cb));
    }

    private static String imagePath(AddCollectBean bean) throws Exception {
        // The bean's imagesPath is a JSON array string, and its first entry is the stored path.
        return new JSONArray(bean.getImagesPath()).getString(0);
    }

    private static boolean cached(String path) {
        // A non-null cache path means the image has been downloaded.
        return ImageLoaderUtils.getCachePath(Constant.HTTP_IMGHOST + path) != null;
    }

    private static CollectListActivity open(Intent intent) throws Exception {
        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class, intent).setup().get();
        // A count above 1 means at least one favourite below the header, so a list with no
        // favourites never gets past this wait.
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() > 1);
        return list;
    }

    private static CollectListActivity fromChat(ChatActivity chat) throws Exception {
        // The more button starts the list with the chat partner's id. getNextStartedActivity takes
        // that intent, so each call sees only its own start.
        chat.findViewById(R.id.btn_more).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals("friend", intent.getStringExtra("toChatUserId"));
        return open(intent);
    }

    private static ListView rows(CollectListActivity list) {
        return pullList(list, R.id.pull_to_fresh_listview);
    }

    /** The favourite at index i (list position i + 1, below the header). */
    private static View row(ListView rows, int i) {
        return rows.getAdapter().getView(i + 1, null, rows);
    }

    private static CollectListMenuActivity tap(CollectListActivity list, int position) {
        ListView rows = rows(list);
        // position counts the header row, so row(rows, position - 1) renders the same row.
        rows.performItemClick(row(rows, position - 1), position, position);
        return next(list, CollectListMenuActivity.class);
    }

    /** Hands the menu's result back to the list, as the system does when the menu closes. */
    private static void answer(CollectListActivity list, CollectListMenuActivity menu) {
        assertTrue(menu.isFinishing());
        // The intent only names the request. The result code and data are copied from what the
        // menu set before finishing.
        shadowOf(list).receiveResult(new Intent(list, CollectListMenuActivity.class),
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }
}
