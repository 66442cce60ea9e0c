/*
 * Plays a training video in a WebView above a three-page pager (synopsis, comments, questions)
 * that all get the same videoId. init wires the views, fragments and WebView, then asks the video
 * presenter for details; the reply arrives in showList, which loads the URL at once on Wi-Fi or
 * after a confirmation dialog otherwise. Each load also starts a 10-second one-shot timer, whose
 * task posts to a main-thread Handler that reports the video as read. Full screen works in two
 * ways: the fullscreen button resizes this layout and rotates it, while the WebChromeClient passes
 * the page's custom view through static fields to FullVideoActivity. isStopWebView, shared by the
 * chrome client and the lifecycle methods, keeps onPause/onResume off the WebView while that
 * happens.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ty.api.bean.VideoDetailsBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.FullVideoActivity;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.IsReadView;
import com.ty.xdd.chat.iview.TrainInfoView;
import com.ty.xdd.chat.myactivity.AnswerActivity;
import com.ty.xdd.chat.myactivity.CommentActivity;
import com.ty.xdd.chat.myactivity.DensityUtil;
import com.ty.xdd.chat.presenter.IsReadPresenter;
import com.ty.xdd.chat.presenter.VideoDataPresenter;
import com.ty.xdd.chat.presenter.impl.IsReadPresenterImpl;
import com.ty.xdd.chat.presenter.impl.VideoDataPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMVideo;
import com.umeng.soexample.MySharePop;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the view for both presenters: video details come back through showList, and the other
 * presenter results come back through showsuccess, showError and showAcountFailure.
 */
public class TrainInfoActivity extends FragmentActivity implements View.OnClickListener, IsReadView, TrainInfoView {
	private RelativeLayout buttom_backLay;

	private WebView video_webview;
	/**
	 * Created in init, which immediately requests the details for videoId; the answer is delivered
	 * to showList.
	 */
	private VideoDataPresenter videoDataPresenter;
	private IsReadPresenter isReadPresenter;
	private RelativeLayout progressBarLay;

	// 定时发送已读状态的 Timer
	private Timer mTimer;
	/**
	 * Kept next to mTimer so closeTime can cancel both; it is replaced on each startTimer call.
	 */
	private MyTimerTask mTask5s;

	private int videoId;
	private RelativeLayout rl_comment;
	private RelativeLayout rl_problem;
	private RelativeLayout rl_share;
	private String action;
	private ViewPager vp;
	/**
	 * Page index last reported by onPageSelected; tab taps change it only indirectly through that
	 * callback.
	 */
	private int Index = 0;
	private List<Fragment> fragmentList;
	private FragmentSynopsis fragment_synopsis;
	private FragmentComment fragment_comment;
	private FragmentProblem fragment_problem;
	private List<TextView> tvList;
	private List<TextView> lines_List;

	/**
	 * Intent "action" value that makes onCreate open on the third (questions) page instead of the
	 * first.
	 */
	private static final String SHOWISSUELIST = "showIssueList";

	/**
	 * Set to true when the chrome client hands the player's custom view to FullVideoActivity;
	 * while set, onPause and onResume leave the WebView running, and onResume or any click clears
	 * it.
	 */
	private boolean isStopWebView;

	/**
	 * Serves the three fixed fragments from fragmentList in order, so page 0 is the synopsis, page
	 * 1 the comments and page 2 the questions; getCount is always 3 after init.
	 */
	public class VpAdapter extends FragmentStatePagerAdapter {

