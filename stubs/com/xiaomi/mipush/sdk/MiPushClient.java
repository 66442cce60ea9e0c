// Stand-in for the Xiaomi push SDK's MiPushClient: topic subscriptions kept in memory, no push service.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    private static final List<String> sTopics = new ArrayList<String>();

    /**
     * There is no push service to register with here; topics can be subscribed without it.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        if (!sTopics.contains(topic)) {
            sTopics.add(topic);
        }
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        sTopics.remove(topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<String>(sTopics);
    }
}
