/*
 * Receives Xiaomi push callbacks through the Hyphenate EMMipushReceiver base class and keeps the
 * latest message content, topic, alias, registration id and accepted time window in instance
 * fields. A clicked notification is the only callback that leads anywhere. Its extras map is
 * wrapped in a JSONObject and handed to extrasMessage, which reads "videoId" and "action". For the
 * video push action it starts TrainInfoActivity when the app is in the foreground and MainActivity
 * otherwise. Command and registration results only update the stored fields, and only when the
 * result code is 0.
 */
package com.ty.xdd.chat.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMMipushReceiver;
import com.hyphenate.easeui.controller.EaseUI;
import com.ty.api.ConstantString;
import com.ty.xdd.chat.DemoApplication;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.TrainInfoActivity;
import com.umeng.socialize.utils.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMPushBroadCast extends EMMipushReceiver {
    /**
     * Most recent message body, overwritten by each pass-through, arrived or clicked callback.
     */
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mRegId;
    private String mStartTime;
    private String mEndTime;
    private EaseUI easeUI;
    private String videoId;
    private String action;
    private long mResultCode = -1L;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        mMessage = miPushMessage.getContent();
        // Topic takes precedence: the alias is stored only when the message carries no topic, so a
        // message with both leaves mAlias unchanged.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Map<String, String> extra =  message.getExtra();
        // Wrapping the String map lets extrasMessage use JSONObject.getString, which throws
        // JSONException for a missing key instead of returning null.
        JSONObject  extras = new JSONObject(extra);
        Log.d("LZP",mMessage+"extras"+extras);
        extrasMessage(mMessage,extras,context);
    }

    private void extrasMessage(String mMessage, JSONObject extras,Context context) {
        // Each key is read in its own try block, so a missing videoId does not stop action from
        // being read. When a read fails, the field keeps whatever value it held before.
        try {
            videoId = extras.getString("videoId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            action = extras.getString("action");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        easeUI = EaseUI.getInstance();
        // Foreground state picks the target. TrainInfoActivity opens the video directly, while in
        // the background MainActivity is launched and receives the videoId instead.
        if (DemoApplication.isRunningForeground(context)) {

            if (ConstantString.ACTION_PUSH_VIDEO.equals(action)){
                Intent intent = new Intent(context, TrainInfoActivity.class);
                // videoId arrives as a string in the extras and is converted to an Integer extra,
                // e.g. "42" becomes 42.
                intent.putExtra("videoId", Integer.valueOf(videoId));
                // NEW_TASK is needed because the context is a receiver context rather than an
                // Activity. CLEAR_TOP closes any activities above an existing TrainInfoActivity in
                // its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }



        } else {
                if (ConstantString.ACTION_PUSH_VIDEO.equals(action)){
                Intent intents = new Intent(context, MainActivity.class);
                    intents.putExtra("videoId", Integer.valueOf(videoId));
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intents);
            }
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.d("LZP",mMessage+"ismessage");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional and positional, and a missing index yields null instead of an
        // IndexOutOfBoundsException, e.g. a one-element list gives cmdArg2 = null.
        String cmdArg1 = ((arguments != null) && (arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null) && (arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch matches an SDK command name and copies arguments only on result code 0, so
        // failed commands leave the fields as they were. For accept-time the two arguments are the
        // start and end of the window.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Registration results repeat the register branch of onCommandResult, storing the first
        // argument as the registration id on success.
        String command = message.getCommand();
        Log.d("LZP","JIESHOU1");
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null) && (arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null) && (arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
