package com.ty.xdd.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the "settings" SharedPreferences file.
 */
public class DemoModel {

    private static final String SP_NAME = "settings";
    private static final String KEY_MSG_NOTIFICATION = "settingMsgNotification";

    private SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether new messages are announced with a notification.
     */
    public void setSettingMsgNotification(boolean enabled) {
        preferences.edit().putBoolean(KEY_MSG_NOTIFICATION, enabled).commit();
    }

    /**
     * True until the user turns notifications off.
     */
    public boolean getSettingMsgNotification() {
        return preferences.getBoolean(KEY_MSG_NOTIFICATION, true);
    }
}
