// Stand-in for the EaseUI kit's EaseNotifier: the kit's new-message notifier. onNewMsg raises an Android
// notification (sender and text; a tap opens the app through its launcher intent) in place of the last
// one; reset() clears it.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

public class EaseNotifier {

    private static final int NOTIFY_ID = 525;
    private static final String CHANNEL = "messages";

    private Context appContext;
    private NotificationManager manager;

    /** Called with the app's context before the other members. */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "新消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** A text message shows its text, any other "[图片]". */
    public void onNewMsg(EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage()
                : "[" + appContext.getString(R.string.picture) + "]";
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(appContext, CHANNEL)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(message.getFrom())
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(appContext, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    public void reset() {
        manager.cancel(NOTIFY_ID);
    }
}
