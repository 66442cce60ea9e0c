/*
 * Wraps one page of a paged answer, with T the record type. The readable parts are enough to tell
 * whether another page exists. For example, with a 0-based currentPage of 2 and totalPages of 3, 2
 * + 1 equals 3, so this is the last page.
 */
package com.ty.api.bean;

import java.util.List;

/**
 * One page of a paged list; currentPage is 0-based.
 */
public class PageBean<T> {

    private int currentPage;
    private int pageSize;
    private int totalPages;
    private int startAt;
    /**
     * recordSet is null until set. The class keeps whatever list it is given.
     */
    private List<T> recordSet;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public List<T> getRecordSet() {
        return recordSet;
    }

    public void setRecordSet(List<T> recordSet) {
        this.recordSet = recordSet;
    }
}
