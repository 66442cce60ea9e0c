/*
 * Callbacks for a List of VideoInfo, showNotMore, showBtnNotTouch, an Object error code, and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VideoInfo;

import java.util.List;

public interface SearchListView {
    void showList(List<VideoInfo> code);

    void showNotMore();

    void showBtnNotTouch();

    void showError(Object code);

    void showAcountFailure();
}
