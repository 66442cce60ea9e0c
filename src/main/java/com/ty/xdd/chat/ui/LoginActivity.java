package com.ty.xdd.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ty.api.ConstantString;
import com.ty.api.bean.LoginBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.LoginView;
import com.ty.xdd.chat.myactivity.ForgetPassword;
import com.ty.xdd.chat.presenter.LoginPresenter;
import com.ty.xdd.chat.presenter.impl.LoginPresenterImpl;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面. The account (phone number or xddId) and password go to the server first; with its
 * answer the user is logged in to the IM server under the xddId, and then the main screen opens.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    private EditText usernameEditText;
    private EditText passwordEditText;
    private LoginPresenter loginPresenter;
    private ProgressDialog pd;
    /**
     * What was typed for the login in progress; the password is stored for the silent re-login once
     * the server accepts it.
     */
    private String currentAccount;
    private String currentPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_login);
        usernameEditText = (EditText) findViewById(R.id.username);
        passwordEditText = (EditText) findViewById(R.id.password);
        loginPresenter = new LoginPresenterImpl(this);
    }

    /**
     * The login button (android:onClick in the layout).
     */
    public void login(View view) {
        currentAccount = usernameEditText.getText().toString().trim();
        currentPassword = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(currentAccount)) {
            ToastUtils.show(this, getString(R.string.User_name_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            ToastUtils.show(this, getString(R.string.Password_cannot_be_empty));
            return;
        }
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("account", currentAccount);
        params.put("password", currentPassword);
        loginPresenter.sendLoginState(params);
    }

    /**
     * The register link (android:onClick in the layout).
     */
    public void register(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * The forgotten-password link (android:onClick in the layout).
     */
    public void forgetPassword(View view) {
        startActivity(new Intent(this, ForgetPassword.class));
    }

    /**
     * The server accepted the account; LoginPresenterImpl has stored the user and the token.
     */
    @Override
    public void showList(LoginBean loginBean) {
        // API logs in again with these when the token has expired (code 401); the xddId, unlike the
        // phone number, never changes.
        SharedPreUtils.putString(ConstantString.account, loginBean.getXddId());
        SharedPreUtils.putString(ConstantString.password, currentPassword);
        final List<Integer> teamIds = loginBean.getUserTeams();

        EMClient.getInstance().login(loginBean.getXddId(), currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    public void run() {
                        subscribeTeams(teamIds);
                        pd.dismiss();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        ToastUtils.show(LoginActivity.this, getString(R.string.Login_failed) + message);
                    }
                });
            }
        });
    }

    /**
     * Push topics "TEAM_<id>" for the user's teams. The ids are kept as a JSON array of ints in
     * spUser_Teams_Id, where logout (IntentUtil, SettingsFragment) reads them to unsubscribe.
     */
    private void subscribeTeams(List<Integer> teamIds) {
        if (teamIds == null || teamIds.isEmpty()) {
            SharedPreUtils.putString(ConstantString.SP_USERTEAMS, "");
            return;
        }
        for (Integer id : teamIds) {
            MiPushClient.subscribe(this, "TEAM_" + id.intValue(), null);
        }
        SharedPreUtils.putString(ConstantString.SP_USERTEAMS, new Gson().toJson(teamIds));
    }

    @Override
    public void showError(Object code) {
        pd.dismiss();
        ToastUtils.show(this, code + "");
    }
}
