/*
 * Covers the training-video screens by building activities with Robolectric, mostly after login()
 * has signed a fresh account in. Results are read from screen texts, list counts, toasts, dialogs
 * and the intents each screen starts. Some cases call the API directly through call() to seed
 * comments and questions, or to check a refused request. TrainInfoActivity controllers are paused
 * at the end of the tests that load a video, which stops the read timer. List positions and counts
 * include header rows.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ty.api.bean.QuestionBean;
import com.ty.api.bean.VideoDetailsBean;
import com.ty.api.req.API;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.myactivity.AnswerActivity;
import com.ty.xdd.chat.myactivity.CommentActivity;
import com.ty.xdd.chat.myactivity.MyQuestionActivity;
import com.ty.xdd.chat.myactivity.SearchActivity;
import com.ty.xdd.chat.ui.FragmentComment;
import com.ty.xdd.chat.ui.FragmentProblem;
import com.ty.xdd.chat.ui.FriendCircleFbActivity;
import com.ty.xdd.chat.ui.HistoryInfo;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.TrainInfoActivity;
import com.ty.xdd.chat.ui.VideoListTypeActivity;
import com.ty.xdd.chat.ui.VideoTypeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Training videos and feedback (issue 8): the videos tab, categories, search, history, the video
 * screen with its tabs, commenting, asking, sharing, the pushed video, my questions and the
 * sensitive-word sync, against the stand-in server's catalogue (stubs/standin/server/videos.json).
 */
public class VideoTest extends AppTestBase {
    /** Logs a new account in; returns the main screen it opens. */
    private static MainActivity login() throws Exception {
        // Each call creates a new viewer account with password secret1, so tests do not share
        // state on the server.
        return next(logIn(newUser("viewer"), "secret1"), MainActivity.class);
    }

    private static String shown(Activity activity) {
        // The screen's visible texts, which the tests search with contains().
        return texts(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, int videoId) {
        // Starts the video screen with only a videoId extra, as the history and push paths do.
        return Robolectric.buildActivity(type, new Intent().putExtra("videoId", videoId)).setup().get();
    }

    @Test
    public void videosTabListsPagesToTheEndAndOpensAVideo() throws Exception {
        MainActivity main = login();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_to_fresh_listview);
        ListView videos = pull.getRefreshableView();
        // Waits for the first page of the videos tab, counted with the list's extra rows.
        waitFor(() -> videos.getCount() == 6);
        assertTrue(shown(main).contains("电话沟通技巧\n"));
        // The first page already holds everything, so the pull-up gives the end toast at once,
        // without waiting.
        pull.pullUpToRefresh();
        assertEquals("暂无更多数据", lastToast());
        idleFor(1000);
        // After a second of idle time the pull-down must start. Once it ends, the count is
        // unchanged, so a reload replaces the page rather than adding to it.
        assertTrue(pull.pullDownToRefresh());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(6, videos.getCount());
        // List position 2 is expected to open video 4, with its title passed as an extra.
        videos.performItemClick(null, 2, 0);
        TrainInfoActivity video = next(main, TrainInfoActivity.class);
        assertEquals(4, video.getIntent().getIntExtra("videoId", 0));
        assertEquals("常见问题解答", video.getIntent().getStringExtra("videoTitle"));
    }

