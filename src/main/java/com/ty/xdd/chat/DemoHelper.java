package com.ty.xdd.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide helper: login state and logout of the IM client, the settings model, the user
 * profile manager and the contacts known to this session, which EaseUI reads through its user
 * profile provider (EaseUserUtils).
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private DemoModel demoModel;
    private UserProfileManager userProManager;
    /**
     * Contacts by IM user name (xddId).
     */
    private Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();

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
        demoModel = new DemoModel(context.getApplicationContext());
        userProManager = new UserProfileManager();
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
