/*
 * Describes a medical record category: a type code, a name, a type label, a text type, and an
 * image list that starts as null until assigned.
 */
package com.teldanix.server.entity;

import java.util.List;

public class MedicalRecordsEntity {
    public int type;

    public String name;

    public String typeName;

    public int textType;


    public List<MedicalImageEntity> imgSrc;


    /**
     * Leaves textType at 0 and imgSrc at null; use the four-argument form to set textType.
     */
    public MedicalRecordsEntity(int type , String name , String typeName){
        this.type = type;
        this.name = name;
        this.typeName = typeName;
    }

    /**
     * Sets the same three fields as the other constructor, plus textType; imgSrc is still left
     * null.
     */
    public MedicalRecordsEntity(int type , String name , String typeName,int textType){
        this.type = type;
        this.name = name;
        this.typeName = typeName;
        this.textType = textType;
    }
}