    @Test
    public void destroyedVideosTabHearsNoMoreConnectionEvents() throws Exception {
        String user = newUser("viewer");
        LoginActivity login = logIn(user, "secret1");
        // Marks the network disconnected before the main screen is built, so the videos tab starts
        // with its offline banner visible.
        shadowOf(connectivity().getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);   // offline: the tab shows its banner
        // The main screen is built from the intent the login screen started, so that its lifecycle
        // can be stepped by hand.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        View banner = main.get().findViewById(R.id.rl_not_server);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After destroy, the IM login below must no longer reach the tab: the banner keeps the
        // visibility it had.
        main.pause().stop().destroy();
        imLogin(user);   // the connection is back
        idleFor(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void sensitiveWordsAreSyncedAfterLogin() throws Exception {
        login();
        // Waits until the synced word set stored in preferences holds three entries.
        waitFor(() -> SharedPreUtils.getSet("IncrementSet", Collections.<String>emptySet()).size() == 3);
        assertTrue(SharedPreUtils.getSet("IncrementSet", null).contains("骗子"));
        // A non-empty TimeTemp value must be stored along with the words.
        assertFalse(SharedPreUtils.getString("TimeTemp", "").isEmpty());
    }

    @Test
    public void categoriesListTheirVideos() throws Exception {
        login();
        VideoTypeActivity types = Robolectric.buildActivity(VideoTypeActivity.class).setup().get();
        ListView typeList = pullList(types, R.id.em_fragment_train_listview_alv);
        waitFor(() -> typeList.getCount() == 11);   // 10 of the 11 categories, after the header
        ((PullToRefreshListView) types.findViewById(R.id.em_fragment_train_listview_alv)).pullUpToRefresh();
        waitFor(() -> typeList.getCount() > 11);
        // One more category arrives on the next page: 11 + 1 = 12.
        assertEquals(12, typeList.getCount());
        ((PullToRefreshListView) types.findViewById(R.id.em_fragment_train_listview_alv)).pullDownToRefresh();
        layOut(typeList);   // a frame before the answer: the emptied list must have been announced
        // The pull-down goes back to the first page only, so the count returns to 11.
        waitFor(() -> typeList.getCount() == 11);
        // Position 2 opens a category whose list, once loaded, shows three entries, including the
        // titles checked below.
        typeList.performItemClick(null, 2, 0);
        VideoListTypeActivity videos = next(types, VideoListTypeActivity.class);
        ListView videoList = pullList(videos, R.id.pull_to_fresh_listview);
        waitFor(() -> videoList.getCount() == 3);
        String screen = shown(videos);
        assertTrue(screen, screen.contains("产品知识") && screen.contains("常见问题解答") && screen.contains("产品功能总览"));
        ((PullToRefreshListView) videos.findViewById(R.id.pull_to_fresh_listview)).pullUpToRefresh();
        // That category fits on one page, so the pull-up gives the end toast straight away.
        assertEquals("暂无更多数据", lastToast());
        videoList.performItemClick(null, 1, 0);
        assertEquals(4, next(videos, TrainInfoActivity.class).getIntent().getIntExtra("videoId", 0));
    }

    @Test
    public void failedNextPageOfCategoriesIsLoadedByTheNextPullUp() throws Exception {
        login();
        VideoTypeActivity types = Robolectric.buildActivity(VideoTypeActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) types.findViewById(R.id.em_fragment_train_listview_alv);
        // The first page must be in place before the failing pull-up is tried.
        waitFor(() -> pull.getRefreshableView().getCount() == 11);
        pullUpFailingThenAgain(pull);
        // 12, the same as a pull-up that never failed, so the failed page is neither skipped nor
        // doubled.
        assertEquals(12, pull.getRefreshableView().getCount());
    }

    @Test
    public void searchFindsByTitle() throws Exception {
        login();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.et_search);
        View button = search.findViewById(R.id.rl_search);
        // An empty field must give the please-enter-content toast before any search runs.
        button.performClick();
        waitForToast("请输入内容");
        text.setText("没有这个");
        button.performClick();
        // A term that matches no title gives the not-found toast.
        waitForToast("没有找到您需要的视频");
        text.setText("沟通");
        button.performClick();
        ListView results = pullList(search, R.id.pull_to_fresh_searchlist);
        // A matching term fills the result list; two counted entries, one of them the video
        // checked below.
        waitFor(() -> results.getCount() == 2);
        assertTrue(shown(search).contains("电话沟通技巧"));
    }

    @Test
    public void watchedVideoIsMarkedReadAndListedInTheHistory() throws Exception {
        login();
        // A WiFi network means the video screen plays without asking, which the no-EaseAlertDialog
        // assertion confirms.
        wifi();
        TrainInfoActivity video = open(TrainInfoActivity.class, 2);
        WebView page = (WebView) video.findViewById(R.id.video_webview);
        // Waits for the page load and for a view count of zero, since this account has not watched
        // video 2 yet.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && shown(video).contains("0人看过"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof EaseAlertDialog);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("video/2.html"));
        Thread.sleep(10200);   // the read report is sent from a java.util.Timer (real clock), 10 s after the load
        HistoryInfo history = Robolectric.buildActivity(HistoryInfo.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.ptl_history);
        // pulls down again after each answer until the report has reached the server
        waitFor(() -> pull.getRefreshableView().getCount() == 2 || pull.pullDownToRefresh() && false);
        assertTrue(shown(history).contains("如何使用聊天和群组"));
        // Position 1 is the first history entry; the screen it starts must now report one view.
        pull.getRefreshableView().performItemClick(null, 1, 0);
        ActivityController<TrainInfoActivity> again =
                Robolectric.buildActivity(TrainInfoActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        waitFor(() -> shown(again.get()).contains("1人看过"));
        again.pause();   // stops its read timer
    }

    @Test
    public void videoScreenOnMobileDataAsksFirstAndRefusesADeletedVideo() throws Exception {
        login();
        ActivityController<TrainInfoActivity> controller = Robolectric.buildActivity(TrainInfoActivity.class,
                new Intent().putExtra("videoId", 3)).setup();
        TrainInfoActivity video = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EaseAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前不是WiFi网络"));
        // Confirming in the dialog is what loads the page; before that, no URL is checked.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(shadowOf((WebView) video.findViewById(R.id.video_webview)).getLastLoadedUrl()
                .endsWith("video/3.html"));
        String screen = shown(video);
        assertTrue(screen, screen.contains("产品功能总览\n") && screen.contains("逐一介绍产品的主要功能。"));
        controller.pause();   // stops its read timer

        // Video 99 is unknown to the server, so the screen must close itself and show the deleted
        // toast.
        TrainInfoActivity deleted = open(TrainInfoActivity.class, 99);
        waitFor(() -> deleted.isFinishing());
        assertEquals("该视频已被删除", lastToast());
    }

    @Test
    public void videoWithoutANetworkAsksFirstAndOneMarkedDeletedIsNotPlayed() throws Exception {
        login();
        // No active network at all also triggers the prompt, which is dismissed so the next dialog
        // can be told apart.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ActivityController<TrainInfoActivity> controller = Robolectric.buildActivity(TrainInfoActivity.class,
                new Intent().putExtra("videoId", 3)).setup();
        TrainInfoActivity video = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EaseAlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // A details entry marked deleted with "1" is fed straight to showList; its URL points at a
        // real page, so only the flag can stop playback.
        VideoDetailsBean deleted = new VideoDetailsBean();
        deleted.setVideoURL(server.fileUrl() + "video/3.html");
        deleted.setIsDel("1");
        video.showList(new ArrayList<VideoDetailsBean>(Arrays.asList(deleted)));
        // showList raises the prompt again, and confirming it must load nothing but give the
        // cannot-play toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf((WebView) video.findViewById(R.id.video_webview)).getLastLoadedUrl());
        assertEquals("该视频已被删除，无法播放", lastToast());
        controller.pause();   // stops a read timer
    }

