/*
 * Two callbacks: a SplashConfigBean parameterised with StartImage, or an Object error code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.SplashConfigBean;
import com.ty.api.bean.StartImage;

public interface FindImageView {

    public void showImage(SplashConfigBean<StartImage> code);

    void showError(Object code);
}
