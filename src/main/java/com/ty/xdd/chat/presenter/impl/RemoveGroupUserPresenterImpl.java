/*
 * Removes a member from a group. The member's user id is looked up locally from the username, and
 * then the server removal is requested. One specific server error is handled by removing the user
 * from the Hyphenate chat group directly.
 */
package com.ty.xdd.chat.presenter.impl;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.ConstantString;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.RemoveGroupUserView;
import com.ty.xdd.chat.presenter.RemoveGroupUserPresenter;

public class RemoveGroupUserPresenterImpl implements RemoveGroupUserPresenter {

    private RemoveGroupUserView removeGroupUserView;

    public RemoveGroupUserPresenterImpl(RemoveGroupUserView removeGroupUserView){
        this.removeGroupUserView = removeGroupUserView;
    }

    @Override
    public void removeGroupUser(final String username,String groupId,final String emGroupID) {
        // The key is a fixed prefix joined to the username; whatever SharedPreUtils returns when
        // nothing is stored under it is sent as the user id.
        String userId = SharedPreUtils.getString(ConstantString.SPFRIENDID_BY_XDDID+username);
        API.getInstance().removeGroupUser(userId,username, groupId, new APICallback() {
            @Override
            public void onSuccess(final Object obj) {
                removeGroupUserView.showDeleteSuccess(obj);
            }

            @Override
            public void onAccountFailure() {
                removeGroupUserView.showAcountFailure();
            }

            @Override
            public void onError(final Object obj) {
                // Only this exact error text triggers the chat-server removal; calling equals on
                // the literal also copes with a null payload, which falls to the else branch.
                if ("此用户还未加入该群".equals(obj)) {
                    // The Hyphenate call throws HyphenateException and runs on a new thread. The
                    // view is then called from that thread, with the original error text passed as
                    // the success payload.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().groupManager().removeUserFromGroup(emGroupID,username);
                                removeGroupUserView.showDeleteSuccess(obj);
                            } catch (HyphenateException e) {
                                removeGroupUserView.showError(e.getMessage());
                            }
                        }
                    }).start();
                }else {
                    removeGroupUserView.showError(obj);
                }
            }
        });
    }
}
