/*
 * Holds either a listed video or a video type in one shape, and which fields matter depends on
 * what filled it. Unlike VideoDetailsBean it keeps id and isDel as ints, and isDel and
 * lastUpdateTime have setters without getters.
 */
package com.ty.api.bean;

/**
 * A training video in a list, or a video type (then only id, isDel, times and typeName are set).
 */
public class VideoInfo<T> {

    private int id;
    /**
     * An int here, whereas VideoDetailsBean keeps its deleted flag as text.
     */
    private int isDel;
    private String createdTime;
    private String lastUpdateTime;
    private String title;
    private String imagePath;
    /**
     * Stays null when the object stands for a video type, since that shape sets none of the video
     * fields.
     */
    private String videoURL;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
