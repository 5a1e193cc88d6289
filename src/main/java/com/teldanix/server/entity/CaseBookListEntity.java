/*
 * Holds one visit record, can be passed between Android components as a Parcelable, and turns its
 * raw fields into display rows. getMedicalDetail builds an ordered list of labelled text rows
 * followed by up to three image sections. The value of type decides which rows appear and which
 * labels they use: type 2 gets admission and discharge dates and diagnoses, and type 3 gains
 * doctor advice and loses the image sections. getFileImg maps uploaded attachments to image
 * entries. The Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊列表
 */
public class CaseBookListEntity implements Parcelable {


    /**
     * Selection flag that travels through the parcel as one byte but is not used by
     * getMedicalDetail.
     */
    public boolean isSelect;

    public String chiefComplaint;
    public String orgName;
    public String tid;
    public String symptom;
    public long createTime;
    public int type;
    public String deptName;
    public String pathologicalResult;
    public String deptCode;
    public String partnerName;
    public String sessionId;
    public long diagnosisTime;
    public boolean isOperation;
    public String medicalAdvice;
    public String orgId;
    public String partnerId;
    public boolean photoStatus;
    public String book;
    public String patientId;
    /**
     * Controls the fee row: 0 or less hides it, 1 and 2 pick their own payment labels, and any
     * value above 2 gets the third label.
     */
    public int payType;
    public int id;
    /**
     * comingTime and leavingTime are shown only when type is 2; for every other type,
     * diagnosisTime is the single date row.
     */
    public long comingTime;
    public long leavingTime;
    /**
     * Kept as a string and shown verbatim before the currency unit. For example, "120" with
     * payType 2 gives "120 元  全额自费".
     */
    public String amount;

    /**
     * Turns each attachment into an image entry tagged with this record's patientId and id plus
     * the attachment's own photoId. Returns an empty list, never null, when attachments fails the
     * not-null check.
     */
    public List<MedicalImageEntity> getFileImg(){
        List<MedicalImageEntity> list = new ArrayList<>();
        if (NotNull.isNotNull(attachments)) {
            for (PostReportEntity reportImg : attachments) {
                list.add(new MedicalImageEntity(reportImg.photo, reportImg.name, patientId, id, reportImg.photoId));
            }
        }
        return list;
    }

