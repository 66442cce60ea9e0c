package com.ty.xdd.chat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ty.api.Constant;
import com.ty.api.utils.SharedPreUtils;

import java.util.List;

public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The server addresses can be given at start (system properties xdd.api.url and
        // xdd.file.url); the splash screen later takes the ones the server's findConfig names.
        String apiUrl = System.getProperty("xdd.api.url");
        if (!TextUtils.isEmpty(apiUrl)) {
            Constant.HTTP_HOST = apiUrl;
        }
        String fileUrl = System.getProperty("xdd.file.url");
        if (!TextUtils.isEmpty(fileUrl)) {
            Constant.HTTP_IMGHOST = fileUrl;
        }
        // The splash screen reads preferences before it calls SharedPreUtils.init itself.
        SharedPreUtils.init(this);
        DemoHelper.getInstance().init(this);
    }

    /**
     * True when the app's own process is the foreground process.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
