/*
 * Query body for patients of a source group; only sourceGroupId is set by the constructor, the
 * rest start null.
 */
package com.teldanix.server.entity;

public class QueryGroupPatientRequestBody {

    public QueryGroupPatientRequestBody(Integer sourceGroupId){
        this.sourceGroupId=sourceGroupId;
    }

    public Integer sourceGroupId;
    public String keyword;
    public Integer page;
    public Integer size;
    public Integer current;
}
