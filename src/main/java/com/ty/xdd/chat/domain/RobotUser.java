/*
 * A user type built on EaseUser whose constructor only passes the username upward.
 */
package com.ty.xdd.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        super(username);
    }
}
