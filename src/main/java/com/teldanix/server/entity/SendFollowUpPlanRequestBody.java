/*
 * Request body sending a follow-up plan to listed patients for a start-to-end time range.
 */
package com.teldanix.server.entity;

import java.util.List;

public class SendFollowUpPlanRequestBody {
    public long endTime;
    public String key;
    public String mainDiagnosis;
    public long startTime;
    public List<Integer> patientIds;
    public int type=1;//固定值 1

    public SendFollowUpPlanRequestBody(long endTime, String key, String mainDiagnosis, long startTime, List<Integer> patientIds) {
        this.endTime = endTime;
        this.key = key;
        this.mainDiagnosis = mainDiagnosis;
        this.startTime = startTime;
        // The list is stored as passed, so later changes by the caller show up here.
        this.patientIds = patientIds;
    }
}
