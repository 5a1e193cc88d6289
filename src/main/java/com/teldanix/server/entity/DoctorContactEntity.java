/*
 * Top-level contact response: a new-friend count and the list of contact groups.
 */
package com.teldanix.server.entity;

import java.util.List;

public class DoctorContactEntity {
    public int newFriendNum;
    public List<DoctorBookListEntity> contactRespList;

    /**
     * Groups print with their own toString.
     */
    @Override
    public String toString() {
        return "DoctorContactEntity{" +
                "newFriendNum=" + newFriendNum +
                ", contactRespList=" + contactRespList +
                '}';
    }

}
