/*
 * Lets a user change the account's phone number using an SMS code. Tapping the code button
 * validates the number and asks RegistPresenterImpl whether an account already uses it. Only when
 * none does is a code requested and a 60-second countdown started that disables the button. The
 * code delivered through getCode is stored and compared with the typed code before
 * ChangUserPhoneImpl submits the change. On success the new number is saved to SharedPreUtils
 * under settingUserPhone, the keyboard is hidden and the screen closes.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ty.api.bean.RegistBean;
import com.ty.api.utils.CheckPhoneNumber;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangeUserPhoneView;
import com.ty.xdd.chat.iview.RegistView;
import com.ty.xdd.chat.presenter.impl.ChangUserPhoneImpl;
import com.ty.xdd.chat.presenter.impl.RegistPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 更改用户手机号码
 */
public class ChangePhoneNumberActivity extends Activity implements View.OnClickListener,
        RegistView,ChangeUserPhoneView{
    private LinearLayout changBtnBack;//返回
    private EditText etPhoneNumber, etCheckNumber;//手机号 ,验证码
    private Button btnGetMessage, btnChangePhone;//获取验证码 ,确认
    private RegistPresenterImpl registPresenterImpl;
    /**
     * getCode holds the code received from the presenter and stays null until one arrives.
     */
    private String getCode, messageCode;
    private TimeCount time;
    private ChangUserPhoneImpl changUserPhoneImpl;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        init();
    }

    public void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        changBtnBack = (LinearLayout) findViewById(R.id.change_btn);
        etPhoneNumber = (EditText) findViewById(R.id.edit_phone_number);
        etCheckNumber = (EditText) findViewById(R.id.edit_checkMessage);
        btnGetMessage = (Button) findViewById(R.id.get_Message);
        btnChangePhone = (Button) findViewById(R.id.change_phone_btn);
        registPresenterImpl = new RegistPresenterImpl(this);
        changUserPhoneImpl = new ChangUserPhoneImpl(this);
        // Total 60000 ms with 1000 ms ticks, and each tick shows the whole seconds left, e.g.
        // 45000 ms left reads "45s后获取验证码".
        time = new TimeCount(60000, 1000);
        pd = new ProgressDialog(this);
        changBtnBack.setOnClickListener(this);
        btnGetMessage.setOnClickListener(this);
        btnChangePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = etPhoneNumber.getText().toString();
        String codeNumber = etCheckNumber.getText().toString();
        // The map carries only the account number and is used only by the existence check.
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", phoneNumber);
        switch (v.getId()) {
            case R.id.change_btn:
                finish();
                break;
            case R.id.get_Message:
                //获取验证码
                if (phoneNumber.equals("")) {
                    ToastUtils.show(this, "手机号不能为空");
                } else if (!CheckPhoneNumber.isPhoneNumber(phoneNumber)) {
                    ToastUtils.show(this,"手机号格式不符合");
                } else {

                    registPresenterImpl.checkUserExist(map);
                }
                break;
            case R.id.change_phone_btn:
                if(phoneNumber.isEmpty()){
                    ToastUtils.show(this,"手机号不能为空");
                }else if (!CheckPhoneNumber.isPhoneNumber(phoneNumber)) {
                    ToastUtils.show(this,"手机号格式不符合");
                }else if (getCode == null) {
                    ToastUtils.show(this,"请点击获取验证");
                }else if (!getCode.equals(codeNumber)) {
                    ToastUtils.show(this, "验证码错误");
                }else{
                    pd.setMessage("加载中......");
                    pd.show();
                    changUserPhoneImpl.changUserPhone(codeNumber,phoneNumber);
                    // Cancelling does not call onFinish, so the button keeps its last countdown
                    // text and stays unclickable.
                    time.cancel();
                }
                break;
        }
    }



    @Override
    public void showError(Object code) {

    }

    @Override
    public void showBean(RegistBean registBean) {

    }

    @Override
    public void userExist(String isExist) {
        String phoneNumber = etPhoneNumber.getText().toString();
        // The presenter reports existence as the string "true". An existing account blocks the
        // change, and any other value requests the SMS code and starts the countdown.
        if (isExist.equals("true")){
            ToastUtils.show(this, "当前用户存在");
        }else {
            registPresenterImpl.getMessageCode(phoneNumber);
            time.start();
        }
    }


    @Override
    public void getCode(String code) {//获取验证码
        getCode = code;
    }

    @Override
    public void showsuccess(Object object) {
        //设置完成时的回调
        pd.dismiss();
        SharedPreUtils.putString("settingUserPhone",etPhoneNumber.getText().toString());//存入手机号
        hintKbTwo();
        finish();
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer before teardown stops ticks from touching the button after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }
    //隐藏软键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view has focus and has a window token, since
        // hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Countdown bound to btnGetMessage: each tick disables the button and shows the seconds left,
     * and onFinish restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            btnGetMessage.setText(getResources().getString(R.string.get_shortMessage));
            btnGetMessage.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnGetMessage.setClickable(false);
            btnGetMessage.setText(millisUntilFinished / 1000 + "s后获取验证码");
        }
    }
}
