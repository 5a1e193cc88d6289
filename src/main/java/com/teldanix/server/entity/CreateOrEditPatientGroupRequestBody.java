/*
 * Request body for a patient group; each constructor sets a different subset of fields and leaves
 * the others null.
 */
package com.teldanix.server.entity;

import java.util.List;

public class CreateOrEditPatientGroupRequestBody {
    public Integer groupId;
    public String groupName;
    public List<Integer> patientIds;

    /**
     * Leaves groupId null; only the name and patient ids are set.
     */
    public CreateOrEditPatientGroupRequestBody(String groupName, List<Integer> patientIds) {
        this.groupName = groupName;
        this.patientIds = patientIds;
    }

    public CreateOrEditPatientGroupRequestBody(Integer groupId, String groupName, List<Integer> patientIds) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.patientIds = patientIds;
    }

    /**
     * Sets only groupId; name and patient list stay null.
     */
    public CreateOrEditPatientGroupRequestBody(Integer groupId) {
        this.groupId = groupId;
    }
}
