/*
 * Returns the description unchanged when it is non-empty, and null when it is null or empty.
 */
package com.ty.xdd.chat.video.util;

import android.text.TextUtils;

public class GetGroupDescribeOrImageUrl {
    public static String getGroupDescribe(int chatType, String desc) {
        if(!TextUtils.isEmpty(desc)){
            return desc;
        }

        return null;
    }

}
