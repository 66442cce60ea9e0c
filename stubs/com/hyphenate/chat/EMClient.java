// Stand-in for the Hyphenate IM SDK's EMClient: one in-process, in-memory client per JVM. It keeps
// the "server" side too (contacts, requests, groups, every user's conversations), so the users of
// one process see each other's requests, groups and messages. There is no network and no thread:
// calls and callbacks run on the caller's thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {

    // Error codes of this stand-in (its own numbering), carried by HyphenateException and onError.
    static final int ERROR_GENERAL = 1;
    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_INVALID_PARAM = 205;
    static final int ERROR_MESSAGE_NOT_FOUND = 500;
    static final int ERROR_GROUP_INVALID_ID = 600;
    static final int ERROR_GROUP_ALREADY_JOINED = 601;
    static final int ERROR_GROUP_NOT_JOINED = 602;
    static final int ERROR_GROUP_PERMISSION_DENIED = 603;
    static final int ERROR_GROUP_MEMBERS_FULL = 604;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private String currentUser;
    private boolean connected;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Any non-empty user name and password log in (there are no accounts to check against). The
     * callback runs before this returns, then the connection listeners get onConnected().
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(ERROR_INVALID_USER_NAME, "user name is empty");
            return;
        }
        if (password == null || password.length() == 0) {
            callback.onError(ERROR_INVALID_PASSWORD, "password is empty");
            return;
        }
        synchronized (this) {
            currentUser = username;
            connected = true;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onConnected();
        }
    }

    /** There is no push token here, so unbindToken changes nothing. callback may be null. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            connected = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private synchronized List<EMConnectionListener> connectionListeners() {
        return new ArrayList<EMConnectionListener>(connectionListeners);
    }

    // ---------------------------------------------------------------------------------------
    // The stand-in's own hooks, not SDK API: a test (or a developer) plays the server and the
    // other users with them. Events go to the listeners the app registered, on the caller's
    // thread. All but reset() and simulateDisconnect need a logged-in user.
    // ---------------------------------------------------------------------------------------

    /** The connection drops with the given error (206 another device, 207 account removed, ...). */
    public void simulateDisconnect(int error) {
        synchronized (this) {
            connected = false;
        }
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onDisconnected(error);
        }
    }

    /**
     * A message arrives for the current user: it is marked RECEIVE, unread and SUCCESS (to defaults
     * to the current user), stored in its conversation (the sender's name, or the group id) and
     * handed to onMessageReceived. A CMD message goes to onCmdMessageReceived and is not stored.
     */
    public void simulateIncomingMessage(EMMessage message) {
        chatManager.receive(requireUser(), message);
    }

    /** from asks the current user to become a contact; the request waits for acceptInvitation. */
    public void simulateContactInvited(String from, String reason) {
        contactManager.invited(requireUser(), from, reason);
    }

    /** username accepts the current user's pending request: both become contacts. */
    public void simulateFriendRequestAccepted(String username) {
        contactManager.requestAccepted(requireUser(), username);
    }

    /** username declines the current user's pending request. */
    public void simulateFriendRequestDeclined(String username) {
        contactManager.requestDeclined(requireUser(), username);
    }

    /** username and the current user become contacts (onContactAdded). */
    public void simulateContactAdded(String username) {
        contactManager.contactAdded(requireUser(), username);
    }

    /** username removes the current user from their contacts (onContactDeleted). */
    public void simulateContactDeleted(String username) {
        contactManager.contactDeleted(requireUser(), username);
    }

    /**
     * applicant asks to join groupId, which the current user owns; the request waits for
     * acceptApplication (onRequestToJoinReceived).
     */
    public void simulateRequestToJoinReceived(String groupId, String applicant, String reason) {
        groupManager.requestToJoinReceived(requireUser(), groupId, applicant, reason);
    }

    /** inviter, a member of groupId, adds the current user to it (onInvitationReceived). */
    public void simulateGroupInvitationReceived(String groupId, String inviter, String reason) {
        groupManager.invitationReceived(requireUser(), groupId, inviter, reason);
    }

    /** Forgets everything: the login, listeners, contacts, requests, blacklists, groups, messages. */
    public void reset() {
        synchronized (this) {
            currentUser = null;
            connected = false;
            connectionListeners.clear();
        }
        chatManager.reset();
        contactManager.reset();
        groupManager.reset();
    }

    private String requireUser() {
        String user = getCurrentUser();
        if (user == null) {
            throw new IllegalStateException("no user is logged in");
        }
        return user;
    }
}
