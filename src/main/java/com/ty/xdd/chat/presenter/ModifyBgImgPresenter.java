/*
 * Declares changing a background image from a string map.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ModifyBgImgPresenter {
    public void ModifyBgImg(Map<String,String> data);
}
