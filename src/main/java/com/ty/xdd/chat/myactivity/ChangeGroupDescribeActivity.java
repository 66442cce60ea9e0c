/*
 * Shows a group's description, editable or read-only depending on the "type" extra, and saves
 * changes in editable mode. init reads the extras and picks the mode. onClick sends the group's
 * "id" and the new "description" to ChangeGroupHeadIconPresenterImpl behind a progress dialog. The
 * presenter answers through showChangGroupSuccess or showChangGroupError.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangGroupHeadView;
import com.ty.xdd.chat.presenter.ChangeGroupHeadIconPresenter;
import com.ty.xdd.chat.presenter.impl.ChangeGroupHeadIconPresenterImpl;

import java.util.HashMap;
import java.util.Map;

public class ChangeGroupDescribeActivity extends Activity implements View.OnClickListener,ChangGroupHeadView{
	
	private LinearLayout llBack;
	private EditText etGroupDescribe;
	private Button btnSavaGroupDescribe;
	private ChangeGroupHeadIconPresenter changeGroupHeadIconPresenter;
	private ProgressDialog pd;
	/**
	 * Numeric group id from the extras; the value sent with the save request.
	 */
	private int id;
	private String groupId;
	/**
	 * 1 means editable; any other value shows the text read-only.
	 */
	private int type;
	private RelativeLayout tvOther;
	private TextView tvGroupContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_group_describe);
		init();
	}
	
	public void init(){
		llBack=(LinearLayout) findViewById(R.id.change_group_describe_back);
		etGroupDescribe=(EditText) findViewById(R.id.change_group_describe);
		btnSavaGroupDescribe=(Button) findViewById(R.id.change_group_describe_save);
		tvOther=(RelativeLayout) findViewById(R.id.chang_group_describe_other);
		tvGroupContent=(TextView) findViewById(R.id.group_tv_content);
		changeGroupHeadIconPresenter=new ChangeGroupHeadIconPresenterImpl(this);
		pd=new ProgressDialog(this);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		String groupDescribe=bundle.getString("groupDescribe");
		// Bundle.getInt yields 0 when the key is missing.
		id=bundle.getInt("id");
		groupId=bundle.getString("groupId");
		type=bundle.getInt("type");
		llBack.setOnClickListener(this);
		btnSavaGroupDescribe.setOnClickListener(this);
		// Editable mode fills the edit box and puts the cursor at the end; groupDescribe must be
		// non-null here because its length is read.
		if(type==1){
			etGroupDescribe.setVisibility(View.VISIBLE);
			tvOther.setVisibility(View.GONE);
			etGroupDescribe.setText(groupDescribe);
			etGroupDescribe.setSelection(groupDescribe.length());
		}else{
			etGroupDescribe.setVisibility(View.GONE);
			tvOther.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space in the layout while making the
			// save action unreachable in read-only mode.
			btnSavaGroupDescribe.setVisibility(View.INVISIBLE);
			tvGroupContent.setText(groupDescribe);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_group_describe_back:
			finish();
			break;
		case R.id.change_group_describe_save:
			Map<String,String> map=new HashMap<String, String>();
			map.put("id",id+"");
			map.put("description", etGroupDescribe.getText().toString());
			pd.setMessage("加载中......");
			pd.show();
			// The description goes through the same presenter call as the head icon change, keyed
			// by "id".
			changeGroupHeadIconPresenter.changGroupHeadIcon(map);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void showChangGroupSuccess(Object obj) {
		pd.dismiss();
		hintKbTwo();
		finish();
		
	}

	@Override
	public void showChangGroupError(Object obj) {
		pd.dismiss();
		// Shows the presenter's error object as text; the dialog is dismissed first so the user
		// can edit again.
		ToastUtils.show(this, obj.toString());
	}

	@Override
	public void showAcountFailure() {
		
	}
	
	/**
	 * Hides the keyboard only when a focused view with a window token exists.
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(imm.isActive()&&getCurrentFocus()!=null){
			if (getCurrentFocus().getWindowToken()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
