/*
 * Callbacks for a List of FindFriendListBean, the same item type as FindFriendView, an Object
 * error, and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FindFriendListBean;

import java.util.List;

public interface FindUserByXddIdListView {

    void showFindUserByXddIdList(List<FindFriendListBean> list);

    void showFindUserByXddIdError(Object code);

    void showAcountFailure();

}
