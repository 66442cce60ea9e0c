/*
 * Binds a list of training videos to rows that show a title, a creation time and a thumbnail. The
 * list is supplied after construction through setVideoList, which stores the reference directly.
 * getView reuses the ViewHolder kept in the row's tag and always shows the item layout while
 * hiding the row's no-data text.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.bean.VideoInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before setVideoList is called.
     */
    private List<VideoInfo> videoList=new ArrayList<VideoInfo>();

    public TrainListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    /**
     * Stores the given list without copying it. A null argument would make getCount throw.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_fragment_train_item, null);
            viewHolder = new ViewHolder();
            viewHolder.videoTitle = (TextView) convertView.findViewById(R.id.ptl_tv);
            viewHolder.videoTime = (TextView) convertView.findViewById(R.id.ptl_time);
            viewHolder.videoIv = (ImageView) convertView.findViewById(R.id.ptl_iv);
            viewHolder.trainListShow= (LinearLayout) convertView.findViewById(R.id.train_list_show);
            viewHolder.tvNotData= (TextView) convertView.findViewById(R.id.train_not_data);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row has data, so the no-data text is hidden and the item layout is shown, undoing
        // any state left on a recycled row.
        viewHolder.tvNotData.setVisibility(View.GONE);
        viewHolder.trainListShow.setVisibility(View.VISIBLE);
        viewHolder.videoTitle.setText(videoList.get(position).getTitle());
        viewHolder.videoTime.setText(videoList.get(position).getCreatedTime());
        // The thumbnail URL is the image host plus the relative path, with backslashes replaced by
        // slashes.
        String url = Constant.HTTP_IMGHOST
                + videoList.get(position).getImagePath();
        url = url.replace("\\", "/");
        ImageLoaderUtils.displayImage(context, url, viewHolder.videoIv);
        return convertView;
    }

    private class ViewHolder {
        public TextView videoTitle;
        public TextView videoTime;
        public ImageView videoIv;
        public LinearLayout trainListShow;
        public TextView tvNotData;
    }
}