    @Test
    public void fullScreenAndBack() throws Exception {
        login();
        TrainInfoActivity video = open(TrainInfoActivity.class, 1);
        View tabs = video.findViewById(R.id.selectLay);
        // The screen's own full-screen button turns the phone landscape and hides the tabs; back
        // reverses both without closing the screen.
        video.findViewById(R.id.fullscreenTxt).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.GONE, tabs.getVisibility());
        back(video);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertFalse(video.isFinishing());

        // the page's own full-screen button: the player moves to FullVideoActivity, back returns
        View player = new View(video);
        // Calls the page's full-screen hook through the static client with a null callback; the
        // player view must move into FullVideoActivity's VideoLay.
        TrainInfoActivity.myWebChromeClient.onShowCustomView(player, null);
        FullVideoActivity full = next(video, FullVideoActivity.class);
        assertSame(full.findViewById(R.id.VideoLay), player.getParent());
        back(full);
        assertTrue(full.isFinishing());
        // Leaving full screen clears the static webView field.
        assertNull(TrainInfoActivity.webView);
        // A second back, once out of full screen, finishes the video screen.
        back(video);
        assertTrue(video.isFinishing());
    }

    @Test
    public void fullScreenIsFreeAgainAfterTheVideoScreenIsDestroyed() throws Exception {
        login();
        for (int i = 0; i < 2; i++) {   // the second screen opens after the first is gone
            ActivityController<TrainInfoActivity> screen = Robolectric.buildActivity(TrainInfoActivity.class,
                    new Intent().putExtra("videoId", 1)).setup();
            // A no-op callback; each pass must start FullVideoActivity again, including the one
            // that follows the destroy of the previous screen.
            TrainInfoActivity.myWebChromeClient.onShowCustomView(new View(screen.get()), () -> { });
            Intent started = shadowOf(screen.get()).getNextStartedActivity();
            assertNotNull("no full screen", started);
            assertEquals(FullVideoActivity.class.getName(), started.getComponent().getClassName());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void commentAndQuestionAreSentAndListed() throws Exception {
        login();
        ActivityController<TrainInfoActivity> controller =
                Robolectric.buildActivity(TrainInfoActivity.class, new Intent().putExtra("videoId", 1)).setup();
        TrainInfoActivity video = controller.get();
        video.findViewById(R.id.layout_bottom_comment).performClick();
        CommentActivity comment = next(video, CommentActivity.class);
        // Saving empty text gives the empty-content toast and keeps the screen open.
        comment.findViewById(R.id.saveTxt).performClick();
        assertEquals("内容不能为空", lastToast());
        type(comment, R.id.et_comment, "讲得很清楚");
        // The counter shows characters used out of 200: 讲得很清楚 has five, hence 5/200.
        assertTrue(shown(comment).contains("5/200"));
        comment.findViewById(R.id.saveTxt).performClick();
        waitFor(() -> comment.isFinishing());
        assertEquals("提交成功", lastToast());

        video.findViewById(R.id.layout_bottom_problem).performClick();
        AnswerActivity ask = next(video, AnswerActivity.class);
        ask.findViewById(R.id.saveTxt).performClick();
        assertEquals("内容不能为空", lastToast());
        type(ask, R.id.et_comment, "团队有多少人？");
        ask.findViewById(R.id.saveTxt).performClick();
        waitFor(() -> ask.isFinishing());

        controller.pause().stop().restart().start().resume();   // back on the video: its tabs reload
        // The comment tab must show the new comment after the reload; the question tab the new
        // question.
        video.findViewById(R.id.layout_comment).performClick();
        waitFor(() -> shown(video).contains("讲得很清楚"));
        video.findViewById(R.id.layout_problem).performClick();
        waitFor(() -> shown(video).contains("团队有多少人？"));
    }

    @Test
    public void commentQuestionAndMyQuestionListsLoadAFailedPageAtTheNextPullUp() throws Exception {
        login();
        // 21 comments and 21 questions go to video 5, one more than the 20-row first page the
        // helper below waits for.
        for (int i = 1; i <= 21; i++) {
            Map<String, String> entry = new HashMap<String, String>();
            entry.put("videoId", "5");
            entry.put("content", "第" + i + "条");
            call(cb -> API.getInstance().sendCommentData(entry, cb));
            call(cb -> API.getInstance().sendAnswerData(entry, cb));
        }
        TrainInfoActivity video = open(TrainInfoActivity.class, 5);
        video.findViewById(R.id.layout_problem).performClick();   // both tabs are made
        int tabs = 0;
        // Only comment and question tabs are checked; each must pass the failed-then-retried page
        // test.
        for (Fragment tab : video.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentComment || tab instanceof FragmentProblem) {
                tabs++;
                loadsAFailedPageAtTheNextPullUp((PullToRefreshListView) tab.getView().findViewById(R.id.pull_to_fresh_listview));
            }
        }
        assertEquals(2, tabs);
        // The account's own question list also holds the 21 questions sent above, so it is put
        // through the same check.
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        loadsAFailedPageAtTheNextPullUp((PullToRefreshListView) mine.findViewById(R.id.pull_list_question));
    }

    /** Shows 20 rows, fails the pull-up for the next page, then pulls up again and shows the 21st. */
    private static void loadsAFailedPageAtTheNextPullUp(PullToRefreshListView pull) throws Exception {
        ListView list = pull.getRefreshableView();
        // Waits for the full first page of 20 data rows before the failing pull-up.
        waitFor(() -> rows(list) == 20);
        pullUpFailing(pull);
        // The retry must start a refresh, and it brings in the 21st row.
        assertTrue(pull.pullUpToRefresh());
        waitFor(() -> rows(list) == 21);
    }

    @Test
    public void shareBoardSharesToAPlatformOrOpensTheFriendCircle() throws Exception {
        login();
        Intent intent = new Intent().putExtra("videoId", 5).putExtra("videoTitle", "电话沟通技巧")
                .putExtra("videoUrl", server.fileUrl() + "video/5.html").putExtra("videoImagePath", "video/cover5.png");
        TrainInfoActivity video = Robolectric.buildActivity(TrainInfoActivity.class, intent).setup().get();
        waitFor(() -> shown(video).contains("人看过"));
        video.findViewById(R.id.layout_bottom_share).performClick();
        // The share board last built by the video screen, whose title, text and items are checked.
        ShareAction board = ShareAction.getLast();
        assertEquals("电话沟通技巧", board.getTitle());
        assertEquals("如何在电话里把事情说清楚。", board.getText());
        StringBuilder items = new StringBuilder();
        for (SnsPlatform item : board.getBoardItems()) {
            items.append(item.mShowWord).append(' ');
        }
        // Six items in this order: index 1 is WEIXIN_CIRCLE and index 5 is friends.
        assertEquals("WEIXIN WEIXIN_CIRCLE SINA QQ QZONE friends ", items.toString());
        // A platform item reports success in a toast naming that platform.
        board.clickBoardItem(1);
        assertEquals("WEIXIN_CIRCLE 分享成功啦", lastToast());
        video.findViewById(R.id.layout_bottom_share).performClick();
        // The friends item opens the publishing screen, which receives the video's id and cover
        // path.
        ShareAction.getLast().clickBoardItem(5);
        FriendCircleFbActivity publish = next(video, FriendCircleFbActivity.class);
        assertEquals(5, publish.getIntent().getIntExtra("videoId", 0));
        assertEquals("video/cover5.png", publish.getIntent().getStringExtra("videoImagePath"));
        assertTrue(shown(publish).contains("电话沟通技巧"));
    }

    @Test
    public void pushedVideoOpensInFrontOrThroughTheMainScreen() throws Exception {
        login();
        Context app = RuntimeEnvironment.getApplication();
        // With the app's process listed as running, the push opens the video screen directly.
        push(app, "4");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // app in front
        assertEquals(TrainInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("videoId", 0));

        // An empty process list makes the app look as if it were in the background; the push then
        // goes through MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        push(app, "2");   // app in the background
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The main screen built from that intent must itself start the video screen with videoId
        // 2.
        assertEquals(2, next(main, TrainInfoActivity.class).getIntent().getIntExtra("videoId", 0));
    }

    @Test
    public void feedbackIsSentAndListedWithItsReply() throws Exception {
        login();
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        ListView questions = pullList(mine, R.id.pull_list_question);
        mine.findViewById(R.id.question_btn).performClick();
        AnswerActivity feedback = next(mine, AnswerActivity.class);
        // The screen opened from my-questions is flagged with ACTION_OTHER_ISSUE.
        assertTrue(feedback.getIntent().getBooleanExtra(AnswerActivity.ACTION_OTHER_ISSUE, false));
        type(feedback, R.id.et_comment, "希望能倍速播放");
        feedback.findViewById(R.id.saveTxt).performClick();
        waitFor(feedback::isFinishing);
        // Delivering a result to my-questions makes it reload, which brings in the new entry.
        shadowOf(mine).receiveResult(feedback.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> questions.getCount() == 2);
        assertTrue(shown(mine).contains("希望能倍速播放"));
        // Position 1 is the first question after the header; the server's reply to it must appear
        // after a pull-down.
        server.replyToIssue(((QuestionBean) questions.getItemAtPosition(1)).getId(), "找管理员要邀请码");
        ((PullToRefreshListView) mine.findViewById(R.id.pull_list_question)).pullDownToRefresh();
        waitFor(() -> shown(mine).contains("找管理员要邀请码"));
    }

    @Test
    public void questionListReportsAFailedRequest() throws Exception {
        // no one logged in: the server refuses the request and there is no account to log in again with
        assertEquals("account failure", call(cb -> API.getInstance().findQuestionList(0, cb)));
    }

    private static void back(Activity activity) {
        // A single key-down event is dispatched; the screens tested here react to it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The data rows a list shows, its header and footer rows left out. */
    private static int rows(ListView list) {
        // For example, a header, 20 data rows and a footer give 22 − 1 − 1 = 20.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void wifi() {
        // Makes a connected WiFi network the active one, which is the case where the video screen
        // plays without a prompt.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A click on a video push notification, as the push service delivers it. */
    private static void push(Context app, String videoId) {
        // The payload the app reads from the push: an action of PUSH_VIDEO and the video id as a
        // string.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("action", "PUSH_VIDEO");
        extra.put("videoId", videoId);
        MiPushMessage message = new MiPushMessage();
        message.setContent("新视频");
        message.setExtra(extra);
        // A clicked-notification broadcast, limited to this app's package and carrying the message
        // as its payload.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("mipush_type", "clicked").putExtra("mipush_payload", message));
        // Runs the receiver and whatever it posts, so the started activity can be read at once.
        idleFor(10);
    }
}
