/*
 * Collects a text answer for a video, or general feedback when started with the ACTION_OTHER_ISSUE
 * flag, and submits it through AnswerPresenterImpl. onCreate wires the views and reads the launch
 * extras. onClick checks the text, shows the progress overlay and hands a parameter map to the
 * presenter. The presenter reports back through showsuccess, showError or showAcountFailure, and
 * each of these either hides the overlay or leaves the screen.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AnswerView;
import com.ty.xdd.chat.presenter.AnswerPresenter;
import com.ty.xdd.chat.presenter.impl.AnswerPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class AnswerActivity extends Activity implements View.OnClickListener, AnswerView {

	private AnswerPresenter videoPresenter;
	private Context context;
	private TextView saveTxt,wordnumberTxt;
	private EditText et_comment;//用户输入的内容
	private ImageView ic_back;
	private int videoId;//视频id
	private View progress_layout;
	/**
	 * Used only to build the counter label; nothing in this class cuts input at this length.
	 */
	private int MAX_LENGTH=200;
	/**
	 * Set from the launch intent; switches the request map to the feedback form in onClick.
	 */
	private boolean isOtherIssue;
	/**
	 * Intent extra key; callers put true under it to open the screen in feedback mode.
	 */
	public static final String ACTION_OTHER_ISSUE="ACTION_OTHER_ISSUE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		context=this;
		et_comment=(EditText) findViewById(R.id.et_comment);
		saveTxt=(TextView) findViewById(R.id.saveTxt);
		wordnumberTxt=(TextView) findViewById(R.id.wordnumberTxt);
		ic_back = (ImageView) findViewById(R.id.ic_back);
		progress_layout=findViewById(R.id.progress_layout);
		Intent intent=getIntent();
		// Defaults to 0 when the extra is absent.
		videoId=intent.getIntExtra("videoId", 0);
		isOtherIssue=intent.getBooleanExtra(ACTION_OTHER_ISSUE,false);
		videoPresenter = new AnswerPresenterImpl(this);
		ic_back.setOnClickListener(this);
		saveTxt.setOnClickListener(this);
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		// Toggles the soft keyboard, so it opens on entry when it was hidden.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_comment.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Rebuilds the counter from the whole field, e.g. 12 characters gives
							// "12/200".
							String content= et_comment.getText().toString();
							wordnumberTxt.setText(content.length()+"/"+MAX_LENGTH);
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							
							
						}
					});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			finish();
			break;
		case R.id.saveTxt:
			// Emptiness is judged on trimmed text, so all-whitespace input is rejected, but the
			// untrimmed text is what gets sent.
			String content = et_comment.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtils.show(AnswerActivity.this, "内容不能为空");

			} else {
			     progress_layout.setVisibility(View.VISIBLE);
			     Map<String,String> map=new HashMap<String, String>();
			     // Feedback mode sends type "1" and a videoId of "0". It also sends a device
			     // description in imagesPath, built from the app versionCode, Build.MODEL, the SDK
			     // string and the release name.
			     if(isOtherIssue){
			    	 map.put("type",1+"");
			    	 map.put("videoId",0+"");
			    	 map.put("imagesPath","APP版本号为："+getPackageInfo(context).versionCode+" 手机型号为："+Build.MODEL+",SDK："+Build.VERSION.SDK+",安卓版本："+Build.VERSION.RELEASE);
			     }else{
			    	 map.put("videoId",videoId+"");
			     }
				 map.put("content", et_comment.getText().toString());
				 videoPresenter.sendAnswerData(map);
			}
			break;
		default:
			break;
		}

	}
    
	/**
	 *返回时 退出键盘  
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The catch absorbs the NullPointerException thrown when no view holds focus.
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e) {
		}
	}

	@Override
	public void showError(Object obj) {
		progress_layout.setVisibility(View.GONE);
		ToastUtils.show(context, getResources().getString(R.string.commit_fail));
		
	}

	@Override
	public void showsuccess(Object obj) {
		progress_layout.setVisibility(View.GONE);
		ToastUtils.show(context, getResources().getString(R.string.commit_success));
		// Closes the screen only on success; on error the text stays for another try.
		finish();
	}

	@Override
	public void showAcountFailure() {
		IntentUtil.logout(this);
	}
	
	 /**
	  * Looks up this app's own package info and falls back to null when the lookup throws.
	  */
	 private static PackageInfo getPackageInfo(Context context) {
			PackageInfo pi = null;
			try {
				PackageManager pm = context.getPackageManager();
				pi = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);

				return pi;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pi;
		}

}
