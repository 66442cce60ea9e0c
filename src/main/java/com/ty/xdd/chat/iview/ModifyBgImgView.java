/*
 * Callbacks for an Object success result, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ModifyBgImgView {
    void showModifyBgImgSuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
