/*
 * One ban record: its reason and its start and end times in milliseconds.
 */
package com.jk.libbase.model;

/**
 * 一次封号：起止时间为毫秒时间戳。
 */
public class BiddenUserEntity {
    public String punishReason;
    public long startTime;
    public long endTime;
}
