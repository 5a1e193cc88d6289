/*
 * Department node with public fields and a list of child departments. The children are
 * StandardSonEntity objects, which carry the same fields but no list of their own, so the
 * structure stops one level down.
 */
package com.teldanix.server.entity;

import java.util.List;

public class StandardDepartmentEntity {
    public String deptName;
    public int id;
    public int deptLevel;
    public int parentId;
    public String deptCode;
    public List<StandardSonEntity> childDept;

    @Override
    public String toString() {
        return "StandardDepartmentEntity{" +
                "deptName='" + deptName + '\'' +
                ", id=" + id +
                ", deptLevel=" + deptLevel +
                ", parentId=" + parentId +
                ", deptCode='" + deptCode + '\'' +
                ", childDept=" + childDept +
                '}';
    }
}
