// Stand-in for the EaseUI kit's EaseUI: the kit's singleton, holding its notifier and the app's user profile provider.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    /** Set by the app; the kit asks it for a user's nick and avatar (EaseUserUtils.getUserInfo). */
    public interface EaseUserProfileProvider {
        /** The user, or null when the app does not know them. */
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public synchronized EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
