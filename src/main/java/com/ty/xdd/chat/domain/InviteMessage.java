package com.ty.xdd.chat.domain;

/**
 * A friend invitation as stored by InviteMessgeDao: who it is from, when, the greeting and what
 * became of it. groupId, which NewFriendsMsgActivity checks, is null for a friend invitation.
 */
public class InviteMessage {

    private int id;
    private String from;
    private long time;
    private String reason;
    private InviteMessageStatus status;
    private String groupId;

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

    public enum InviteMessageStatus {
        /** someone invited me to be friends */
        BEINVITEED,
        /** my friend invitation was refused */
        BEREFUSED,
        /** my friend invitation was accepted */
        BEAGREED,
        /** I accepted */
        AGREED
    }
}
