/*
 * Declares registration, requesting a phone message code, and a user-existence check.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface RegistPresenter {
    public void sendRegistState(Map<String,String> user);
    public void getMessageCode(String phoneNumber);
    public void checkUserExist(Map<String,String> user);
}
