/*
 * Three callbacks: Object success, Object error code, and a no-argument showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ForgetPasswordView {
    void showsuccess(Object code);

    void showError(Object code);

    void showAcountFailure();
}
