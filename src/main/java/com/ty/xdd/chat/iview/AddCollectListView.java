/*
 * Callbacks for a List of AddCollectListBean, two showError forms, showEndModel and a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.AddCollectListBean;

import java.util.List;

public interface AddCollectListView {
    void showList(List<AddCollectListBean> list);

    void showError(Object code);

    void showError();

    void showEndModel();

    void showAcountFailure();
}
