/*
 * Plain fields for one disease: code, name, ids, stage, and diagnosis time as a long.
 */
package com.teldanix.server.entity;

public class DiseaseInfo {
    public long diagnosisTime;//诊断时间
    public String diseaseCode;
    public String diseaseName;//疾病名称
    public String diseasesId;//疾病ID
    public String stageName;//所处阶段

}