    /**
     * Rows are appended in a fixed order, so list order is display order. Rows built with first
     * argument 1 carry a label and a text value. The three built with 2 may get a list of images
     * in imgSrc, which stays unset when the source list fails its check.
     */
    public List<MedicalRecordsEntity> getMedicalDetail() {
        List<MedicalRecordsEntity> s = new ArrayList<>();
        // Type 2 records get separate admission and discharge date rows; every other type gets a
        // single visit date row.
        if (type == 2) {
            s.add(new MedicalRecordsEntity(1, "入院日期: ", DateUtil.getDateTimeStrByDay(comingTime), 1));
            s.add(new MedicalRecordsEntity(1, "出院日期: ", DateUtil.getDateTimeStrByDay(leavingTime), 1));
        }else{
            s.add(new MedicalRecordsEntity(1, "就诊日期: ", DateUtil.getDateTimeStrByDay(diagnosisTime), 1));
        }
        // The organisation row is always present, even when orgName is null; only its label
        // depends on type.
        s.add(new MedicalRecordsEntity(1, type == 2 ? "住院机构: " : "就诊机构: ", orgName, 1));
        if (type != 2) {
            String s1 = "";
            // Names are joined with single spaces and keep a leading space, so ["A","B"] gives " A
            // B". The row is added even when the list fails the check, with an empty value.
            if (NotNull.isNotNull(primaryDiagnosis)) {
                for (PeriodSimpleEntity simpleEntity : primaryDiagnosis) {
                    s1 = String.format("%s %s", s1, simpleEntity.diseaseName);
                }
            }
            s.add(new MedicalRecordsEntity(1, "初步诊断: ", s1, 2));
        }
        // The department and doctor rows appear only when their strings pass the not-null check,
        // and their labels switch on type like the rows above.
        if (NotNull.isNotNull(deptName)) {
            s.add(new MedicalRecordsEntity(1, type == 2 ? "住院科室: " : "就诊科室: ", deptName, 1));
        }
        if (NotNull.isNotNull(partnerName)) {
            s.add(new MedicalRecordsEntity(1, type == 2 ? "医生姓名: " : "就诊医生: ", partnerName, 1));
        }
        //诊断信息
        if (type == 2) {
            String s1 = "";
            // Each name is padded with spaces and followed by a newline unless it is the last.
            // ["A","B"] traces to " A \n" and then " A \n B ". The row is added even when the list
            // is missing.
            if (NotNull.isNotNull(comingDiagnosis)) {
                for (int i = 0; i < comingDiagnosis.size(); i++) {
                    s1 = String.format("%s %s %s", s1, comingDiagnosis.get(i).diseaseName, i == comingDiagnosis.size() - 1 ? "" : "\n");
                }
            }
            s.add(new MedicalRecordsEntity(1, "入院诊断: ", s1, 2));
        }
        // The fee row needs both a non-null amount and a positive payType.
        if (NotNull.isNotNull(amount)) {
            if (payType > 0) {
                String s1;
                switch (payType) {
                    case 1:
                        s1 = "部分医保";
                        break;
                    case 2:
                        s1 = "全额自费";
                        break;
                    // Reached for any payType above 2.
                    default:
                        s1 = "商业保险";
                        break;
                }
                s.add(new MedicalRecordsEntity(1, "费用明细: ", String.format("%s 元  %s", amount, s1), 1));
            }
        }
        if (NotNull.isNotNull(chiefComplaint)) {
            s.add(new MedicalRecordsEntity(1, "主诉: ", chiefComplaint, 3));
        }
        if (NotNull.isNotNull(symptom)) {
            s.add(new MedicalRecordsEntity(1, "症状: ", symptom, 3));
        }
        // Doctor advice is shown only for type 3, even when medicalAdvice is set on other types.
        if (NotNull.isNotNull(medicalAdvice)&&type == 3) {
            s.add(new MedicalRecordsEntity(1, "医生建议: ", medicalAdvice, 3));
        }
        if (type == 2) {
            String s1 = "";
            // Discharge diagnoses are joined the same way as admission diagnoses,
            // newline-separated with no newline after the last entry.
            if (NotNull.isNotNull(leavingDiagnosis)) {
                for (int i = 0; i < leavingDiagnosis.size(); i++) {
                    s1 = String.format("%s %s %s", s1, leavingDiagnosis.get(i).diseaseName, i == leavingDiagnosis.size() - 1 ? "" : "\n");
                }
            }
            s.add(new MedicalRecordsEntity(1, "出院诊断: ", s1, 2));
        }
        // Operations are listed only when type is 2, isOperation is true and the operation list
        // passes the check; otherwise no row is added at all.
        if (type == 2 && isOperation) {
            if (NotNull.isNotNull(operation)) {
                String s1 = "";
                for (int i = 0; i < operation.size(); i++) {
                    SurgerySelectEntity selectEntity = operation.get(i);
                    // Plain concatenation adds no leading space. Two operations give "<date1>
                    // A\n<date2> B", each date formatted by DateUtil.getDateTimeStrByDay.
                    s1 = s1 + String.format("%s %s%s", DateUtil.getDateTimeStrByDay(selectEntity.date), selectEntity.name, i == operation.size() - 1 ? "" : "\n");
                }
                s.add(new MedicalRecordsEntity(1, "是否手术: ", s1, 2));
            }
        }

        if (NotNull.isNotNull(pathologicalResult)) {
            s.add(new MedicalRecordsEntity(1, "病理结果: ", pathologicalResult, 3));
        }
        // For any type except 3, all three image sections are always appended, even when their
        // source lists are missing.
        if (type != 3) {
            //病历
            MedicalRecordsEntity records = new MedicalRecordsEntity(2, "病历", "");
            if (NotNull.isNotNull(medicals)) {
                List<MedicalImageEntity> list = new ArrayList<>();
                for (PostReportEntity reportImg : medicals) {
                    // Medical and prescription images pass an empty second argument and use
                    // photoName. Report images below instead use the two-argument constructor with
                    // name.
                    list.add(new MedicalImageEntity(reportImg.photo, "", reportImg.photoName));
                }
                records.imgSrc = list;
            }
            s.add(records);
            //处方
            MedicalRecordsEntity recipe = new MedicalRecordsEntity(2, "处方", "");
            if (NotNull.isNotNull(prescriptions)) {
                List<MedicalImageEntity> list = new ArrayList<>();
                for (PostReportEntity reportImg : prescriptions) {
                    list.add(new MedicalImageEntity(reportImg.photo, "", reportImg.photoName));
                }
                recipe.imgSrc = list;
            }
            s.add(recipe);

            //检查/检验报告
            MedicalRecordsEntity medicalRecords = new MedicalRecordsEntity(2, "检验/检查报告", "");
            if (NotNull.isNotNull(reportAttachments)) {
                List<MedicalImageEntity> list = new ArrayList<>();
                for (PostReportEntity reportImg : reportAttachments) {
                    // Report entries carry only the photo and its name, with no photoName.
                    list.add(new MedicalImageEntity(reportImg.photo, reportImg.name));
                }
                medicalRecords.imgSrc = list;
            }
            s.add(medicalRecords);

        }
        return s;
    }

    /**
     * Source list for getFileImg.
     */
    public ArrayList<PostReportEntity> attachments;//上传的文件

