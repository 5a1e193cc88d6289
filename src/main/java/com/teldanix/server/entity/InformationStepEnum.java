/*
 * Defines the six ordered steps of an information-submission flow, each with a number from 1 to 6
 * and a display name. It also moves to the previous or next step by number.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;
import java.util.List;

public enum  InformationStepEnum {

    BASICINFORMATION(1, "基础信息"),
    FACEAUTHENTICATION(2, "人脸认证"),
    ENTITYAUTHENTICATION(3, "实名认证"),
    UPLOADFACE(4, "上传证件信息"),
    SUBMITAUDIT(5, "提交审核"),
    SUBMITSUCCESS(6, "提交成功"),
    ;

    private final int stepNum;
    private final String stepName;

    InformationStepEnum(int stepNum, String stepName) {
        this.stepNum = stepNum;
        this.stepName = stepName;
    }

    /**
     * Returns the names in declaration order and skips the final success step, so the result has
     * five names, from basic info to submit for review.
     */
    public static List<String> getInformationSteps(){
        List<String> listStep = new ArrayList<>();
        for (InformationStepEnum step : InformationStepEnum.values()){
            if(step != SUBMITSUCCESS) {
                listStep.add(step.stepName);
            }
        }
        return listStep;

    }

    public int getStepNum() {
        return stepNum;
    }
    public String getStepName() {
        return stepName;
    }

    /**
     * Looks up the step whose number is one lower. For BASICINFORMATION that number is 0, so this
     * returns null.
     */
    public static InformationStepEnum getLastStep(InformationStepEnum step){
        int stepNum = step.getStepNum() - 1;
        return getStep(stepNum);
    }

    /**
     * Looks up the step whose number is one higher. For SUBMITSUCCESS that number is 7, so this
     * returns null.
     */
    public static InformationStepEnum getNextStep(InformationStepEnum step){
        int stepNum = step.getStepNum() + 1;
        return getStep(stepNum);
    }

    /**
     * Does a linear scan; any number outside 1 to 6 returns null, so callers must check the
     * result.
     */
    public static InformationStepEnum getStep(int number){
        for (InformationStepEnum step : InformationStepEnum.values()){
            if(step.stepNum == number){
                return step;
            }
        }
        return null;
    }
}
