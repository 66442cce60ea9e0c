/*
 * Fetches contact records changed since a start time, one page of pageSize at a time, and passes
 * them to the FindIncrementView. On success it saves the lastUpdateTime of the page's final record
 * under ConstantString.INCREMENT_TIMETEMP in SharedPreUtils. That way the newest timestamp of the
 * page is kept after the request ends.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.ConstantString;
import com.ty.api.bean.FindIncrementBean;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.iview.FindIncrementView;
import com.ty.xdd.chat.presenter.FindIncrementPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人的的P层实现类
 */
public class FindIncrementPresenterImpl implements FindIncrementPresenter {
    private FindIncrementView findIncrementView;
    private List<FindIncrementBean> findIncrementList = new ArrayList<FindIncrementBean>();

    public FindIncrementPresenterImpl(FindIncrementView findIncrementView) {
        this.findIncrementView = findIncrementView;
    }


    @Override
    public void findIncrement(long startTime, int pageSize) {
        API.getInstance().findIncrement(startTime, pageSize, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast list replaces the field on each successful response.
                findIncrementList = (List<FindIncrementBean>) object;
                // An empty page leaves the saved timestamp as it was. With three records, the
                // third record's lastUpdateTime is written.
                if (findIncrementList.size() != 0) {
                    SharedPreUtils.putString(ConstantString.INCREMENT_TIMETEMP, findIncrementList.get(findIncrementList.size() - 1).getLastUpdateTime());
                }
                // The view receives the same list object that was just stored in the field.
                findIncrementView.showsuccess((List<FindIncrementBean>) object);
            }

            @Override
            public void onError(Object data) {
                findIncrementView.showError(data);
            }

            @Override
            public void onAccountFailure() {
                findIncrementView.showAcountFailure();
            }
        });
    }

}
