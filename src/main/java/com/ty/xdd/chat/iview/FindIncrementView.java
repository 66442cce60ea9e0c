/*
 * Callbacks for a List of FindIncrementBean through showsuccess, an Object error code, and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FindIncrementBean;

import java.util.List;

public interface FindIncrementView {
    void showError(Object code);

    void showsuccess(List<FindIncrementBean> code);

    void showAcountFailure();
}
