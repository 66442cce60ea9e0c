/*
 * Callbacks for a List of VideoInfo, showAcountFailure, showEndModel, and showError with or
 * without an Object code.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VideoInfo;

import java.util.List;

public interface IHistoryListView {
    void showHistoryList(List<VideoInfo> code);

    void showAcountFailure();

    void showEndModel();

    void showError();

    void showError(Object code);
}
