/*
 * Lets the user pick a video file, shows a frame of it as the cover, and sends both with optional
 * text as one post through AddFriendsCirclePresenter. onActivityResult sets videoUri and cover
 * together, and publish refuses to run until videoUri is set; firstFrame never returns null, so
 * cover is always present at send time. The whole file is read into memory and Base64-encoded on
 * the calling thread before the presenter is called, and its callbacks close the progress dialog
 * and then finish, report, or log out.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ty.api.Constant;
import com.ty.api.utils.Base64Utils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AddFriendsCircleView;
import com.ty.xdd.chat.presenter.AddFriendsCirclePresenter;
import com.ty.xdd.chat.presenter.impl.AddFriendsCirclePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小视频: a short video post (type "1", imagesPath = [video, cover]) with an optional text. The
 * recorder is a device; its stand-in here is a video file picked from the device.
 */
public class FriendCircleVideoActivity extends Activity implements View.OnClickListener, AddFriendsCircleView {

    /**
     * Request code of the video pick.
     */
    private static final int PICK_VIDEO = 1;

    private EditText etContent;
    private ImageView ivCover;
    /**
     * Set only by a successful pick; a later pick replaces both the uri and the cover.
     */
    private Uri videoUri;
    private Bitmap cover;
    private AddFriendsCirclePresenter addFriendsCirclePresenter;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_recorder_activity);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.recorder_start).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_content);
        ivCover = (ImageView) findViewById(R.id.chatting_content_iv);
        addFriendsCirclePresenter = new AddFriendsCirclePresenterImpl(this);
        pd = new ProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.recorder_start:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
                break;
            case R.id.btn_send:
                publish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            cover = firstFrame(videoUri);
            ivCover.setImageBitmap(cover);
        }
    }

    // The video's first frame as its cover; a plain grey picture when no frame can be read.
    private Bitmap firstFrame(Uri uri) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A uri the retriever cannot open throws a RuntimeException; it is caught so the grey
            // fallback below applies.
            retriever.setDataSource(this, uri);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally whether or not a frame was read; a failure here is only
                // logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            // 320x240 grey, so the post always has a cover picture.
            frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }

    private void publish() {
        if (videoUri == null) {
            ToastUtils.show(this, "请先选择视频");
            return;
        }
        String video;
        try {
            video = videoToDataUri(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(this, "视频读取失败");
            return;
        }
        List<String> imagesPath = new ArrayList<String>();
        // Order matters: the video first, its cover second.
        imagesPath.add(video);
        imagesPath.add(Base64Utils.bitmapToDataUri(cover, null));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", etContent.getText().toString().trim());
        // "1" marks a video post, where FriendCircleFbActivity sends "0".
        map.put("type", "1");
        map.put("imagesPath", imagesPath);
        pd.setMessage(getString(R.string.friendcircle_sending));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        addFriendsCirclePresenter.addFriendCircle(map);
    }

    /** The picked file as "data:video/<EXT>;base64,...", EXT from its MIME type, e.g. MP4. */
    private String videoToDataUri(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        // A null stream becomes an IOException, so publish reports it as a read failure.
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1; the whole file ends up in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String type = "MP4";
        String mime = getContentResolver().getType(uri);
        // For example, MIME "video/mp4" gives "MP4"; with no MIME type, a path ending in
        // "clip.3gp" gives "3GP"; with neither, the default "MP4" stays.
        if (!TextUtils.isEmpty(mime) && mime.indexOf('/') > -1) {
            type = mime.substring(mime.indexOf('/') + 1).toUpperCase();
        } else if (uri.getPath() != null && uri.getPath().lastIndexOf('.') > -1) {
            type = uri.getPath().substring(uri.getPath().lastIndexOf('.') + 1).toUpperCase();
        }
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the data URI.
        return "data:video/" + type + Constant.DATEBASE64 + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void showsuccess(Object success) {
        // The dialog shown in publish closes before the activity finishes with RESULT_OK.
        pd.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(Object code) {
        pd.dismiss();
        ToastUtils.show(this, code == null ? getString(R.string.send_fail) : code.toString());
    }

    @Override
    public void showAcountFailure() {
        pd.dismiss();
        IntentUtil.logout(this);
    }
}
