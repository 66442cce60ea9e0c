/*
 * Callbacks for a List of VideoInfo, an Object error code, and showEndModel.
 */
package com.ty.xdd.chat.iview;

import com.ty.api.bean.VideoInfo;

import java.util.List;

public interface IVideoTypeView {
    void showVideoType(List<VideoInfo> code);

    void showError(Object code);

    void showEndModel();
}
