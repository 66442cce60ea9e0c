/*
 * Fetches one page of friends-circle posts through the shared API, given the page size and page
 * number, and hands that page to the view supplied at construction as a list; errors and account
 * failures go to matching view methods.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.FindFriendsCirclePageView;
import com.ty.xdd.chat.presenter.FindFriendsCirclePagePresenter;

import java.util.List;

public class FindFriendsCirclePagePresenterImpl implements FindFriendsCirclePagePresenter {
    private FindFriendsCirclePageView findFriendsCirclePageView;

    public FindFriendsCirclePagePresenterImpl(FindFriendsCirclePageView findFriendsCirclePageView) {
        this.findFriendsCirclePageView = findFriendsCirclePageView;
    }

    /**
     * Both paging values are strings passed through unparsed, and no earlier pages are kept, so
     * the view receives only the page asked for.
     */
    @Override
    public void FindFriendsCirclePage(String pageSize, String currentPage) {
        API.getInstance().findFriendsCirclePage(pageSize, currentPage, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                findFriendsCirclePageView.showList((List) object);
            }

            @Override
            public void onError(Object object) {
                findFriendsCirclePageView.showError(object);
            }

            @Override
            public void onAccountFailure() {
                findFriendsCirclePageView.showAcountFailure();
            }
        });
    }
}
