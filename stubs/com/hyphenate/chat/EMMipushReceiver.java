// Stand-in for the Hyphenate IM SDK's EMMipushReceiver: the Xiaomi push receiver (the manifest gives it the
// broadcast "com.xiaomi.mipush.RECEIVE_MESSAGE"). onReceive hands a tapped notification, "mipush_type"
// "clicked" with a MiPushMessage in "mipush_payload", to onNotificationMessageClicked. The other callbacks
// are there for the app's receiver to override; with no push service here, nothing delivers them.
package com.hyphenate.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class EMMipushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("clicked".equals(intent.getStringExtra("mipush_type"))) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra("mipush_payload"));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
