/*
 * Callbacks for one FriendCircleCommentBean, an Object error code, or a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FriendCircleCommentBean;

public interface AddCommentView {
    void showCommentList(FriendCircleCommentBean comment);

    void showError(Object code);

    void showAcountFailure();
}
