/*
 * Shows the stored invite and friend-request messages from InviteMessgeDao in a list and keeps
 * that list current. A tap on a row without a group id opens the sender's profile, and a long
 * press asks for confirmation before deleting the row. The adapter posts message 1 with an "xddId"
 * to a Handler, which sends the add request through the presenter; on success a refresh broadcast
 * goes out. Two receivers reload the same msgs list from the dao and reset the unread count to
 * zero: a local one for contact and group changes, registered in onCreate and removed in
 * onDestroy, and a global one for friend replies, registered in onResume and removed in onPause.
 */
package com.ty.xdd.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ty.api.ConstantString;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.Constant;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.NewFriendsMsgAdapter;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.domain.InviteMessage;
import com.ty.xdd.chat.iview.AddFriendView;
import com.ty.xdd.chat.presenter.AddFriendPresenter;
import com.ty.xdd.chat.presenter.impl.AddFriendPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.List;

/**
 * 模拟申请与通知消息
 * 
 */
public class NewFriendsMsgActivity extends BaseActivity implements AddFriendView{

    NewFriendsMsgAdapter adapter;
    InviteMessgeDao dao;
    private Context context;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private ListView listView;
    private AddFriendPresenter addFriendPresenter;
    /**
     * Its object is the one the adapter displays, so reloads refill it with clear and addAll
     * instead of assigning a new list.
     */
    List<InviteMessage> msgsMine;
    List<InviteMessage> msgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        context = this;
        listView = (ListView) findViewById(R.id.list);
        dao = new InviteMessgeDao(this);
        msgs = dao.getMessagesList();
        addFriendPresenter = new AddFriendPresenterImpl(this);

        // The Handler is the adapter's only way back into this activity. Only what == 1 is acted
        // on, and it forwards the "xddId" string from the message's data Bundle to addFriend.
        adapter = new NewFriendsMsgAdapter(this, 1, msgs, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 1:
                        String xddid = bundle.getString("xddId");
                        addFriendPresenter.addFriend(xddid);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        // Opening the screen counts as reading every message, so the stored unread count is reset
        // to zero.
        dao.saveUnreadMessageCount(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InviteMessage inviteMessage = msgs.get(position);
                // 进入个人主页
                if (inviteMessage.getGroupId() == null) {
                    String from = msgs.get(position).getFrom();
                    Intent intent = new Intent(NewFriendsMsgActivity.this, UserProfileActivity.class);
                    intent.putExtra("username", from);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 弹出删除消息的dialog
                EaseAlertDialog dialog = new EaseAlertDialog(NewFriendsMsgActivity.this, "提示",
                        "确定删除该记录", null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (confirmed) {
                            String from = msgs.get(position).getFrom();
                            // The dao is given the sender name, not the row index. The in-memory
                            // row is then removed by position, so the list matches without reading
                            // the dao again.
                            dao.deleteMessage(from);
                            msgs.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                },true);
                dialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire for the same touch.
                return true;
            }
        });

        registerBroadcastReceiver();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. Each resume adds the receiver once and each pause
        // removes it once.
        registerFriendBroadcastReceiver();
    }


    private void registerFriendBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_FRIEND_MESSAGE);
        registerReceiver(friendNoficationBroadcastReceiver, intentFilter);

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void showError(Object error) {
        ToastUtils.show(this, error.toString());
    }

    @Override
    public void showsuccess(Object pwd) {

        boolean issuccess = ("true").equals(pwd.toString()) ? true : false;
        Log.d("LZP", pwd.toString());
        Intent intnet = new Intent();
        intnet.setAction("REFRESH_FRIENDLIST_BROADCAST");
        // Sent with the context's global sendBroadcast, not LocalBroadcastManager, so only
        // receivers registered through registerReceiver get it.
        context.sendBroadcast(intnet);
    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_CONTACT_CHANAGED);
        intentFilter.addAction(Constant.ACTION_GROUP_CHANAGED);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                msgs.clear();
                // Reads the whole list from the dao again instead of applying the change, so any
                // insert or delete shows up.
                msgs.addAll(dao.getMessagesList());
                adapter.notifyDataSetChanged();
                dao.saveUnreadMessageCount(0);
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Android throws IllegalArgumentException when a receiver is removed that is not
        // registered, so this must stay balanced with the registration in onResume.
        unregisterReceiver(friendNoficationBroadcastReceiver);
    }

    @Override
    public void showAcountFailure() {
        IntentUtil.logout(this);
    }


    /**
     * 取消注册广播
     */
    private void unregisterBroadcastReceiver() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }
    /**
     * 好友请求处理
     */
    private BroadcastReceiver friendNoficationBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                String friendName = intent.getStringExtra(ConstantString.request_name);
                String tpye = intent.getStringExtra(ConstantString.tpye);
                // The type extra picks the dialog: accept and refuse each show one naming the
                // sender. Any other type shows nothing but still reloads the list below.
                if (Constant.ACTION_ACCEPT_FRIEND_MESSAGE.equals(tpye)) {
                    new EaseAlertDialog(NewFriendsMsgActivity.this, friendName + "同意加你为好友").show();
                } else if (Constant.ACTION_REFUSE_FRIEND_MESSAGE.equals(tpye)) {
                    new EaseAlertDialog(NewFriendsMsgActivity.this, friendName + "拒绝加你为好友").show();
                }
                // 重新加载邀请列表
                msgs.clear();
                msgs.addAll(dao.getMessagesList());
                adapter.notifyDataSetChanged();
                dao.saveUnreadMessageCount(0);
                Log.d("LZP",action+friendName);
            } catch (Exception e) {
                // Any failure while handling the broadcast is only printed, so a bad intent cannot
                // crash the activity.
                e.printStackTrace();
            }
        }
    };
}
