package com.ty.xdd.chat.adapter;

import android.content.Context;

import com.ty.api.bean.VideoInfo;

import java.util.List;

/**
 * Videos of one type: the training list's rows for the given list.
 */
public class VideoAdapter extends TrainListAdapter {

    public VideoAdapter(Context context, List<VideoInfo> videoList) {
        super(context);
        setVideoList(videoList);
    }
}
