/*
 * Callbacks for an Object success result, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface DeleteFriendsCircleView {
    void showDeleteFriendsCircleSuccess(Object success);
    void showError(Object code);
    void showAcountFailure();

}
