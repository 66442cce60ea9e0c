/*
 * Callbacks for success with no payload, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface AddGroupView {
    void showsuccess();

    void showError(Object code);

    void showAcountFailure();
}
