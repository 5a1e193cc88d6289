/*
 * Ban status of a user, with one BiddenUserEntity per account kind.
 */
package com.jk.libbase.model;

/**
 * 用户封号状态：患者端账号 customerUser，医生端账号 healthAccount。
 */
public class BiddenStatusEntity {
    public BiddenUserEntity customerUser;
    public BiddenUserEntity healthAccount;
}
