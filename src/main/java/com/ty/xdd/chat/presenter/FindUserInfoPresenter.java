/*
 * Loads user profiles through the API and reports them to a UserTwoDimensionView. findUserById
 * fetches the signed-in user and caches the profile fields under the setting keys, which
 * TwoDimensionActivity.init later reads. It then calls showUserInfo. findOhterUserById fetches
 * another user by id and only shows the result, without caching it. In both paths, errors map to
 * showNotNet and account failures map to showAcountFailure.
 */
package com.ty.xdd.chat.presenter;

import com.ty.api.Constant;
import com.ty.api.bean.UserBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.UserTwoDimensionView;

public class FindUserInfoPresenter implements IFindUserInfoPresenter {

    private UserTwoDimensionView userTwoDimensionView;

    public FindUserInfoPresenter(UserTwoDimensionView userTwoDimensionView) {
        this.userTwoDimensionView = userTwoDimensionView;
    }

    @Override
    public void findUserById() {
        API.getInstance().findUserInfo(new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                UserBean user = (UserBean) obj;
                // Backslashes in the icon path become forward slashes before the image host is
                // prepended. For example, a path "img\a.png" is cached as HTTP_IMGHOST +
                // "img/a.png".
                String url = Constant.HTTP_IMGHOST + user.getHeaderIcon().replace("\\", "/");
                // These writes replace the cached profile, so the own-profile call must finish
                // before screens reading these keys show fresh data.
                SharedPreUtils.putString("settingUserImage", url);
                SharedPreUtils.putString("settingUserName",user.getUserName());
                SharedPreUtils.putString("settingUserXddId", user.getXddId());
                SharedPreUtils.putString("settingUserPhone", user.getPhoneNumber());
                SharedPreUtils.putInt("settingUserAge", user.getAge());
                SharedPreUtils.putInt("settingUserSex", user.getSex());
                SharedPreUtils.putString("settingUserAddress", user.getAddress());
                SharedPreUtils.putString("settingUserDescription", user.getDescription());
                userTwoDimensionView.showUserInfo(user);
            }

            @Override
            public void onError(Object obj) {
                userTwoDimensionView.showNotNet();

            }

            @Override
            public void onAccountFailure() {
                userTwoDimensionView.showAcountFailure();
            }
        });
    }

    @Override
    public void findOhterUserById(String userId) {
        API.getInstance().findOtherUserInfo(userId, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // This result is not written to preferences, so the cached settings keep
                // describing the signed-in user.
                UserBean bean = (UserBean) obj;
                userTwoDimensionView.showUserInfo(bean);
            }

            @Override
            public void onError(Object obj) {
                userTwoDimensionView.showNotNet();
            }

            @Override
            public void onAccountFailure() {
                userTwoDimensionView.showAcountFailure();
            }
        });
    }
}
