// Stand-in for the Umeng share SDK's UMusic: a piece of music to share, by URL.
package com.umeng.socialize.media;

public class UMusic {

    private String mUrl;

    public UMusic(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
