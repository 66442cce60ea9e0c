/*
 * Shows the signed-in user's friend-circle feed as a pull-to-refresh list of pages, under a header
 * with the user's avatar, alias and background picture. Presenters report back through the view
 * callbacks: showList for pages, the two bg-image success methods for the background, and
 * showError or showAcountFailure on failure. The adapter calls open, send and hide to show or hide
 * a comment bar, and tv_send hands the typed text back to the adapter together with the reply
 * target kept in id and name. Changing the background runs from a header tap through a photo
 * dialog, the gallery or camera, onActivityResult and showResizeImage to the modify presenter,
 * whose success rebuilds the header. State shared across these steps includes currentPage, the
 * single dialog field, bgImg and path.
 */
package com.ty.xdd.chat.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.FriendCircle;
import com.ty.api.utils.Base64Utils;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.CommonAdapter;
import com.ty.xdd.chat.adapter.FriendRingAdapter;
import com.ty.xdd.chat.adapter.ViewHolder;
import com.ty.xdd.chat.iview.AddFriendsCircleView;
import com.ty.xdd.chat.iview.FindBgImgView;
import com.ty.xdd.chat.iview.FindFriendsCirclePageView;
import com.ty.xdd.chat.iview.ModifyBgImgView;
import com.ty.xdd.chat.presenter.AddFriendsCirclePresenter;
import com.ty.xdd.chat.presenter.FindBgImgPresenter;
import com.ty.xdd.chat.presenter.FindFriendsCirclePagePresenter;
import com.ty.xdd.chat.presenter.ModifyBgImgPresenter;
import com.ty.xdd.chat.presenter.impl.AddFriendsCirclePresenterImpl;
import com.ty.xdd.chat.presenter.impl.FindBgImgPresenterImpl;
import com.ty.xdd.chat.presenter.impl.FindFriendsCirclePagePresenterImpl;
import com.ty.xdd.chat.presenter.impl.ModifyBgImgPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;
import com.ty.xdd.chat.widget.GridNoScrollView;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈
 *
 */
public class FriendRingActivity extends BaseActivity implements OnRefreshListener2<ListView>, FriendRingAdapter.SendProvider, FriendRingAdapter.OpenProvider, FriendRingAdapter.HideProvider, FindFriendsCirclePageView, OnClickListener, AddFriendsCircleView,FindBgImgView,ModifyBgImgView,OnScrollListener {
    private PullToRefreshListView mWrapListView;
    private FriendRingAdapter friendRingAdapter;
    FindFriendsCirclePagePresenter findFriendsCirclePagePresenter;
    AddFriendsCirclePresenter addFindFriendsCirclePresenter;
    /**
     * The same list instance is handed to the adapter, so showList changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    List<FriendCircle> friendCircleList;
    /**
     * Shown only while a new background is being uploaded; showError, showAcountFailure and
     * showModifyBgImgSuccess dismiss it.
     */
    private ProgressDialog pd;
    ListView lv;
    /**
     * File path or URI string of the last picked or captured image; showResizeImage uses only the
     * text after its last dot, as the image type.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_ring);
        initView();

    }

    /**
     * Zero-based index of the last requested page, sent to the presenter as a string; showList
     * uses it to choose between replacing and appending.
     */
    private int currentPage = 0;

    private View li_send;
    private TextView tv_send;
    private EditText et_commit;
    private View view2;
    /**
     * Reply target set by send() and passed to the adapter with the next message; it is reset to
     * "" after each non-empty send, so later comments carry no target.
     */
    private String id = "";
    private String name = "";

