/*
 * Collects the string keys and fixed values shared across the app: stored-value keys for the
 * logged-in user and friend data, list page size, separators and markers, command and action tags,
 * collection type codes, and a few Chinese prompts for adding friends. Many fields are static but
 * not final, so they can be changed at run time, unlike the final ones.
 */
package com.ty.api;

public class ConstantString {

    /**
     * Keys for the logged-in user's stored identity and credentials. Each one is non-final, so
     * reassigning it changes the key for every later reader.
     */
    public static String spLoginUserId = "loginUserId";
    public static String spPhoneNumber = "phoneNumber";
    public static String spPassWord = "passWord";
    public static String spXddNumber = "xddNumber";
    public static String spSuperToken = "SuperToken";
    public static String spUserName = "UserName";
    public static String spUploadPermission = "uploadPermission";

    public static String spServiceName = "spServiceName";
    public static String spFriendList = "friendList";

    /**
     * Held as a String, not an int, so code that needs the number must parse it.
     */
    public static final String PAGESIZE = "20";//list 分页

    public static final String VCARDTYPE = "vCardType";

    public static final String EXTRA_VCARD = "~$+-";

    public static final String EXTRA_DOS = "addfriend";

    /**
     * A single comma, used as a separator value.
     */
    public static final String EXTRA_DOT = ",";

    public static final String EXTRA_UID = "uid";

    /**
     * Non-final Chinese messages about adding a friend. addfriendfail ends with a colon, so it
     * reads as a prefix for text joined after it.
     */
    public static String addfriend = "加个好友呗";
    public static String addfriendsuccess = "发送请求成功,等待对方验证";
    public static String addfriendfail = "请求添加好友失败:";

    public static final String SP_UPDATE = "update";
    //sp 名称
    public static final String SP_NOWTIME = "nowTime";  //最后更新时间

    /**
     * Alias, star-mark and header list keys come in two sets, one by user id here and one by xddId
     * below. The strings must stay distinct so the stored lists don't overwrite each other.
     */
    public static final String SP_ALIAS_BY_USERID = "spAlias_By_UserId";  //好友别名列表

    public static final String SP_ISMARK_BY_USERID = "spIsMark_By_UserId";  //好友星标列表

    public static final String SP_FRIENDHEADER_BY_USERID = "spFriendHeader_By_UserId";  //好友图像列表

    public static final String SP_BGIMG_BY_USERID = "spBGImg_By_UserId";  //个人背景

    /**
     * Key for the one-to-one pairing of xddId and user id, which links the two keyed sets of
     * lists.
     */
    public static final String SP_XDDIDID_BY_USERID = "spXddIdId_By_UserId";  //xddID和userid一一对应

    public static final String SP_USERINFO_BY_USERID = "userinfo_By_UserId"; //用户的个人信息

    public static final String SP_USERTEAMS = "spUser_Teams_Id";  //用户所具有的群权限


    public static final String SPALIAS_BY_XDDID = "spAlias_By_XddId";  //好友别名列表

    public static final String SPISMARK_BY_XDDID = "spIsMark_By_XddId";  //星标列表

    public static final String SPFRIENDHEADER_BY_XDDID = "spFriendHeader_By_XddId";  //图像列表

    public static final String SPFRIENDID_BY_XDDID = "spFriendId_By_XddId"; //普通账户的好友ID列表

    public static final String SP_GROUP_DESCRIBE_BYID = "spGroupDescribe";  //群描述


    public static final String SP_CONTACT_NUM = "sp_contact_num";    //通讯录页签显示好友数量

    /**
     * Key names for the increment timestamp and the increment set.
     */
    public static final String INCREMENT_TIMETEMP = "TimeTemp";

    public static final String INCREMENT_KEY = "IncrementSet";

    //activity 跳转标记
    public static final String ACTION_ADDFRIEND = "AddFriend"; //添加好友 透传

    /**
     * Tags with the CMD_ prefix match CMD_DISCONNECT's style, while ACTION_ADDFRIEND and
     * ACTION_PUSH_VIDEO use plain names. Each value must stay unique so the actions can be told
     * apart.
     */
    public static final String ACTION_ADDREPLY = "CMD_NEW_REPLY";  //新回复

    public static final String ACTION_NEW_SIGN_IN = "CMD_NEW_SIGN_IN";  //新签到记录

    public static final String ACTION_PUSH_VIDEO = "PUSH_VIDEO"; //推聊视频

    public static final String CMD_DISCONNECT = "CMD_DISCONNECT"; //掉线

	/*添加好友方式*/
    public static String tpye = "tpye";

    //配置信息
    public static final String SP_FriendAddList = "spFriendList"; //加好友列表

    //-----------------收藏---------------
    public static final String 		COLLECTLISTTYPE="collectListType"; //收藏分类
    /**
     * Collection types are the strings 1 to 3, so they are compared as text, not numbers.
     */
    public static final String 		COLLECT_TEXT="1"; //文字
    public static final String 		COLLECT_IMAGE="2"; //图片
    public static final String 		COLLECT_IMAGE_BY_WEBURL="3";   //网络图片
    /**
     * Non-final login field names. request_name holds the value username, not its own name.
     */
    public static String 		account = "account";
    public static String password = "password";
    public static String request_name = "username";
    public static String ENTERTYPE = "enterType";

}
