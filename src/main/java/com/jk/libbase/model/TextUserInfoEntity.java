/*
 * A mentioned user, identified by id and display name.
 */
package com.jk.libbase.model;

/**
 * 正文中 @ 到的用户。
 */
public class TextUserInfoEntity {
    public String userId;
    public String userName;
}
