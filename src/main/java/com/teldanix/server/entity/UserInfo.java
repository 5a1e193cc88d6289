/*
 * Holds one public avatar string, set by its only constructor.
 */
package com.teldanix.server.entity;

public class UserInfo {
    public String avatar;//头像

    public UserInfo(String avatar) {
        this.avatar = avatar;
    }
}
