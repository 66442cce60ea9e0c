package com.ty.xdd.chat.presenter;

public interface FindUserPageByTeamIdPresenter {
    public void findUserPageByTeamId(String keyword,
                                     String userId, String currentPage);
}
