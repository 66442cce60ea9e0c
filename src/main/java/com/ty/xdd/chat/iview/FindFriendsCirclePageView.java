/*
 * Callbacks for a List of FriendCircle, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FriendCircle;

import java.util.List;

public interface FindFriendsCirclePageView {
    void showError(Object code);

    void showList(List<FriendCircle> list);

    void showAcountFailure();

}
