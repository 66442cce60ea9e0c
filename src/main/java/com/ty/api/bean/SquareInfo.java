package com.ty.api.bean;

/**
 * One image of the square (fileShare/findPage); a share of n images gives n of these.
 * Only the first carries the author; extra is the image's height/width ratio; showEndLine
 * marks the last image of a share.
 */
public class SquareInfo {

    private int id;
    private String userId;
    private String userName;
    private String headIcon;
    private String imagesPath;
    private double extra;
    private boolean showEndLine;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public double getExtra() {
        return extra;
    }

    public void setExtra(double extra) {
        this.extra = extra;
    }

    public boolean isShowEndLine() {
        return showEndLine;
    }

    public void setShowEndLine(boolean showEndLine) {
        this.showEndLine = showEndLine;
    }
}
