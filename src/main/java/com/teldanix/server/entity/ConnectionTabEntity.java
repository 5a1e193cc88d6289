/*
 * Describes one contact tab: name, id, entry count, whether it has entries, and a contactType code
 * held as a string.
 */
package com.teldanix.server.entity;

public class ConnectionTabEntity {
    public String groupName;
    public boolean hasInfo;//标注是否有好友信息
    public int typeNumber;//数量
    public String groupId;
    public String contactType;//标识标签（1:医生标识 2:患者标签 3：我的团队标签）

    /**
     * Prints every field, with strings quoted.
     */
    @Override
    public String toString() {
        return "ConnectionTabEntity{" +
                "groupName='" + groupName + '\'' +
                ", hasInfo=" + hasInfo +
                ", typeNumber=" + typeNumber +
                ", groupId='" + groupId + '\'' +
                ", contactType='" + contactType + '\'' +
                '}';
    }
}
