/*
 * Carries one splash image record; of its three fields only the image path can be read back, while
 * the id and creation time can only be set.
 */
package com.ty.api.bean;

/**
 * A splash image.
 */
public class StartImage {

    private int id;
    private String createdTime;
    /**
     * The one field with a getter, so it is the only value callers can take from this object.
     */
    private String imagePath;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
