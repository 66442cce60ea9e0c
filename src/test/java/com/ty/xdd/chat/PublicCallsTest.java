/*
 * Exercises app and library calls directly, the way a caller outside any screen would, and checks
 * each one through the effect it left behind. Those effects are the cached image file and its
 * remembered path, the clipboard text, started and finishing activities, the last share board
 * opened, or the values handed to a presenter's view. Image loading is checked against the shared
 * test server and, in one test, against a small HttpServer that the test starts and points
 * Constant.HTTP_IMGHOST at. Asynchronous answers are captured by callbacks into one-element
 * arrays, and the test waits for them before asserting.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.easeui.iview.FindUserByXddIdView;
import com.hyphenate.easeui.presenter.impl.FindUserByXddIdPresenterImpl;
import com.sun.net.httpserver.HttpServer;
import com.ty.api.Constant;
import com.ty.api.bean.UserBean;
import com.ty.api.req.MyLoadImage;
import com.ty.api.utils.ClipboardUtil;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.utils.IntentUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.soexample.MySharePop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Public calls no screen uses yet, called as a caller would, each read back from what it produced.
 */
public class PublicCallsTest extends AppTestBase {
    @Test
    public void loadImageDownloadsIntoTheCacheAndRemembersThePath() throws Exception {
        // The expected cache name is the image path with its slash written as %2F, so a nested
        // path maps to one flat file directly under MyLoadImage.SAVE_PATH.
        File cached = new File(MyLoadImage.SAVE_PATH + "video%2Fcover1.png");
        cached.delete();        // the cache folder may outlive a test
        String local = imagePath("video/cover1.png");
        // The answered path must be that file, and SharedPreUtils keeps it under SP_HEAD plus the
        // unencoded image path.
        assertEquals(cached.getPath(), local);
        assertEquals(local, SharedPreUtils.getString(MyLoadImage.SP_HEAD + "video/cover1.png", ""));
        // The expected bytes are read straight from the server, so a wrong or partial download
        // shows up as a mismatch.
        assertArrayEquals(fetch("video/cover1.png"), Files.readAllBytes(cached.toPath()));

        // a remembered file that is gone is downloaded again
        cached.delete();
        // The preference entry still names the deleted file, so this shows that a stored path
        // alone does not stop the call from downloading again.
        imagePath("video/cover1.png");
        assertArrayEquals(fetch("video/cover1.png"), Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void loadImageKeepsOnlyWholeImagesEachUnderItsOwnPath() throws Exception {
        // a file server of the test's own: each body is its path; "missing/" is not found and
        // "short/" declares one byte more than it sends
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Each body is the request path in UTF-8, so the content of a cached file tells which URL
        // filled it.
        images.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.getBytes(StandardCharsets.UTF_8);
            // For "/short/" the declared length is body.length + 1 while only body.length bytes
            // are written, so the client sees the stream end one byte early.
            exchange.sendResponseHeaders(path.startsWith("/missing/") ? 404 : 200,
                    body.length + (path.startsWith("/short/") ? 1 : 0));
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        images.start();
        // Port 0 in create picks a free port, read back here, and the static host is redirected so
        // MyLoadImage asks this server.
        Constant.HTTP_IMGHOST = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
        String name = System.currentTimeMillis() + ".png";   // the cache folder may outlive a test
        try {
            // Same file name under "a/" and "b/": each cached file must hold its own path, e.g.
            // "/a/123.png", so the folder is part of the cache key.
            assertEquals("/a/" + name, new String(Files.readAllBytes(new File(imagePath("a/" + name)).toPath())));
            assertEquals("/b/" + name, new String(Files.readAllBytes(new File(imagePath("b/" + name)).toPath())));
            // A 404 answer and a truncated body must both leave no file at the answered path.
            assertFalse(new File(imagePath("missing/" + name)).exists());
            assertFalse(new File(imagePath("short/" + name)).exists());
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            images.stop(0);
        }
    }

    @Test
    public void clipboardTextIsReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "粘贴的文字"));
        assertEquals("粘贴的文字", ClipboardUtil.getTextByClipboard(app));
    }

    @Test
    public void clipboardWithoutTextReadsAsEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.clearPrimaryClip();
        // Both an empty clipboard and a clip that holds only an Intent must read as the empty
        // string.
        assertEquals("", ClipboardUtil.getTextByClipboard(app));
        clipboard.setPrimaryClip(ClipData.newIntent("intent", new Intent(app, LoginActivity.class)));
        assertEquals("", ClipboardUtil.getTextByClipboard(app));
    }

    @Test
    public void startIntentAndTheActivityList() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // StartIntent must both start the target and finish the calling activity.
        IntentUtil.StartIntent(from, LoginActivity.class);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(from.isFinishing());

        // Cleared first so activities put into the list by earlier tests are not part of what is
        // finished here.
        IntentUtil.clearActivityList();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.putActivity(a);
        IntentUtil.putActivity(b);
        IntentUtil.finishActivityList();
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void shareFormsOpenTheBoardWithTheirContent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySharePop pop = new MySharePop(activity);
        pop.ShareNormal("标题", "描述");
        ShareAction board = ShareAction.getLast();
        assertEquals("标题", board.getTitle());
        assertEquals("描述", board.getText());
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE), board.getDisplayList());
        // Index 3 of the display list WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE is QQ.
        board.clickBoardItem(3);
        assertEquals(SHARE_MEDIA.QQ, board.getPlatform());
        assertEquals("QQ 分享成功啦", lastToast());

        pop.ShareNetImage("网图", "网图描述", Constant.HTTP_IMGHOST + "video/cover1.png");
        assertEquals(Constant.HTTP_IMGHOST + "video/cover1.png", ((UMImage) ShareAction.getLast().getMedia()).getUrl());
        assertEquals("网图描述", ShareAction.getLast().getText());

        // The resource-id overload and the file-path overload below both must end in a bitmap; the
        // 3×2 PNG's width of 3 shows the file itself was decoded.
        pop.ShareLocImage("资源图", "资源图描述", R.drawable.xdd_logo);
        assertNotNull(((UMImage) ShareAction.getLast().getMedia()).getBitmap());

        pop.ShareLocImage("本地图", "本地图描述", png("share.png", 3, 2).getPath());
        assertEquals(3, ((UMImage) ShareAction.getLast().getMedia()).getBitmap().getWidth());
        assertEquals("本地图", ShareAction.getLast().getTitle());

        UMusic music = new UMusic("http://music.example/song.mp3");
        pop.ShareMusic("歌", "一首歌", music);
        // assertSame: the media object the caller built must be passed through as it is.
        assertSame(music, ShareAction.getLast().getMedia());
        assertEquals("一首歌", ShareAction.getLast().getText());

        UMVideo video = new UMVideo("http://video.example/v.mp4");
        pop.ShareVideo("视频", "一段视频", video);
        assertSame(video, ShareAction.getLast().getMedia());
        assertEquals("视频", ShareAction.getLast().getTitle());
    }

    @Test
    public void findUserByXddIdWithHolderHandsResultAndHolderToTheView() throws Exception {
        // A logged-in session is needed before searching; the second account is the one searched
        // for.
        next(logIn(newUser("calls"), "secret1"), MainActivity.class);
        String other = newUser("calls");
        // An array of arrays, because showSuccess receives an Object[] whose element 0 is the
        // UserBean and element 1 the holder passed in.
        final Object[][] shown = new Object[1][];
        final Object[] failed = new Object[1];
        FindUserByXddIdPresenterImpl presenter = new FindUserByXddIdPresenterImpl(new FindUserByXddIdView() {
            public void showSuccess(Object data) {
                shown[0] = (Object[]) data;
            }

            public void showAcountFailure() {
                failed[0] = "account";
            }

            public void showError(Object data) {
                failed[0] = data;
            }
        });
        Object holder = new Object();
        presenter.FindUserByXddId(other, holder);
        // The wait ends on either callback, so a failure surfaces as the assertNull below rather
        // than as a timeout.
        waitFor(() -> shown[0] != null || failed[0] != null);
        assertNull(failed[0]);
        assertEquals(other, ((UserBean) shown[0][0]).getXddId());
        assertSame(holder, shown[0][1]);
    }

    // ---- helpers ----

    /** The local path MyLoadImage.getImagePath answers for the image path. */
    private static String imagePath(String path) throws Exception {
        // The one-element array lets the callback lambda hand its answer back.
        final String[] local = new String[1];
        MyLoadImage.getImagePath(path, answer -> local[0] = answer);
        waitFor(() -> local[0] != null);
        return local[0];
    }

    private static byte[] fetch(String path) throws Exception {
        // Read straight from server.fileUrl, so the expected bytes never pass through MyLoadImage.
        try (InputStream in = new URL(server.fileUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
