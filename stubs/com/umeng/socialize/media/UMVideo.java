// Stand-in for the Umeng share SDK's UMVideo: a video to share, by URL; the URL would go to the share
// service, and there is none here.
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }
}
