package com.ty.xdd.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ty.api.utils.ImageLoaderUtils;

/**
 * Shows one image (extra "image", a full URL) as large as the screen; a tap closes it.
 */
public class BigImageActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        String url = getIntent().getStringExtra("image");
        if (url != null) {
            ImageLoaderUtils.displayImage(this, url, image);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
