package com.ty.xdd.chat.domain;

/**
 * A friend or group invitation as stored by InviteMessgeDao: who it is from, when, the greeting,
 * what became of it, and for group invitations the group and the inviter (groupId is null for a
 * friend invitation).
 */
public class InviteMessage {

    private int id;
    private String from;
    private long time;
    private String reason;
    private InviteMessageStatus status;
    private String groupId;
    private String groupName;
    private String groupInviter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public enum InviteMessageStatus {
        /** someone invited me to be friends */
        BEINVITEED,
        /** my friend invitation was refused */
        BEREFUSED,
        /** my friend invitation was accepted */
        BEAGREED,
        /** someone applied to join my group */
        BEAPPLYED,
        /** I accepted */
        AGREED,
        /** I refused */
        REFUSED,
        /** I was invited to join a group */
        GROUPINVITATION,
        /** my group invitation was accepted */
        GROUPINVITATION_ACCEPTED,
        /** my group invitation was declined */
        GROUPINVITATION_DECLINED
    }
}
