/*
 * Edits the user's age. init fills the field from the "userAge" extra, and the save button sends
 * the text under "age" to ChangeUserInforPresenterImpl behind a progress dialog. Success stores
 * the age locally and closes the screen.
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

import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangeUserAgeView;
import com.ty.xdd.chat.presenter.ChangUserInfoPresenter;
import com.ty.xdd.chat.presenter.impl.ChangeUserInforPresenterImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's age; the presenter reports back through showsuccess or showError.
 */
public class ChangUserAgeActivity extends Activity implements View.OnClickListener,ChangeUserAgeView{
	
	private EditText etAge;
	private LinearLayout llBack;
	private Button buttonAgeSave;
	private ChangUserInfoPresenter changUserInfoPresenter;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_age);
		init();
	}
	
	public void init(){
		Intent intent=getIntent();
		// getExtras() must be non-null, so the launcher has to pass at least one extra.
		String userAge=intent.getExtras().getString("userAge");
		llBack=(LinearLayout) findViewById(R.id.change_userage_back);
		buttonAgeSave=(Button) findViewById(R.id.userage_save);
		etAge=(EditText) findViewById(R.id.change_userage);
		changUserInfoPresenter=new ChangeUserInforPresenterImpl(ChangUserAgeActivity.this);
		pd=new ProgressDialog(this);
		etAge.setText(userAge);
		if(userAge!=null){
			// Puts the cursor after the existing text; skipped when no age was passed.
			etAge.setSelection(userAge.length());
		}
		llBack.setOnClickListener(this);
		buttonAgeSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_userage_back:
			finish();
			break;
		case R.id.userage_save:
			Map<String,String> map=new HashMap<String, String>();
			// The text is sent as typed, without checking that it is a number.
			map.put("age", etAge.getText().toString());
			pd.setMessage("加载中......");
			pd.show();
			changUserInfoPresenter.changeUserAge(map);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists; with no focused view it does nothing.
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(imm.isActive()&&getCurrentFocus()!=null){
			if (getCurrentFocus().getWindowToken()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void showError(Object obj) {
		pd.dismiss();
		// String concatenation turns a null obj into "null" instead of throwing.
		ToastUtils.show(this, ""+obj);
	}

	@Override
	public void showsuccess(Object obj) {
		// Reads the field again at success time and needs it to hold a decimal integer, since
		// Integer.parseInt throws NumberFormatException otherwise.
		SharedPreUtils.putInt("settingUserAge",Integer.parseInt(etAge.getText().toString()));
		pd.dismiss();
		hintKbTwo();
		finish();
		
	}

	@Override
	public void showAcountFailure() {
		
	}

}
