package com.ty.xdd.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.ty.api.ConstantString;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.domain.InviteMessage;
import com.ty.xdd.chat.domain.InviteMessage.InviteMessageStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helper: login state and logout of the IM client, the settings model, the user
 * profile manager and the contacts known to this session, which EaseUI reads through its user
 * profile provider (EaseUserUtils).
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private Context appContext;
    private DemoModel demoModel;
    private UserProfileManager userProManager;
    /**
     * Contacts by IM user name (xddId).
     */
    private Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();
    private EMGroupChangeListener groupChangeListener;
    private EMMessageListener messageListener;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Called by DemoApplication.onCreate.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        demoModel = new DemoModel(context.getApplicationContext());
        userProManager = new UserProfileManager();
        EaseUI.getInstance().getNotifier().init(appContext);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getContact(username);
            }
        });
    }

    /**
     * Whether a user is still logged in to the IM client from an earlier login.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs out of the IM client, forgets this session's contacts, then reports to callback.
     *
     * @param unbindDeviceToken whether the device's push token is unbound too
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                synchronized (DemoHelper.this) {
                    contactList.clear();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * Listens to the IM server's friend events for the logged-in user. An invitation, an
     * acceptance or a refusal is stored as an InviteMessage (one more unread) and announced with
     * the local broadcast "action_contact_changed" (NewFriendsMsgActivity reloads); an acceptance
     * or refusal also with the broadcast "action_friend_message" (extras username and tpye), which
     * NewFriendsMsgActivity and AddContactActivity show. A change of the contacts asks the friend
     * list to reload ("REFRESH_FRIENDLIST_BROADCAST").
     */
    public void registerContactListener() {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {

            @Override
            public void onContactAdded(String username) {
                appContext.sendBroadcast(new Intent("REFRESH_FRIENDLIST_BROADCAST"));
            }

            @Override
            public void onContactDeleted(String username) {
                appContext.sendBroadcast(new Intent("REFRESH_FRIENDLIST_BROADCAST"));
            }

            @Override
            public void onContactInvited(String username, String reason) {
                // A new request from the same user replaces the earlier ones.
                new InviteMessgeDao(appContext).deleteMessage(username);
                saveInviteMessage(username, reason, InviteMessageStatus.BEINVITEED);
            }

            @Override
            public void onFriendRequestAccepted(String username) {
                saveInviteMessage(username, null, InviteMessageStatus.BEAGREED);
                notifyFriendMessage(username, Constant.ACTION_ACCEPT_FRIEND_MESSAGE);
            }

            @Override
            public void onFriendRequestDeclined(String username) {
                saveInviteMessage(username, null, InviteMessageStatus.BEREFUSED);
                notifyFriendMessage(username, Constant.ACTION_REFUSE_FRIEND_MESSAGE);
            }
        });
    }

    /**
     * Listens to the IM server's group events for the logged-in user: a request to join a group
     * the user owns (BEAPPLYED, from the applicant) or an invitation into a group
     * (GROUPINVITATION, from the inviter) is stored as an InviteMessage (one more unread) and
     * announced with the local broadcast "action_group_changed" (NewFriendsMsgActivity reloads).
     */
    public void registerGroupListener() {
        if (groupChangeListener == null) {
            groupChangeListener = new EMGroupChangeListener() {

                @Override
                public void onRequestToJoinReceived(String groupId, String groupName, String applicant,
                        String reason) {
                    InviteMessage msg = new InviteMessage();
                    msg.setFrom(applicant);
                    msg.setGroupId(groupId);
                    msg.setGroupName(groupName);
                    msg.setReason(reason);
                    msg.setStatus(InviteMessageStatus.BEAPPLYED);
                    saveInviteMessage(msg, Constant.ACTION_GROUP_CHANAGED);
                }

                @Override
                public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                    InviteMessage msg = new InviteMessage();
                    msg.setFrom(inviter);
                    msg.setGroupId(groupId);
                    msg.setGroupName(groupName);
                    msg.setGroupInviter(inviter);
                    msg.setReason(reason);
                    msg.setStatus(InviteMessageStatus.GROUPINVITATION);
                    saveInviteMessage(msg, Constant.ACTION_GROUP_CHANAGED);
                }
            };
        }
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    /**
     * Listens to the messages that arrive for the logged-in user: while the app is not in the
     * foreground each raises a notification (EaseNotifier), unless the user turned them off.
     */
    public void registerMessageListener() {
        if (messageListener == null) {
            messageListener = new EMMessageListener() {

                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    if (DemoApplication.isRunningForeground(appContext) || !demoModel.getSettingMsgNotification()) {
                        return;
                    }
                    for (EMMessage message : messages) {
                        EaseUI.getInstance().getNotifier().onNewMsg(message);
                    }
                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> messages) {
                }
            };
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void saveInviteMessage(String from, String reason, InviteMessageStatus status) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setReason(reason);
        msg.setStatus(status);
        saveInviteMessage(msg, Constant.ACTION_CONTACT_CHANAGED);
    }

    /** Stores msg as one more unread invitation and announces it with the local broadcast action. */
    private void saveInviteMessage(InviteMessage msg, String action) {
        InviteMessgeDao dao = new InviteMessgeDao(appContext);
        msg.setTime(System.currentTimeMillis());
        dao.saveMessage(msg);
        dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(action));
    }

    private void notifyFriendMessage(String username, String type) {
        Intent intent = new Intent(Constant.ACTION_FRIEND_MESSAGE);
        intent.putExtra(ConstantString.request_name, username);
        intent.putExtra(ConstantString.tpye, type);
        appContext.sendBroadcast(intent);
    }

    /**
     * The user's contacts, as the friend list last loaded them (by user name).
     */
    public synchronized void setContactList(Map<String, EaseUser> contacts) {
        contactList.clear();
        contactList.putAll(contacts);
    }

    /**
     * Keeps user (or replaces the one of the same user name).
     */
    public synchronized void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }

    /**
     * The saved contact, or null.
     */
    private synchronized EaseUser getContact(String username) {
        return contactList.get(username);
    }
}
