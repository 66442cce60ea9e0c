/*
 * Lets a user reset a forgotten password in two steps. First, "get code" checks the phone number's
 * format, asks the register presenter whether the account exists and, only if it does, requests an
 * SMS code and starts a 60-second countdown that locks the button. The code arrives through
 * getCode and is kept in a field. Submitting checks every field, compares the typed code with that
 * stored one, then sends the reset request. A success response closes the screen.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ty.api.bean.RegistBean;
import com.ty.api.utils.CheckPhoneNumber;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ForgetPasswordView;
import com.ty.xdd.chat.iview.RegistView;
import com.ty.xdd.chat.presenter.ForgetPasswordPresenter;
import com.ty.xdd.chat.presenter.RegistPresenter;
import com.ty.xdd.chat.presenter.impl.ForgetPasswordPresenterImple;
import com.ty.xdd.chat.presenter.impl.RegistPresenterImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPassword extends Activity implements View.OnClickListener,ForgetPasswordView,RegistView{

	private LinearLayout llback;
	private EditText etPhoneNumber;
	private EditText etMessageCode;
	private Button btnGetMessageCode;
	private EditText etNewPassword;
	private EditText etAgainNewPassword;
	private Button btnChangPassword;
	
	private ForgetPasswordPresenter forgetPasswordPresenter;
	private RegistPresenter registPresenter;
	private TimeCount time ;
	private ProgressDialog pd;
	
	/**
	 * Code delivered by the presenter through getCode; it stays null until a code is requested, so
	 * submitting before that is refused.
	 */
	private String getMessageCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		init();
	}

	public void init(){
		llback=(LinearLayout) findViewById(R.id.ll_forgetpassword_back);
		etPhoneNumber=(EditText) findViewById(R.id.password_phone_number);
		etMessageCode=(EditText) findViewById(R.id.password_message);
		btnGetMessageCode=(Button) findViewById(R.id.password_get_message);
		etNewPassword=(EditText) findViewById(R.id.new_password);
		etAgainNewPassword=(EditText) findViewById(R.id.agagin_new_password);
		btnChangPassword=(Button) findViewById(R.id.password_chang_btn);
		pd=new ProgressDialog(this);
		// Counts down 60 seconds, ticking once per second; a tick at 59000 ms left shows
		// "59s后获取验证码".
		time=new TimeCount(60000, 1000);
		
		forgetPasswordPresenter = new ForgetPasswordPresenterImple(this);
		// The register presenter is reused for the account check and the code request, and this
		// activity gets its callbacks because it implements RegistView.
		registPresenter = new RegistPresenterImpl(this);
		
		llback.setOnClickListener(this);
		btnChangPassword.setOnClickListener(this);
		btnGetMessageCode.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Every click, including back, reads all four fields and builds the request map keyed by
		// "account".
		String phoneNumber = etPhoneNumber.getText().toString();
		String messageCode = etMessageCode.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		String againNewPassword = etAgainNewPassword.getText().toString();
		Map<String, String> map=new HashMap<String, String>();
		map.put("account", phoneNumber);
		switch (v.getId()) {
		case R.id.ll_forgetpassword_back:
			finish();
			break;
		case R.id.password_get_message:
			if(phoneNumber.equals("")){
				ToastUtils.show(this,"手机号不能为空");
			}else if(!CheckPhoneNumber.isPhoneNumber(phoneNumber)){
				ToastUtils.show(this, "手机号码格式不正确");
			}else{
				// The code is not requested here; it is requested in userExist, so only an
				// existing account gets a code.
				registPresenter.checkUserExist(map);
			}
			break;
		case R.id.password_chang_btn:
			if(phoneNumber.equals("")){
				ToastUtils.show(this,  "手机号不能为空");
			}else if(messageCode.equals("")){
				ToastUtils.show(this,  "验证码不能为空");
			}else if(newPassword.equals("")){
				ToastUtils.show(this,  "新密码不能为空");
			}else if(againNewPassword.equals("")){
				ToastUtils.show(this, "请再次输入密码");
			}else if(!newPassword.equals(againNewPassword)){
				ToastUtils.show(this, "两次密码不一致");
			}else if(getMessageCode==null){
				ToastUtils.show(this, "请点击获取验证");
			}else if(newPassword.indexOf(" ")>=0){
				ToastUtils.show(this, getResources().getString(R.string.password_style_error));
			}else if(newPassword.length()<6&&againNewPassword.length()<6){
				ToastUtils.show(this, getResources().getString(R.string.password_length));
			}
			else if(!messageCode.equals(getMessageCode)){
				ToastUtils.show(this,  "验证码错误");
			}else{
				// The map now holds the same number under both "account" and "phoneNumber".
				map.put("phoneNumber", phoneNumber);
				map.put("verifyCode", messageCode);
				map.put("password", newPassword);
				pd.setMessage("加载中......");
				pd.show();
				// The progress dialog is closed in showsuccess or showError, depending on how the
				// presenter reports the result.
				forgetPasswordPresenter.ForgetPassword(map);
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void showError(Object obj) {
		pd.dismiss();
		ToastUtils.show(this, ""+obj);
	}
	@Override
	public void showsuccess(Object obj) {
		pd.dismiss();
		finish();
	}
	@Override
	public void showAcountFailure() {
		
	}
	
	@Override
	public void showBean(RegistBean registBean) {
		
	}
	@Override
	public void userExist(String isExist) {
		String phoneNumber = etPhoneNumber.getText().toString();
		// Any answer other than the exact string "true" counts as no such user.
		if(!isExist.equals("true")){
			ToastUtils.show(this, "当前用户不存在");
		}else{
			registPresenter.getMessageCode(phoneNumber);
			// The countdown starts when the code is requested, not when it arrives.
			time.start();
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks no longer touch the button after the screen is gone.
		time.cancel();
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetMessageCode.setText(getResources().getString(R.string.get_shortMessage));
			btnGetMessageCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button unclickable for the whole countdown; onFinish restores its text and
			// makes it clickable again.
			btnGetMessageCode.setClickable(false);
			btnGetMessageCode.setText(millisUntilFinished / 1000 + "s后获取验证码");
		}

	}

	@Override
	public void getCode(String code) {
		getMessageCode=code;
	}
	
	
	
	
}
