/*
 * Groups profession data, user update data and a list of disease entries into one request.
 */
package com.teldanix.server.entity;

import java.util.List;

public class PostInformationEntity {

    public ProfessionCreateReqEntity professionCreateReq;
    public DoctorUserInfo partnerUserUpdateReq;
    public List<DiseaseInfo> adeptDiseaseCreateReqs;
}