    private void initView() {

        pd = new ProgressDialog(this);
        li_send = findViewById(R.id.li_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        // Blank or whitespace-only input is ignored, and the reply target is then kept for the
        // next attempt.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_commit.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    friendRingAdapter.send(message, id, name);
                    id = "";
                    name = "";
                }
            }
        });

        // Overlay shown together with the comment bar; tapping it closes the bar through hide().
        view2 = findViewById(R.id.view);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        et_commit = (EditText) findViewById(R.id.et_commit);

        findViewById(R.id.backIMG).setOnClickListener(this);
        modifyBgImgPresenter= new ModifyBgImgPresenterImpl(this);
        addFindFriendsCirclePresenter = new AddFriendsCirclePresenterImpl(this);
        findFriendsCirclePagePresenter = new FindFriendsCirclePagePresenterImpl(this);
        findBgImgPresenter= new FindBgImgPresenterImpl(this);
        // Asks for the stored background of the logged-in user; the answer arrives in
        // showFindBgImgSuccess, which replaces the header built below.
        findBgImgPresenter.FindBgImg(SharedPreUtils.getString(ConstantString.spLoginUserId));
        findViewById(R.id.friendcircle_fb).setOnClickListener(this);
        mWrapListView = (PullToRefreshListView) findViewById(R.id.wrapview);
        friendCircleList = new ArrayList<FriendCircle>();
        // The activity is passed three times, as send, open and hide provider, so the adapter's
        // row actions come back to send(), open() and hide() here.
        friendRingAdapter = new FriendRingAdapter(this, friendCircleList, this, this, this, mWrapListView.getRefreshableView(), true);
        mWrapListView.setAdapter(friendRingAdapter);

        // 设置下拉刷新的监听
        mWrapListView.setOnRefreshListener(this);
        // With both ends enabled, a pull at the top calls onPullDownToRefresh and a pull at the
        // bottom calls onPullUpToRefresh; the labels below change only the bottom (footer) loading
        // layout.
        mWrapListView.setMode(Mode.BOTH);// 两边都能刷新
        // 上拉加载标题
        mWrapListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        mWrapListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        mWrapListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // First header, without a background picture; it is recorded in header_list so either
        // setListHeadView can later find and remove it.
        final View header = getLayoutInflater().inflate(R.layout.layout_album_header, mWrapListView, false);
        header_list.add(header);
        String headerIcon = SharedPreUtils.getHeadIconByUserId(SharedPreUtils.getString(ConstantString.spLoginUserId));
        ImageView head = (ImageView) header.findViewById(R.id.head);
        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendRingActivity.this, FriendCircleTimeLineActivity.class);
                intent.putExtra("userId",SharedPreUtils.getString(ConstantString.spLoginUserId));
                    startActivity(intent);
            }
        });
        UILUtils.displayImage(headerIcon, head);
        TextView txt_name = (TextView) header.findViewById(R.id.txt_name);
        txt_name.setText(SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId)));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);

        lv = mWrapListView.getRefreshableView();
        // 去掉listview分隔符
        lv.setDivider(getResources().getDrawable(R.color.transparent_true));
        lv.setSelector(new ColorDrawable(0));
        lv.addHeaderView(header);

    }
    /**
     * Holds the header currently attached to lv; each rebuild removes entry 0 and adds the new
     * one, so it keeps at most one view.
     */
    List<View> header_list = new ArrayList<>();
    /**
     * Starts true so the first onResume loads page 0; onClick sets it again before opening a
     * publish screen, so returning reloads the feed once.
     */
    private boolean isNeedRefreash = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefreash) {
            isNeedRefreash = false;
            currentPage = 0;
            // Resets paging before the request, so showList clears the list instead of appending.
            findFriendsCirclePagePresenter.FindFriendsCirclePage(ConstantString.PAGESIZE, "" + currentPage);
        }
       // Prefers the image loader's local cache file for the stored background URL and falls back
       // to the URL itself; the header is rebuilt on every resume.
       String locImg= ImageLoaderUtils.getCachePath(SharedPreUtils.getString(ConstantString.SP_BGIMG_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId)));

       if(!TextUtils.isEmpty(locImg)){
           setListHeadView(locImg);
       }else {
           setListHeadView(SharedPreUtils.getString(ConstantString.SP_BGIMG_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId)));
       }

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Runs 2000 ms after the pull; onRefreshComplete is called as soon as the request is
        // issued, and showList calls it again when data comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 0;
                findFriendsCirclePagePresenter.FindFriendsCirclePage(ConstantString.PAGESIZE, "" + currentPage);
                mWrapListView.onRefreshComplete();
            }
        }, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With an empty list nothing is requested and the footer is just closed.
                if (friendCircleList.size() != 0) {
                    // The page count is read from the first post only. Example: totalPages "3"
                    // gives a last index of 2, so pages 1 and 2 are fetched on two pulls and a
                    // third pull only shows the toast.
                    int totalPageNum=Integer.parseInt(friendCircleList.get(0).getTotalPages())-1;
                    if (totalPageNum>currentPage) {
                        currentPage++;
                        findFriendsCirclePagePresenter.FindFriendsCirclePage(ConstantString.PAGESIZE, "" + currentPage);
                    } else {
                        ToastUtils.show(FriendRingActivity.this, "暂无更多数据");
                    }
                }
                mWrapListView.onRefreshComplete();
            }
        }, 2000);
    }

    @Override
    public void showError(Object error) {
        pd.dismiss();
        ToastUtils.show(this, error.toString());
    }

    @Override
    public void showList(List<FriendCircle> FindFriendList) {
        // Page 0 replaces the list, for example after a pull-down or a resume; any other page is
        // appended.
        if (currentPage == 0) {
            friendCircleList.clear();
        }
        friendCircleList.addAll(FindFriendList);
        friendRingAdapter.notifyDataSetChanged();
        mWrapListView.onRefreshComplete();
    }

    @Override
    public void showAcountFailure() {
        pd.dismiss();
        IntentUtil.logout(this);
    }

    @Override
    public void onClick(View v) {
        // Both bottom dialogs store themselves in the single dialog field and use this activity as
        // click listener, so their buttons dismiss whichever dialog was shown last.
        switch (v.getId()) {
            case R.id.backIMG:
                finish();
                break;
            case R.id.friendcircle_fb:
             showDialogSS();
                break;
            case R.id.normal_msg:
                // Set before leaving so that onResume reloads the first page when the user comes
                // back from publishing.
                isNeedRefreash = true;
                Intent intent = new Intent(this, FriendCircleFbActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.takevideo:
                isNeedRefreash = true;
                Intent  intents = new Intent(this, FriendCircleVideoActivity.class);
                startActivity(intents);
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;

            case R.id.mysetting_picture:
                // The picked image comes back in onActivityResult under IMAGE_REQUEST_CODE.
                Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent3, IMAGE_REQUEST_CODE);

                dialog.dismiss();
                break;
            case R.id.mysetting_takephoto:
                if (isSdcardExisting()) {
                    // 调用系统的拍照功能
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to the fixed file from getImageUri(), so each capture
                    // overwrites the previous header.jpg, and onActivityResult reads that same
                    // file instead of the returned intent.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                    intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(intent2, CAMERA_REQUEST_CODE);
                } else {
                    Toast.makeText(v.getContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                break;
            case R.id.mysetting_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showsuccess(Object o) {



    }

    @Override
    public void hide() {
        // Hides the bar and overlay, closes the keyboard and clears any draft; onBackPressed and
        // the overlay tap route here as well.
        li_send.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commit.getWindowToken(), 0);
        et_commit.setText("");
    }

    @Override
    public void open() {
        li_send.setVisibility(View.VISIBLE);
        et_commit.setFocusable(true);
        et_commit.requestFocus();
        et_commit.setFocusableInTouchMode(true);
        // The keyboard request is posted 100 ms later instead of being made at once, so it runs
        // after the visibility and focus changes above.
        et_commit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_commit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_commit, 0);
            }
        }, 100);
        view2.setVisibility(View.VISIBLE);

    }

    @Override
    public void send(String id, String name) {
        // Stores the reply target that tv_send passes to the adapter, then opens the bar with an
        // empty field and asks for the keyboard at once.
        this.id = id;
        this.name = name;
        li_send.setVisibility(View.VISIBLE);
        et_commit.setFocusable(true);
        et_commit.requestFocus();
        et_commit.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_commit, 0);
        view2.setVisibility(View.VISIBLE);
        et_commit.setText("");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment bar; the activity finishes only when the bar or the
        // overlay is hidden.
        if (li_send.getVisibility() == View.VISIBLE && view2.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            super.onBackPressed();
        }

    }

    FindBgImgPresenter findBgImgPresenter;
    ModifyBgImgPresenter modifyBgImgPresenter;
    private String bgImg="";
    @Override
    public void showFindBgImgSuccess(Object user) {
        // A missing background may arrive as the text "null", which is treated like an empty one.
        // Otherwise the host is prepended, backslashes become slashes and the URL is stored in
        // preferences; a cached local copy is used when the image loader has one.
        bgImg=user.toString();
        if(!TextUtils.isEmpty(bgImg)&&!("null".equals(bgImg))) {
            bgImg= Constant.HTTP_IMGHOST+bgImg;
            bgImg = bgImg.replace("\\", "/");
            SharedPreUtils.putString(ConstantString.SP_BGIMG_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId),bgImg);
            String locImg= ImageLoaderUtils.getCachePath(bgImg);
            if(!TextUtils.isEmpty(locImg)) {
                bgImg=locImg;
            }
        }
            // The header is rebuilt even without a background, and setListHeadView then shows the
            // default drawable.
            setListHeadView();
    }

    @Override
    public void showModifyBgImgSuccess(Object user) {
        // Same conversion as showFindBgImgSuccess, but the header is rebuilt only for a non-empty
        // result, while the progress dialog is dismissed in both cases.
        bgImg=user.toString();
        if(!TextUtils.isEmpty(bgImg)&&!("null".equals(bgImg))) {
            bgImg= Constant.HTTP_IMGHOST+bgImg;
            bgImg = bgImg.replace("\\", "/");
            SharedPreUtils.putString(ConstantString.SP_BGIMG_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId),bgImg);
            String locImg= ImageLoaderUtils.getCachePath(bgImg);
            if(!TextUtils.isEmpty(locImg)) {
                bgImg=locImg;
            }
            setListHeadView();
        }
        pd.dismiss();
    }

    /**
     * Builds a fresh header from bgImg, with the avatar, alias, background and its tap-to-change
     * dialog, and swaps it for the current one, because headers are replaced instead of updated.
     */
    private void setListHeadView() {
        final View newheader = getLayoutInflater().inflate(R.layout.layout_album_header, mWrapListView, false);
        String headerIcon = SharedPreUtils.getHeadIconByUserId(SharedPreUtils.getString(ConstantString.spLoginUserId));
        ImageView head = (ImageView) newheader.findViewById(R.id.head);
        ImageView bgImgView=(ImageView) newheader.findViewById(R.id.bg_img);

        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendRingActivity.this, FriendCircleTimeLineActivity.class);
                intent.putExtra("userId",SharedPreUtils.getString(ConstantString.spLoginUserId));

                startActivity(intent);
            }
        });
        UILUtils.displayImage(headerIcon, head);
        TextView txt_name = (TextView) newheader.findViewById(R.id.txt_name);
        txt_name.setText(SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId)));
        // The first decode uses inSampleSize 4 (inJustDecodeBounds is false again when it runs).
        // If it returns a bitmap, bgImg is a readable local file and is decoded again at full
        // size; if it returns null, bgImg is handed to the image loader as a URL.
        if (!TextUtils.isEmpty(bgImg)&&!"null".equals(bgImg)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//解码时将其值设为真时，它不会创建位图对象，但还是能得到这个图片的宽与高
            options.inSampleSize = 4;//默认为1的话，就相当于是原始图片。如果值为2的话，取原图的二分之一） 缩小的倍数
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(bgImg, options);
            if(bitmap==null){
                UILUtils.displayImage(bgImg, bgImgView);
            }else{
                bitmap = BitmapFactory.decodeFile(bgImg);
                bgImgView.setImageBitmap(bitmap);
            }

        } else {
            bgImgView.setImageResource(R.drawable.friendcircle_bg);
        }
        bgImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newheader.setLayoutParams(layoutParams);

        // Removing the previous header before adding keeps exactly one header above the posts.
        if (header_list.size() > 0) {
            lv.removeHeaderView(header_list.get(0));
            header_list.remove(0);
        }
        lv.addHeaderView(newheader);
        header_list.add(newheader);
    }

    /**
     * Variant of the header rebuild that takes the image location as a parameter; onResume passes
     * the cached path or the stored URL.
     */
    private void setListHeadView(String imgpath) {
        final View newheader = getLayoutInflater().inflate(R.layout.layout_album_header, mWrapListView, false);
        String headerIcon = SharedPreUtils.getHeadIconByUserId(SharedPreUtils.getString(ConstantString.spLoginUserId));
        ImageView head = (ImageView) newheader.findViewById(R.id.head);
        ImageView bgImgView=(ImageView) newheader.findViewById(R.id.bg_img);

        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendRingActivity.this, FriendCircleTimeLineActivity.class);
                intent.putExtra("userId",SharedPreUtils.getString(ConstantString.spLoginUserId));

                startActivity(intent);
            }
        });
        UILUtils.displayImage(headerIcon, head);
        TextView txt_name = (TextView) newheader.findViewById(R.id.txt_name);
        txt_name.setText(SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID+SharedPreUtils.getString(ConstantString.spLoginUserId)));
        if (!TextUtils.isEmpty(imgpath)&&!"null".equals(imgpath)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            // The decoder rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000x3000
            // file decodes at 500x375. A null result means imgpath is not a decodable local file,
            // and the image loader gets it instead.
            opt.inSampleSize =10 ;//默认为1的话，就相当于是原始图片。如果值为2的话，取原图的二分之一） 缩小的倍数

            Bitmap  bitmap = BitmapFactory.decodeFile(imgpath, opt);

            if(bitmap==null){
                UILUtils.displayImage(imgpath, bgImgView);
            }else{

                bgImgView.setImageBitmap(bitmap);
            }

        } else {
            bgImgView.setImageResource(R.drawable.friendcircle_bg);
        }

        bgImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newheader.setLayoutParams(layoutParams);

        if (header_list.size() > 0) {
            lv.removeHeaderView(header_list.get(0));
            header_list.remove(0);
        }
        lv.addHeaderView(newheader);
        header_list.add(newheader);
    }

    /**
     * Scales both axes by the larger of the two ratios, so the result covers at least newWidth by
     * newHeight and keeps its aspect ratio. Example: 500x1000 toward 600x600 gives ratios 1.2 and
     * 0.6, so it is scaled by 1.2 to 600x1200; small images are enlarged.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale( Math.max(scaleWidth, scaleHeight),Math.max(scaleWidth, scaleHeight));
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }
    /**
     * Request codes that let onActivityResult tell a gallery pick (0) from a camera capture (1).
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;

    private static final String IMAGE_FILE_NAME = "header.jpg";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the superclass still gets every result.
        if (resultCode == RESULT_OK) {
            Uri phoneUri;
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:

                    // A file URI of an image type is turned into a media-store content URI when
                    // the file is indexed; any other URI comes back unchanged.
                    phoneUri = getImageContentUri(this, data);

                    // For a file URI the raw URI string is kept as path; otherwise the DATA column
                    // of the first matching media row gives the file path, whose extension later
                    // names the image type.
                    if (phoneUri.getScheme().equals("file")) {
                        path = data.getData().toString();
                    } else {
                        Log.d("ZWC", phoneUri.toString());
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = managedQuery(phoneUri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        path = actualimagecursor.getString(actual_image_column_index);
                    }

                    if (phoneUri != null) {
                        showResizeImage(phoneUri);
                    }
                    dialog.dismiss();
                    break;
                case CAMERA_REQUEST_CODE:
                    if (isSdcardExisting()) {
                        // The camera result is read from the fixed output file; path keeps its
                        // file URI string, so the type becomes JPG from header.jpg.
                        path = getImageUri().toString();
                        phoneUri = getImageUri();
                        showResizeImage(getPhotoContentUri(this, phoneUri));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri getPhotoContentUri(Context context, Uri u) {
        Uri uri_temp = u;
        if (uri_temp.getScheme().equals("file")) {
            String path2 = uri_temp.getEncodedPath();
            if (path2 != null) {
                path2 = Uri.decode(path2);
                Log.d("ljx", "path2 is " + path2);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        buff.toString(), new String[] { path2 }, null);
                // If several rows match, the _ID of the last one wins; 0 means no match, so the
                // file URI is kept.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // 获取图片ID
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    uri_temp = Uri.parse("content://media/external/images/media/"+ index);

                    Log.d("ljx", "uri_temp is " + uri_temp);

                }
            }
        }
        return uri_temp;
    }

    private Button pictureBtn,takephotoBtn,cancelBtn;
    private Dialog dialog;

    /**
     * Bottom dialog with gallery, camera and cancel buttons; its clicks are handled in onClick,
     * and the Dialog is kept in the shared dialog field so those cases can dismiss it.
     */
    private void showDialog() {
        final LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.photo_choose_dialog, null);
        pictureBtn = (Button) view.findViewById(R.id.mysetting_picture);
        takephotoBtn = (Button) view.findViewById(R.id.mysetting_takephoto);
        cancelBtn = (Button) view.findViewById(R.id.mysetting_cancel);
        pictureBtn.setOnClickListener(this);
        takephotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height, with full width and wrap-content height, makes the
        // dialog sit at the bottom edge; touching outside closes it.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Publish menu built the same way as showDialog, with a text post, video and cancel; it also
     * overwrites the dialog field.
     */
    private void showDialogSS() {
        final LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.friendcircle_fb_choose_dialog, null);
        Button normal_msg = (Button) view.findViewById(R.id.normal_msg);
        Button takevideo = (Button) view.findViewById(R.id.takevideo);

        Button cancel = (Button) view.findViewById(R.id.cancel);
        normal_msg.setOnClickListener(this);
        takevideo.setOnClickListener(this);

        cancel.setOnClickListener(this);

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 检查sd卡
     */
    private boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts as present; read-only or removed storage returns false.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    /**
     * Fixed capture target: header.jpg in the root of external storage.
     */
    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    private Uri getImageContentUri(Context context, Intent intent) {
        Uri uri_temp = intent.getData();
        String type = intent.getType();
        Log.d("ljx", "uri is " + intent.getData());
        // The lookup runs only for a file URI whose intent type contains "image/"; content URIs
        // from the gallery are returned as they are.
        if (intent.getData().getScheme().equals("file") && type != null && type.contains("image/")) {

            String path2 = intent.getData().getEncodedPath();
            Log.d("ljx", "path1 is " + path2);
            if (path2 != null) {
                path2 = Uri.decode(path2);
                Log.d("ljx", "path2 is " + path2);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path2}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    uri_temp = Uri.parse("content://media/external/images/media/"
                            + index);

                    Log.d("ljx", "uri_temp is " + uri_temp);

                }
            }
        }


        return uri_temp;

    }



    /**
     * Turns the picked or captured image into a data URI and sends it as the new background.
     * Example: a 4000x3000 photo with no rotation decodes at 1000x750 with inSampleSize 4.
     * zoomImage then scales it by max(0.6, 0.8) to 800x600. An exception before the request is
     * sent is printed and shown as a toast: nothing is sent and the progress dialog is not shown.
     */
    private void showResizeImage(Uri uri) {


        // A null URI does nothing. The decode uses inSampleSize 4, then the rotation read from the
        // file's EXIF-derived degree is applied before scaling.
        if (uri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                // 将图片从Uri中取出，并进行相应的转化
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap photo = BitmapFactory.decodeStream(in, null, options);
                in.close();
                String imagePath = Base64Utils.UriToAbsoluteImagePath(this, uri
                        .getPath());
                int degree = Base64Utils.readPictureDegree(imagePath);
                photo = Base64Utils.toturn(photo, degree);
                photo = zoomImage(photo, 600.0,
                        600.0);
                String base64bitmap = Base64Utils.Bitmap2Base64(photo);
                Map<String, String> map = new HashMap<String, String>();
                // The type is the uppercased text after the last dot of path. Example:
                // ".../IMG_1.jpeg" gives "JPEG"; a path with no dot gives the whole path
                // uppercased.
                String type = path.substring(path.lastIndexOf(".") + 1)
                        .toUpperCase();
                // The request value is the two Constant prefix pieces around the type, followed by
                // the Base64 text of the scaled bitmap, sent under the key bgImg.
                String httphead = Constant.DATEIMAGE + type + Constant.DATEBASE64;
                String s = httphead + base64bitmap;
                Log.d("ljx",s);
                map.put("bgImg", s);
                pd.setMessage("加载中......");
                pd.show();

                // The answer comes back in showModifyBgImgSuccess, or in showError, both of which
                // dismiss pd.
                modifyBgImgPresenter.ModifyBgImg(map);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, "图片读取失败");
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While a touch scroll or fling runs, the adapter is told to defer images; at idle the
        // visible rows load what was deferred.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:  // The view is not scrolling.
                friendRingAdapter.setScrollState(false);
                // 加载可见项
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView chatting_content_iv = (ImageView) view.getChildAt(i).findViewById(R.id.chatting_content_iv);
                    // A non-null tag marks an image still waiting to load and holds its URL;
                    // clearing it after display stops the next idle pass from loading it again.
                    if (chatting_content_iv != null && chatting_content_iv.getTag() != null) {
                        UILUtils.displayImage(chatting_content_iv.getTag().toString(), chatting_content_iv);
                        chatting_content_iv.setTag(null);
                    }
                    ImageView video_img = (ImageView) view.getChildAt(i).findViewById(R.id.video_img);
                    if (video_img != null && video_img.getTag() != null) {
                        UILUtils.displayImage(video_img.getTag().toString(), video_img);
                        video_img.setTag(null);
                    }
                    // The grid's tag holds its list of picture names and is not cleared, so a new
                    // adapter is built for it at every idle.
                    GridNoScrollView gv= (GridNoScrollView) view.getChildAt(i).findViewById(R.id.gv_photo);
                    if (gv != null && gv.getTag() != null) {
                        CommonAdapter<String> gridviewAdapter = new CommonAdapter<String>(
                                this, (List<String>) gv.getTag(),
                                R.layout.item_circle_img) {
                            @Override
                            public void convert(ViewHolder helper, String item) {
                                String img = item;
                                // Names starting with "max" are switched to the "min" form before
                                // the host is prepended. Example: "max_a.jpg" becomes "min_a.jpg".
                                if (item.indexOf("max") == 0) {
                                    img = "min" + item.substring(3, item.length());
                                }
                                img = Constant.HTTP_IMGHOST + img;
                                img = img.replace("\\", "/");
                                UILUtils.displayImage(img, helper.getImageView(R.id.img));

                            }
                        };
                        gv.setAdapter(gridviewAdapter);


                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:  // The user is scrolling using touch, and their finger is still on the screen
                friendRingAdapter.setScrollState(true);
                break;
            case SCROLL_STATE_FLING:  // The user had previously been scrolling using touch and had performed a fling. The animation is now coasting to a stop
                friendRingAdapter.setScrollState(true);
                break;
        }
    }
}
