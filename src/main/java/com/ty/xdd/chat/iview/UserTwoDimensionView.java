/*
 * Callbacks for a UserBean, a no-argument showNotNet, and a no-argument showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.UserBean;

public interface UserTwoDimensionView {
    void showUserInfo(UserBean code);

    void showNotNet();

    void showAcountFailure();
}
