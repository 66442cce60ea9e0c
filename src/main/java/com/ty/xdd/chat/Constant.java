/*
 * Holds the app's string constants: a server path, keys for special list items, a message
 * attribute name, account-state values and broadcast action names. It extends EaseConstant, so the
 * base constants can also be reached through this class.
 */
package com.ty.xdd.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * 常量类
 *
 */
public class Constant extends EaseConstant {
    /**
     * These two fields are not final, so any code may reassign them at runtime; all the others are
     * fixed.
     */
    public static String FINDGROUPINFO = "team/findTeamByEMId";
    public static String ADDGROUP = "AddGroup";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /** 当前用户账号在其它设备登录 */
    public static final String ACCOUNT_CONFLICT = "conflict";
    /** 当前用户账号被移除 */
    public static final String ACCOUNT_REMOVED = "account_removed";

    /** 添加好友的时候的广播*/
    public static final String ACTION_TOAST = "com.ty.MY_BROADCAST" ;

    /**
     * Broadcast action names for contact, group and friend-request events.
     */
    public static final String ACTION_CONTACT_DELETE = "action_contact_delete";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_FRIEND_MESSAGE = "action_friend_message";
    public static final String ACTION_ACCEPT_FRIEND_MESSAGE = "action_accept_friend_message";
    public static final String ACTION_REFUSE_FRIEND_MESSAGE = "action_refuse_friend_message";
}