    public ArrayList<PostReportEntity> prescriptions;//处方
    /**
     * prescriptionAttachments and medicalAttachments are parcelled, but getMedicalDetail builds
     * its sections from prescriptions and medicals instead.
     */
    public ArrayList<String> prescriptionAttachments;//处方
    public ArrayList<PeriodSimpleEntity> primaryDiagnosis;//初步诊断
    public ArrayList<PeriodSimpleEntity> comingDiagnosis;//入院诊断
    public ArrayList<PeriodSimpleEntity> leavingDiagnosis;//出院诊断
    public List<PostReportEntity> medicals;//病历
    public List<String> medicalAttachments;//病历
    public List<PostReportEntity> reportAttachments;//检验/检查报告

    /**
     * Neither list is written to or read from the parcel, so both come back null after a round
     * trip; the same is true of tid.
     */
    public ArrayList<ElectronicPatientEntity> consultationDocuments;//电子病历
    public ArrayList<ElectronicPatientEntity> papers;//电子病历

    /**
     * name : 是否手术
     * date : 1564455000
     */

    public ArrayList<SurgerySelectEntity> operation;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side must
     * be added at the same position on the other, or every later field is read from the wrong
     * bytes.
     */
    protected CaseBookListEntity(Parcel in) {
        createTime = in.readLong();
        id = in.readInt();
        orgName = in.readString();
        symptom = in.readString();
        chiefComplaint = in.readString();
        // Booleans are stored as one byte, and any non-zero value reads back as true.
        isSelect = in.readByte() != 0;
        book = in.readString();
        patientId = in.readString();
        type = in.readInt();
        // Each typed list is rebuilt with its element type's CREATOR. A list written as null comes
        // back as null rather than empty.
        prescriptions = in.createTypedArrayList(PostReportEntity.CREATOR);
        prescriptionAttachments = in.createStringArrayList();
        primaryDiagnosis = in.createTypedArrayList(PeriodSimpleEntity.CREATOR);
        photoStatus = in.readByte() != 0;
        comingDiagnosis = in.createTypedArrayList(PeriodSimpleEntity.CREATOR);
        sessionId = in.readString();
        amount = in.readString();
        comingTime = in.readLong();
        deptCode = in.readString();
        deptName = in.readString();
        diagnosisTime = in.readLong();
        isOperation = in.readByte() != 0;
        leavingTime = in.readLong();
        orgId = in.readString();
        partnerId = in.readString();
        partnerName = in.readString();
        pathologicalResult = in.readString();
        payType = in.readInt();
        leavingDiagnosis = in.createTypedArrayList(PeriodSimpleEntity.CREATOR);
        operation = in.createTypedArrayList(SurgerySelectEntity.CREATOR);
        medicals = in.createTypedArrayList(PostReportEntity.CREATOR);
        reportAttachments = in.createTypedArrayList(PostReportEntity.CREATOR);
        medicalAttachments = in.createStringArrayList();
        medicalAdvice = in.readString();
        attachments = in.createTypedArrayList(PostReportEntity.CREATOR);
    }

    /**
     * Lists go through writeTypedList, so each element type must itself be Parcelable for this
     * call to work.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeInt(id);
        dest.writeString(orgName);
        dest.writeString(symptom);
        dest.writeString(chiefComplaint);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(book);
        dest.writeString(patientId);
        dest.writeInt(type);
        dest.writeTypedList(prescriptions);
        dest.writeStringList(prescriptionAttachments);
        dest.writeTypedList(primaryDiagnosis);
        dest.writeByte((byte) (photoStatus ? 1 : 0));
        dest.writeTypedList(comingDiagnosis);
        dest.writeString(sessionId);
        dest.writeString(amount);
        dest.writeLong(comingTime);
        dest.writeString(deptCode);
        dest.writeString(deptName);
        dest.writeLong(diagnosisTime);
        dest.writeByte((byte) (isOperation ? 1 : 0));
        dest.writeLong(leavingTime);
        dest.writeString(orgId);
        dest.writeString(partnerId);
        dest.writeString(partnerName);
        dest.writeString(pathologicalResult);
        dest.writeInt(payType);
        dest.writeTypedList(leavingDiagnosis);
        dest.writeTypedList(operation);
        dest.writeTypedList(medicals);
        dest.writeTypedList(reportAttachments);
        dest.writeStringList(medicalAttachments);
        dest.writeString(medicalAdvice);
        dest.writeTypedList(attachments);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CaseBookListEntity> CREATOR = new Creator<CaseBookListEntity>() {
        @Override
        public CaseBookListEntity createFromParcel(Parcel in) {
            return new CaseBookListEntity(in);
        }

        @Override
        public CaseBookListEntity[] newArray(int size) {
            return new CaseBookListEntity[size];
        }
    };
}
