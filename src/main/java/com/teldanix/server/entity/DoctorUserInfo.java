/*
 * Holds only a doctor's full name.
 */
package com.teldanix.server.entity;

public class DoctorUserInfo {

    public String fullName;
}
