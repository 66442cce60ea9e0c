/*
 * Object success and error callbacks named as in AddGroupUserView, plus showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface FindUserPageByTeamIdView {
    void showFindUserPageByTeamIdsuccess(Object success);

    void showFindUserPageByTeamIdError(Object code);

    void showAcountFailure();
}
