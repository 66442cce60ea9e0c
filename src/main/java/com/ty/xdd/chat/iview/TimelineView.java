/*
 * Callbacks for a List of FriendCircle, the item type FindFriendsCirclePageView uses, an error,
 * and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FriendCircle;

import java.util.List;

public interface TimelineView {
    public void showTimelineList(List<FriendCircle> code);
    void showError(Object code);
    void showAcountFailure();
}
