package com.ty.xdd.chat.presenter;

/**
 * Both the user id and the page number are passed as Strings here.
 */
public interface FindFriendsCirclePagePresenter {
    public void FindFriendsCirclePage(String UserId, String CurrentPage);
}
