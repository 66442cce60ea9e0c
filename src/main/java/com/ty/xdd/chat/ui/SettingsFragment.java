/*
 * Runs the account settings screen: onActivityCreated binds the views, reads the stored account
 * number and notification setting, and routes clicks to onClick. onClick opens other screens,
 * toggles notifications, logs out, or asks UpDateInfoPresenterImpl for version info. The presenter
 * answers through showUpdateInfo or showError. showUpdateInfo compares the server version code
 * with the installed one and may offer a download. downFile writes the APK to external storage on
 * a background thread, checks its size and signer, and returns to the UI thread through
 * m_mainHandler in down or downFailed. down opens the installer through update.
 */
package com.ty.xdd.chat.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.VersionInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.api.utils.UpdateApk;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.DemoModel;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.UpdateView;
import com.ty.xdd.chat.myactivity.AboutActivity;
import com.ty.xdd.chat.myactivity.MyQuestionActivity;
import com.ty.xdd.chat.presenter.FindUserInfoPresenter;
import com.ty.xdd.chat.presenter.impl.UpDateInfoPresenterImpl;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * open setting screen
 * 个人设置
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, UpdateView {

	private RelativeLayout rl;
	private EaseSwitchButton noficationButton;

	private boolean isopen;
	private DemoModel settingsModel;
	private Button exitlogin;
	private TextView nameTxt;
	private TextView menberTxt;
	private ImageView messageOther;
	private LinearLayout more;
	private LinearLayout updateVersion;
	private LinearLayout friendRing;
	private LinearLayout myQuestion;
	private LinearLayout my_points;
	private LinearLayout my_blacklist;
	private ImageView touxiang;
	private Button updateBtn;
	private LinearLayout myphoto;
	private LinearLayout mysquare;
	/**
	 * Account number read in onActivityCreated; it is null when nothing is stored. It is shown in
	 * menberTxt and used as the key suffix for the alias and head icon lookups in onResume.
	 */
	private String xddId;
	private FindUserInfoPresenter findUserInfoPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.em_fragment_conversation_settings, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state marks a conflict, the method returns before binding anything, so
		// every view field, the presenter, the progress dialog and the handler stay unset.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
				exitlogin = (Button) getView().findViewById(R.id.btn_logout);
				nameTxt = (TextView) getView().findViewById(R.id.nameTxt);
				menberTxt = (TextView) getView().findViewById(R.id.menberTxt);
				messageOther = (ImageView) getView().findViewById(R.id.gootherImg);
				rl = (RelativeLayout) getView().findViewById(R.id.lineerlay);
				noficationButton = (EaseSwitchButton) getView().findViewById(R.id.switch_notification);
				updateVersion = (LinearLayout)getView().findViewById(R.id.my_collection);
				friendRing = (LinearLayout)getView().findViewById(R.id.reserve_venue);
				myphoto = (LinearLayout)getView().findViewById(R.id.reserve_photo);
				mysquare = (LinearLayout)getView().findViewById(R.id.reserve_square);
				more = (LinearLayout)getView().findViewById(R.id.my_notification);
				myQuestion = (LinearLayout)getView().findViewById(R.id.my_question);
				my_points = (LinearLayout)getView().findViewById(R.id.my_points);
				my_blacklist = (LinearLayout)getView().findViewById(R.id.my_blacklist);
				updateBtn = (Button) getView().findViewById(R.id.update_btn);
				touxiang = (ImageView) getView().findViewById(R.id.touxiang);
				xddId = SharedPreUtils.getString(ConstantString.spXddNumber, null);
				// The presenter gets this fragment as its UpdateView, so version results come back
				// through showUpdateInfo or showError.
				upDateInfoPresenterImpl = new UpDateInfoPresenterImpl(SettingsFragment.this);
				// The dialog is horizontal and determinate, so the setMax and setProgress calls
				// made in downFile draw a real bar. It is created once here and reused for every
				// download.
				m_progressDlg = new ProgressDialog(getActivity());
				m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				m_progressDlg.setIndeterminate(false);
				// This is created in a lifecycle callback on the main thread. Runnables that the
				// download thread posts to it in down and downFailed therefore run on the UI
				// thread.
				m_mainHandler = new Handler();
				rl.setOnClickListener(this);
				noficationButton.setOnClickListener(this);
				messageOther.setOnClickListener(this);
				updateVersion.setOnClickListener(this);
				friendRing.setOnClickListener(this);
				more.setOnClickListener(this);
				myQuestion.setOnClickListener(this);
				my_points.setOnClickListener(this);
				my_blacklist.setOnClickListener(this);
				myphoto.setOnClickListener(this);
				mysquare.setOnClickListener(this);
				settingsModel = DemoHelper.getInstance().getModel();
				// The switch starts in the state saved in DemoModel. onClick keeps the two in step
				// afterwards.
				if (settingsModel.getSettingMsgNotification()) {
					noficationButton.openSwitch();
				} else {
					noficationButton.closeSwitch();
				}

				// The update badge is hidden only when the installed version code, turned into a
				// string, equals the value stored under SP_UPDATE. For example, installed code 12
				// with a stored "12" hides it, while a stored "13" or no value keeps it visible.
				if(String.valueOf(UpdateApk.getVerCode(getActivity())).equals(SharedPreUtils.getString(ConstantString.SP_UPDATE))){
					updateBtn.setVisibility(View.INVISIBLE);
				}else{
					updateBtn.setVisibility(View.VISIBLE);
				}

				// The button label and account line are filled in only when EMClient reports a
				// current user.
				if (!TextUtils.isEmpty(EMClient.getInstance().getCurrentUser())) {
				exitlogin.setText(getString(R.string.button_logout));
				}
				if (!TextUtils.isEmpty(EMClient.getInstance().getCurrentUser())) {
					menberTxt.setText(getString(R.string.Account_number) + ":" + xddId);
				}
				exitlogin.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The name is the alias stored under SPALIAS_BY_XDDID plus the account number, falling
		// back to the number itself when no alias is saved. Name and avatar are reloaded on every
		// resume.
		String idUser = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID+xddId, xddId);
		String imageUrl = SharedPreUtils.getHeadIconByXddId(xddId);
		try {
			nameTxt.setText(idUser);
		} catch (OutOfMemoryError e) {
			nameTxt.setText(idUser.substring(10) + "..");
		}
		try {
			// If loading the avatar throws, a toast appears and the bundled default image is shown
			// instead.
			ImageLoaderUtils.displayImage(getActivity(), imageUrl, touxiang);
		}catch(Exception e){
			Toast.makeText(getContext(), "头像显示失败", Toast.LENGTH_LONG).show();
			touxiang.setImageResource(R.drawable.touxiang);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 个人设置
			case R.id.lineerlay:
				Intent intent = new Intent(getActivity(), MySettingActivity.class);
				startActivity(intent);
				break;
			//个人广场
			case R.id.reserve_square:
				Intent intent4 = new Intent(getActivity(), SquareActivity.class);
				startActivity(intent4);
				break;
			//我的相册
			case R.id.reserve_photo:
				Intent intent3 = new Intent(getActivity(), FriendCircleTimeLineActivity.class);
				// Passes the logged-in user's id as "userId", so the timeline opens for the user's
				// own account.
				intent3.putExtra("userId",SharedPreUtils.getString(ConstantString.spLoginUserId));
				startActivity(intent3);
				break;
			// 朋友圈
			case R.id.reserve_venue:
				Intent intentDebug = new Intent(getActivity(), FriendRingActivity.class);
				startActivity(intentDebug);
				break;
			//关于
			case R.id.my_notification:
				startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
			//问题反馈
			case R.id.my_question:
				Intent intent5 = new Intent(getActivity(), MyQuestionActivity.class);
				startActivity(intent5);
				break;
			//收藏列表
			case R.id.my_points:
				Intent intent6 = new Intent(getActivity(), CollectListActivity.class);
				intent6.putExtra(ConstantString.ENTERTYPE,"1");
				startActivity(intent6);
				break;
			//黑名单
			case R.id.my_blacklist:
				Intent intent7 = new Intent(getActivity(), BlacklistActivity.class);
				startActivity(intent7);
				break;
			//软件更新
			case R.id.my_collection:
				// Only starts the request; the result arrives in showUpdateInfo or showError.
				upDateInfoPresenterImpl.FindUpdateInfoByType(2);
				break;
			//推送选项
			case R.id.switch_notification:
				// Both the widget and the persisted DemoModel setting are flipped together, so the
				// saved value always matches what the switch shows.
				if (noficationButton.isSwitchOpen()) {
					noficationButton.closeSwitch();
					settingsModel.setSettingMsgNotification(false);
				} else {
					noficationButton.openSwitch();
					noficationButton.setVisibility(View.VISIBLE);
					settingsModel.setSettingMsgNotification(true);
				}
				break;
			//退出登录
			case R.id.btn_logout:
				logout();
				break;
		}
	}

	/**
	 * Shows a progress dialog that outside touches cannot close, then asks DemoHelper to log out.
	 * Both callback outcomes go through runOnUiThread before they touch the dialog or start
	 * activities.
	 */
	public void logout() {
		Log.e("LLL","logout");
		final ProgressDialog pd = new ProgressDialog(getActivity());
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		DemoHelper.getInstance().logout(false,new EMCallBack() {

			@Override
			public void onSuccess() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						Log.e("LLL","onSuccess");
						((MainActivity)getActivity()).finish();
						startActivity(new Intent(getActivity(), LoginActivity.class));
						//取消小米推送的群组订阅
						String json = SharedPreUtils.getString(ConstantString.SP_USERTEAMS);
						if (!TextUtils.isEmpty(json)){
							Gson gson = new Gson();
							List<Integer> team_id_list = gson.fromJson(json, new TypeToken<List<Integer>>(){}.getType());
							for (int team_id : team_id_list) {
								MiPushClient.unsubscribe(getActivity(), "TEAM_"+team_id, null);
							}
							SharedPreUtils.putString(ConstantString.SP_USERTEAMS, "");
						}
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("LLL","onError");
						pd.dismiss();
						ToastUtils.show(getActivity(),"退出失败");
					}
				});
			}
		});
	}

	@Override
	public void showError(Object msg) {
		// Every presenter error is reported to the user with the same fixed message.
		ToastUtils.show(getActivity(),"服务器暂无版本");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Set by showUpdateInfo and read later by checkNewestVersion and by the download button, which
	 * builds its URL from getPath.
	 */
	private VersionInfo versionInfo;
	private UpDateInfoPresenterImpl upDateInfoPresenterImpl;
	private ProgressDialog m_progressDlg;
	private Handler m_mainHandler;
	private Thread downLoadThread;
	/**
	 * The same file name is written by downFile and opened by update, so both point to the same
	 * file under the external storage root.
	 */
	private String m_appNameStr = "xdd.apk";
	private Dialog dialog;
	@Override
	public void showUpdateInfo(VersionInfo object) {
		if (object == null) {
			ToastUtils.show(getActivity(), "版本更新失败");
		} else {
			// The result is stored before checkNewestVersion runs, because that method reads the
			// field rather than taking a parameter.
			versionInfo = object;
			checkNewestVersion();
		}
	}

	public void checkNewestVersion() {
		int verCode = UpdateApk.getVerCode(getActivity());
		// Offers the update whenever the server code differs from the installed one. For example,
		// "13" against 12 opens the update dialog, and "12" against 12 opens the up-to-date
		// dialog. A code that is not numeric makes parseInt throw.
		if (Integer.parseInt(versionInfo.getCode()) != verCode) {
			doNewVersionUpdate();
		} else {
			notNewVersionDlgShow();
		}
	}

	private void doNewVersionUpdate() {
		UpdateApk.getVerCode(getActivity());
		String str = "发现新版本,是否更新？";
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("软件更新")
				.setMessage(str).setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_progressDlg.setTitle("正在下载");
						m_progressDlg.setMessage("请稍候...");
						// Joins the file host with the server path and turns backslashes into
						// slashes, so a path like upload\app.apk becomes upload/app.apk in the
						// URL.
						String path = Constant.HTTP_IMGHOST + versionInfo.getPath();
						String url = path.replace("\\", "/");
						Log.d("ZWC", url);
						downFile(url);
					}
				}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						m_progressDlg.dismiss();
					}
				}).create();
		dialog.show();
	}

	private void notNewVersionDlgShow() {
		UpdateApk.getVerCode(getActivity());
		String str = "当前已是最新版!";
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("软件更新")
				.setMessage(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Shows the progress dialog on the UI thread, then does the blocking HTTP GET and the file
	 * write on a new thread, so the UI thread never waits on the network.
	 */
	private void downFile(final String url) {
		m_progressDlg.show();
		downLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(), m_appNameStr);
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// Content-Length sets the bar's maximum. The dialog is then made uncancelable,
					// so only down or downFailed can close it.
					m_progressDlg.setMax((int)length);
					m_progressDlg.setCanceledOnTouchOutside(false);
					m_progressDlg.setCancelable(false);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						fileOutputStream = new FileOutputStream(file);
						// Reads 1 KB at a time. The running byte count moves the bar, but only
						// when the server announced a positive length.
						byte[] buf = new byte[1024];
						int ch = -1;

						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								m_progressDlg.setProgress(count);
							}
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Installation is offered only when the written file size equals the announced
					// length and hasSameSigner accepts the file. For example, 4,800,000 bytes
					// written against a Content-Length of 5,000,000 goes to downFailed.
					if (file.length() == length && hasSameSigner(file)) {
						down();
					} else {
						downFailed();
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		});
		downLoadThread.start();
	}

	/**
	 * Returns false when the fragment is detached, when the archive cannot be parsed or has no
	 * signatures, or when its package name differs from this app's. Otherwise it compares the
	 * archive's signature array with the installed app's using Arrays.equals, which requires the
	 * same count and order.
	 */
	private boolean hasSameSigner(File apk) {
		if (getActivity() == null) {
			return false;
		}
		PackageManager pm = getActivity().getPackageManager();
		String packageName = getActivity().getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Posts to the main handler because cancelling the dialog and starting the installer activity
	 * must happen on the UI thread, not on the download thread.
	 */
	private void down() {
		m_mainHandler.post(new Runnable() {
			public void run() {
				m_progressDlg.cancel();
				update();
			}
		});
	}

	/**
	 * Called from the download thread when the update fails: closes the dialog and says so on the
	 * UI thread.
	 */
	private void downFailed() {
		m_mainHandler.post(new Runnable() {
			public void run() {
				m_progressDlg.dismiss();
				ToastUtils.show(getActivity(), "更新失败");
			}
		});
	}

	void update() {
		// Opens the downloaded file through a file URI with the APK MIME type, leaving the system
		// to pick the activity that handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), m_appNameStr)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
