/*
 * Callbacks for a List of VideoInfo, two showError overloads, showEndModel and showAcountFailure.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VideoInfo;

import java.util.List;

public interface TrainListView {
    void showList(List<VideoInfo> code);

    void showError(Object code);

    void showError();

    void showEndModel();

    void showAcountFailure();
}
