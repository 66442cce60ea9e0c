/*
 * Two callbacks: a LoginBean arrives through showList, or an Object error code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.LoginBean;

public interface LoginView {
    void showList(LoginBean list);
    void showError(Object code);
}
