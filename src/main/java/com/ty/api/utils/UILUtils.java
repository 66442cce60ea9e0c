package com.ty.api.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ty.xdd.chat.R;

/**
 * Image loading for the friend-circle screens, where no Context is at hand: the loader is set up
 * from the ImageView's own context. Images are cached in memory and on disk and decoded as
 * RGB_565 to keep the feed light. A null or empty URL (a user without a head icon) shows the
 * default avatar, so a reused row does not keep the image of the row it showed before.
 */
public class UILUtils {

    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.em_default_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoaderUtils.initImageLoader(imageView.getContext());
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
