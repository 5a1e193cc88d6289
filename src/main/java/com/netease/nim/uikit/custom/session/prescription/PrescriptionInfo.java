package com.netease.nim.uikit.custom.session.prescription;

/**
 * Payload of a prescription message. Every value is a string, including status codes and times.
 */
public class PrescriptionInfo {

    public String customerContent;//上方标题
    public String partnerContent;//下方暖心说明
    public CommonContent commonContent;//卡片信息
    /**
     * Separate from commonContent.prescriptionStatus, which is the status PrescriptionView reads.
     */
    public String prescriptionStatus;
    public static class CommonContent {

        public String title;//标题
        public String diagnosis;//诊断
        public String medicinesName;//药物名称
        public String medicinesSpec;//药物规格
        public String medicinesRoute;//使用方式
        public String frequency;//频率
        public String onceUnit;//单位
        public String medicinesCount;//数量
        public String medicinesTypeCount;//药品种类数
        public String prescriptionCode;//处方单编码
        public String createTime;//处方创建时间
        public String prescriptionStatus;//处方状态

    }
}
