// Stand-in for the Umeng share SDK's debug Log: android.util.Log output while LOG is on.
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = true;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
