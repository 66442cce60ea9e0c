/*
 * Holds the server base address and the relative request paths for the app's backend calls as
 * string constants, grouped by area: videos, user accounts and friends, friend-circle posts,
 * teams, file shares and collections. None of the paths starts with a slash, while the base
 * address ends with one, so joining base and path gives a full address. The two address fields are
 * static but not final, so any code can reassign them at run time.
 */
package com.ty.api;

public class Constant {
	
	//--------------------服务器地址-----------------------
	public static String HTTP_IMGHOST = "http://res.app.example/";
	/**
	 * Base address for the relative paths below. It ends in a slash, so a path such as user/login
	 * is appended without adding one. Because the field is not final, replacing it changes the
	 * server for every later request built from it.
	 */
	public static String HTTP_HOST = "http://api.app.example/xdd/api/";

	//--------------------图片路径--------------------

	public static final String 	CACHE_IMAGE_FILE_DIR="XDD/Cache";
	/**
	 * Together with DATEIMAGE this forms the data URI prefix that comes before inline Base64 image
	 * content. The image subtype goes between the two pieces, e.g. DATEIMAGE + "png" + DATEBASE64
	 * gives data:image/png;base64, followed by the encoded bytes.
	 */
	public static final String   	DATEBASE64=";base64,";
	public static final String   	DATEIMAGE="data:image/";
	/**
	 * Listing and posting comments on a video both use the videoComment resource. SHARE_MENU is a
	 * bare segment with no resource prefix.
	 */
	public final static String VIDEO_COMMENTLIST =  "videoComment/findPageByVideoId";
	public final static String VIDEO_COMMENT =  "videoComment/addVideoComment";
	public final static String SHARE_MENU =  "menu";
	//-----------------------H5页面----------------------------
	public static final String 	ABOUTURL="http://www.baidu.com";

	//-----------------------http 请求路径-----------------

	public final static String LAST_SIGN =  "signIn/findLastSignInByTeamId";

	public final static String VIDEOTYPE_FINDPAGE =  "videoType/findPage";
	/**
	 * SEARCH_VIDEO and VIDEO_USERLIST below hold the same path, so both names reach the same
	 * endpoint.
	 */
	public final static String SEARCH_VIDEO = "video/findVideoListByUserId";
	public final static String HISTORY_VIDEO = "video/findHistoryPage";

	/**
	 * The answer list, answer posting and the other-question lookup all go to the videoIssue
	 * resource, even though two of the names say answer.
	 */
	public final static String VIDEO_ANSWERLIST =  "videoIssue/findPageByVideoId";
	public final static String VIDEO_ANSWER =  "videoIssue/addVideoIssue";
	public final static String GETVIDEOQUESTION =  "videoIssue/findOtherIssueByUserId";
	public final static String VIDEO_USERLIST =  "video/findVideoListByUserId";
	public final static String VIDEO_DETAILS =  "video/findVideoById";
	/**
	 * Marks a video as read through the videoReader resource, separate from the video lookups
	 * above.
	 */
	public final static String VIDEO_ISREADED = "videoReader/markedRead";


	/**
	 * The profile background image is read and changed through friendsCircle paths, not through
	 * the user resource.
	 */
	public final static String USER_MODIFYBGIMG =  "friendsCircle/modifyBgImg";	//修改个人主页背景
	public final static String USER_FINDBGIMG =  "friendsCircle/findBgImg";//个人主页背景


	/**
	 * Member changes go through userTeam, while creating, updating and deleting the team itself go
	 * through team paths.
	 */
	public final static String USER_ADDGROUPUSER =  "userTeam/addUsers";//批量添加群成员
	public final static String USER_REMOVEGROUPUSER = "userTeam/removeUser"; //批量移除群成员
	public final static String ROLE_FINDPAGE = "role/findPage"; //权限选择

	public final static String USER_GET_MESSAGE_CODE = "open/getVerifyCode";

	public final static String FINDGROUPINFO = "team/findTeamByEMId";

	public final static String USER_ADDUSER = "user/addFriend";

	/**
	 * One path covers both creating and updating a team. CHANG_GROUP_INFO below is a separate
	 * update path.
	 */
	public final static String GROUPTOADD = "team/saveTeam"; // 保存群（包括创建和修改）

