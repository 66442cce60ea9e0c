package com.ty.api.bean;

/**
 * A training video shared to the friend circle: the post's extra is this bean as JSON,
 * read back with Gson, so the field names are the JSON keys.
 */
public class VideoIntentBean {

    private int videoId;
    private String videoUrl;
    private String videoTitle;
    private String videoImagePath;

    public int getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }
}
