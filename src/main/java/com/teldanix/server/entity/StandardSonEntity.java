/*
 * Child department with the same public fields as StandardDepartmentEntity minus the child list;
 * its toString is what appears inside the parent's childDept output.
 */
package com.teldanix.server.entity;

public class StandardSonEntity {
    public String deptName;
    public int id;
    public int deptLevel;
    public int parentId;
    public String deptCode;

    @Override
    public String toString() {
        return "StandardSonEntity{" +
                "deptName='" + deptName + '\'' +
                ", id=" + id +
                ", deptLevel=" + deptLevel +
                ", parentId=" + parentId +
                ", deptCode='" + deptCode + '\'' +
                '}';
    }
}
