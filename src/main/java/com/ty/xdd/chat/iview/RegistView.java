/*
 * Four callbacks: getCode and userExist take Strings, showBean a RegistBean, showError an Object.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.RegistBean;

public interface RegistView {
    void getCode(String code);
    void showBean(RegistBean bean);
    void showError(Object code);
    void userExist(String code);
}
