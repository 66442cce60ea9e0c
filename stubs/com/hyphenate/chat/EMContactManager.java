// Stand-in for the Hyphenate IM SDK's EMContactManager: contacts, pending friend requests and
// blacklists of every user of this process, in memory. A request and its acceptance reach the
// other user's listener through EMClient.deliver (kept until he is logged in).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    /** user name -> that user's contacts */
    private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    /** user name -> that user's blacklist */
    private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
    /** invited user -> (inviting user -> reason) */
    private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();
    private EMContactListener contactListener;

    EMContactManager() {
    }

    /**
     * The one listener for the current user's contact events; the events kept for him follow at
     * once (EMClient.deliverKept).
     */
    public void setContactListener(EMContactListener listener) {
        synchronized (this) {
            this.contactListener = listener;
        }
        EMClient.getInstance().deliverKept();
    }

    /**
     * Sends the current user's request to username with reason (the greeting; onContactInvited).
     * The request waits until username accepts or declines it; sending again replaces the reason.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        if (username == null || username.length() == 0 || username.equals(me)) {
            throw new HyphenateException("cannot add \"" + username + "\"");
        }
        invited(username, me, reason);
    }

    /** The current user accepts username's request: both become contacts, and username is told. */
    public void acceptInvitation(String username) throws HyphenateException {
        if (!accepted(username, EMClient.getInstance().loggedInUser())) {
            throw new HyphenateException("no request from " + username);
        }
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<String>(list(contacts, EMClient.getInstance().loggedInUser()));
    }

    /** The current user's blacklist (empty when nobody is logged in). */
    public synchronized List<String> getBlackListUsernames() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? new ArrayList<String>() : new ArrayList<String>(list(blackLists, me));
    }

    /**
     * Puts username on the current user's blacklist: contacts stay as they are, but none of
     * username's messages reach the current user (EMChatManager). both is not modelled.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        List<String> blackList = list(blackLists, EMClient.getInstance().loggedInUser());
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        list(blackLists, EMClient.getInstance().loggedInUser()).remove(username);
    }

    /** Whether user has other on his blacklist. */
    synchronized boolean blocks(String user, String other) {
        return list(blackLists, user).contains(other);
    }

    // EMClient's simulate* hooks (and the calls above): change the state, then tell the listener
    // outside the lock.

    void invited(String me, String from, String reason) {
        synchronized (this) {
            requestsTo(me).put(from, reason);
        }
        EMClient.getInstance().deliver(me, this::listeners, l -> l.onContactInvited(from, reason));
    }

    void requestAccepted(String me, String username) {
        if (!accepted(me, username)) {
            throw new IllegalStateException(me + " has no pending request to " + username);
        }
    }

    /** username takes me's pending request, if there is one: both become contacts, and me is told. */
    private boolean accepted(String me, String username) {
        synchronized (this) {
            if (requestsTo(username).remove(me) == null) {
                return false;
            }
            link(me, username);
        }
        EMClient.getInstance().deliver(me, this::listeners, l -> l.onFriendRequestAccepted(username));
        return true;
    }

    void requestDeclined(String me, String username) {
        synchronized (this) {
            if (requestsTo(username).remove(me) == null) {
                throw new IllegalStateException(me + " has no pending request to " + username);
            }
        }
        EMClient.getInstance().deliver(me, this::listeners, l -> l.onFriendRequestDeclined(username));
    }

    void contactAdded(String me, String username) {
        synchronized (this) {
            link(me, username);
        }
        EMClient.getInstance().deliver(me, this::listeners, l -> l.onContactAdded(username));
    }

    synchronized void reset() {
        contacts.clear();
        blackLists.clear();
        invitations.clear();
        contactListener = null;
    }

    private synchronized List<EMContactListener> listeners() {
        return contactListener == null ? Collections.<EMContactListener>emptyList()
                : Collections.singletonList(contactListener);
    }

    private Map<String, String> requestsTo(String user) {
        return invitations.computeIfAbsent(user, u -> new LinkedHashMap<String, String>());
    }

    private static List<String> list(Map<String, List<String>> map, String user) {
        return map.computeIfAbsent(user, u -> new ArrayList<String>());
    }

    private void link(String a, String b) {
        if (!list(contacts, a).contains(b)) {
            list(contacts, a).add(b);
        }
        if (!list(contacts, b).contains(a)) {
            list(contacts, b).add(a);
        }
    }
}
