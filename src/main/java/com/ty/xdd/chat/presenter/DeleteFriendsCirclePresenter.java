/*
 * Declares deleting one posted entry by its id.
 */
package com.ty.xdd.chat.presenter;

public interface DeleteFriendsCirclePresenter {
    public void deleteFriendsCircle(String Id);
}
