/*
 * Wraps one disease name and its key inside a nested nameValuePairs object.
 */
package com.teldanix.server.entity;

public class FollowUpDiseaseEntity  {
    public NameValuePairsEntity nameValuePairs;

    public static class NameValuePairsEntity {
        public String diseaseName;
        public String key;
    }
}
