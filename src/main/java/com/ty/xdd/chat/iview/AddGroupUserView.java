/*
 * Object success and error callbacks, two group-removal callbacks that take a String, and
 * showAcountFailure.
 */
package com.ty.xdd.chat.iview;

public interface AddGroupUserView {
    void showFindUserPageByTeamIdsuccess(Object success);

    void showFindUserPageByTeamIdError(Object code);

    void showRemovePublicGroup(String error);

    void showRemovePrivateGroup(String error);

    void showAcountFailure();
}
