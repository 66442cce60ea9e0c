// Stand-in for the Hyphenate IM SDK's EMGroup: one group, shared in memory by every user of this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final EMGroupManager.EMGroupStyle style;
    private final int maxUsers;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String description, String owner,
            EMGroupManager.EMGroupStyle style, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = style;
        this.maxUsers = maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members, owner first (a copy: later joins and removals do not change it). */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    /** The number of members, owner included. */
    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    /** True unless anyone may join without approval (EMGroupStylePublicOpenJoin). */
    public boolean isMembersOnly() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    public boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    synchronized boolean isFull() {
        return members.size() >= maxUsers;
    }

    synchronized boolean hasMember(String username) {
        return members.contains(username);
    }

    synchronized void addMember(String username) {
        members.add(username);
    }

    synchronized void removeMember(String username) {
        members.remove(username);
    }

    @Override
    public String toString() {
        return groupName;
    }
}
