/*
 * Holds the profile data returned for a partner user. It combines one partner-user record with
 * lists of professions, work history, education, associations, specialised diseases and supported
 * languages, plus a completion rate kept as a string. Every field is private and has a plain
 * setter and getter. A setter stores the reference it is given, and a getter returns that same
 * reference, so changes made to a list by the caller show up in this object. Any field that has
 * not been set reads as null.
 */
package com.teldanix.server.entity;

import java.util.List;

public class GetInformationEntity {


    private PartnerUserQueryResp partnerUserQueryResp;

    /**
     * The element type is a separate class; this holder only stores the list.
     */
    private List<ProfessionQueryRespList> professionQueryRespList;

    /**
     * Entries are plain strings, so no structure is kept beyond each entry's text.
     */
    private List<String> workExperienceRespList;

    private List<String> educationQueryRespList;

    private List<String> associationQueryRespList;

    private List<AdeptDiseaseQueryRespList> adeptDiseaseQueryRespList;

    private List<String> supportedLanguageQueryRespList;

    /**
     * Kept as text, not as a number, so any parsing or formatting is left to the caller.
     */
    private String completionRate;

    /**
     * Stores the given reference as is; passing null clears the value.
     */
    public void setPartnerUserQueryResp(PartnerUserQueryResp partnerUserQueryResp) {
        this.partnerUserQueryResp = partnerUserQueryResp;
    }

    public PartnerUserQueryResp getPartnerUserQueryResp() {
        return partnerUserQueryResp;
    }

    public void setProfessionQueryRespList(List<ProfessionQueryRespList> professionQueryRespList
    ) {
        this.professionQueryRespList = professionQueryRespList;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this object's data.
     */
    public List<ProfessionQueryRespList> getProfessionQueryRespList() {
        return professionQueryRespList;
    }

    public void setWorkExperienceRespList(List<String> workExperienceRespList) {
        this.workExperienceRespList = workExperienceRespList;
    }

    public List<String> getWorkExperienceRespList() {
        return workExperienceRespList;
    }

    public void setEducationQueryRespList(List<String> educationQueryRespList) {
        this.educationQueryRespList = educationQueryRespList;
    }

    public List<String> getEducationQueryRespList() {
        return educationQueryRespList;
    }

    public void setAssociationQueryRespList(List<String> associationQueryRespList) {
        this.associationQueryRespList = associationQueryRespList;
    }

    public List<String> getAssociationQueryRespList() {
        return associationQueryRespList;
    }

    public void setAdeptDiseaseQueryRespList(List<AdeptDiseaseQueryRespList> adeptDiseaseQueryRespList
    ) {
        this.adeptDiseaseQueryRespList = adeptDiseaseQueryRespList;
    }

    public List<AdeptDiseaseQueryRespList> getAdeptDiseaseQueryRespList() {
        return adeptDiseaseQueryRespList;
    }

    public void setSupportedLanguageQueryRespList(List<String> supportedLanguageQueryRespList
    ) {
        this.supportedLanguageQueryRespList = supportedLanguageQueryRespList;
    }

    public List<String> getSupportedLanguageQueryRespList() {
        return supportedLanguageQueryRespList;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getCompletionRate() {
        return completionRate;
    }

}
