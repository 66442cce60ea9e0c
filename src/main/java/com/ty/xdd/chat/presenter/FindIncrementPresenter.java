/*
 * Declares fetching items from a start timestamp, with a page size.
 */
package com.ty.xdd.chat.presenter;

public interface FindIncrementPresenter {
    public void findIncrement(long startDate, int pageSize);
}
