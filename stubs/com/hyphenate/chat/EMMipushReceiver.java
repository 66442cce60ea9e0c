// Stand-in for the Hyphenate IM SDK's EMMipushReceiver: the Xiaomi push receiver. onReceive hands the
// broadcast "com.xiaomi.mipush.RECEIVE_MESSAGE" to one of the five callbacks by its "mipush_type" extra:
// "passthrough" / "clicked" / "arrived" carry a MiPushMessage in "mipush_payload", "command" /
// "register" a MiPushCommandMessage in "mipush_command".
package com.hyphenate.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class EMMipushReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("mipush_type");
        if ("passthrough".equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra("mipush_payload"));
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra("mipush_payload"));
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra("mipush_payload"));
        } else if ("command".equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra("mipush_command"));
        } else if ("register".equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra("mipush_command"));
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
