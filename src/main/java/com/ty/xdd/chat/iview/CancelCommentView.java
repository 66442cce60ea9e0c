/*
 * Callbacks for an Object success result, an Object error code, and a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface CancelCommentView {
    void showCancelCommentsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
