/*
 * Defines the four ordered steps of uploading a case record, numbered 1 to 4, and derives step
 * data from them. It provides the list of step names and finds the previous or next step by
 * number. getStepState gives an initial state where only the first step is marked. getDetailStep
 * computes a state from which lists a CaseBookListEntity already holds.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.weiget.stepview.StepEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传病历流程
 */
public enum CaseBookStepEnum {
    BASICINFORMATION(1, "填写基本信息"),
    UPLOADTHECASES(2, "上传病历"),
    UPLOADTHEPRESCRIPTION(3, "上传处方"),
    UPLOADTHEREPORT(4, "上传检验/检查报告");

    private final int stepNum;
    private final String stepName;

    CaseBookStepEnum(int stepNum, String stepName) {
        this.stepNum = stepNum;
        this.stepName = stepName;
    }

    public static List<String> getInformationSteps() {
        List<String> list = new ArrayList<>();
        for (CaseBookStepEnum value : CaseBookStepEnum.values()) {
            list.add(value.stepName);
        }
        return list;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getStepName() {
        return stepName;
    }


    /**
     * Step 1 asks getStep for 0, which matches no constant, so the result is null. Callers must
     * handle the missing earlier step.
     */
    public static CaseBookStepEnum getLastStep(CaseBookStepEnum nowStep) {
        return getStep(nowStep.getStepNum() - 1);
    }

    /**
     * Likewise, step 4 asks for 5 and gets null.
     */
    public static CaseBookStepEnum getNextStep(CaseBookStepEnum nowStep) {
        return getStep(nowStep.getStepNum() + 1);
    }

    /**
     * Scans the constants in declaration order and returns null for any number outside 1 to 4.
     */
    public static CaseBookStepEnum getStep(int nowStepNum) {
        for (CaseBookStepEnum caseBookStepEnum : CaseBookStepEnum.values()) {
            if (caseBookStepEnum.stepNum == nowStepNum) {
                return caseBookStepEnum;
            }
        }
        return null;
    }

    public static List<StepEntity> getStepState() {
        List<StepEntity> list = new ArrayList<>();
        for (CaseBookStepEnum caseBookStepEnum : CaseBookStepEnum.values()) {
            // Only BASICINFORMATION is flagged true, so a fresh flow shows just the first step as
            // done.
            list.add(new StepEntity(caseBookStepEnum.getStepName(), caseBookStepEnum == CaseBookStepEnum.BASICINFORMATION));
        }
        return list;
    }

    /**
     * The labels are literal strings, not read from the enum, so renaming a constant's stepName
     * does not change them. The first step is always true, and each later step is true when its
     * list passes the not-null check. entity must not be null.
     */
    public static List<StepEntity> getDetailStep(CaseBookListEntity entity) {
        List<StepEntity> list = new ArrayList<>();
        list.add(new StepEntity("填写基本信息", true));
        list.add(new StepEntity("上传病例", NotNull.isNotNull(entity.medicals)));
        list.add(new StepEntity("上传处方", NotNull.isNotNull(entity.prescriptions)));
        list.add(new StepEntity("上传检验/检查报告", NotNull.isNotNull(entity.reportAttachments)));
        return list;
    }

}
