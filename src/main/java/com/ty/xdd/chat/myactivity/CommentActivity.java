/*
 * Posts a text comment on the video whose id arrives in the "videoId" extra, through
 * CommentPresenterImpl. onClick rejects blank text, sends videoId and content to the presenter and
 * shows a progress overlay. showsuccess or showError hide the overlay again, and showAcountFailure
 * logs out. onPause hides the keyboard when the screen loses the foreground.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ty.xdd.chat.iview.CommentView;
import com.ty.xdd.chat.presenter.CommentPresenter;
import com.ty.xdd.chat.presenter.impl.CommentPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends Activity implements View.OnClickListener,CommentView {
	 
	private CommentPresenter commentPresenter;
	private Context context;
	private TextView saveTxt,wordnumberTxt;
	private EditText et_comment;//用户输入的内容
	private ImageView ic_back;
	private int videoId;//视频id
	private View  progress_layout;
	/**
	 * Only shapes the counter label; this class does not cap the input.
	 */
	private int MAX_LENGTH=200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		context=this;
		et_comment=(EditText) findViewById(R.id.et_comment);
		saveTxt=(TextView) findViewById(R.id.saveTxt);
		progress_layout=findViewById(R.id.progress_layout);
		wordnumberTxt=(TextView) findViewById(R.id.wordnumberTxt);
		ic_back = (ImageView) findViewById(R.id.ic_back);
		Intent intent=getIntent();
		// 0 when the extra is missing.
		videoId = intent.getIntExtra("videoId", 0);
		commentPresenter = new CommentPresenterImpl(this);
		ic_back.setOnClickListener(this);
		saveTxt.setOnClickListener(this);
		et_comment.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content= et_comment.getText().toString();
				// The counter is the full field length over the limit, e.g. 45 characters shows
				// "45/200".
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
			// Blankness is judged on trimmed text, but the untrimmed text is what gets sent.
			String content = et_comment.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtils.show(CommentActivity.this, "内容不能为空");

			} else {
				 Map<String, String> map = new HashMap<String, String>();
				 map.put("videoId", videoId + "");
				 map.put("content", et_comment.getText().toString());
				 commentPresenter.sendCommentData(map);
			     // Shown after the presenter call; showError and showsuccess hide it again.
			     progress_layout.setVisibility(View.VISIBLE);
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
		View focus = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so it returns
		// early.
		if (focus == null) {
			return;
		}
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(
				focus.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void showError(Object obj) {
		progress_layout.setVisibility(View.GONE);
		ToastUtils.show(context, getResources().getString(R.string.commit_fail));
	}

	@Override
	public void showsuccess(Object obj) {
		progress_layout.setVisibility(View.GONE);
		ToastUtils.show(CommentActivity.this, getResources().getString(R.string.commit_success));
		// Closes only on success; on error the typed text stays for another try.
		finish();
	}
	
	@Override
	public void showAcountFailure() {
      IntentUtil.logout(this);
	}

	

}
