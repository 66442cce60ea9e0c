/*
 * Three callbacks: Object success, Object error code, and a no-argument showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface RemoveFriendView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
