package com.ty.xdd.chat.presenter;

public  interface RemoveGroupUserPresenter {
	/**
	 * The member is given by username, together with the group id and the Hyphenate group id.
	 */
	public void removeGroupUser(String username,String groupId, String emGroupID);
}
