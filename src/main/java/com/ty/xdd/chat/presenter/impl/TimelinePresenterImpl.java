/*
 * Requests one page of friends-circle entries for a user, with page size and page number passed as
 * strings, and hands the returned list to the view. Unlike the paged presenters, nothing is
 * accumulated: each call shows only its own response.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.TimelineView;
import com.ty.xdd.chat.presenter.TimelinePresenter;

import java.util.List;

public class TimelinePresenterImpl implements TimelinePresenter {
    private TimelineView timelineView;

    public TimelinePresenterImpl(TimelineView timelineView){
        this.timelineView = timelineView;
    }

    @Override
    public void FindFriendsCirclePage(String pageSize,String currentPage,String userId){
        API.getInstance().timeline(pageSize, currentPage, userId, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                timelineView.showTimelineList((List) obj);
            }

            @Override
            public void onAccountFailure() {
                timelineView.showAcountFailure();
            }

            @Override
            public void onError(Object obj) {
                timelineView.showError(obj);
            }
        });
    }
}
