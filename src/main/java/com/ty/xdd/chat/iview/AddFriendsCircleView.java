/*
 * Same three-callback shape: Object success, Object error code, and a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface AddFriendsCircleView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
