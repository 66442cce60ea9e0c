/*
 * Callbacks pass an Object on success or failure; showAcountFailure takes no argument.
 */
package com.ty.xdd.chat.iview;

public interface ChangeUserNameView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
