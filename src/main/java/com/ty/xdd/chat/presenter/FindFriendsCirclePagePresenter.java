package com.ty.xdd.chat.presenter;

/**
 * Both the page size and the page number are passed as Strings here.
 */
public interface FindFriendsCirclePagePresenter {
    public void FindFriendsCirclePage(String pageSize, String currentPage);
}
