package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class SquareAdapter extends CommonAdapter<SquareInfo> {

    /**
     * Width of an image: the screen width less the row's padding of 10dp on each side.
     */
    private int imageWidth;

    /**
     * The presenter is accepted for the caller's sake; rows start no requests (taps are handled
     * by the screen).
     */
    public SquareAdapter(Context context, int screenWidth, SquarePresenter squarePresenter) {
        super(context, new ArrayList<SquareInfo>(), R.layout.activity_square_gridview_item);
        imageWidth = screenWidth - DensityUtil.dip2px(context, 20);
    }

    public void setSquareInfoList(List<SquareInfo> squareInfoList) {
        datas = squareInfoList;
    }

    @Override
    public void convert(ViewHolder helper, SquareInfo info) {
        ImageView headImg = helper.getImageView(R.id.square_touxiang);
        TextView nameTxt = helper.getView(R.id.square_mingzi);
        // Only the first image of a post has the author set.
        if (info.getUserName() != null) {
            headImg.setVisibility(View.VISIBLE);
            nameTxt.setVisibility(View.VISIBLE);
            nameTxt.setText(info.getUserName());
            helper.setHeadIcon(R.id.square_touxiang, info.getHeadIcon());
        } else {
            headImg.setVisibility(View.GONE);
            nameTxt.setVisibility(View.GONE);
        }

        ImageView image = helper.getImageView(R.id.square_tupian);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = imageWidth;
        params.height = (int) (imageWidth * info.getExtra());
        image.setLayoutParams(params);
        ImageLoaderUtils.displayImage(context,
                (Constant.HTTP_IMGHOST + info.getImagesPath()).replace("\\", "/"), image);

        helper.getView(R.id.line).setVisibility(info.isShowEndLine() ? View.VISIBLE : View.GONE);
    }
}
