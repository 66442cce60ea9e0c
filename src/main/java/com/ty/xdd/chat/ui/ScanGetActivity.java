/*
 * Shows another user's profile and lets the viewer send that user a friend request. onCreate binds
 * the views first, then init reads two intent extras. "userId" goes to FindUserInfoPresenter,
 * whose showUserInfo callback fills in the name, area and signature. "xddId" is kept as the target
 * of the add-contact request sent from the button handler.
 */
package com.ty.xdd.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.ConstantString;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.UserTwoDimensionView;
import com.ty.xdd.chat.presenter.FindUserInfoPresenter;
import com.ty.xdd.chat.presenter.IFindUserInfoPresenter;
import com.ty.xdd.chat.utils.IntentUtil;

public class ScanGetActivity extends BaseActivity implements UserTwoDimensionView,View.OnClickListener{
    private RelativeLayout ic_back;
    private ImageView headIcon; //头像
    private TextView nameTxt;  //昵称
    private TextView areaTxt; //地区
    private TextView signTxt;  //个性签名
    private Button addFriend; //添加好友按钮
    private String xddId;  //用户id
    private IFindUserInfoPresenter findUserInfoPresenter; //查看好友presenter
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_get);
        initUI();  //UI
        init(); //init
    }
    private void init() {
        Intent intent = getIntent();
        // xddId is the contact id passed to addContact, while the separate "userId" extra is the
        // one used for the profile lookup.
        xddId = intent.getStringExtra("xddId");
        String id=intent.getStringExtra("userId");
        Log.d("ZWC",id+"111111111");
        // The presenter is created after initUI, so its callbacks find the views already bound.
        findUserInfoPresenter=new FindUserInfoPresenter(this);
        findUserInfoPresenter.findOhterUserById(id);
    }
    /**
     * 初始化UI
     */
    private void initUI() {
        headIcon= (ImageView) findViewById(R.id.iconImg);
        nameTxt= (TextView) findViewById(R.id.nameTxt);
        areaTxt= (TextView) findViewById(R.id.areaTxt);
        signTxt= (TextView) findViewById(R.id.signTxt);
        addFriend= (Button) findViewById(R.id.addfriendBT);
        ic_back= (RelativeLayout) findViewById(R.id.ic_back);
        addFriend.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_back:
                finish();
                break;
            case R.id.addfriendBT:
                // Read on the UI thread before the worker starts, and declared final so the
                // Runnable can capture it.
                final String addFriend = getResources().getString(R.string.Add_a_friend);
                // The request goes out on a worker thread; ToastUtils shows its toasts on the UI
                // thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The request reason is the localized text, then the literal
                            // "MyheaderIcon", then the own head icon path. The toast appears only
                            // if addContact returns without throwing.
                            EMClient.getInstance().contactManager().addContact(xddId,addFriend+"MyheaderIcon"+SharedPreUtils.getNoIPHeadIconByXddId(SharedPreUtils.getString(ConstantString.spXddNumber)));
                            ToastUtils.show(ScanGetActivity.this,"已发送添加好友请求，请等待回应");
                        } catch (HyphenateException e) {
                            Log.d("LZP","addfriendException"+e);
                            ToastUtils.show(ScanGetActivity.this,"添加好友请求失败");
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    public void showNotNet() {

    }

    @Override
    public void showAcountFailure() {
        // An account failure reported by the lookup logs the user out through IntentUtil.logout,
        // with this activity passed as its argument.
        IntentUtil.logout(this);
    }

    /**
     * 获取数据回调
     * @param user
     */
    @Override
    public void showUserInfo(UserBean user) {
        Log.d("LZP","success"+user);
        // Fills the three text fields from the returned UserBean; user must be non-null, or these
        // calls throw.
        nameTxt.setText(user.getUserName());
        areaTxt.setText(user.getAddress());
        signTxt.setText(user.getDescription());
    }
}
