package com.teldanix.server.entity;

/**
 * A doctor team the doctor has joined, with its IM team.
 */
public class DoctorTeamDoctorTeamJoinedEntity {
    private String imTeamId;
    private String teamName;
    private String teamLogo;

    public String getImTeamId() {
        return imTeamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }
}
