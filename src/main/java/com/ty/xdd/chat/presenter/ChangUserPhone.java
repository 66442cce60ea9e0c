package com.ty.xdd.chat.presenter;

/**
 * Changes the user's phone number, confirmed by the given verification code.
 */
public interface ChangUserPhone {
    public void changUserPhone(String code, String phoneNumber);
}
