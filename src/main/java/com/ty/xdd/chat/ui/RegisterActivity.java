/*
 * Collects registration input, checks the phone number and the chosen xddId against the server,
 * requests an SMS code, and submits the registration through RegistPresenterImpl. The presenter
 * answers through the RegistView callbacks userExist, getCode, showBean and showError. Both
 * existence checks use the same checkUserExist call and come back to userExist, so the isvalidate
 * flag is set before each request to tell the callback which check it is answering. Registration
 * is refused until the send button has passed its phone checks (isclick), and the 120-second
 * TimeCount starts only once getCode reports that a code was sent.
 */
package com.ty.xdd.chat.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ty.api.bean.RegistBean;
import com.ty.api.utils.CheckPhoneNumber;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.RegistView;
import com.ty.xdd.chat.presenter.impl.RegistPresenterImpl;
import com.ty.xdd.chat.utils.IsZiMu;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements
		RegistView, View.OnClickListener {
	private EditText passwordEditText;
	private EditText phoneNumberEditText;
	private EditText okPsssWordEditText;
	private EditText xddIdEditText;
	private EditText short_messageEdit;
	private Button sendMessageBt;
	private RegistPresenterImpl registPresenter;
	private ProgressDialog pd;
	private boolean progressShow;
	private Context context;
	private TimeCount time;
	/**
	 * Set true once the send-code button passes its phone checks, and register refuses to submit
	 * while it is false; no shown code sets it back to false.
	 */
	private boolean isclick;
	/**
	 * True when the latest existence check came from the xddId field losing focus, false when it
	 * came from the send-code button; userExist branches on its value at the time the reply
	 * arrives.
	 */
	private boolean isvalidate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_register);
		initView();
	}

	private void initView() {
		// 倒计时
		time = new TimeCount(120000, 1000);
		context = this;
		passwordEditText = (EditText) findViewById(R.id.password);
		short_messageEdit = (EditText) findViewById(R.id.short_messageEdit);// 短信验证码
		xddIdEditText = (EditText) findViewById(R.id.xddId);// 嗖嗖号
		sendMessageBt = (Button) findViewById(R.id.sendMessageBt);// 发送
		phoneNumberEditText = (EditText) findViewById(R.id.NumberEdit);
		okPsssWordEditText = (EditText) findViewById(R.id.okpassword);
		registPresenter = new RegistPresenterImpl(this);
		sendMessageBt.setOnClickListener(this);

		pd = new ProgressDialog(this);
		xddIdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only losing focus triggers the check, so each time the user leaves the field the
				// trimmed id is sent as "account".
				if (!hasFocus) {
					isvalidate = true;
					checkisExist(xddIdEditText.getText().toString().trim());
				}
			}

			private void checkisExist(String xddId) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("account", xddId);
				registPresenter.checkUserExist(params);
			}
		});
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		String pwd = passwordEditText.getText().toString().trim();
		String phoneNumber = phoneNumberEditText.getText().toString().trim();
		String xddId = xddIdEditText.getText().toString().trim();
		String shortMessage = short_messageEdit.getText().toString().trim();
		String okPwd = okPsssWordEditText.getText().toString().trim();
		try {
			// The checks run in this fixed order, and the first failure shows its message and
			// returns; an empty password is therefore reported even when every other field is
			// empty too.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.Password_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
				passwordEditText.requestFocus();
				return;
			}
			else if(IsZiMu.isZiMu(xddId)){
				Toast.makeText(
						this,
						getResources().getString(
								R.string.isExtraZW),
						Toast.LENGTH_SHORT).show();
				return;
			}
			else if (TextUtils.isEmpty(shortMessage)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.MESSAGE_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
				short_messageEdit.requestFocus();
				return;
			}
			else if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.Confirm_phoneNumber_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
				phoneNumberEditText.requestFocus();
				return;
			} else if (TextUtils.isEmpty(xddId)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.Confirm_xddId_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
				xddIdEditText.requestFocus();
				return;
			} else if (TextUtils.isEmpty(okPwd)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.Ok_password_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
				okPsssWordEditText.requestFocus();
				return;
			} else if (!pwd.equals(okPwd)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.password_is_diffenct),
						Toast.LENGTH_SHORT).show();
				okPsssWordEditText.requestFocus();
				return;
			} else if(pwd.indexOf(" ")>0){
				ToastUtils.show(this,
						getResources().getString(
								R.string.password_style_error));
				return;
			}
			else if(pwd.length()<6&&okPwd.length()<6){
				ToastUtils.show(this,
						getResources().getString(
								R.string.password_length));
				return;
			}else if (!isclick) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.onclick_getmessage),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
		}
		// Cancelling the dialog only clears progressShow and does not stop the request that
		// appRegist sends.
		progressShow = true;
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_registing));
		pd.show();
		appRegist(pwd, phoneNumber, xddId, shortMessage);

	}

	private void appRegist(String pwd, String phoneNumber, String xddId,
			String messageCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNumber", phoneNumber);
		params.put("password", pwd);
		params.put("xddId", xddId);
		// The SMS code goes under the key "superToken"; the other three keys carry the trimmed
		// fields.
		params.put("superToken", messageCode);
		registPresenter.sendRegistState(params);
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void showError(Object obj) {
		// Dismisses the progress dialog and shows the error object as text, and the activity stays
		// open so the user can try again.
		pd.dismiss();
		ToastUtils.show(this, obj + "");
	}

	@Override
	public void showBean(RegistBean registBean) {
		pd.dismiss();
		ToastUtils.show(this,
				getResources().getString(R.string.regist_success));
		finish();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长和计时间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时时触发
			sendMessageBt.setEnabled(false);
			sendMessageBt.setClickable(false);
			// Integer division drops the remainder, so 119400 ms left shows as 119 followed by the
			// localized suffix.
			sendMessageBt.setText((millisUntilFinished / 1000)
					+ getResources().getString(R.string.reset_messagesend));
		}

		@Override
		public void onFinish() {// 时间完了
			// Re-enables the button with the resend text once the full countdown has run out.
			sendMessageBt.setText(getResources().getString(
					R.string.reset_repeat));
			sendMessageBt.setClickable(true);
			sendMessageBt.setEnabled(true);
		}

	}

	@Override
	public void onClick(View v) {
		// Not trimmed here, unlike in register, so the format check also sees any surrounding
		// spaces.
		String phoneNumber = phoneNumberEditText.getText().toString();
		switch (v.getId()) {
		case R.id.sendMessageBt:
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.show(this, getResources().getString(R.string.phoneNumber_nonull));
				return;
			}
			if(!CheckPhoneNumber.isPhoneNumber(phoneNumber)){
				ToastUtils.show(this, "手机号码格式不正确");
				return;
			}
			isclick=true;
			sendMessage(phoneNumber);

			break;
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void sendMessage(String phoneNumber) {
		// Marks the coming userExist reply as belonging to the send-code flow rather than the
		// xddId check.
		isvalidate=false;
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", phoneNumber);
		registPresenter.checkUserExist(params);

	}

	@Override
	public void userExist(String isExist) {
		String phoneNumber = phoneNumberEditText.getText().toString().trim();
		// For the xddId check, only an existing id shows a message and pulls focus back to the
		// xddId field; a free id needs nothing more.
		if(isvalidate){
			if("true".equals(isExist)){
				ToastUtils.show(this, getResources().getString(R.string.XddisExist));
				xddIdEditText.setFocusable(true);  
				xddIdEditText.setFocusableInTouchMode(true);  
				xddIdEditText.requestFocus();
				xddIdEditText.requestFocusFromTouch();
			}
			return;
		}
		// For the send-code check, "false" means the phone number is not yet registered, so the
		// code is requested for it. Any other reply, including null, is reported as an already
		// registered number.
		if ("false".equals(isExist)) {
			registPresenter.getMessageCode(phoneNumber);
			return;
		}
		ToastUtils.show(this, getResources().getString(R.string.PhoneNumberisExist));
	}

	@Override
	public void getCode(String code) {
		// Because the timer starts here and not on click, the button stays usable if a code is
		// never reported.
		time.start();
		Log.d("LZP","iscode"+code);
		
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its ticks stop changing the button after the activity is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}
}
