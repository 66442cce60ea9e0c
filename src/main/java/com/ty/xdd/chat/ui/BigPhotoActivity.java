/*
 * Shows a single image whose location arrives in the "path" extra, loaded into the ImageView by
 * UILUtils with the title set to 图片查看.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;

/**
 * 查看大图
 */
public class BigPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        setTitle("图片查看");
        ImageView ivBig = (ImageView) findViewById(R.id.iv_big);
        String fetchImageUrl = getIntent().getStringExtra("path");

        UILUtils.displayImage(fetchImageUrl, ivBig);

    }
}
