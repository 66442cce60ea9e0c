/*
 * Searches for users by name and sends friend requests through Hyphenate's contact manager.
 * Searches go to FindUserPresenter from both the search button and the pull-to-refresh list.
 * Results come back through the FindUserView callbacks, which fill the FindUserBeanList that the
 * adapter displays and end the refresh animation. While the screen is resumed, a broadcast
 * receiver listens for friend-request replies, shows who accepted or refused, reloads the invite
 * messages from InviteMessgeDao and resets their unread count. addContact sends the request on a
 * background thread and reports the outcome on the UI thread.
 */
package com.ty.xdd.chat.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ty.api.ConstantString;
import com.ty.api.bean.FindUserBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.Constant;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.AddContactAdapter;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.domain.InviteMessage;
import com.ty.xdd.chat.iview.FindUserView;
import com.ty.xdd.chat.presenter.FindUserPresenter;
import com.ty.xdd.chat.presenter.impl.FindUserPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity  implements FindUserView{
	private EditText userExit;
	private Button searchBtn;
	private ProgressDialog progressDialog;
	private InputMethodManager inputMethodManager;
	private TextView nameText,mTextView;
	private String toAddUsername;
	private InviteMessgeDao dao;
	private List<InviteMessage> msgs;
	private PullToRefreshListView ptl_listview;
	private AddContactAdapter addContactAdapter;
	/**
	 * Page index passed to the presenter on each search and pull; it starts at 0.
	 */
	private int currentPage = 0;
	private boolean isDownRefresh = false;
	private FindUserPresenter findUserPresenter;
	/**
	 * Backing list shared with AddContactAdapter. showList replaces its contents in place, so the
	 * adapter keeps the same reference.
	 */
	private List<FindUserBean> FindUserBeanList = new ArrayList<FindUserBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_add_contact);
		mTextView = (TextView) findViewById(R.id.add_list_friends);
		userExit = (EditText) findViewById(R.id.edit_note);
		String strAdd = getResources().getString(R.string.add_friend);//添加好友
		mTextView.setText(strAdd);
		String strUserName = getResources().getString(R.string.user_name);//用户名
		userExit.setHint(strUserName);
		nameText = (TextView) findViewById(R.id.name);
		searchBtn = (Button)findViewById(R.id.search);
		initPullToRefreshListView();
		dao = new InviteMessgeDao(this);
		// The invite messages loaded here are later cleared and reloaded in place by the broadcast
		// receiver.
		msgs = dao.getMessagesList();
		//软键盘管理类
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		findUserPresenter = new FindUserPresenterImpl(this);
		// The adapter is attached after initPullToRefreshListView, so ptl_listview is already
		// assigned when setAdapter runs.
		addContactAdapter = new AddContactAdapter(this, FindUserBeanList);
		ptl_listview.setAdapter(addContactAdapter);
	}

	private BroadcastReceiver friendNoficationBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// 发送加好友后的响应事件
				String action = intent.getAction();
				String fromName = intent.getStringExtra(ConstantString.request_name);
				String tpye = intent.getStringExtra(ConstantString.tpye);
				// The reply type comes from the ConstantString.tpye extra. Any other value shows
				// no dialog but still reloads the messages and clears the unread count.
				if (Constant.ACTION_ACCEPT_FRIEND_MESSAGE.equals(tpye)) {
					new EaseAlertDialog(AddContactActivity.this, fromName + "同意加你为好友").show();
				} else if (Constant.ACTION_REFUSE_FRIEND_MESSAGE.equals(tpye)) {
					new EaseAlertDialog(AddContactActivity.this, fromName + "拒绝加你为好友").show();
				}
				msgs.clear();
				msgs.addAll(dao.getMessagesList());
				dao.saveUnreadMessageCount(0);
				Log.d("LZP",action + fromName);

			} catch (Exception e) {
				// Any exception while handling the broadcast is printed and swallowed, so a
				// malformed reply does not end the activity.
				e.printStackTrace();
			}

		}
	};

	private void registerFriendBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.ACTION_FRIEND_MESSAGE);
		// Registered in onResume and unregistered in onPause, so each registration has a matching
		// unregister and replies are shown only while this screen is in front.
		registerReceiver(friendNoficationBroadcastReceiver, intentFilter);
	}



	@Override
	protected void onResume() {
		super.onResume();
		registerFriendBroadcastReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(friendNoficationBroadcastReceiver);
	}

	private void initPullToRefreshListView() {
		ptl_listview = (PullToRefreshListView) findViewById(R.id.pull_to_fresh_listview);
		// BOTH enables pull-down for a new search and pull-up for further loading.
		// getLoadingLayoutProxy(false, true) selects only the end layout, so the labels below
		// apply to the pull-up footer.
		ptl_listview.setMode(PullToRefreshBase.Mode.BOTH);
		ptl_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		ptl_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		ptl_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

		//监听数据加载的监听器，并实现相对于的回调方法
		ptl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Each pull re-reads the edit text, so the query follows whatever the user has
				// typed at that moment.
				String name = userExit.getText().toString();
				findUserPresenter.pullDownToRefresh(name, currentPage);
				isDownRefresh = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String name = userExit.getText().toString();
				findUserPresenter.pullUpToRefresh(name, currentPage);
			}
		});

	}


	/**
	 * 查找contact
	 * @param v
	 */
	public void searchContact(View v) {
		final String name = userExit.getText().toString();
		// The name is also stored in toAddUsername, which addContact later sends the request to,
		// so adding targets the last searched name.
		toAddUsername = name;
		if (TextUtils.isEmpty(name)) {
			new EaseAlertDialog(this, R.string.Please_enter_a_username).show();
			return;
		} else {
			String saveText = searchBtn.getText().toString();
			// The search runs only while the button's text equals the search label resource.
			if(getString(R.string.button_search).equals(saveText)){
				findUserPresenter.pullDownToRefresh(name, currentPage);
			}
		}
	}

	/**
	 * add
	 * @param view
	 */
	public void addContact(View view){
		// A new dialog is created for each request. Touches outside do not cancel it, so it stays
		// until the worker thread dismisses it.
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread(new Runnable() {
			public void run() {

				try {
					String s = getResources().getString(R.string.Add_a_friend);
					// The contact call runs off the UI thread and reports failure by throwing,
					// which the catch below turns into a failure toast.
					EMClient.getInstance().contactManager().addContact(toAddUsername, s);
					// Dialog and toast work is posted back with runOnUiThread because it must
					// happen on the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s1 = getResources().getString(R.string.send_successful);
							Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void showError() {
		ToastUtils.show(this,"未找到匹配用户");
		// Completing the refresh stops the spinner even when no user matched, and the previous
		// results stay in the list.
		ptl_listview.onRefreshComplete();
	}

	@Override
	public void showList(List<FindUserBean> findUserBean) {
		// Clear followed by addAll replaces the whole result set with the presenter's list before
		// the adapter is notified.
		FindUserBeanList.clear();
		FindUserBeanList.addAll(findUserBean);
		if(addContactAdapter!=null){
			addContactAdapter.notifyDataSetChanged();
		}
		ptl_listview.onRefreshComplete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showAcountFailure() {
		IntentUtil.logout(this);
	}

	@Override
	public void showEndModel() {
		//show toast
		Toast.makeText(this, getResources().getString(R.string.release_last), Toast.LENGTH_SHORT).show();
		// The refresh is completed 1000 ms later rather than immediately, so the loading footer
		// stays visible for that second alongside the end-of-list toast.
		ptl_listview.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptl_listview.onRefreshComplete();
			}
		}, 1000);
	}

}
