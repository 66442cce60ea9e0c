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

    public VideoIntentBean() {
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }
}
