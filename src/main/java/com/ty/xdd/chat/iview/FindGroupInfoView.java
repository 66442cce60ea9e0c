/*
 * Callbacks for a GroupInfoBean, an Object through showSignIn, showAccountFailure, and an Object
 * error code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.GroupInfoBean;

public interface FindGroupInfoView {

    public void showGroupInfo(GroupInfoBean code);

    void showSignIn(Object code);

    void showAccountFailure();

    void showFindUserPageByTeamIdError(Object code);
}
