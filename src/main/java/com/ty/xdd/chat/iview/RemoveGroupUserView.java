/*
 * Callbacks for an Object through showDeleteSuccess, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface RemoveGroupUserView {
    void showDeleteSuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
