/*
 * Three callbacks: an untyped success result, an untyped error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface AddFriendView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
