// Stand-in for the Hyphenate IM SDK's EMContactListener: contact events for the logged-in user.
package com.hyphenate;

public interface EMContactListener {

    /** username became a contact. */
    void onContactAdded(String username);

    /** username removed the current user from their contacts. */
    void onContactDeleted(String username);

    /** username asks to become a contact; reason is the greeting sent with the request. */
    void onContactInvited(String username, String reason);

    /** username accepted the current user's request. */
    void onFriendRequestAccepted(String username);

    /** username declined the current user's request. */
    void onFriendRequestDeclined(String username);
}
