/*
 * Models a friend-circle post that travels between screens by Java serialization. It carries the
 * post's own fields, a readable total-page count, the comment and praise lists, a millisecond
 * creation time and a praise flag. Among the page fields only getTotalPages can be read back, so a
 * list screen can judge from any post whether more pages remain. Every field is plain mutable
 * state with no checks, so nothing here keeps commentCount or praiseCount in step with the sizes
 * of the lists.
 */
package com.ty.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A friend-circle post with its comments and praises (friendsCircle/findFriendsCirclePage, timeline).
 * The page fields repeat those of the page the post came in. createdTime_ms is the creation time
 * in milliseconds, for ordering. imagesPath is a JSON array of paths; type "1" is a small video;
 * extra is JSON for a VideoIntentBean when a training video is shared. onClick says whether the
 * login user has praised the post. Passed between screens, so Serializable.
 */
public class FriendCircle implements Serializable {

    /**
     * A fixed version id means Java serialization accepts a serialized post only while this value
     * matches on both sides. Editing fields without changing it lets older forms still be read
     * where their fields fit.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The page fields are write-only Strings, except totalPages, which has a getter.
     */
    private String currentPage;
    private String pageSize;
    private String totalPages;
    private String startAt;
    private String id;
    private String userId;
    private String createdTime;
    /**
     * createdTime_ms is a long set separately from createdTime, and nothing here derives one from
     * the other. A caller that sets only the String leaves it at 0, which compares below any real
     * time.
     */
    private long createdTime_ms;
    private String lastUpdateTime;
    private String userName;
    private String content;
    private String imagesPath;
    private String commentCount;
    private String praiseCount;
    private String address;
    private String extra;
    private String extra2;
    private String type;
    /**
     * The element types implement Serializable, so the post serializes as long as the List
     * implementation does too. A list that was never set stays null rather than empty.
     */
    private List<FriendCircleCommentBean> comments;
    private List<FriendCirclePraiseBean> praises;
    /**
     * Defaults to false, so a post counts as not praised by the login user until setOnClick is
     * called.
     */
    private boolean onClick;

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime_ms() {
        return createdTime_ms;
    }

    public void setCreatedTime_ms(long createdTime_ms) {
        this.createdTime_ms = createdTime_ms;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * praiseCount is a String, so changing it after a praise or an unpraise needs parsing. It is
     * not recomputed from the praises list.
     */
    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FriendCircleCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<FriendCircleCommentBean> comments) {
        this.comments = comments;
    }

    public List<FriendCirclePraiseBean> getPraises() {
        return praises;
    }

    public void setPraises(List<FriendCirclePraiseBean> praises) {
        this.praises = praises;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }
}
