package com.ty.xdd.chat.presenter;

/**
 * Changes the phone number stored for the given user id.
 */
public interface ChangUserPhone {
    public void changUserPhone(String userId, String phone);
}
