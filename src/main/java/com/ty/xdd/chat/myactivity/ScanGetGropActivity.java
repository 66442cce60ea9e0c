/*
 * Shows a group found from a scanned group id and lets the user join it. init() reads groupId from
 * the intent and asks the presenter for group info, which sets the header image through
 * showGroupInfo. It also starts a thread that fetches the group from the chat server and posts it
 * to handler, which fills in the name and member count. The join button runs the join on another
 * thread, applying with a message for members-only groups, and closes the screen at once; the
 * outcome arrives as a toast.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.Constant;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.FindGroupInfoView;
import com.ty.xdd.chat.presenter.FindGroupInfoPresenter;
import com.ty.xdd.chat.presenter.impl.FindGroupInfoPresenterImpl;

public class ScanGetGropActivity  extends Activity implements View.OnClickListener  ,FindGroupInfoView{

    private LinearLayout llBack;
    private ImageView groupHeader;
    private TextView  groupName;
    private TextView  groupNumber;

    private Button groupAdd;
    private String groupId;
    /**
     * Set by the fetch thread and read by the join thread; it stays null until a fetch succeeds.
     */
    private EMGroup group;

    private FindGroupInfoPresenter findGroupInfoPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scangetgroup);
         // Created on the main thread in onCreate, so handleMessage runs on that thread and can
         // update the views.
         handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                EMGroup emGroup = (EMGroup) msg.obj;

                groupName.setText(emGroup.getGroupName());

                // The count is shown in parentheses, e.g. 12 affiliations gives "(共12人)".
                groupNumber.setText("(共"+emGroup.getAffiliationsCount()+"人)");

                super.handleMessage(msg);
            }
        };
        // After the handler exists: init() starts the thread that posts the group to it.
        init();

    }

    public void init(){
        Intent intent = getIntent();


        Bundle bundle = intent.getExtras();

        // getExtras() is read without a null check; the caller has to pass the groupId extra.
        groupId = bundle.getString("groupId");


        //获取控件
        llBack = (LinearLayout) findViewById(R.id.group_info_btn_back);
        groupHeader = (ImageView) findViewById(R.id.group_info_iv);
        groupName = (TextView) findViewById(R.id.group_info_tv_name);
        groupNumber= (TextView) findViewById(R.id.group_info_tv_number);
       groupAdd = (Button) findViewById(R.id.group_info_btn_add);


        findGroupInfoPresenter = new FindGroupInfoPresenterImpl(this);
        //事件监听

        llBack.setOnClickListener(this);
        groupAdd.setOnClickListener(this);

        // The presenter's answer only sets the header image; name and count come from the chat
        // server fetch below.
        findGroupInfoPresenter.findGroupInfo(groupId);

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network call, so it runs off the main thread; the group goes to handler,
                    // and a HyphenateException becomes a toast on the main thread.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    Message message = new Message();
                    message.obj = group;
                    handler.sendMessage(message);
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(ScanGetGropActivity.this,"未找到该群");
                        }
                    });
                }
            }
        });
        mThread.start();
    }
    private Handler handler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_info_btn_back://返回
                finish();
                break;
            case R.id.group_info_btn_add://加入群
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Members-only groups get a join application with a message. Other
                            // groups are joined directly. A tap before the group has arrived, or
                            // after its fetch failed, fetches it here.
                            if(group==null){
                                group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                            }
                            if(group.isMembersOnly()){
                                EMClient.getInstance().groupManager().applyJoinToGroup(groupId, "求加入");
                                showMessage("已发送请求");
                            }else {
                                EMClient.getInstance().groupManager().joinGroup(groupId);//需异步处理
                                showMessage("已加入该群");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.show(ScanGetGropActivity.this,"加入群失败");
                        }

                    }
                });
                mThread.start();
                // The activity closes right after starting the join; the thread keeps running and
                // reports through showMessage.
                finish();
                break;
        }
    }

    /**
     * Lets worker threads show a toast by posting it to the main thread.
     */
    public void showMessage(final  String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtils.show(ScanGetGropActivity.this,message);
            }
        });
    }

    @Override
    public void showGroupInfo(GroupInfoBean groupBean) {

        // The head icon path from the bean is appended to the image host before the slashes are
        // fixed.
        String str = Constant.HTTP_IMGHOST+groupBean.getHeadIcon();
        // 将路径中的 \ 替换成 /
        str = str.replace("\\", "/");
        ImageLoaderUtils.displayImage(getApplication(), str, groupHeader);

    }

    /**
     * These callbacks have empty bodies, so those outcomes change nothing on this screen.
     */
    @Override
    public void showFindUserPageByTeamIdError(Object obj) {

    }

    @Override
    public void showAccountFailure() {

    }

    @Override
    public void showSignIn(Object object) {

    }
}
