/*
 * Declares a sex change whose values are carried as Integers.
 */
package com.ty.xdd.chat.presenter;

import java.util.Map;

public interface ChangeUserSex {
    public void changeUserSex(Map<String, Integer> number );
}
