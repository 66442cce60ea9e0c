package com.ty.api.bean;

/**
 * A page of video types (videoType/findPage).
 */
public class VideoTypeBean<T> extends PageBean<T> {

    private int totalSize;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
