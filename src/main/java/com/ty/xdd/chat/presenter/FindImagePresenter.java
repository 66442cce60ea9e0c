/*
 * Requests the start-screen configuration and passes the result to a FindImageView. On success it
 * may first store the service name in preferences, then calls showImage. Errors go to showError,
 * and an account failure is ignored.
 */
package com.ty.xdd.chat.presenter;

import android.util.Log;

import com.ty.api.ConstantString;
import com.ty.api.bean.SplashConfigBean;
import com.ty.api.bean.StartImage;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.FindImageView;

public class FindImagePresenter implements IFindImagePresenter {

    private FindImageView findImageView;

    public FindImagePresenter(FindImageView findImageView) {
        this.findImageView = findImageView;
    }

    @Override
    public void FindImage() {
        API.getInstance().findImage(new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                SplashConfigBean<StartImage> imageBean = (SplashConfigBean<StartImage>) obj;
                Log.d("ZWC",imageBean.getApiUrl()+","+imageBean.getFileUrl());
                // The stored service name is overwritten only when the response carries a
                // non-empty one. Otherwise the previously saved value stays.
                if (imageBean != null && imageBean.getServiceName() != null && !"".equals(imageBean.getServiceName())){
                    SharedPreUtils.putString(ConstantString.spServiceName,imageBean.getServiceName());
                }
                findImageView.showImage(imageBean);
            }

            @Override
            public void onError(Object obj) {
                findImageView.showError(obj);
            }

            // Left empty, so an account failure here neither notifies the view nor logs out.
            @Override
            public void onAccountFailure() {
            }
        });
    }
}
