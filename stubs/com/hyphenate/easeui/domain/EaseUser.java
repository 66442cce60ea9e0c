// Stand-in for the EaseUI kit's EaseUser: a contact as the kit shows it (user name, nick, avatar); Gson-friendly.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The user name (AddContactAdapter compares it with the own id). */
    @Override
    public String toString() {
        return username;
    }
}
