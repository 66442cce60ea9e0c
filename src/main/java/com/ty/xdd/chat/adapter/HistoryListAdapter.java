package com.ty.xdd.chat.adapter;

import android.content.Context;

import com.ty.api.bean.VideoInfo;

import java.util.List;

/**
 * Videos the user has watched, in the order the server sends them, in the training list's rows.
 * The list starts empty and is replaced through setHistoryVideoList; the caller notifies
 * afterwards.
 */
public class HistoryListAdapter extends TrainListAdapter {

    public HistoryListAdapter(Context context) {
        super(context);
    }

    public List<VideoInfo> getHistoryVideoList() {
        return getVideoList();
    }

    public void setHistoryVideoList(List<VideoInfo> historyVideoList) {
        setVideoList(historyVideoList);
    }
}
