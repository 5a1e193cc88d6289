/*
 * Request body carrying the id and type code of one case record to delete.
 */
package com.teldanix.server.entity;

/**
 * 用于删除病历接口请求体
 *
 */
public class DeleteCaseEntity {
    public int id;
    public int type;    //1：门诊病历、2：电子病历、3：其他病历
    public DeleteCaseEntity(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
