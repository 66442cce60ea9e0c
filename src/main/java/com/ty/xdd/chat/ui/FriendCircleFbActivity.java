/*
 * Builds a friend-circle post from the typed text plus either a shared video's JSON or up to nine
 * picked images, and sends it as one map through AddFriendsCirclePresenter. onCreate chooses the
 * mode once from the "videoId" extra: video mode hides the grid and never creates the adapter,
 * image mode shows ImageGridAdapter over imagePaths. Paths join imagePaths through the picker's
 * results and leave it on a tap, and publish encodes them only at send time. The presenter's
 * callbacks close the progress dialog and then finish with RESULT_OK, show the error, or log out.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ty.api.Constant;
import com.ty.api.utils.Base64Utils;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AddFriendsCircleView;
import com.ty.xdd.chat.presenter.AddFriendsCirclePresenter;
import com.ty.xdd.chat.presenter.impl.AddFriendsCirclePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发朋友圈: a text with up to nine picked images, sent through AddFriendsCirclePresenter
 * (friendsCircle/addFriendsCircle) with every image as a "data:image/<EXT>;base64," string.
 * Started by TrainInfoActivity's share board with the video's extras (videoId, videoUrl,
 * videoTitle, videoImagePath), the post carries that video in "extra" instead of images.
 */
public class FriendCircleFbActivity extends Activity implements View.OnClickListener, AddFriendsCircleView {

    /**
     * Request code of ImageBucketChooseActivity.
     */
    private static final int PICK_IMAGES = 1;
    /**
     * The limit is kept in three places: the free slots passed to the picker, the check in
     * onActivityResult, and the "+" cell of the grid.
     */
    private static final int MAX_IMAGES = 9;

    private EditText etContent;
    private ImageGridAdapter adapter;
    private final ArrayList<String> imagePaths = new ArrayList<String>();
    private AddFriendsCirclePresenter addFriendsCirclePresenter;
    private ProgressDialog pd;
    /**
     * Set only in video mode; publish then sends it as "extra" instead of images and accepts a
     * post with no text.
     */
    private String videoExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_fb);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_content);
        GridView gridView = (GridView) findViewById(R.id.noScrollgridview);
        View videoView = findViewById(R.id.include_videoview2);
        addFriendsCirclePresenter = new AddFriendsCirclePresenterImpl(this);
        pd = new ProgressDialog(this);

        Intent intent = getIntent();
        if (intent.hasExtra("videoId")) {
            // A shared training video: shown instead of the image grid, sent as the post's extra.
            String videoImagePath = intent.getStringExtra("videoImagePath");
            String videoTitle = intent.getStringExtra("videoTitle");
            JSONObject extra = new JSONObject();
            try {
                // getIntExtra gives 0 when the extra is not an int.
                extra.put("videoId", intent.getIntExtra("videoId", 0));
                extra.put("videoUrl", intent.getStringExtra("videoUrl"));
                extra.put("videoTitle", videoTitle);
                extra.put("videoImagePath", videoImagePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serialized even after a failed put, carrying the keys added before the failure.
            videoExtra = extra.toString();
            gridView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.video_title)).setText(videoTitle);
            if (videoImagePath != null) {
                // The path is relative to HTTP_IMGHOST; backslashes become forward slashes so a
                // path with backslash separators still forms a URL.
                ImageLoaderUtils.displayImage(this, (Constant.HTTP_IMGHOST + videoImagePath).replace("\\", "/"),
                        (ImageView) findViewById(R.id.video_img));
            }
        } else {
            videoView.setVisibility(View.GONE);
            adapter = new ImageGridAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, with 3 picked the grid has 4 cells: position 3 is "+" and opens
                    // the picker with 6 free slots, and positions 0 to 2 remove their image.
                    if (position == imagePaths.size()) {
                        Intent pick = new Intent(FriendCircleFbActivity.this, ImageBucketChooseActivity.class);
                        pick.putExtra("can_add_image_size", MAX_IMAGES - imagePaths.size());
                        startActivityForResult(pick, PICK_IMAGES);
                    } else {
                        // A tap on a picked image takes it out again.
                        imagePaths.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("image_list");
            if (items != null) {
                for (ImageItem item : items) {
                    // A path already picked is skipped, and items beyond nine are dropped even if
                    // the picker returned more.
                    if (imagePaths.size() < MAX_IMAGES && !imagePaths.contains(item.sourcePath)) {
                        imagePaths.add(item.sourcePath);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_send:
                publish();
                break;
            default:
                break;
        }
    }

    private void publish() {
        String content = etContent.getText().toString().trim();
        // Empty text is accepted when images or a video go with it.
        if (TextUtils.isEmpty(content) && imagePaths.isEmpty() && videoExtra == null) {
            ToastUtils.show(this, getString(R.string.publish_empty_text));
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", content);
        // "0" marks an image or text post; FriendCircleVideoActivity sends "1".
        map.put("type", "0");
        if (videoExtra != null) {
            map.put("extra", videoExtra);
        } else if (!imagePaths.isEmpty()) {
            List<String> images = new ArrayList<String>();
            for (String path : imagePaths) {
                String image = imageToDataUri(path);
                // An image that fails to decode is left out, so the post can carry fewer images
                // than were picked, or an empty list.
                if (image != null) {
                    images.add(image);
                }
            }
            map.put("imagesPath", images);
        }
        pd.setMessage(getString(R.string.friendcircle_sending));
        pd.setCanceledOnTouchOutside(false);
        // An outside touch does not close the dialog; the presenter's callbacks do.
        pd.show();
        addFriendsCirclePresenter.addFriendCircle(map);
    }

    /**
     * An image file as "data:image/<EXT>;base64,...": at most about 800px a side, turned upright,
     * EXT the file's extension upper-cased. Null when the file cannot be decoded.
     */
    static String imageToDataUri(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into outWidth and outHeight without allocating pixels; for an
        // unreadable file the loop below does not run and the real decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more still keeps a side at 800 or above. For
        // example, 3000x2000 gives 2 (halving again yields 750x500) and decodes at 1500x1000;
        // 1600x1200 gives 2 and decodes at 800x600.
        while (options.outWidth / (sample * 2) >= 800 || options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        // Fresh options, so the real decode is not bounds-only and uses only the computed sample
        // size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Rotated by the angle readPictureDegree reports for the file, so the picture is sent
        // upright.
        bitmap = Base64Utils.toturn(bitmap, Base64Utils.readPictureDegree(path));
        return Base64Utils.bitmapToDataUri(bitmap, path);
    }

    @Override
    public void showsuccess(Object success) {
        pd.dismiss();
        // RESULT_OK tells the caller that a post went out.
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

    /** The picked images, then one "+" cell while fewer than nine are picked. */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 9 picked images give 9 cells and no "+".
            return imagePaths.size() < MAX_IMAGES ? imagePaths.size() + 1 : imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return position < imagePaths.size() ? imagePaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, recycling hands image cells back to image positions and the "+"
            // cell back to its own position; the instanceof checks below also guard this.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < imagePaths.size() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 80dp in pixels, e.g. 160px cells at density 2.0.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            if (position < imagePaths.size()) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(FriendCircleFbActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtils.displayImage(FriendCircleFbActivity.this, "file://" + imagePaths.get(position), image);
                return image;
            }
            TextView add = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(FriendCircleFbActivity.this);
            add.setLayoutParams(new AbsListView.LayoutParams(size, size));
            add.setGravity(android.view.Gravity.CENTER);
            add.setTextSize(30);
            add.setBackgroundColor(0xFFE0E0E0);
            add.setText("+");
            return add;
        }
    }
}
