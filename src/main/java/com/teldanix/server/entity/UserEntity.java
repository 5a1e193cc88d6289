/*
 * Three public String fields, avatar, fullName and phone, with no accessors.
 */
package com.teldanix.server.entity;

public class UserEntity {
    public String avatar;//头像
    public String fullName;//姓名
    public String phone;
}
