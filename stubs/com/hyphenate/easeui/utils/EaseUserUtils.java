// Stand-in for the EaseUI kit's EaseUserUtils: looks users up through the app's EaseUI user profile provider.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The user the app's provider knows, or null (also when no provider is set). */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** Shows the user's nick, or the user name when there is none. */
    public static void setUserNick(Context context, String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        if (user != null && user.getNick() != null) {
            textView.setText(user.getNick());
        } else {
            textView.setText(username);
        }
    }
}
