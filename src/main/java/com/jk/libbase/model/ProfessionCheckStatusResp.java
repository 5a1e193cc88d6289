package com.jk.libbase.model;

import java.util.List;

/**
 * All fields are public and mutable. Ints default to 0 and objects to null until assigned.
 */
public class ProfessionCheckStatusResp {
    public int electronicSignature;  //0：没有电子签名，1：有电子签名
    public boolean addAllowable;  //是否允许添加证书，true：允许，false不允许
    public RealPersonCheckStatus realPersonCheckStatus;  //实名认证情况
    /**
     * Holds one entry per profession and may be null or empty. Read codes from checkStatus rather
     * than parsing statusDesc.
     */
    public List<CertCheckStatus> certCheckStatus;
    public class CertCheckStatus{
        public String professionName;//职业名
        public String professionCode;//职业代码
        public String statusDesc;//CHECK_STATUS_DESC声明
        public int professionType;//职业类型 (1医生 2护士 3药师 4营养 5康复 6 心理 7中医）
        public int checkStatus;//审核状态 (0无状态 1待提交 2审核中 3已通过 4未通过)

    }
    public class RealPersonCheckStatus{
        public String name;//姓名
        public String idNumber;//身份证号
        public int status ;//状态（0未认证,1已认证,2认证中,3认证失败）
        public String description;//描述信息
        public boolean bindingOtherAccount;//是否存在已绑定其它账户

    }

}
