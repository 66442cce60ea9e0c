/*
 * Declares adding members by xdd id, and removing public or private groups.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public  interface AddGroupUserPresenter {
	public void addGroupUser(String[] xddIds,String groupId);
	public void removePublicGroup(Map<String, String> data);
	public void removePrivateGroup(String groupId);
}
