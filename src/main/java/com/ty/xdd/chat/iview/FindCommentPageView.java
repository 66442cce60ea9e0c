/*
 * Callbacks for a List of FriendCircleCommentBean, an Object error code, or a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FriendCircleCommentBean;

import java.util.List;

public interface FindCommentPageView {

    void showError(Object code);

    void showList(List<FriendCircleCommentBean> list);

    void showAcountFailure();
}
