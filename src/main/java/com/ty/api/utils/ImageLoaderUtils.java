package com.ty.api.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Image loading through Universal-Image-Loader. Every image is kept in the memory and the disk
 * cache, so that a loaded URL can later be found as a local file (getCachePath).
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Initialises the shared ImageLoader with the default configuration the first time it is
     * needed.
     */
    static synchronized void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Without a URL the view keeps its image (Universal-Image-Loader would clear it).
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initImageLoader(context);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * The local file the disk cache holds for this URL, or null when it has not been loaded (yet).
     */
    public static String getCachePath(String url) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (file == null || !file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
