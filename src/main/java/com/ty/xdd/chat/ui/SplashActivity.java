/*
 * Shows the splash screen. It loads the cached or bundled splash image, asks FindImagePresenter
 * for the splash config, and fades the root layout in over 1.5 seconds. showImage receives the
 * config, sets the global API and file hosts in Constant, and caches the first image URL for the
 * next launch. When the fade ends, the next screen is chosen: StartActivity on first launch,
 * MainActivity for a logged-in user once local groups and conversations are loaded, and
 * LoginActivity otherwise after sleepTime.
 */
package com.ty.xdd.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.ty.api.Constant;
import com.ty.api.bean.SplashConfigBean;
import com.ty.api.bean.StartImage;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.FindImageView;
import com.ty.xdd.chat.myactivity.StartActivity;
import com.ty.xdd.chat.presenter.FindImagePresenter;
import com.ty.xdd.chat.presenter.IFindImagePresenter;

/**
 * 首页欢迎页面
 */
public class SplashActivity extends BaseActivity implements FindImageView {

    /**
     * Minimum wait in milliseconds after the fade. It is the delay before LoginActivity and the
     * target total for the logged-in loading thread.
     */
    private static final int sleepTime = 2000;
    private IFindImagePresenter iFindImagePresenter;
    private ImageView iv;
    private RelativeLayout rootLayout;
    private TextView versionText;
    private ImageView temp_iv;
    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.em_activity_splash);
        super.onCreate(arg0);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        iFindImagePresenter = new FindImagePresenter(this);
        iv = (ImageView) findViewById(R.id.spla_iv);
        temp_iv = (ImageView) findViewById(R.id.temp_iv);

        splashPicture();


        rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SharedPreUtils.init(SplashActivity.this);
                // When isFirst is 0, StartActivity opens and 1 is written, so later launches take
                // the else branch.
                if (SharedPreUtils.getInt("isFirst") == 0) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                    SharedPreUtils.putInt("isFirst", 1);
                } else {
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        // 已登录: 先加载本地群组和会话, 再进入主页面
                        new Thread(new Runnable() {
                            public void run() {
                                // Loading time counts toward sleepTime. If loading takes 500 ms
                                // the thread sleeps another 1500 ms, and if it takes 2500 ms it
                                // does not sleep at all.
                                long start = System.currentTimeMillis();
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                long costTime = System.currentTimeMillis() - start;
                                //wait
                                if (sleepTime - costTime > 0) {
                                    try {
                                        Thread.sleep(sleepTime - costTime);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        }).start();

                    } else {
                        // Waits sleepTime without holding the UI thread.
                        rootLayout.postDelayed(new Runnable() {
                            public void run() {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        }, sleepTime);
                    }
                }

            }
        });
        rootLayout.setAnimation(animation);
        animation.start();
    }

    private void splashPicture() {
        // Uses the URL that showImage cached on an earlier launch. With no URL, or when loading it
        // fails, the bundled welcome drawable is shown.
        String splashUrl = SharedPreUtils.getString("splash");
        if (!TextUtils.isEmpty(splashUrl)){
            Glide.with(this).load(splashUrl).error(R.drawable.xdd_welcome).into(iv);
        }else{
            Glide.with(this).load(R.drawable.xdd_welcome).into(iv);
        }

        // The request's reply comes back through showImage or showError.
        iFindImagePresenter.FindImage();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showImage(SplashConfigBean<StartImage> splashInfo) {
        //splashConfig信息
        if (splashInfo != null){
            // These overwrite the static hosts that later requests build URLs from, including the
            // APK download URL in SettingsFragment. A null config leaves them unchanged.
            Constant.HTTP_HOST = splashInfo.getApiUrl();
            Constant.HTTP_IMGHOST = splashInfo.getFileUrl();
            Log.d("ljx", Constant.HTTP_HOST);
            Log.d("ljx", Constant.HTTP_IMGHOST);
        } else {
            return;
        }

        // The first image, if the list has one, is loaded into temp_iv, and its URL is cached so
        // the next launch shows it.
        if (splashInfo.getImageList().isEmpty()) {
            return;
        }
        String url = Constant.HTTP_IMGHOST+ splashInfo.getImageList().get(0).getImagePath();
        Glide.with(this).load(url).into(temp_iv);
        // Saving the URL here means splashPicture shows this image on the next launch, not the
        // current one.
        SharedPreUtils.putString("splash",url);
    }

    @Override
    public void showError(Object msg) {
    }
    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }
}
