/*
 * Callbacks for a List of FindFriendListBean, an Object error code, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FindFriendListBean;

import java.util.List;

public interface FindFriendView {
    void showError(Object code);

    void showList(List<FindFriendListBean> list);

    void showAcountFailure();
}
