/*
 * A plain result holder with two public fields and no logic of its own.
 */
package com.netease.nim.uikit.business.session.entity;

/**
 * 患者是否已填写量表，及其答卷 id。
 */
public class ScaleResultBean {
    public boolean isEvaluate;
    public int answerId;
}
