/*
 * Forwards the group name map to the API's addGroup with a null callback, so this presenter
 * receives no outcome.
 */
package com.ty.xdd.chat.presenter.impl;

import com.ty.api.req.API;
import com.ty.xdd.chat.presenter.AddGroupPresenter;

import java.util.Map;

public class AddGroupPresenterImple implements AddGroupPresenter {
    @Override
    public void addGroup(Map<String, String> mapName) {

        API.getInstance().addGroup(mapName,null);


    }
}
