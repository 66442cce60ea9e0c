/*
 * Declares a single friend request by user id.
 */
package com.ty.xdd.chat.presenter;

public interface AddFriendPresenter {
    public void addFriend(String userId);
}
