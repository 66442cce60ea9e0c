/*
 * Declares a no-argument request for the friend list.
 */
package com.ty.xdd.chat.presenter;

public interface FindFriendListPresenter {
    public void findFriendList();
}
