/*
 * Submits an answer, given as a string parameter map, through the API and relays the callback to
 * an AnswerView. The success result reaches showsuccess unchanged, errors go to showError and
 * account failures to showAcountFailure, and the presenter keeps no state besides the view.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.AnswerView;
import com.ty.xdd.chat.presenter.AnswerPresenter;

import java.util.Map;

/**
 * 发送答题
 */

public class AnswerPresenterImpl implements AnswerPresenter {


    private AnswerView answerView;

    public AnswerPresenterImpl(AnswerView answerView) {

        this.answerView = answerView;
    }

    @Override//发送答题
    public void sendAnswerData( Map<String,String> params) {
        API.getInstance().sendAnswerData(params, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                answerView.showsuccess(result);
            }

            @Override
            public void onError(Object error) {

                answerView.showError(error);
            }

            @Override
            public void onAccountFailure() {
                answerView.showAcountFailure();

            }
        });

    }

}
