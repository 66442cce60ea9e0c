package com.ty.xdd.chat.presenter;

public  interface RemoveGroupUserPresenter {
	/**
	 * The member ids are passed as a single JSON string, together with the group and owner ids.
	 */
	public void removeGroupUser(String groupId,String ownerId, String JsonIds);
}
