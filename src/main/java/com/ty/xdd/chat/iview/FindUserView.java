/*
 * Callbacks for a List of FindUserBean, a no-argument showError, showEndModel and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FindUserBean;

import java.util.List;

public interface FindUserView {
    void showList(List<FindUserBean> list);

    void showError();

    void showEndModel();

    void showAcountFailure();
}
