// Stand-in for the Umeng share SDK's SnsPlatform: one entry of the share board, a platform or a custom button.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    /** The text shown on the board. */
    public String mShowWord;
    /** Tells the entries apart in ShareBoardlistener.onclick. */
    public String mKeyword;
    /** The platform of this entry, null for a custom button. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, SHARE_MEDIA platform) {
        mShowWord = showWord;
        mKeyword = keyword;
        mPlatform = platform;
    }
}
