/*
 * Declares a single showImage callback that takes a List of StartImage items.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.StartImage;

import java.util.List;

public interface ImageView {

    public void showImage(List<StartImage> code);
}
