/*
 * Builds one qualification request by matching certificate field names to uploaded image URLs by
 * position.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;
import java.util.List;

public class PostQualificationEntity {

    //取到我们需要的字段名称与值
    public static PostQualificationEntity getPostQualificationEntity(List<CertificateLocalEntity> postNameList, List<String> allUrl) {
        List<PostQualificationEntity> allfeildList = new ArrayList<>();
        // One object collects every URL; professionCode is not set here and stays null.
        PostQualificationEntity postQualificationEntity = new PostQualificationEntity();
        // Driven by allUrl's length, so postNameList needs at least as many entries or get(i)
        // throws; extra names are ignored.
        for (int i = 0; i < allUrl.size(); i++) {
            CertificateLocalEntity certificateLocalEntity = postNameList.get(i);
            String url = allUrl.get(i);
            // Switching on a null postName throws NullPointerException; names with no case are
            // skipped, and a repeated name keeps its last URL. Example: names practiceFrontImg and
            // titleFrontImg with URLs a and b give practiceFrontImg a and titleFrontImg b.
            switch (certificateLocalEntity.postName) {
                case "practiceBackImg":
                    postQualificationEntity.practiceBackImg = url;
                    break;
                case "practiceFrontImg":
                    postQualificationEntity.practiceFrontImg = url;
                    break;
                case "qualificationBackImg":
                    postQualificationEntity.qualificationBackImg = url;
                    break;
                case "qualificationFrontImg":
                    postQualificationEntity.qualificationFrontImg = url;
                    break;
                case "titleFrontImg":
                    postQualificationEntity.titleFrontImg = url;
                    break;
                case "workCardFrontImg":
                    postQualificationEntity.workCardFrontImg = url;
                    break;
            }
            allfeildList.add(postQualificationEntity);
        }


        return postQualificationEntity;

    }

    public String professionCode;

    public String practiceBackImg;
    public String practiceFrontImg;
    public String qualificationBackImg;
    public String qualificationFrontImg;
    public String titleFrontImg;
    public String workCardFrontImg;

}
