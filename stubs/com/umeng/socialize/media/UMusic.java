// Stand-in for the Umeng share SDK's UMusic: a piece of music to share, by URL; the URL would go to the share
// service, and there is none here.
package com.umeng.socialize.media;

public class UMusic {

    public UMusic(String url) {
    }
}
