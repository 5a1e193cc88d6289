/*
 * Describes one medical record image: its path, name, patient, record type and two ids. The three
 * constructors fill different subsets of these fields, and every field a constructor skips stays
 * null, or 0 for id.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;
import java.util.List;

public class MedicalImageEntity {
    public String imgSrc;//图片路径
    public String photoName;//图片的名字

    public String patientId;//病人id

    public String medicalType;//病历类型

    /**
     * Stored as an int, while photoId holds a separate string; both are set only by the
     * five-argument constructor.
     */
    public int id;//图片id

    public String photoId;//图片id

    public MedicalImageEntity(String imgSrc , String medicalType ,String patientId ,int id,
                              String photoId){
        this.imgSrc = imgSrc;
        this.medicalType = medicalType;
        this.patientId = patientId;
        this.id = id;
        this.photoId = photoId;
    }


    /**
     * Leaves photoName, patientId, photoId and id unset.
     */
    public MedicalImageEntity(String imgSrc , String medicalType){
        this.imgSrc = imgSrc;
        this.medicalType = medicalType;
    }



    /**
     * Sets the name, but leaves patientId, photoId and id unset.
     */
    public MedicalImageEntity(String imgSrc , String medicalType,String photoName){
        this.imgSrc = imgSrc;
        this.photoName = photoName;
        this.medicalType = medicalType;
    }


    /**
     * 拿到病历资料的图片路径
     */
    public ArrayList<String> getImgSrc(List<MedicalImageEntity> list){
        // Copies each path in list order, including null paths. It does not read this object's own
        // fields, and a null list throws NullPointerException.
        ArrayList<String> listImg = new ArrayList<>();
        for (MedicalImageEntity item : list){
            listImg.add(item.imgSrc);
        }
        return listImg;
    }
}
