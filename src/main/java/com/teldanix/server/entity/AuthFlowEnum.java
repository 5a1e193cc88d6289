/*
 * Maps server certification status numbers to a label, a drawable resource and a colour resource.
 * getAuthFlowEnum finds the constant for a number by scanning values() in declaration order.
 */
package com.teldanix.server.entity;

import com.teldanix.server.R;

/**
 * 服务端认证流程状态
 */
public enum AuthFlowEnum {
    UNVERIFIED(-2, "未认证",-1, -1),
    UNDERREVIEW(-1, "审核中",R.mipmap.ic_under_review, R.color.c_FFA00C),

    NOTPASS(0, "需重新提交", R.mipmap.ic_information_warring, R.color.c_FF3A30),
    ALREADYPASSED(1, "已通过", R.mipmap.ic_pass, R.color.mainColor),

    LocalPic(6, "", -1, 0);

    public final int flow;
    public final String flowName;
    public final int drawSrc;
    public final int textColorSrc;

    AuthFlowEnum(int flow, String flowName, int drawSrc,int textColorSrc) {
        this.flow = flow;
        this.flowName = flowName;
        this.drawSrc = drawSrc;
        this.textColorSrc = textColorSrc;
    }

    /**
     * Returns null for any number other than -2, -1, 0, 1 or 6, so callers must check the result
     * before reading its fields.
     */
    public static AuthFlowEnum getAuthFlowEnum(int flow){
        for (AuthFlowEnum authFlowEnum : AuthFlowEnum.values()){
            if (authFlowEnum.flow == flow){
                return authFlowEnum;
            }
        }
        return null;
    }

}
