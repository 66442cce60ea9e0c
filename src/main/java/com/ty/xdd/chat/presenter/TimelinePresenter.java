package com.ty.xdd.chat.presenter;

/**
 * 朋友圈时间轴
 */
public interface TimelinePresenter {

    /**
     *
     * @param firstSeeOneDayAgo  上一次加载的UUID
     * @param page  请求页码
     * @param type  1：获取上一页，2：获取下一页
     */
    void FindFriendsCirclePage(String firstSeeOneDayAgo, String page,String type);


}