		public VpAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}
	}

	public class VpChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			// Whether a page is selected by a swipe or by tab-driven setCurrentItem, this runs, so
			// the highlight follows the pager either way: the chosen index gets linebule on its
			// underline and text, and the other two get gray/grayzt.
			Index = position;
			vp.setCurrentItem(Index);
			switch (Index) {
			case 0:
				lines_List.get(0).setBackgroundResource(R.color.linebule);
				lines_List.get(1).setBackgroundResource(R.color.gray);
				lines_List.get(2).setBackgroundResource(R.color.gray);
				tvList.get(0).setTextColor(getResources().getColor(R.color.linebule));
				tvList.get(1).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(2).setTextColor(getResources().getColor(R.color.grayzt));
				break;
			case 1:
				lines_List.get(0).setBackgroundResource(R.color.gray);
				lines_List.get(1).setBackgroundResource(R.color.linebule);
				lines_List.get(2).setBackgroundResource(R.color.gray);
				tvList.get(0).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(1).setTextColor(getResources().getColor(R.color.linebule));
				tvList.get(2).setTextColor(getResources().getColor(R.color.grayzt));

				break;
			case 2:
				lines_List.get(0).setBackgroundResource(R.color.gray);
				lines_List.get(1).setBackgroundResource(R.color.gray);
				lines_List.get(2).setBackgroundResource(R.color.linebule);
				tvList.get(0).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(1).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(2).setTextColor(getResources().getColor(R.color.linebule));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * rl_index is fixed when the listener is built (0, 1 or 2 in init), so each tab always jumps
	 * to the same page.
	 */
	public class tvOnclickListener implements View.OnClickListener {
		private int rl_index = 0;

		public tvOnclickListener(int i) {
			rl_index = i;

		}

		@Override
		public void onClick(View v) {

			// The styling below runs at once; if the page actually changes, onPageSelected applies
			// the same colors a second time.
			vp.setCurrentItem(rl_index);
			switch (rl_index) {
			case 0:
				lines_List.get(0).setBackgroundResource(R.color.linebule);
				lines_List.get(1).setBackgroundResource(R.color.gray);
				lines_List.get(2).setBackgroundResource(R.color.gray);
				tvList.get(0).setTextColor(getResources().getColor(R.color.linebule));
				tvList.get(1).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(2).setTextColor(getResources().getColor(R.color.grayzt));
				break;
			case 1:
				lines_List.get(0).setBackgroundResource(R.color.gray);
				lines_List.get(1).setBackgroundResource(R.color.linebule);
				lines_List.get(2).setBackgroundResource(R.color.gray);
				tvList.get(0).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(1).setTextColor(getResources().getColor(R.color.linebule));
				tvList.get(2).setTextColor(getResources().getColor(R.color.grayzt));
				break;
			case 2:
				lines_List.get(0).setBackgroundResource(R.color.gray);
				lines_List.get(1).setBackgroundResource(R.color.gray);
				lines_List.get(2).setBackgroundResource(R.color.linebule);
				tvList.get(0).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(1).setTextColor(getResources().getColor(R.color.grayzt));
				tvList.get(2).setTextColor(getResources().getColor(R.color.linebule));
				break;

			default:
				break;
			}
		}

	}

	private TextView fullscreenTxt;
	private LinearLayout selectLay;
	private RelativeLayout clickLay;
	private LinearLayout lineLay;

	/**
	 * True while fullScreen's layout is active; the fullscreen button and the back key use it to
	 * decide between fullScreen and halfScreen.
	 */
	private boolean isfull;
	private FrameLayout VideoLay;
	/**
	 * Set from the first video detail in showList; the share button and the mobile-data dialog
	 * both load or share this value.
	 */
	private String urlPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.em_activity_train_info);
		// init must run before the pager is configured, because it assigns vp, tvList and
		// fragmentList, which the next lines use.
		init();

		vp.setOnPageChangeListener(new VpChangeListener());
		vp.setAdapter(new VpAdapter(getSupportFragmentManager()));

		// The action extra was read in init; here the chosen page's underline and label are
		// colored directly so that the highlight is right on first display.
		if (SHOWISSUELIST.equals(action)) {
			findViewById(R.id.lines3).setBackgroundColor(getResources().getColor(R.color.linebule));
			tvList.get(2).setTextColor(getResources().getColor(R.color.linebule));
			vp.setCurrentItem(2);
		} else {
			vp.setCurrentItem(0);
			findViewById(R.id.lines1).setBackgroundColor(getResources().getColor(R.color.linebule));
			tvList.get(0).setTextColor(getResources().getColor(R.color.linebule));
		}

	}

	/**
	 * Returns true for a connected Wi-Fi network and also for a connected, non-roaming UMTS mobile
	 * network; any other type or no active network gives false.
	 */
	private boolean iswifi() {
		ConnectivityManager mConnectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager mTelephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// No active network is not Wi-Fi either.
		if (info == null) {
			return false;
		}
		int netType = info.getType();
		int netSubtype = info.getSubtype();

		if (netType == ConnectivityManager.TYPE_WIFI) {
			return info.isConnected();
		} else if (netType == ConnectivityManager.TYPE_MOBILE
				&& netSubtype == TelephonyManager.NETWORK_TYPE_UMTS && !mTelephony.isNetworkRoaming()) {
			return info.isConnected();
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the pending read timer; onResume does not restart it, so the read report goes
		// out only if the activity stays in the foreground for the full 10 seconds after a load.
		closeTime();
		if (video_webview != null && !isStopWebView) {
			video_webview.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the flag is set, the earlier onPause skipped pausing the WebView, so resume is
		// skipped as well and the flag is reset for the next cycle.
		if (video_webview != null && !isStopWebView)
			video_webview.onResume();
		else {
			isStopWebView = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		video_webview.destroy();
		// The static client and its custom view are released with the instance that set them, so
		// a later instance can go full screen again.
		if (myWebChromeClient != null && myWebChromeClient.owner() == this) {
			myWebChromeClient = null;
			webView = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Any click ends the "leave the WebView running" state that the custom-view path started.
		isStopWebView = false;
		switch (view.getId()) {
		case R.id.fullscreenTxt:
			if (!isfull) {
				fullScreen();
			} else {
				halfScreen();
			}
			break;

		case R.id.buttom_backLay:
			finish();
			break;
		case R.id.layout_bottom_comment:
			Intent comment_intent = new Intent(this, CommentActivity.class);
			comment_intent.putExtra("videoId", videoId);
			startActivity(comment_intent);
			break;
		case R.id.layout_bottom_problem:
			Intent answer_intent = new Intent(this, AnswerActivity.class);
			answer_intent.putExtra("videoId", videoId);
			startActivity(answer_intent);
			break;
		case R.id.layout_bottom_share:
			// The share popup's custom button is handled by customButtonCallBack; the title and
			// text come from the synopsis fragment, and a NullPointerException while reading them
			// becomes a failure toast rather than a crash.
			MySharePop pop = new MySharePop(this,customButtonCallBack);
			pop.setOpenLog(true);
			if (fragment_synopsis != null) {
				try {
					pop.ShareVideoWithCustomButton(
						fragment_synopsis.getTitleTxt(),
						fragment_synopsis.getContentTxt(),
							new UMVideo(urlPath), "friends", "xdd_logo", "xdd_logo");
				} catch (NullPointerException e) {
					ToastUtils.show(TrainInfoActivity.this,"分享失败：获取不到标题");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reverses fullScreen: it shows the tabs, underline row and bottom bar again, sets the video
	 * area and WebView to 220 dp high anchored at the top, and locks portrait.
	 */
	private void halfScreen() {
		isfull = false;
		selectLay.setVisibility(View.VISIBLE);
		clickLay.setVisibility(View.VISIBLE);
		lineLay.setVisibility(View.VISIBLE);
		VideoLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 220)));
		FrameLayout.LayoutParams buttonlinearParams = (FrameLayout.LayoutParams) video_webview.getLayoutParams();
		buttonlinearParams.height = DensityUtil.dip2px(this, 220);
		buttonlinearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		buttonlinearParams.gravity = Gravity.TOP;

		video_webview.setLayoutParams(buttonlinearParams);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Hides the tabs, underline row and bottom bar, lets the video frame and WebView fill the
	 * screen centred, and locks landscape; isfull records the state for the toggle and the back
	 * key.
	 */
	private void fullScreen() {
		isfull = true;
		selectLay.setVisibility(View.GONE);
		clickLay.setVisibility(View.GONE);
		lineLay.setVisibility(View.GONE);
		VideoLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams buttonlinearParams = (FrameLayout.LayoutParams) video_webview.getLayoutParams();
		buttonlinearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		buttonlinearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		buttonlinearParams.gravity = Gravity.CENTER;

		video_webview.setLayoutParams(buttonlinearParams);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	MySharePop.CustomButtonCallBack customButtonCallBack = new MySharePop.CustomButtonCallBack() {

		@Override
		public void CustomButtonClick() {
	
			// Forwards every extra this activity was started with, not only videoId, to the
			// friend-circle posting screen.
			Intent intent = new Intent(TrainInfoActivity.this, FriendCircleFbActivity.class);
			intent.putExtras(getIntent().getExtras());
			Log.d("ljx", intent.getExtras().toString());
			startActivity(intent);
		}
	};
	
	/**
	 * Created as a field during construction, so it belongs to the main thread's looper: the Timer
	 * thread posts here and sendisread then runs on the UI thread. Only what == 1 is acted on.
	 */
	final Handler tmHanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sendisread();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void sendisread() {
		// A new presenter is built on each send rather than being reused.
		isReadPresenter = new IsReadPresenterImpl(this);
		Log.d("LZP", "videoId" + videoId);
		isReadPresenter.sendIsRead(videoId);
	}

	/**
	 * Schedules a single run after the given delay, e.g. 10000 ms gives one message 10 seconds
	 * after the video URL is loaded. Timer(true) runs on a daemon thread; the task sends a Message
	 * whose what value is passed through to the handler.
	 */
	private void startTimer(long times, int what) {

		mTimer = new Timer(true);
		mTask5s = new MyTimerTask() {
			@Override
			public void run() {

				// After cancel() sets the flag, a run that starts anyway sends no message.
				if (isStop() == false) {
					Message message = new Message();
					message.what = what;
					tmHanler.sendMessage(message);
				}
			}
		};
		mTimer.schedule(mTask5s, times);
	}

	/**
	 * TimerTask that records its own cancellation so the run body can check for it; the flag is
	 * set before super.cancel so it is visible even when cancel comes too late to stop the run.
	 */
	private abstract class MyTimerTask extends TimerTask {
		private boolean isStop = false;

		public boolean isStop() {
			return isStop;
		}

		@Override
		public boolean cancel() {
			isStop = true;
			return super.cancel();
		}
	}

	/**
	 * Safe to call repeatedly: each reference is cancelled once and then set to null.
	 */
	private void closeTime() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		if (null != mTask5s) {
			mTask5s.cancel();
			mTask5s = null;
		}
	}

	public void init() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The WebView and progress overlay must be found before initwebview and getVideoData,
		// since the WebView setup and the presenter's reply in showList both use them.
		video_webview = (WebView) findViewById(R.id.video_webview);
		progressBarLay = (RelativeLayout) findViewById(R.id.progressBarLay);
		initwebview();
		buttom_backLay = (RelativeLayout) findViewById(R.id.buttom_backLay);
		buttom_backLay.setOnClickListener(this);
		Intent intent = getIntent();
		// A missing extra gives videoId 0, which is then requested and passed to every fragment.
		videoId = intent.getIntExtra("videoId", 0);
		action = intent.getStringExtra("action");
		videoDataPresenter = new VideoDataPresenterImpl(this);
		videoDataPresenter.getVideoData(videoId);
		progressBarLay.setVisibility(View.VISIBLE);

		tvList = new ArrayList<>();
		tvList.add((TextView) findViewById(R.id.tv_synopsis));
		tvList.add((TextView) findViewById(R.id.tv_comment));
		tvList.add((TextView) findViewById(R.id.tv_problem));

		lines_List = new ArrayList<>();
		lines_List.add((TextView) findViewById(R.id.lines1));
		lines_List.add((TextView) findViewById(R.id.lines2));
		lines_List.add((TextView) findViewById(R.id.lines3));

		findViewById(R.id.layout_synopsis).setOnClickListener(new tvOnclickListener(0));
		findViewById(R.id.layout_comment).setOnClickListener(new tvOnclickListener(1));
		findViewById(R.id.layout_problem).setOnClickListener(new tvOnclickListener(2));

		rl_comment = (RelativeLayout) findViewById(R.id.layout_bottom_comment);
		rl_problem = (RelativeLayout) findViewById(R.id.layout_bottom_problem);
		rl_share = (RelativeLayout) findViewById(R.id.layout_bottom_share);

		rl_comment.setOnClickListener(this);
		rl_problem.setOnClickListener(this);
		rl_share.setOnClickListener(this);

		fragmentList = new ArrayList<Fragment>();

		fragment_synopsis = new FragmentSynopsis();
		fragment_comment = new FragmentComment();
		fragment_problem = new FragmentProblem();

		// One Bundle instance is shared as the arguments of all three fragments.
		Bundle bundle = new Bundle();
		bundle.putInt("videoId", videoId);

		fragment_comment.setArguments(bundle);
		fragment_problem.setArguments(bundle);
		fragment_synopsis.setArguments(bundle);

		fragmentList.add(fragment_synopsis);
		fragmentList.add(fragment_comment);
		fragmentList.add(fragment_problem);
		vp = (ViewPager) findViewById(R.id.vp);

		fullscreenTxt = (TextView) findViewById(R.id.fullscreenTxt);// 全屏按钮
		fullscreenTxt.setOnClickListener(this);
		selectLay = (LinearLayout) findViewById(R.id.selectLay);// 评论 选台布局
		lineLay = (LinearLayout) findViewById(R.id.lineLay);// 线型布局
		clickLay = (RelativeLayout) findViewById(R.id.clickLay);// 底部布局
		VideoLay = (FrameLayout) findViewById(R.id.VideoLay);// 播放器布局

	}

	/**
	 * Static, so it outlives this activity instance; onDestroy clears it only when this instance
	 * created it, as checked through owner().
	 */
	public static MyWebChromeClient myWebChromeClient;
	/**
	 * The custom view currently shown in full screen, or null; a non-null value makes later
	 * onShowCustomView calls refuse another view.
	 */
	public static View webView;

	public class MyWebChromeClient extends WebChromeClient {

		private CustomViewCallback mCustomViewCallback;
		/**
		 * Never changed, so both the orientation passed on show and the one restored on hide are
		 * portrait.
		 */
		private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		TrainInfoActivity owner() {
			return TrainInfoActivity.this;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Goes through the three-argument form with portrait as the orientation, then calls
			// the default implementation.
			onShowCustomView(view, mOriginalOrientation, callback);

			super.onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

			// Only one custom view at a time: a second request is answered at once with
			// onCustomViewHidden.
			if (webView != null) {
				callback.onCustomViewHidden();
				return;
			}

			webView = view;
			isStopWebView = true;
			// FullVideoActivity is started only for a view that is not yet attached to a parent;
			// request code 1 comes back through onActivityResult.
			if (webView.getParent() == null) {
				Intent intent = new Intent(TrainInfoActivity.this, FullVideoActivity.class);
				startActivityForResult(intent, 1);
			}
		}

		@Override
		public void onHideCustomView() {

			if (webView != null) {
				// Finishes the full-screen activity first when it is still running, then hides and
				// releases the view so a later show is accepted, and restores portrait.
				if (FullVideoActivity.getInstance() != null) {
					FullVideoActivity.getInstance().finish();
				}
				webView.setVisibility(View.GONE);
				webView = null;
				setRequestedOrientation(mOriginalOrientation);
				super.onHideCustomView();
			}
		}
	}

	private void initwebview() {

		// A fresh client replaces whatever the static field held before, including one from
		// another instance.
		myWebChromeClient = new MyWebChromeClient();
		WebSettings webSettings = video_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		video_webview.setWebChromeClient(myWebChromeClient);
		video_webview.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat leaves full screen if active and otherwise finishes; since false
		// is returned for every key and super is not called, no other key handling happens here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isfull) {
				halfScreen();
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void showError(Object o) {

	}

	@Override
	public void showsuccess(Object o) {
		Log.d("LZP", "isread");
	}

	/**
	 * An account failure reported by a presenter logs the user out.
	 */
	@Override
	public void showAcountFailure() {
		IntentUtil.logout(this);
	}

	private List<VideoDetailsBean> VideoDetailsList = new ArrayList<>();

	/**
	 * Reads only the first element, so the list must hold at least one item. A URL equal to the
	 * text "null" means nothing is loaded, no dialog is shown, and the progress overlay stays
	 * visible; an isDel of "1" shows the unavailable message instead of playing.
	 */
	@Override
	public void showList(List<VideoDetailsBean> list) {
		VideoDetailsList = list;
		String videoUrl = VideoDetailsList.get(0).getVideoURL();
		urlPath = videoUrl;
		String isDel = VideoDetailsList.get(0).getIsDel();
		if (!"null".equals(videoUrl)) {
			if (iswifi()) {
				if ("1".equals(isDel)) {
					ToastUtils.show(this, getResources().getString(R.string.no_play_video_fail));
				} else {
					Log.d("LZP", videoUrl);
					video_webview.loadUrl(videoUrl);
					// The read report is timed from the start of the load, not from the end of
					// playback.
					startTimer(10000, 1);
				}
			} else {
				showDialog();
			}
		}
	}

	/**
	 * True when any network known to ConnectivityManager is in the CONNECTED state, whatever its
	 * type or roaming status.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void showDialog() {

		// Shown when iswifi is false, so that the user confirms before the video loads over a
		// non-Wi-Fi connection; true as the last argument lets the dialog offer a cancel choice.
		new EaseAlertDialog(TrainInfoActivity.this, null, getString(R.string.isno_network), null,
				new EaseAlertDialog.AlertDialogUser() {

					@Override
					public void onResult(boolean confirmed, Bundle bundle) {
						// Declining leaves the video unloaded and starts no read timer; a deleted
						// video shows the same message as on Wi-Fi.
						if (confirmed) {
							if ("1".equals(VideoDetailsList.get(0).getIsDel())) {
								ToastUtils.show(TrainInfoActivity.this, getResources().getString(R.string.no_play_video_fail));
							} else {
								video_webview.loadUrl(urlPath);
								startTimer(10000, 1);
							}
						}
					}
				}, true).show();
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to follow navigations started from inside the
			// page, so it stays on the URL loaded by loadUrl.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("LZP", url);
			// The overlay shown in init and onPageStarted is hidden only here, when a page
			// finishes.
			progressBarLay.setVisibility(View.GONE);
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBarLay.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Results with data go to the share SDK so it can finish share and login callbacks;
		// results without data, such as a FullVideoActivity that set no result, are dropped.
		if (data != null)
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
