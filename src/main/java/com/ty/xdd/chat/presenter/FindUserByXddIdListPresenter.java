/*
 * Declares looking up users from a list of xdd ids.
 */
package com.ty.xdd.chat.presenter;

import java.util.List;

public interface FindUserByXddIdListPresenter {
    public void FindUserByXddIdList(List<String> list);
}
