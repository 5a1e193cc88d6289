/*
 * Serializable request tree for profession details: certificate image fields, profession info, a
 * list of disease entries and a profession code. The nested classes implement Serializable too,
 * which Java serialization needs for the whole tree to be written.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @depict：提交职业信息
 */
public class PostProfessionEntity implements Serializable {

    public CertInfoDTO certInfo;
    public ProfessionInfoDTO professionInfo;
    public List<AdeptDiseasesDTO> adeptDiseases;
    public String professionCode;

    public static class CertInfoDTO implements Serializable {

        public String workCardFrontImg;//医生证正面
        public String practiceBackImg;//执业证背面
        public String titleFrontImg;//职称信息
        public String practiceFrontImg;// 执业证正面
        public String qualificationBackImg;//资格证背面
        public String qualificationFrontImg;// 资格证正面
    }

    public static class ProfessionInfoDTO implements Serializable {

        public String address;
        public String city;
        public String cityName;
        public String deptCode;//科室
        /**
         * Integer rather than int, so an unset id stays null instead of 0.
         */
        public Integer deptId;//科室
        public String deptName;//科室名字
        public String deptPhone;//科室电话
        public String district;
        public String districtName;
        public Integer orgId;//机构
        public String orgName;//机构
        public String province;
        public String provinceName;
        public String titleCode;// 职称
        public String titleName;// 职称
        /**
         * Boxed like deptId and orgId, so either time can be left null when no experience range is
         * chosen.
         */
        public Integer startTime;//执业经历选择 开始时间
        public Integer endTime;//执业经历选择 结束时间

    }

    public static class AdeptDiseasesDTO implements Serializable {
        public String diseaseCode;//疾病
        public String diseaseName;//疾病


    }


}
