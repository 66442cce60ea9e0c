// Stand-in for the Umeng share SDK's ShareBoardlistener: a tap on the share board.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    /** share_media is the tapped platform, or null when a custom button was tapped. */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
