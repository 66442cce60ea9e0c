/*
 * Implementers get an Object on success, an Object error code, or showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface CancelPraiseView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