	public final static String CHANG_GROUP_INFO = "team/updateTeam"; // 修改群信息

	/**
	 * Private and public groups are deleted through different paths. The private one is looked up
	 * by EM id and the public one is not.
	 */
	public final static String USER_REMOVE_PRIVATE_GROUP = "team/deleteTeamByEMId";
	public final static String USER_REMOVE_PUBLIC_GROUP = "team/deleteTeam";

	public final static String FILESHARE_SAVE = "fileShare/save";  // 保存文件路径
	public final static String FILESHARE_DELETE = "fileShare/delete";  // 删除文件路径
	public final static String FILESHARE_FINDPAGE = "fileShare/findPage";  // 分页查找文件路径

	public final static String USER_ADD_FRIENDS_CIRCLE = "friendsCircle/addFriendsCircle"; //添加朋友圈文字内容

	public final static String USER_ADDPRAISE = "friendsCircle/addPraise"; //点赞
	public final static String USER_CANCLEPRAISE = "friendsCircle/cancelPraise"; //取消点赞

	public final static String USER_ADDCOMMENT = "friendsCircle/addComment"; //评论
	public final static String USER_CANCLECOMMENT = "friendsCircle/cancelComment"; //取消评论

	public final static String USER_FIND_PRAISE_PAGE = "friendsCircle/findPraisePage"; //查询所有点赞记录
	public final static String USER_FIND_COMMENT_PAGE = "friendsCircle/findCommentPage"; //查询所有评论记录
	public final static String USER_FIND_FRIENDS_CIRCLE_PAGE = "friendsCircle/findFriendsCirclePage"; //个人所有信息查询

	public final static String USER_DELETE_FRIENDS_CIRCLE = "friendsCircle/deleteFriendsCircle";	//删除个人空间的动态信息

	/**
	 * The timeline is a separate friendsCircle path from the per-user page query above.
	 */
	public final static String USER_TIMELINE = "friendsCircle/timeline";  //timeline
	public final static String USER_CHECKUSER = "user/checkUserExist";
	
	public final static String USER_LOGIN =  "user/login";//登陆
	public final static String USER_REGIST =  "user/addUser";//注册
	public final static String USER_INFO = "user/findOne"; //个人信息
	public final static String UPDATEUSERINFO =  "user/updateUser";//修改用户信息
	public final static String CHANGEUSERPHONE =  "user/modifyPhoneNumber";//修改用户手机号
	/**
	 * The update check sits under its own version resource.
	 */
	public final static String UPDATEVERSION =  "version/check";
	public final static String FORGET_PASSWORD =  "user/forgetPassword";//忘记密码

	public final static String FINDIMAGE = "bootstrapImage/findConfig"; //查找欢迎图片
	public final static String USER_FINDINCREMENT = "sensitiveWords/findIncrement";

	public final static String USER_FIND_FRIEND_PAGE="user/findFriendPage"; //查询用户的所有好友
	public final static String USER_REMOVE_FRIEND = "user/removeFriend"; //移除联系人


	public final static String USER_SET_FRIEND_ALIAS = "user/updateFriendAlias"; //添加/修改好友别名


	public final static String USER_FINDUSER = "user/findUser";	//获取指定用户
	public final static String USER_FINDUSERBYXDDID = "user/findUserByXddId";	//根据xddId获取指定用户
	/**
	 * List form of the single xddId lookup above, for fetching several users in one call.
	 */
	public final static String USER_FIND_BYXDDID_LIST = "user/findUserByXddIdList";
	
	public final static String USER_DELETECOLLECT =  "collect/deleteCollect";
	public final static String USER_FINDUSERPAGEBYTEAMID =  "user/findUserPageByTeamId";
	public final static String USER_FINDUSERPAGEBYROLEID =  "user/findUserPageByRoleId";
	public final static String USER_COLLECTLIST =  "collect/findCollectPage";
	public final static String USER_ADDCOLLECT =  "collect/addCollect";

    /**
     * Unlike the other entries this is not a resource/action path. It is a bare name with no
     * slash.
     */
    public static final String ADDGROUP = "AddGroup";

}
