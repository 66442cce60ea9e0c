// Stand-in for the Xiaomi push SDK's MiPushClient: there is no push service here, so topic
// subscriptions go nowhere and nothing is pushed to the app.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }
}
