/*
 * Holds the account's certification and consultation state. Its public fields mirror the keys of
 * the sample object in the class comment. summary, partnerInfo and firstProfessionInfo are nested
 * objects; the other fields are ints or a boolean.
 */
package com.teldanix.server.entity;

public class AccountEntity {

    /**
     * summary : {"age":0,"qualificationOrg":"","userMobile":""}
     * certStatus : 0
     * isConsultationServiceOpen : 0
     * partnerInfo : {"userAvatar":"","userId":0,"userMobile":"","userName":""}
     * doctorFlag : false
     * verifyStatus : 0
     * finalStatus : 0
     * completionRate : 0
     * firstProfessionInfo : {"profession":0,"professionName":""}
     * isCertAllCommit : 0
     */

    public SummaryEntity summary;
    public int certStatus;
    public int isConsultationServiceOpen;
    public UserEntity partnerInfo;
    public boolean doctorFlag;
    public int verifyStatus;
    public int finalStatus;
    public int completionRate;

    public ProfessionEntity firstProfessionInfo;
    public int isCertAllCommit;
}
