/*
 * Callbacks for an Object success value, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ChangeUserSexView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
