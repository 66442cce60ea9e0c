// Stand-in for the Umeng share SDK's UMVideo: a video to share, by URL.
package com.umeng.socialize.media;

public class UMVideo {

    private String mUrl;

    public UMVideo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
