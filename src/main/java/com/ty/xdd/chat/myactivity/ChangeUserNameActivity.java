/*
 * Edits the user's display name. init fills the field from the "userName" extra, and the save
 * button sends the text under "userName" to ChangeUserNamePresenterImpl behind a progress dialog.
 * showsuccess parses the returned user JSON to refresh cached head icons and aliases, broadcasts a
 * friend-list refresh and closes the screen.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ty.api.ConstantString;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangeUserNameView;
import com.ty.xdd.chat.presenter.FindUserInfoPresenter;
import com.ty.xdd.chat.presenter.impl.ChangeUserNamePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserNameActivity extends Activity implements View.OnClickListener, ChangeUserNameView {

	private Button saveUserName;
	private LinearLayout userNameBack;
	private EditText etUserName;
	private ChangeUserNamePresenterImpl changeUserNamePresenterImpl;
	private FindUserInfoPresenter findUserInfoPresenter;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_username);
		init();
	}

	public void init() {
		changeUserNamePresenterImpl = new ChangeUserNamePresenterImpl(this);
		userNameBack = (LinearLayout) findViewById(R.id.change_username_back);
		saveUserName = (Button) findViewById(R.id.username_save);
		etUserName = (EditText) findViewById(R.id.change_username);
		pd = new ProgressDialog(this);
		Intent intent = getIntent();
		String userName = intent.getExtras().getString("userName");
		etUserName.setText(userName);
		if (userName != null) {
			// The cursor goes to the end but no further than index 15: a 20-character name puts it
			// at 15, an 8-character name at 8.
			if (userName.length() >= 15) {
				etUserName.setSelection(15);
			} else {
				etUserName.setSelection(userName.length());
			}
		}
		saveUserName.setOnClickListener(this);
		userNameBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_username_back:
			finish();
			break;
		case R.id.username_save:
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", etUserName.getText().toString());
			pd.setMessage("加载中......");
			pd.show();
			changeUserNamePresenterImpl.changeUserName(map);
			break;
		default:
			break;
		}

	}

	@Override
	public void showError(Object obj) {
		pd.dismiss();
		// Shows a fixed message and ignores the error object.
		ToastUtils.show(this, "修改用户名失败");
	}

	@Override
	public void showsuccess(Object obj) {
		Gson gson=new Gson();
		// obj's string form must be UserBean JSON; its id and xddId key the cache entries below.
		UserBean userBean=gson.fromJson(obj.toString(),UserBean.class);
		// Updates the cached head icon and display name under both the numeric user id and the
		// xddId, so lookups by either key see the new values.
		SharedPreUtils.setHeadIconByUserId(userBean.getId()+"",userBean.getHeaderIcon());
		SharedPreUtils.setHeadIconByXddId(userBean.getXddId(),userBean.getHeaderIcon());
		SharedPreUtils.putString(ConstantString.SP_ALIAS_BY_USERID+userBean.getId(),userBean.getUserName());
		SharedPreUtils.putString(ConstantString.SPALIAS_BY_XDDID+userBean.getXddId(),userBean.getUserName());
		// Stored from the field, not from the parsed bean.
		SharedPreUtils.putString("settingUserName",etUserName.getText().toString());
		pd.dismiss();
		hintKbTwo();
		Intent intnet=new Intent();
		// Sent with the action REFRESH_FRIENDLIST_BROADCAST so receivers registered for it can
		// reload names.
		intnet.setAction("REFRESH_FRIENDLIST_BROADCAST");
		sendBroadcast(intnet);
		finish();
		
	}
	
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(imm.isActive()&&getCurrentFocus()!=null){
			if (getCurrentFocus().getWindowToken()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void showAcountFailure() {
		// A failed account check logs the user out through IntentUtil.
		IntentUtil.logout(this);
	}

}
