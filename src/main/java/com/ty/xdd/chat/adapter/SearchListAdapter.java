package com.ty.xdd.chat.adapter;

import android.content.Context;

/**
 * Videos found by a search, in the training list's rows. The list starts empty and is replaced
 * through setVideoList; the caller notifies afterwards.
 */
public class SearchListAdapter extends TrainListAdapter {

    public SearchListAdapter(Context context) {
        super(context);
    }
}
