/*
 * Callbacks for an Object through setAliasSuccess, showAcountFailure, and an Object error code.
 */
package com.ty.xdd.chat.iview;

public interface SetFriendAliasView {
    void setAliasSuccess(Object success);

    void showAcountFailure();

    void showError(Object code);
}
