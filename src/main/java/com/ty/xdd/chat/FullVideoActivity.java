package com.ty.xdd.chat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ty.xdd.chat.ui.TrainInfoActivity;

/**
 * Full-screen playback of the training video: shows the custom view that TrainInfoActivity's
 * WebChromeClient put into TrainInfoActivity.webView. TrainInfoActivity finishes this screen
 * through getInstance() when the page leaves full screen; back does the same from here.
 */
public class FullVideoActivity extends Activity {

    private static FullVideoActivity instance;
    private FrameLayout container;

    public static FullVideoActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_full_video);
        container = (FrameLayout) findViewById(R.id.VideoLay);
        View video = TrainInfoActivity.webView;
        if (video != null) {
            if (video.getParent() != null) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            container.addView(video, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A plain result without data, as TrainInfoActivity expects for request code 1.
            setResult(RESULT_OK);
            if (TrainInfoActivity.webView != null && TrainInfoActivity.myWebChromeClient != null) {
                // Leaves full screen the way the page would: this screen is finished there.
                TrainInfoActivity.myWebChromeClient.onHideCustomView();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The custom view goes back without a parent so the next full-screen request can show it.
        container.removeAllViews();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
