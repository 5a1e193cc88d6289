package com.netease.nim.uikit.custom.model;

import java.io.Serializable;

/**
 * 群的扩展信息（Team.getExtServer 的 JSON）：群类型、患者、医生团队、服务和当前会话。
 */
public class TeamExtModel implements Serializable {
    private Integer groupType;
    private Patient patient;
    private WorkTeamInfo wkInfo;
    private WorkTeamServerInfo wkService;
    private SessionExtModel currentSession;

    public Integer getGroupType() {
        return groupType;
    }

    public Patient getPatient() {
        return patient;
    }

    public WorkTeamInfo getWkInfo() {
        return wkInfo;
    }

    public WorkTeamServerInfo getWkService() {
        return wkService;
    }

    public SessionExtModel getCurrentSession() {
        return currentSession;
    }

    /** 群里的患者 */
    public static class Patient implements Serializable {
        private int id;
        private String name;
        private String avatar;
        private int gender;
        private Long birthday;
        private String disease;
        private String stage;
        private Long diagnose;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public Long getBirthday() {
            return birthday;
        }

        public String getDisease() {
            return disease;
        }

        public String getStage() {
            return stage;
        }

        public Long getDiagnose() {
            return diagnose;
        }
    }
}
