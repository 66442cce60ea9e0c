/*
 * Callbacks for an AddCollectBean on success, an Object error code, or a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.AddCollectBean;

public interface AddCollectView {
    void showAddCollectsuccess(AddCollectBean collectsuccess);

    void showError(Object code);

    void showAcountFailure();
}
