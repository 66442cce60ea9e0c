/*
 * Callbacks for a List of VideoDetailsBean, showAcountFailure, and an Object error code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VideoDetailsBean;

import java.util.List;

public interface TrainInfoView {
    void showList(List<VideoDetailsBean> code);

    void showAcountFailure();

    void showError(Object code);
}
