// Stand-in for the Umeng share SDK's ShareAction: a plain share board dialog; "sharing" reports to the listener, no network.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private static ShareAction sLast;

    private Activity mActivity;
    private String mText;
    private String mTitle;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private List<SHARE_MEDIA> mDisplayList = new ArrayList<SHARE_MEDIA>();
    private List<SnsPlatform> mButtons = new ArrayList<SnsPlatform>();
    private UMShareListener mCallback;
    private ShareBoardlistener mBoardListener;
    private AlertDialog mBoard;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = new ArrayList<SHARE_MEDIA>(Arrays.asList(list));
        return this;
    }

    /** A custom board entry; icon and grayIcon name drawables, and the plain board here shows text only. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mCallback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        mMedia = music;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        mMedia = video;
        return this;
    }

    /**
     * Shows the board: the display list's platforms, then the custom buttons.
     */
    public void open() {
        sLast = this;
        List<SnsPlatform> items = getBoardItems();
        String[] words = new String[items.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = items.get(i).mShowWord;
        }
        mBoard = new AlertDialog.Builder(mActivity)
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickBoardItem(which);
                    }
                })
                .create();
        mBoard.show();
    }

    /**
     * A tap on board entry `position` (the order of getBoardItems()): with a board listener set,
     * the listener gets the entry (share_media null for a custom button); otherwise a platform
     * entry is shared at once.
     */
    public void clickBoardItem(int position) {
        SnsPlatform item = getBoardItems().get(position);
        if (mBoard != null) {
            mBoard.dismiss();
        }
        if (mBoardListener != null) {
            mBoardListener.onclick(item, item.mPlatform);
        } else if (item.mPlatform != null) {
            setPlatform(item.mPlatform);
            share();
        }
    }

    /**
     * There is no share service here: the share is recorded and reported to the callback as done.
     */
    public void share() {
        sLast = this;
        if (Config.IsToastTip) {
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }
        if (mCallback != null) {
            mCallback.onResult(mPlatform);
        }
    }

    public List<SnsPlatform> getBoardItems() {
        List<SnsPlatform> items = new ArrayList<SnsPlatform>();
        for (SHARE_MEDIA media : mDisplayList) {
            items.add(new SnsPlatform(media.toString(), media.toString(), media));
        }
        items.addAll(mButtons);
        return items;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return mDisplayList;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The UMImage, UMusic or UMVideo given to withMedia. */
    public Object getMedia() {
        return mMedia;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    /** Stand-in's own hook (not part of the SDK): the ShareAction last opened or shared. */
    public static ShareAction getLast() {
        return sLast;
    }
}
