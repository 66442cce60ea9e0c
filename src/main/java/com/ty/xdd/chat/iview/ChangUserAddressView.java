/*
 * Three callbacks: Object success result, Object error code, and a no-argument showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface ChangUserAddressView {
    void showsuccess(Object success);

    void showError(Object code);

    void showAcountFailure();
}
