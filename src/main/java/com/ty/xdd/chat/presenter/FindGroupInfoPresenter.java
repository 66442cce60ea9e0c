/*
 * Declares fetching group info and the last sign for a group.
 */
package com.ty.xdd.chat.presenter;

public  interface FindGroupInfoPresenter {
	public void findGroupInfo(String groupId);
	public void findLastSign(String groupId);
}
