package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ty.api.bean.VideoInfo;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * Rows of video types: each row shows the type's name. The list is kept by reference, so the
 * caller changes it in place and then notifies.
 */
public class FragmentTrainListAdapter extends CommonAdapter<VideoInfo> {

    public FragmentTrainListAdapter(Context context, List<VideoInfo> typeList) {
        super(context, typeList, R.layout.em_fragment_train_listview_item);
    }

    @Override
    public void convert(ViewHolder helper, VideoInfo type) {
        ((TextView) helper.getView(R.id.em_fragment_train_listview_item_tv)).setText(type.getTypeName());
    }
}
