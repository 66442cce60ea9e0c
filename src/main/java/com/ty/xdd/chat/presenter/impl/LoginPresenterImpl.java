/*
 * Submits login parameters through the API singleton. On success it stores the returned
 * LoginBean's id, phone number, xdd id, token, nickname and upload permission in SharedPreUtils,
 * then passes the bean to the LoginView. Besides these plain entries it writes keyed lookups that
 * tie the user's id and xdd id to each other, to the nickname and to the header icon. These match
 * the lookups named in the inline comments.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.ConstantString;
import com.ty.api.bean.LoginBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.LoginView;
import com.ty.xdd.chat.presenter.LoginPresenter;

import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginView loginView;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void sendLoginState(Map<String, String> params) {
        API.getInstance().sendLoginState(params, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // All values are stored before showList runs, so the view can read them as soon as
                // it is notified.
                LoginBean loginBean = (LoginBean) object;
                SharedPreUtils.putString(ConstantString.spLoginUserId, loginBean.getId()); //登录用户ID
                SharedPreUtils.putString(ConstantString.spPhoneNumber, loginBean.getPhoneNumber()); //登陆用户电话号码
                SharedPreUtils.putString(ConstantString.spXddNumber, loginBean.getXddId()); //登陆用户小道号
                SharedPreUtils.putString(ConstantString.spSuperToken, loginBean.getSuperToken());//登陆用户token
                SharedPreUtils.putString(ConstantString.spUserName, loginBean.getUserName());  //用户昵称
                SharedPreUtils.putInt(ConstantString.spUploadPermission, loginBean.getUploadImagePermission()); //图片上传权限
                // The nickname is stored under two keys, one built from the user id and one from
                // the xdd id, so it can be found by either id.
                SharedPreUtils.putString(ConstantString.SP_ALIAS_BY_USERID + loginBean.getId(), loginBean.getUserName()); //朋友圈里自己的名字
                SharedPreUtils.putString(ConstantString.SP_XDDIDID_BY_USERID + loginBean.getId(), loginBean.getXddId()); //收藏时读取的小道号
                SharedPreUtils.putString(ConstantString.SPALIAS_BY_XDDID + loginBean.getXddId(), loginBean.getUserName()); //"我"页里自己的名字

                // The same header icon is registered under both the user id and the xdd id.
                String header = loginBean.getHeaderIcon();
                SharedPreUtils.setHeadIconByUserId(loginBean.getId(), header);
                SharedPreUtils.setHeadIconByXddId(loginBean.getXddId(), header);
                loginView.showList(loginBean);
            }

            @Override
            public void onAccountFailure() {

            }

            @Override
            public void onError(Object data) {
                // The error payload goes to the view unchanged, and nothing is written to storage
                // on this path.
                loginView.showError(data);
            }
        });
    }
}
