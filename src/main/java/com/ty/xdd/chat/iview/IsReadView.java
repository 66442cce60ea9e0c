/*
 * Callbacks pass an untyped success value or error code, plus showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface IsReadView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
