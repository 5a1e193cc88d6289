/*
 * Request holder pairing a record id with an open status, both set through the constructor.
 */
package com.teldanix.server.entity;

public class UpdateSymptomOpenStatusEntity {
    public int id;
    public int openStatus; //开启状态

    public UpdateSymptomOpenStatusEntity(int id, int openStatus) {
        this.id = id;
        this.openStatus = openStatus;
    }
}
