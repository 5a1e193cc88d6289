/*
 * Request body carrying a single bizId string.
 */
package com.teldanix.server.entity;

public class PostFaceResultEntity {

    public PostFaceResultEntity(String bizId){
        this.bizId=bizId;
    }

    public String bizId;
}
