/*
 * Picks photos from the device in two levels: onCreate queries MediaStore once into a map of
 * buckets, then the activity swaps its content view between the bucket list and one bucket's image
 * grid. Ticks live both on the ImageItem objects and in the selected list, so they survive moving
 * between buckets. Back from a grid returns to the list. The finish button returns the selected
 * list whichever bucket it came from.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.CommonAdapter;
import com.ty.xdd.chat.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo picker: the device's image buckets (folders of MediaStore images), then the images of a
 * bucket, of which the user ticks up to "can_add_image_size". Returns RESULT_OK with
 * "image_list" = ArrayList<ImageItem> of the ticked images.
 */
public class ImageBucketChooseActivity extends Activity implements View.OnClickListener {

    /**
     * Upper bound on ticks, taken from the extra and 9 when the extra is absent.
     */
    private int canAddImageSize;
    /**
     * Insertion order is kept, and the query is sorted newest first. So the bucket holding the
     * newest image comes first, and each bucket's list runs newest to oldest.
     */
    private final Map<String, List<ImageItem>> buckets = new LinkedHashMap<String, List<ImageItem>>();
    /**
     * Mirrors the map's keys in the same order, so a list position maps straight to a bucket name.
     */
    private final List<String> bucketNames = new ArrayList<String>();
    /**
     * Holds the same ImageItem objects the buckets hold, in the order they were ticked, across all
     * buckets.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
    private TextView finishBtn;
    /**
     * True while a bucket's grid is shown; onBackPressed uses it to go up one level instead of
     * closing.
     */
    private boolean showingImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canAddImageSize = getIntent().getIntExtra("can_add_image_size", 9);
        loadBuckets();
        showBuckets();
    }

    /** Every image of the external MediaStore, grouped by its bucket (folder) name. */
    private void loadBuckets() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the map stays empty and showBuckets shows the "can't find pictures"
        // toast.
        if (cursor == null) {
            return;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows with no file path are skipped. Images with no bucket name are grouped under
                // the empty name.
                if (path == null) {
                    continue;
                }
                String bucket = cursor.getString(bucketIndex);
                if (bucket == null) {
                    bucket = "";
                }
                ImageItem item = new ImageItem();
                item.sourcePath = path;
                // The first image seen for a bucket creates its list and appends the name, so
                // names stay unique and in first-seen order.
                List<ImageItem> list = buckets.get(bucket);
                if (list == null) {
                    list = new ArrayList<ImageItem>();
                    buckets.put(bucket, list);
                    bucketNames.add(bucket);
                }
                list.add(item);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a column lookup throws.
            cursor.close();
        }
    }

    private void showBuckets() {
        showingImages = false;
        // Each switch replaces the whole content view, so the back button's listener has to be set
        // again every time.
        setContentView(R.layout.act_image_bucket_choose);
        findViewById(R.id.action).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.picture);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new CommonAdapter<String>(this, bucketNames, R.layout.item_bucket_list) {
            @Override
            public void convert(ViewHolder helper, String name) {
                List<ImageItem> images = buckets.get(name);
                ((TextView) helper.getView(R.id.title)).setText(name);
                ((TextView) helper.getView(R.id.count)).setText(String.valueOf(images.size()));
                // The cover is the bucket's newest image. A list exists only once an image has
                // been added, so index 0 is always present.
                ImageLoaderUtils.displayImage(context, "file://" + images.get(0).sourcePath,
                        helper.getImageView(R.id.image));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showImages(bucketNames.get(position));
            }
        });
        if (bucketNames.isEmpty()) {
            ToastUtils.show(this, getString(R.string.cant_find_pictures));
        }
    }

    private void showImages(String bucket) {
        showingImages = true;
        // These are the same list and objects stored in buckets, so isSelected flags set here are
        // still shown when the bucket is reopened.
        final List<ImageItem> bucketImages = buckets.get(bucket);
        setContentView(R.layout.act_image_choose);
        findViewById(R.id.action).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(bucket);
        // finish_btn exists only in the grid layout, so updateFinishText is called only after this
        // assignment.
        finishBtn = (TextView) findViewById(R.id.finish_btn);
        finishBtn.setOnClickListener(this);
        updateFinishText();
        GridView gridView = (GridView) findViewById(R.id.gridview);
        final CommonAdapter<ImageItem> adapter = new CommonAdapter<ImageItem>(this, bucketImages,
                R.layout.item_image_list) {
            @Override
            public void convert(ViewHolder helper, ImageItem item) {
                ImageLoaderUtils.displayImage(context, "file://" + item.sourcePath, helper.getImageView(R.id.image));
                helper.getView(R.id.selected_tag).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                helper.getView(R.id.image_selected_bg).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unticking is always allowed. A new tick is refused once the cap is reached: with
                // cap 9 and 9 ticked, a tenth tap only toasts and changes nothing.
                ImageItem item = bucketImages.get(position);
                if (item.isSelected) {
                    item.isSelected = false;
                    selected.remove(item);
                } else if (selected.size() >= canAddImageSize) {
                    ToastUtils.show(ImageBucketChooseActivity.this, "最多选择" + canAddImageSize + "张图片");
                    return;
                } else {
                    item.isSelected = true;
                    selected.add(item);
                }
                updateFinishText();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateFinishText() {
        // With 3 ticked and a cap of 9 the label reads the OK text followed by "(3/9)".
        finishBtn.setText(getString(R.string.ok) + "(" + selected.size() + "/" + canAddImageSize + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // The top bar's button goes up one level the same way as the system back key.
                onBackPressed();
                break;
            case R.id.finish_btn:
                Intent data = new Intent();
                // Carries every ticked image in tick order, including those from buckets other
                // than the one on screen.
                data.putExtra("image_list", selected);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (showingImages) {
            showBuckets();
        } else {
            super.onBackPressed();
        }
    }
}
