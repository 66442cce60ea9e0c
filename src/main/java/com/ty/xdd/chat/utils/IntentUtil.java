/*
 * Static helpers for navigation and session teardown. StartIntent opens an activity and finishes
 * the caller. logout signs out through DemoHelper behind a modal progress dialog; on success it
 * goes to the login screen and drops the push-topic subscriptions saved in shared preferences. A
 * static list also collects activities so that finishActivityList can finish them together and
 * clearActivityList can then forget them.
 */
package com.ty.xdd.chat.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.ty.api.ConstantString;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.ui.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {
    public static void StartIntent(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void logout(final Activity activity) {
        Log.e("LLL", "logout");
        final ProgressDialog pd = new ProgressDialog(activity);
        String st = activity.getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The callbacks may run off the UI thread, so both post their work through runOnUiThread
        // before touching the dialog or starting activities.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Log.e("LLL", "onSuccess");
                        IntentUtil.StartIntent(activity, LoginActivity.class);

                        String spUser_Teams_Id = SharedPreUtils.getString(ConstantString.SP_USERTEAMS);

                        // The preference holds a JSON array of integer team ids. For example,
                        // [3,7] leads to unsubscribing from topics TEAM_3 and TEAM_7. The value is
                        // then reset to empty, so a later logout skips this step.
                        if (!TextUtils.isEmpty(spUser_Teams_Id)) {
                            Gson gson = new Gson();
                            List<Integer> teamsId = gson.fromJson(spUser_Teams_Id, new TypeToken<List<Integer>>() {
                            }.getType());
                            for (Integer id : teamsId) {
                                MiPushClient.unsubscribe(activity, "TEAM_" + id.intValue(), null);
                            }
                            SharedPreUtils.putString(ConstantString.SP_USERTEAMS, "");
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("LLL", "onError");
                        pd.dismiss();
                        ToastUtils.show(activity, "退出失败");
                    }
                });
            }
        });
    }

    /**
     * Static, so shared by the whole process; it holds strong references to the activities until
     * clearActivityList is called.
     */
    public static List<Activity> list_activity;

    public static void putActivity(Activity activity) {
        if (list_activity == null) {
            list_activity = new ArrayList<Activity>();
        }
        list_activity.add(activity);
    }

    public static void finishActivityList() {
        if (list_activity == null)
            return;

        // Entries are finished but not removed, so call clearActivityList afterwards to release
        // them.
        for (int i = 0; i < list_activity.size(); i++) {
            if (!list_activity.get(i).isFinishing()) {
                list_activity.get(i).finish();
            }
        }
    }

    public static void clearActivityList() {
        if (list_activity != null)
            list_activity.clear();
    }

}
