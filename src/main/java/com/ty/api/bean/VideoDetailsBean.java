/*
 * Holds a video's details entirely as Strings, counts and flags included, so any numeric or
 * boolean use must parse them first. Four fields (lastUpdateTime, author, imagePath and isCommom)
 * have setters but no getters, so they can be written here but not read back through this class.
 */
package com.ty.api.bean;

/**
 * A training video's details (video/findVideoById). markRead is the viewer count;
 * isDel "1" means deleted.
 */
public class VideoDetailsBean {

    private String videoURL;
    private String createdTime;
    /**
     * A String flag, so a check for "1" must compare text, not an int.
     */
    private String isDel;
    private String lastUpdateTime;
    private String subTitle;
    private String title;
    private String discription;
    private String author;
    /**
     * Text, not a number: the viewer count must be parsed before any arithmetic or sorting, and it
     * stays null when never set.
     */
    private String markRead;
    private String imagePath;
    private String isCommom;

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMarkRead() {
        return markRead;
    }

    public void setMarkRead(String markRead) {
        this.markRead = markRead;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsCommom(String isCommom) {
        this.isCommom = isCommom;
    }
}
