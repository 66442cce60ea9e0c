/*
 * Callbacks that pass an Object on success or as an error code, plus showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface AnswerView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
