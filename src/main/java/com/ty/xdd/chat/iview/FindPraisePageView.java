/*
 * Callbacks for a List of FriendCirclePraiseBean, an Object error code, or a no-argument
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.FriendCirclePraiseBean;

import java.util.List;

public interface FindPraisePageView {

    void showError(Object code);

    void showList(List<FriendCirclePraiseBean> list);

    void showAcountFailure();
}
