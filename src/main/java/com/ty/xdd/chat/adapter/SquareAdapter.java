package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.api.Constant;
import com.ty.api.bean.SquareInfo;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.myactivity.DensityUtil;
import com.ty.xdd.chat.presenter.SquarePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The image square: one row per image. The first image of a post carries its author (head icon
 * and name, shown above the image); the last one shows the line that ends the post. Each image
 * is as wide as the row and as high as its height/width ratio (SquareInfo.extra) makes it. The
 * list starts empty and is replaced through setSquareInfoList.
 */
public class SquareAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SquareInfo> squareInfoList = new ArrayList<SquareInfo>();
    /**
     * Width of an image: the screen width less the row's padding of 10dp on each side.
     */
    private int imageWidth;

    /**
     * The presenter is accepted for the caller's sake; rows start no requests (taps are handled
     * by the screen).
     */
    public SquareAdapter(Context context, int screenWidth, SquarePresenter squarePresenter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageWidth = screenWidth - DensityUtil.dip2px(context, 20);
    }

    public void setSquareInfoList(List<SquareInfo> squareInfoList) {
        this.squareInfoList = squareInfoList;
    }

    @Override
    public int getCount() {
        return squareInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return squareInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_square_gridview_item, parent, false);
            holder = new Holder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.square_touxiang);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.square_mingzi);
            holder.image = (ImageView) convertView.findViewById(R.id.square_tupian);
            holder.endLine = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SquareInfo info = squareInfoList.get(position);

        // Only the first image of a post has the author set.
        if (info.getUserName() != null) {
            holder.headImg.setVisibility(View.VISIBLE);
            holder.nameTxt.setVisibility(View.VISIBLE);
            holder.nameTxt.setText(info.getUserName());
            if (TextUtils.isEmpty(info.getHeadIcon()) || "null".equals(info.getHeadIcon())) {
                holder.headImg.setImageResource(R.drawable.em_default_avatar);
            } else {
                ImageLoaderUtils.displayImage(context,
                        (Constant.HTTP_IMGHOST + info.getHeadIcon()).replace("\\", "/"), holder.headImg);
            }
        } else {
            holder.headImg.setVisibility(View.GONE);
            holder.nameTxt.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = imageWidth;
        params.height = (int) (imageWidth * info.getExtra());
        holder.image.setLayoutParams(params);
        ImageLoaderUtils.displayImage(context,
                (Constant.HTTP_IMGHOST + info.getImagesPath()).replace("\\", "/"), holder.image);

        holder.endLine.setVisibility(info.isShowEndLine() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class Holder {
        ImageView headImg;
        TextView nameTxt;
        ImageView image;
        View endLine;
    }
}
