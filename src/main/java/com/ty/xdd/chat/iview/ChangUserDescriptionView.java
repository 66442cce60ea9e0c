/*
 * Three callbacks take an untyped success value, an untyped error code, or nothing.
 */
package com.ty.xdd.chat.iview;

public interface ChangUserDescriptionView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
