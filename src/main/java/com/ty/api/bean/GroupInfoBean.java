/*
 * Holds a group's server record. The head icon, id, name and description are readable, while type
 * and maxUsers can only be set.
 */
package com.ty.api.bean;

/**
 * Server side of a group (team/findTeamByEMId): id is the team id, type holds isPublic,
 * maxUsers holds affiliationsCount.
 */
public class GroupInfoBean {

    private String headIcon;
    /**
     * id is an int, unlike the String ids of the user and post beans. It reads 0 when never set.
     */
    private int id;
    private String teamName;
    private String description;
    private String type;
    /**
     * maxUsers is also an int, so it reads 0 if never set.
     */
    private int maxUsers;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }
}
