/*
 * Three callbacks: untyped success result, untyped error code, and a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ChangeUserPhoneView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
