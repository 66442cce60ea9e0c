/*
 * Opens the social share board with a fixed set of platforms and shares text, images, music or
 * video through it. Each Share method first copies this object's three flags into the share
 * library's global Config and Log switches. It then builds a ShareAction on mContext, which must
 * be an Activity because it is cast to one. The result of each share is shown to the user as a
 * toast from umShareListener. ShareVideoWithCustomButton adds an extra board button whose click is
 * passed to the CustomButtonCallBack given to the two-argument constructor.
 */
package com.umeng.soexample;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class MySharePop {
    private boolean isOpenEditor = false;
    private boolean isOpenLog = false;  //友盟调试日志
    private boolean IsToastTip = false; //成功提示的toast

    /**
     * Platforms offered on the share board, in display order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private Context mContext;

    /**
     * Set only by the two-argument constructor; it stays null with the one-argument one.
     */
    private CustomButtonCallBack customButtonCallBack;

    public interface CustomButtonCallBack {
        void CustomButtonClick();
    }

    /**
     * Keyword that tags the extra board button so the board callback can tell it apart from real
     * platforms.
     */
    private static final String CUSTOM_SHAREBUTTON_KEYWORD = "custom";

    public MySharePop(Context context) {
        super();
        mContext = context;
    }

    public MySharePop(Context context, CustomButtonCallBack callBack) {
        super();
        mContext = context;
        this.customButtonCallBack = callBack;
    }


    /**
     * Shared by all shares from this instance; each outcome is shown as a short toast naming the
     * platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 文本分享
     *
     * @param title 标题
     * @param desc  描述
     */
    public void ShareNormal(String title, String desc) {
        // These statics are global to the library, so the flags of whichever instance shared last
        // stay in force.
        Config.OpenEditor = isOpenEditor;  //是否弹出编辑页面
        Log.LOG = isOpenLog;   //开启友盟调试日志
        Config.IsToastTip = IsToastTip; //分享成功是否弹出toast提示
        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 网络图片分享
     *
     * @param title 标题
     * @param desc  描述
     * @param image 图片地址
     */
    public void ShareNetImage(String title, String desc, String image) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withMedia(new UMImage(mContext, image))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 本地图片分享
     *
     * @param title 标题
     * @param desc  描述
     * @param image 图片资源id
     */
    public void ShareLocImage(String title, String desc, int image) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withMedia(new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), image)))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 本地图片分享
     *
     * @param title 标题
     * @param desc  描述
     * @param image 图片地址
     */
    public void ShareLocImage(String title, String desc, String image) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withMedia(new UMImage(mContext, BitmapFactory.decodeFile(image)))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享音乐
     *
     * @param title 标题
     * @param desc  描述
     * @param music umusic 音乐资源
     */
    public void ShareMusic(String title, String desc, UMusic music) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withMedia(music)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享视频
     *
     * @param title 标题
     * @param desc  描述
     * @param video umvideo 视频资源
     */
    public void ShareVideo(String title, String desc, UMVideo video) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withMedia(video)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享带有自定义按钮的视频
     *
     * @param title   标题
     * @param text    描述
     * @param video   umvideo 视频资源
     * @param btnText 自定义按钮显示文字
     * @param icon    自定义按钮图标
     * @param gray    自定义按钮灰色图标
     */
    public void ShareVideoWithCustomButton(String title, String text, UMVideo video, String btnText, String icon, String gray) {
        Config.OpenEditor = isOpenEditor;
        Log.LOG = isOpenLog;
        Config.IsToastTip = IsToastTip;

        // Unlike the other methods, a board click is handled here rather than by the library, so
        // the share to the chosen platform is sent explicitly below.
        new ShareAction((Activity) mContext)
                .setDisplayList(displaylist)
                .addButton(btnText, CUSTOM_SHAREBUTTON_KEYWORD, icon, gray)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null platform means a custom button was tapped. Only the one tagged
                        // with CUSTOM_SHAREBUTTON_KEYWORD is passed on, and that needs the
                        // callback from the two-argument constructor.
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals(CUSTOM_SHAREBUTTON_KEYWORD)) {
                                customButtonCallBack.CustomButtonClick();
                            }
                        } else {
                            // A fresh ShareAction targets only the chosen platform and sends with
                            // share() instead of reopening the board, reusing the same content and
                            // listener.
                            new ShareAction((Activity) mContext)
                                    .setPlatform(share_media)
                                    .setCallback(umShareListener)
                                    .withText(text)
                                    .withTitle(title)
                                    .withMedia(video)
                                    .share();
                        }
                    }
                })
                .withText(text)
                .withTitle(title)
                .withMedia(video)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * The flags below are read at the start of each Share call, so a change takes effect from the
     * next share on.
     */
    public boolean isOpenEditor() {
        return isOpenEditor;
    }

    public void setOpenEditor(boolean openEditor) {
        isOpenEditor = openEditor;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    public void setOpenLog(boolean openLog) {
        isOpenLog = openLog;
    }

    public boolean isIsToastTip() {
        return IsToastTip;
    }

    public void setIsToastTip(boolean isToastTip) {
        IsToastTip = isToastTip;
    }
}
