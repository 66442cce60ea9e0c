package com.ty.xdd.chat.presenter;

/**
 * 朋友圈时间轴
 */
public interface TimelinePresenter {

    /**
     *
     * @param pageSize  每页条数
     * @param currentPage  请求页码
     * @param userId  查看的用户ID
     */
    void FindFriendsCirclePage(String pageSize, String currentPage,String userId);


}
