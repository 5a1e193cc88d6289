/*
 * Request body pairing a check item code with a patient id, both as strings.
 */
package com.teldanix.server.entity;

public class PostAllDataEntity {

    public PostAllDataEntity(String checkItemCode, String patientId) {
        this.checkItemCode = checkItemCode;
        this.patientId = patientId;
    }

    public String checkItemCode;

    public String patientId;
}
