/*
 * Profession summary with organisation, department, title name and id, and duties, all as strings.
 */
package com.teldanix.server.entity;

public class ProfessionEntity {
    public String orgName;  //机构
    public String deptName;  //科室
    public String titleName;    //职称
    public String titleId;
    public String duties;   //职务
}
