// Stand-in for the Hyphenate IM SDK's EMGroupManager: every group of this process lives in one map
// (local cache and "server" are the same memory), so a group one user creates can be found by id
// and joined by another user logged in later in the same process. A request to join reaches the
// owner's listeners, an invitation the invitee's, through EMClient.deliver (kept until he is
// logged in).
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    public enum EMGroupStyle {
        /** private; only the owner adds members */
        EMGroupStylePrivateOnlyOwnerInvite,
        /** public; joining needs the owner's approval (applyJoinToGroup) */
        EMGroupStylePublicJoinNeedApproval,
        /** public; anyone may joinGroup */
        EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        /** members allowed, owner included */
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    /** group id -> (applicant -> reason): join requests waiting for the owner */
    private final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>();
    private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();
    private long lastGroupId = System.currentTimeMillis();

    EMGroupManager() {
    }

    /**
     * The current user creates a group and owns it; members join at once, each invited with reason
     * (onInvitationReceived).
     */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] members, String reason,
            EMGroupOptions options) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = new EMGroup(String.valueOf(++lastGroupId), groupName, desc, me, options.style,
                options.maxUsers);
        invite(group, me, members, reason);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The group with this id, or null (whether or not the current user is a member). */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The groups the current user is a member of (empty when nobody is logged in). */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<EMGroup>();
        String me = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (me != null && group.hasMember(me)) {
                joined.add(group);
            }
        }
        return joined;
    }

    /** Groups live in memory from the start, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        EMClient.getInstance().loggedInUser();
        return getAllGroups();
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMClient.getInstance().loggedInUser();
        return existing(groupId);
    }

    /** Joins a group anyone may join (EMGroupStylePublicOpenJoin). */
    public synchronized void joinGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (group.hasMember(me)) {
            throw new HyphenateException("already in group " + groupId);
        }
        if (group.isMembersOnly()) {
            throw new HyphenateException("group " + groupId + " needs an approval or an invitation");
        }
        addMember(group, me);
    }

    /**
     * Listeners for the current user's group events; added once. The events kept for him follow at
     * once (EMClient.deliverKept).
     */
    public void addGroupChangeListener(EMGroupChangeListener listener) {
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        EMClient.getInstance().deliverKept();
    }

    /**
     * Asks to join a public group that needs approval: the request waits for the owner's
     * acceptApplication (onRequestToJoinReceived), and membership does not change until then.
     * Private groups take members by invitation only, so applying to one fails.
     */
    public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (group.hasMember(me)) {
            throw new HyphenateException("already in group " + groupId);
        }
        if (!group.isPublic()) {
            throw new HyphenateException("group " + groupId + " takes members by invitation only");
        }
        requestToJoinReceived(group.getOwner(), groupId, me, reason);
    }

    /** The owner lets username, who applied to join, into the group. */
    public synchronized void acceptApplication(String username, String groupId) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException(me + " does not own " + groupId);
        }
        if (!applicationsTo(groupId).containsKey(username)) {
            throw new HyphenateException("no request from " + username + " to join " + groupId);
        }
        addMember(group, username);
        applicationsTo(groupId).remove(username);
    }

    /** The owner adds users, each invited (onInvitationReceived, with no reason). */
    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException(me + " may not add members to " + groupId);
        }
        invite(group, me, newMembers, null);
    }

    /** The owner removes a member (not the owner). */
    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (!me.equals(group.getOwner()) || username.equals(group.getOwner())) {
            throw new HyphenateException(me + " may not remove " + username + " from " + groupId);
        }
        if (!group.hasMember(username)) {
            throw new HyphenateException(username + " is not in group " + groupId);
        }
        group.removeMember(username);
    }

    /** The owner deletes the group. */
    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        EMGroup group = existing(groupId);
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException(me + " does not own " + groupId);
        }
        groups.remove(groupId);
        applications.remove(groupId);
    }

    // EMClient's simulate* hooks (and the calls above): change the state, then tell the listeners
    // outside the lock.

    void requestToJoinReceived(String me, String groupId, String applicant, String reason) {
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null || !me.equals(group.getOwner())) {
                throw new IllegalStateException(me + " does not own a group " + groupId);
            }
            applicationsTo(groupId).put(applicant, reason);
        }
        EMClient.getInstance().deliver(me, this::listeners,
                l -> l.onRequestToJoinReceived(groupId, group.getGroupName(), applicant, reason));
    }

    void invitationReceived(String me, String groupId, String inviter, String reason) {
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null || !group.hasMember(inviter)) {
                throw new IllegalStateException(inviter + " is not in a group " + groupId);
            }
            if (!group.hasMember(me)) {
                group.addMember(me);
            }
        }
        invited(me, group, inviter, reason);
    }

    /** inviter adds members to group; each new one hears of it. */
    private void invite(EMGroup group, String inviter, String[] members, String reason)
            throws HyphenateException {
        for (String member : members) {
            if (!group.hasMember(member)) {
                addMember(group, member);
                invited(member, group, inviter, reason);
            }
        }
    }

    private void invited(String member, EMGroup group, String inviter, String reason) {
        EMClient.getInstance().deliver(member, this::listeners,
                l -> l.onInvitationReceived(group.getGroupId(), group.getGroupName(), inviter, reason));
    }

    synchronized void reset() {
        groups.clear();
        applications.clear();
        listeners.clear();
    }

    private synchronized List<EMGroupChangeListener> listeners() {
        return new ArrayList<EMGroupChangeListener>(listeners);
    }

    private Map<String, String> applicationsTo(String groupId) {
        return applications.computeIfAbsent(groupId, id -> new LinkedHashMap<String, String>());
    }

    private static void addMember(EMGroup group, String member) throws HyphenateException {
        if (!group.hasMember(member)) {
            if (group.isFull()) {
                throw new HyphenateException("group " + group.getGroupId() + " is full");
            }
            group.addMember(member);
        }
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException("no group " + groupId);
        }
        return group;
    }
}
