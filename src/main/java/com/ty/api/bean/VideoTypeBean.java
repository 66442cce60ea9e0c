package com.ty.api.bean;

import java.util.List;

/**
 * A page of video types (videoType/findPage).
 */
public class VideoTypeBean<T> {

    private int pageSize;
    private int startAt;
    private int totalSize;
    private int currentPage;
    private int totalPages;
    private List<T> recordSet;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getRecordSet() {
        return recordSet;
    }

    public void setRecordSet(List<T> recordSet) {
        this.recordSet = recordSet;
    }
}
