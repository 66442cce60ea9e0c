/*
 * Sends a group icon change, described by a string map, through the shared API and reports the
 * result to the view given at construction. On success it first refetches the joined-group list
 * from the Hyphenate server on a new thread and keeps it in a field, then tells the view. Errors
 * and account failures go straight to the view.
 */
package com.ty.xdd.chat.presenter.impl;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.ChangGroupHeadView;
import com.ty.xdd.chat.presenter.ChangeGroupHeadIconPresenter;

import java.util.List;
import java.util.Map;

public class ChangeGroupHeadIconPresenterImpl implements ChangeGroupHeadIconPresenter {
    private ChangGroupHeadView changGroupHeadView;

    public ChangeGroupHeadIconPresenterImpl(ChangGroupHeadView changGroupHeadView) {
        this.changGroupHeadView = changGroupHeadView;
    }

    /**
     * Holds the group list fetched after a successful change; it is null until the first such
     * fetch completes.
     */
    private List<EMGroup> getListFromServer;

    @Override
    public void changGroupHeadIcon(Map<String, String> map) {
        API.getInstance().changGroupHeadIcon(map, new APICallback() {
            @Override
            public void onSuccess(final Object object) {
                // The server fetch blocks, so it runs on its own thread, and the view's success
                // method is therefore called from that thread rather than from the one that
                // delivered onSuccess.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The view hears of success after the group list is fetched again. If that
                        // fetch throws, the change itself has still succeeded and is reported so.
                        try {
                            getListFromServer = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                            changGroupHeadView.showChangGroupSuccess(object);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            changGroupHeadView.showChangGroupSuccess(object);
                        }
                    }
                }).start();

            }

            @Override
            public void onError(Object object) {
                changGroupHeadView.showChangGroupError(object);
            }

            @Override
            public void onAccountFailure() {
                changGroupHeadView.showAcountFailure();
            }
        });
    }
}
