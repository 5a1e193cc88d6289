/*
 * Defines six invite types, each with an index, a string resource for a description, two button
 * string resources, one more description resource and a key name such as org or school. The
 * constructor's parameter order differs from the field order: the fourth argument is the name, the
 * fifth is typeBtnNoSrc and the sixth is typeNoDesc. In COLLEAGUE, for example, toApplyToday is
 * therefore the no-data button text and firstToRejest is the no-data description. The static
 * lookups go by position in values() and not by the num field, and they only match because each
 * num equals its constant's ordinal.
 */
package com.teldanix.server.entity;

import com.teldanix.server.R;

public enum InviteTypeEnum {

    /**
     * Uses the same string resource in all five resource slots.
     */
    APPLICATION(0 , R.string.application , R.string.application , "application" , R.string.application ,
            R.string.application),
    COLLEAGUE(1 , R.string.noDataTongShi , R.string.toAddWork , "org" , R.string.toApplyToday ,
            R.string.firstToRejest),
    STUDENT(2 , R.string.improveTheSchool , R.string.addSchoolMessage , "school" ,
            R.string.toApplyStudent , R.string.firstToRejest) ,
    MAJOR(3 , R.string.improveYourProfessionalInformation , R.string.addMajorMessage ,
            "major" , R.string.toApplyMajor ,
    R.string.firstToRejest) ,
    ASSOCIATION(4 , R.string.ImproveYourAssociationInformation , R.string.addAssociationMessage ,
            "association" ,
    R.string.toApplyAssociation , R.string.firstToRejest) ,
    TEACHER(5 , R.string.RefineYourMentorInformation , R.string.addTeachMessage , "tutor" ,
    R.string.toApplyTeach , R.string.firstToRejest) ,
    ;


    private final int num ;
    private final int typeDesc;
    private final int typeBtnSrc;
    private final int typeNoDesc;
    private final int typeBtnNoSrc;
    private final String name;

    /**
     * Argument order is num, typeDesc, typeBtnSrc, name, typeBtnNoSrc, typeNoDesc, which is not
     * the order the fields are declared in.
     */
    InviteTypeEnum(int num, int typeDesc, int typeBtnSrc,String name ,int typeBtnNoSrc ,int
            typeNoDesc) {
        this.num = num;
        this.typeDesc = typeDesc;
        this.typeBtnSrc = typeBtnSrc;
        this.name = name;
        this.typeBtnNoSrc = typeBtnNoSrc;
        this.typeNoDesc = typeNoDesc;
    }

    /**
     * Integer.valueOf throws NumberFormatException on null or non-numeric text. A number is
     * compared to each ordinal, so "3" gives MAJOR, while "9" or "-1" gives null.
     */
    public static InviteTypeEnum getInviteTypeEnum(String num){
        for (int i = 0; i< InviteTypeEnum.values().length; i++){
            if(Integer.valueOf(num) == i){
                return InviteTypeEnum.values()[i];
            }
        }
        return null;
    }

    public int getTypeBtnNoSrc() {
        return typeBtnNoSrc;
    }

    /**
     * Picks the resource by ordinal: flag true returns typeBtnNoSrc, and false returns typeBtnSrc.
     * For example, getBtnTv(1, true) gives toApplyToday. An index outside 0 to 5 returns 0, which
     * is not a valid resource id.
     */
    public static int getBtnTv(int num , boolean flag){
        for (int i = 0; i < InviteTypeEnum.values().length; i++){
            if(Integer.valueOf(num) == i){
                if(flag){
                    return InviteTypeEnum.values()[i].typeBtnNoSrc;
                }else {
                    return InviteTypeEnum.values()[i].typeBtnSrc;
                }

            }
        }
        return 0;
    }

    public int getTypeNoDesc() {
        return typeNoDesc;
    }

    public int getNum() {
        return num;
    }

    public int getTypeDesc() {
        return typeDesc;
    }

    public int getTypeBtnSrc() {
        return typeBtnSrc;
    }

    public String getName() {
        return name;
    }
}
