package com.ty.api.bean;

/**
 * A comment on a friend-circle post: the same record as a praise, with the comment's text in
 * commentContent, and the user it replies to. Held by FriendCircle, so Serializable.
 */
public class FriendCircleCommentBean extends FriendCirclePraiseBean {

    private static final long serialVersionUID = 1L;

    private String userIdOfReply;
    private String userNameOfReply;

    public String getUserIdOfReply() {
        return userIdOfReply;
    }

    public void setUserIdOfReply(String userIdOfReply) {
        this.userIdOfReply = userIdOfReply;
    }

    public String getUserNameOfReply() {
        return userNameOfReply;
    }

    public void setUserNameOfReply(String userNameOfReply) {
        this.userNameOfReply = userNameOfReply;
    }
}
