/*
 * Describes one certificate photo slot: a background drawable, a title string resource, a numeric
 * id, a status, an image path or loaded bitmap, and a field key held in postName.
 * getCertificateEntity turns a CertifyInfoModel into slots. It chooses which slots exist from the
 * profession type, and each slot's background and status from the model's per-certificate
 * statuses. getCertificateImages then reduces a slot list to path and name pairs. Neither method
 * fills drawSrc; only setDrawSrc does.
 */
package com.teldanix.server.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.teldanix.server.R;
import com.jk.libbase.model.CertifyInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件照片信息
 */
public class CertificateLocalEntity {

    /**
     * Background drawable. getCertificateEntity picks a no_pass variant whenever the matching
     * status equals 0.
     */
    public int bgSrc;
    /**
     * Holds a string resource id, not a drawable.
     */
    public int titleSrc;
    /**
     * Slot number fixed per certificate side: 3 and 4 are practice front and back, 5 and 6
     * qualification front and back, 7 title front, and 9 the work card.
     */
    public int id;
    /**
     * Field key such as "practiceFrontImg", which getCertificateImages copies along with the path.
     */
    public String postName;
    /**
     * Status copied from the model, or AuthFlowEnum.UNVERIFIED.flow (-2) when the model is null.
     */
    public int status;
    public String imgPath;
    public Bitmap drawSrc;

    /**
     * Each flag is set by getCertificateEntity to whether its status equals 0. As instance fields
     * they keep their last values, so a call with a null model reads whatever an earlier call on
     * this instance left (false on a new instance).
     */
    private boolean isWorkCardStatus;
    private boolean isTitleCertPass;
    private boolean isQualificationPass;
    private boolean isPracticePass;

    public CertificateLocalEntity() {
    }

    /**
     * Used by getCertificateImages; every int field stays 0 and drawSrc stays null.
     */
    public CertificateLocalEntity(String imgPath, String name) {
        this.imgPath = imgPath;
        this.postName = name;
    }

    public CertificateLocalEntity(int bgSrc, int titleSrc, int id, int status, String imgPath, String name) {
        this.bgSrc = bgSrc;
        this.titleSrc = titleSrc;
        this.id = id;
        this.status = status;
        this.imgPath = imgPath;
        this.postName = name;
    }

