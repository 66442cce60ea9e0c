package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.ui.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import standin.server.StandInServer;

/**
 * Runs the app in Robolectric against the stand-in server, which starts once on a free port; the
 * settings xdd.api.url and xdd.file.url point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;
    private static int accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("xdd.api.url", server.apiUrl());
        System.setProperty("xdd.file.url", server.fileUrl());
    }

    @Before
    public void resetAppState() throws Exception {
        // Static state outlives a test in the shared sandbox: the prefs wrapper keeps its first
        // context, the IM stand-in its users and the local broadcast manager the receivers of
        // screens an earlier test left open.
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        Field preferences = SharedPreUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        EMClient.getInstance().reset();
        com.ty.api.Constant.HTTP_HOST = server.apiUrl();
        com.ty.api.Constant.HTTP_IMGHOST = server.fileUrl();
    }

    /** Runs the main looper until the condition holds: server replies arrive as posted callbacks. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the given one started, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(lastToast()));
    }

    /**
     * A new account with password "secret1"; returns its xddId, the prefix and a number of four
     * digits (so no xddId is found by a search for another: the server's search matches parts).
     */
    protected static String newUser(String prefix) {
        String xddId = String.format("%s%04d", prefix, ++accounts);
        server.createUser(String.format("1351%07d", accounts), xddId, "secret1");
        return xddId;
    }

    /** Logs in on a fresh login screen and returns it once closed: the main screen is its next start. */
    protected static LoginActivity logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, account);
        type(login, R.id.password, password);
        login.login(null);
        waitFor(login::isFinishing);
        return login;
    }

    /** Logs the IM stand-in in as the user (password "secret1"), as another device would. */
    protected static void imLogin(String user) {
        EMClient.getInstance().login(user, "secret1", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A public IM group of the IM user logged in, with no other members. */
    protected static EMGroup imGroup(String name, EMGroupManager.EMGroupStyle style) throws Exception {
        EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
        options.style = style;
        return EMClient.getInstance().groupManager().createGroup(name, "", new String[0], "", options);
    }

    /**
     * A text message from the IM user "from" arrives for the one logged in; kind "AddFriend" makes it
     * a friend card, "url" a sign-in link.
     */
    protected static void receive(String from, String text, String kind) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        if ("AddFriend".equals(kind)) {
            message.setAttribute("action", "AddFriend");
            message.setAttribute("xddId", "someone");
            message.setAttribute("uid", "7");
            message.setAttribute("FriendheadIcon", "head/x.png");
        } else if ("url".equals(kind)) {
            message.setAttribute("url", server.fileUrl() + "xdd/pages/h5/sign_in.html");
        }
        EMClient.getInstance().simulateIncomingMessage(message);
    }

    /** Runs an API request and returns what it answered (an error as its message). */
    protected static Object call(Consumer<APICallback> request) throws Exception {
        Object[] answer = new Object[1];
        request.accept(new APICallback() {
            public void onSuccess(Object result) {
                answer[0] = result == null ? "" : result;
            }

            public void onError(Object error) {
                answer[0] = String.valueOf(error);
            }

            public void onAccountFailure() {
                answer[0] = "account failure";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Pulls the list up while the server fails the call, until the list stops refreshing. */
    protected static void pullUpFailing(PullToRefreshListView list) throws Exception {
        com.ty.api.Constant.HTTP_HOST = server.apiUrl() + "gone/";   // a call the server does not know
        assertTrue(list.pullUpToRefresh());
        waitFor(() -> !list.isRefreshing());
        com.ty.api.Constant.HTTP_HOST = server.apiUrl();
    }

    /** Pulls the list up while the server fails the call, as the screen shows, then pulls up again. */
    protected static void pullUpFailingThenAgain(PullToRefreshListView list) throws Exception {
        pullUpFailing(list);
        assertEquals("请求出错请重试！", lastToast());
        assertTrue(list.pullUpToRefresh());
        waitFor(() -> !list.isRefreshing() || "暂无更多数据".equals(lastToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list inside a pull-to-refresh view. */
    protected static ListView pullList(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * A layout pass of the list with no measure first (its size changes), as a parent's layout
     * makes one: the list checks that its adapter's count changed only with a notification.
     */
    protected static void layOut(ListView list) {
        list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1);
    }

    /** A red PNG of this size in the app's cache folder, as a picker hands a file over. */
    protected static File png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text of the QR code the image view shows. */
    protected static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Every text the view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            } else if (((TextView) view).getHint() != null) {
                out.append('[').append(((TextView) view).getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
