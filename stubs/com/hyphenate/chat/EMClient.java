// Stand-in for the Hyphenate IM SDK's EMClient: one in-process, in-memory client per JVM. It keeps
// the "server" side too (contacts, requests, groups, every user's conversations), so the users of
// one process see each other's requests, groups and messages. There is no network and no thread:
// calls and callbacks run on the caller's thread. As on the IM server, an event for a user who is
// not logged in (a friend request or its acceptance, a request to join his group, an invitation
// into a group) is kept: his listeners hear it once he is logged in and the app has set them.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class EMClient {

    // Error codes of this stand-in (its own numbering), carried by EMCallBack.onError.
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_INVALID_PARAM = 205;
    static final int ERROR_GROUP_NOT_JOINED = 602;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    /** user name -> events for that user that no listener of his has heard yet, oldest first */
    private final Map<String, List<BooleanSupplier>> kept = new HashMap<String, List<BooleanSupplier>>();
    private String currentUser;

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
     * Any user name and password log in (there are no accounts to check against; the app logs in with
     * the account the REST server has just accepted). The callback runs before this returns, then the
     * connection listeners get onConnected().
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            currentUser = username;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onConnected();
        }
    }

    /** There is no push token here, so unbindToken changes nothing. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Connected while logged in: the connection here never drops. */
    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The logged-in user name, for the managers' blocking calls, which fail without one. */
    String loggedInUser() throws HyphenateException {
        String user = getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in");
        }
        return user;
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

    /**
     * Hands an event for user to his listeners (as listeners gives them when it runs): at once when
     * he is logged in and has one, else it is kept until then (deliverKept).
     */
    <L> void deliver(String user, Supplier<List<L>> listeners, Consumer<L> event) {
        deliver(user, () -> {
            List<L> heard = listeners.get();
            for (L listener : heard) {
                event.accept(listener);
            }
            return !heard.isEmpty();
        });
    }

    private void deliver(String user, BooleanSupplier event) {
        if (!user.equals(getCurrentUser()) || !event.getAsBoolean()) {
            synchronized (this) {
                kept.computeIfAbsent(user, u -> new ArrayList<BooleanSupplier>()).add(event);
            }
        }
    }

    /** The app set a listener: the events kept for the logged-in user go to the listeners he has. */
    void deliverKept() {
        String user;
        List<BooleanSupplier> events;
        synchronized (this) {
            user = currentUser;
            events = kept.remove(user);
        }
        if (events != null) {
            for (BooleanSupplier event : events) {
                deliver(user, event);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // The stand-in's own hooks, not SDK API: a test (or a developer) plays the server and the
    // other users with them. Events go to the listeners the app registered (or wait for them, as
    // in deliver), on the caller's thread. All but reset() need a logged-in user.
    // ---------------------------------------------------------------------------------------

    /**
     * A message arrives for the current user: it is marked RECEIVE, unread and SUCCESS (to defaults
     * to the current user), stored in its conversation (the sender's name, or the group id) and
     * handed to onMessageReceived.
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

    /**
     * Forgets everything: the login, listeners, kept events, contacts, requests, blacklists, groups,
     * messages.
     */
    public void reset() {
        synchronized (this) {
            currentUser = null;
            connectionListeners.clear();
            kept.clear();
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