    /**
     * 通过返回的证件数据检查每张证件状态
     * @return 对应图片
     */
    public List<CertificateLocalEntity> getCertificateEntity(CertifyInfoModel model) {
        // A new list is returned on every call; slots are added in the order the switch below
        // creates them.
        List<CertificateLocalEntity> list = new ArrayList<>();
        // state is true when model is null. Every model read below is guarded by it, and the
        // switch then falls to default through the value -1.
        boolean state = model == null;
        if (!state) {
            isPracticePass = model.getPracticeCertStatus() == 0;
            isQualificationPass = model.getQualificationCertStatus() == 0;
            isTitleCertPass = model.getTitleCertStatus() == 0;
            isWorkCardStatus = model.getWorkCardStatus() == 0;
        }
        // Profession type 1 gets five slots with ids 3, 4, 5, 6 and 7. Any other type, and a null
        // model, gets two slots with ids 5 and 9. With a null model both have status -2 and an
        // empty imgPath.
        switch (state ? -1 : model.getProfessionType()) {
            case 1: {
                CertificateLocalEntity certificateEntity =
                        new CertificateLocalEntity(
                                isPracticePass ? R.mipmap.bg_practicing_front_no_pass : R.mipmap.bg_practicing_front,
                                R.string.practicingCertificate,
                                3,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getPracticeCertStatus(),
                                state ? "" : model.getPracticeFrontImg(),
                                "practiceFrontImg");
                list.add(certificateEntity);

                certificateEntity =
                        new CertificateLocalEntity(isPracticePass ? R.mipmap.bg_practicing_back_no_pass : R.mipmap.bg_practicing_back,
                                R.string.practicingCertificate,
                                4,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getPracticeCertStatus(),
                                state ? "" : model.getPracticeBackImg(),
                                "practiceBackImg");
                list.add(certificateEntity);

                certificateEntity =
                        new CertificateLocalEntity(
                                isQualificationPass ? R.mipmap.bg_practicing_front_no_pass : R.mipmap.bg_certification_front,
                                R.string.certification,
                                5,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getQualificationCertStatus(),
                                state ? "" : model.getQualificationFrontImg(),
                                "qualificationFrontImg");
                list.add(certificateEntity);

                // The condition is written negated, yet it chooses the same way as its neighbours:
                // a status of 0 gives the no_pass background.
                certificateEntity =
                        new CertificateLocalEntity(
                                !isQualificationPass ? R.mipmap.bg_certification_back : R.mipmap.bg_practicing_back_no_pass,
                                R.string.certification,
                                6,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getQualificationCertStatus(),
                                state ? "" : model.getQualificationBackImg(),
                                "qualificationBackImg");
                list.add(certificateEntity);

                certificateEntity =
                        new CertificateLocalEntity(
                                !isTitleCertPass ? R.mipmap.bg_professional_front : R.mipmap.bg_practicing_front_no_pass,
                                R.string.ProfessionalTechnical,
                                7,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getTitleCertStatus(),
                                state ? "" : model.getTitleFrontImg(),
                                "titleFrontImg");
                list.add(certificateEntity);
                break;
            }
            default: {
                // Same qualification-front slot (id 5) as the first branch.
                CertificateLocalEntity certificateEntity =
                        new CertificateLocalEntity(
                                isQualificationPass ? R.mipmap.bg_practicing_front_no_pass : R.mipmap.bg_certification_front,
                                R.string.certification,
                                5,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getQualificationCertStatus(),
                                state ? "" : model.getQualificationFrontImg(),
                                "qualificationFrontImg");
                list.add(certificateEntity);

                // Work-card slot, titled with otherCertification. Its background depends on the
                // work-card status alone.
                certificateEntity =
                        new CertificateLocalEntity(
                                isWorkCardStatus ? R.mipmap.bg_practicing_front_no_pass : R.mipmap.bg_certification_front,
                                R.string.otherCertification,
                                9,
                                state ? AuthFlowEnum.UNVERIFIED.flow : model.getWorkCardStatus(),
                                state ? "" : model.getWorkCardFrontImg(),
                                "workCardFrontImg");
                list.add(certificateEntity);
                break;
            }

        }

        return list;
    }

    /**
     * 根据当前已有的证件照片，load出本地地址的照片
     */
    public static List<CertificateLocalEntity> getCertificateImages(List<CertificateLocalEntity> certificateList) {
        // Always returns a new list and never changes the input.
        List<CertificateLocalEntity> list = new ArrayList<>();
        // A null or empty input yields an empty list, not null.
        if (certificateList == null || certificateList.size() == 0) {
            return list;
        }
        for (CertificateLocalEntity certificateEntity : certificateList) {
            // Keeps only slots whose path is non-empty and does not contain the substring "oss".
            // For example, "a.jpg" is kept while "" is dropped, and only path and postName are
            // copied.
            if (!TextUtils.isEmpty(certificateEntity.getImgPath()) && !certificateEntity.getImgPath().contains("oss")) {
                CertificateLocalEntity certificateLocalEntity = new CertificateLocalEntity(certificateEntity.getImgPath(), certificateEntity.postName);
                list.add(certificateLocalEntity);
            }
        }
        return list;
    }

    /**
     * Stays null until setDrawSrc is called; neither factory method loads it.
     */
    public Bitmap getDrawSrc() {
        return drawSrc;
    }

    public void setDrawSrc(Bitmap drawSrc) {
        this.drawSrc = drawSrc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
