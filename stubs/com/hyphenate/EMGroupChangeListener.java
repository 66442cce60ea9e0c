// Stand-in for the Hyphenate IM SDK's EMGroupChangeListener: group events for the logged-in user.
package com.hyphenate;

public interface EMGroupChangeListener {

    /**
     * applicant asks to join groupId, which the current user owns; reason is the message sent
     * with the request. The request waits for the owner's acceptApplication.
     */
    void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason);

    /** inviter added the current user to groupId; reason is the message sent with the invitation. */
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);
}
