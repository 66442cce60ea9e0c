/*
 * Edits the user's self-description with a live counter of remaining characters out of num (30).
 * The TextWatcher added in onCreate updates the counter and trims input past the limit. The save
 * button sends the text under "description" to ChangeUserDescriptionImple behind a progress
 * dialog, and success stores it locally and closes the screen. init must run before the watcher is
 * attached, since the watcher uses etDescription and tvNumber.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangUserDescriptionView;
import com.ty.xdd.chat.presenter.impl.ChangeUserDescriptionImple;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserDescription extends Activity implements View.OnClickListener,ChangUserDescriptionView{
	
	private LinearLayout llBack;
	private Button btnSave;
	private EditText etDescription;
	private ChangeUserDescriptionImple changeUserDescriptionImple;
	private ProgressDialog pd;
	private TextView tvNumber;
	/**
	 * Character limit shared by the counter in init and the trimming in the watcher.
	 */
	private int num=30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_description);
		init();
		etDescription.addTextChangedListener(new TextWatcher() {
			// Holds the full text from the latest onTextChanged, read in afterTextChanged to test
			// the limit.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining count, e.g. 25 characters against a limit of 30 shows "5".
				int number = num - s.length();
				tvNumber.setText("" + number);
				selectionStart = etDescription.getSelectionStart();
				selectionEnd = etDescription.getSelectionEnd();
				// Past the limit, it removes text from one character before the cursor up to the
				// selection end. It then writes the shortened text back and puts the cursor at the
				// position saved before the delete.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					etDescription.setText(s);
					etDescription.setSelection(tempSelection);
				}

			}
		});

	}
	
	public void init(){
		llBack=(LinearLayout) findViewById(R.id.ll_description_back);
		btnSave=(Button) findViewById(R.id.change_description_save);
		tvNumber=(TextView) findViewById(R.id.tv_num);
		changeUserDescriptionImple=new ChangeUserDescriptionImple(this);
		Intent intent=getIntent();
		// getExtras() must be non-null, so the launcher has to pass at least one extra.
		String description=intent.getExtras().getString("description");
		etDescription=(EditText) findViewById(R.id.et_description);
		etDescription.setText(description);
		// Seeds the counter from the preset text before any edit fires the watcher.
		tvNumber.setText(num-etDescription.length()+"");
		etDescription.setSelection(etDescription.length());
		llBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		pd=new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_description_back:
			finish();
			break;
		case R.id.change_description_save:
			Map<String,String> map=new HashMap<String, String>();
			map.put("description", etDescription.getText().toString());
			pd.setMessage("加载中......");
			pd.show();
			changeUserDescriptionImple.changUserDescription(map);
			break;
		default:
			break;
		}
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
	public void showError(Object obj) {
		pd.dismiss();
		ToastUtils.show(this, obj.toString());
	}

	@Override
	public void showsuccess(Object obj) {
		// Caches the sent text under "settingUserDescription" only after the presenter reports
		// success.
		SharedPreUtils.putString("settingUserDescription",etDescription.getText().toString());
		pd.dismiss();
		hintKbTwo();
		finish();
	}

	@Override
	public void showAcountFailure() {
		// A failed account check logs the user out through IntentUtil.
		IntentUtil.logout(this);
	}

}
