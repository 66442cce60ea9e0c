/*
 * Declares removing one friend by user id.
 */
package com.ty.xdd.chat.presenter;

public interface RemoveFriendPresenter {
    public void deleteFriend(String userId);
}
