/*
 * Declares a paged user lookup by team id, with string paging.
 */
package com.ty.xdd.chat.presenter;

public interface FindUserPageByTeamIdPresenter {
    public void findUserPageByTeamId(String teamId,
                                     String pageSize, String currentPage);
}
