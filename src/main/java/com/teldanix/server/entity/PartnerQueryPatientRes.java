/*
 * Carries a patient query result: boxed status and count fields, the patient's name and picture
 * URLs, and lists of disease and medicine beans. The outer object moves only through Java
 * serialization. Both beans can be rebuilt from a Parcel in two ways, through the constructor
 * behind CREATOR or through readFromParcel, and each must read fields in exactly the order
 * writeToParcel writes them. MedicinesBean nests DiseasesBean lists, so its parcel layout depends
 * on DiseasesBean's.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Patient query result. The nested beans are Parcelable and, like this class, Serializable.
 */
public class PartnerQueryPatientRes implements Serializable {

    /**
     * Boxed Integers, so each stays null until set; code that unboxes one, such as assigning
     * getId() to an int, throws NullPointerException when that field was never filled.
     */
    private Integer hasHistory,id,isNeedUpdate,medicineCount;
    private String ocrPicUrl,patientName,updateTime;
    /**
     * For Java serialization of this object, the list instances stored in these fields must
     * themselves be serializable; the declared List type does not guarantee that.
     */
    private List<DiseasesBean> diseases;
    private List<MedicinesBean> medicines;
    private List<String> ordinaryPicUrls;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<DiseasesBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseasesBean> diseases) {
        this.diseases = diseases;
    }

    public Integer getHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(Integer hasHistory) {
        this.hasHistory = hasHistory;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(Integer isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    /**
     * medicineCount is a separate field; nothing here keeps it in step with the size of medicines.
     */
    public Integer getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(Integer medicineCount) {
        this.medicineCount = medicineCount;
    }

    public List<MedicinesBean> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<MedicinesBean> medicines) {
        this.medicines = medicines;
    }

    public String getOcrPicUrl() {
        return ocrPicUrl;
    }

    public void setOcrPicUrl(String ocrPicUrl) {
        this.ocrPicUrl = ocrPicUrl;
    }

    public List<String> getOrdinaryPicUrls() {
        return ordinaryPicUrls;
    }

    public void setOrdinaryPicUrls(List<String> ordinaryPicUrls) {
        this.ordinaryPicUrls = ordinaryPicUrls;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Disease code and name pair, used both in the outer result and inside each medicine. Its
     * parcel form is just the two strings, code first.
     */
    public static class DiseasesBean implements Parcelable, Serializable {
        private String diseaseCode,diseaseName;


        public String getDiseaseCode() {
            return diseaseCode;
        }

        public void setDiseaseCode(String diseaseCode) {
            this.diseaseCode = diseaseCode;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        /**
         * 0 declares that the flattened content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes code, then name. The Parcel constructor and readFromParcel read in the same
         * order, and MedicinesBean relies on this layout when it writes its nested diseases.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.diseaseCode);
            dest.writeString(this.diseaseName);
        }

        /**
         * Refills an existing object from a parcel instead of creating one; if its order drifts
         * from writeToParcel, the two strings come back swapped.
         */
        public void readFromParcel(Parcel source) {
            this.diseaseCode = source.readString();
            this.diseaseName = source.readString();
        }

        /**
         * Kept alongside the Parcel constructor because declaring any constructor removes the
         * implicit no-argument one.
         */
        public DiseasesBean() {
        }

        /**
         * Protected, so only CREATOR, subclasses and the package build instances from a parcel.
         */
        protected DiseasesBean(Parcel in) {
            this.diseaseCode = in.readString();
            this.diseaseName = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild DiseasesBean
         * objects, including the typed lists read with createTypedArrayList.
         */
        public static final Parcelable.Creator<DiseasesBean> CREATOR = new Parcelable.Creator<DiseasesBean>() {
            @Override
            public DiseasesBean createFromParcel(Parcel source) {
                return new DiseasesBean(source);
            }

            @Override
            public DiseasesBean[] newArray(int size) {
                return new DiseasesBean[size];
            }
        };
    }

    /**
     * One medicine entry: its dose, schedule, packaging and linked diseases, plus a boolean
     * isCheck flag. Its parcel layout is one byte, then a fixed mix of strings, ints and a typed
     * disease list, in the order set by writeToParcel.
     */
    public static class MedicinesBean implements Parcelable, Serializable {

        private String brandName,frontPic,genericName,packaging,prescriptionType,skuId,specification,startTime,updateTime,usageDose,usageDoseUnit,usageFrequency,usageTimes;
        /**
         * endTime is an int while startTime is a String, so each Parcel call must match its own
         * field's type: readInt and writeInt for one, readString and writeString for the other.
         */
        private int doseId,endTime,id,prescriptionId,sourceType;
        private List<DiseasesBean> diseases;

        /**
         * Needed for plain construction, since the Parcel constructor below removes the implicit
         * default one.
         */
        public MedicinesBean() {
        }

        /**
         * Mirrors writeToParcel call for call. A new field must be added here, in readFromParcel
         * and in writeToParcel at the same position; otherwise every later value is read from the
         * wrong place.
         */
        protected MedicinesBean(Parcel in) {
            // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads
            // back as true.
            this.isCheck = in.readByte() != 0;
            this.brandName = in.readString();
            // Reads the length-prefixed list written by writeTypedList and builds each element
            // through DiseasesBean.CREATOR; a null list written there comes back as null.
            this.diseases = in.createTypedArrayList(DiseasesBean.CREATOR);
            this.doseId = in.readInt();
            this.endTime = in.readInt();
            this.frontPic = in.readString();
            this.genericName = in.readString();
            this.id = in.readInt();
            this.packaging = in.readString();
            this.prescriptionId = in.readInt();
            this.prescriptionType = in.readString();
            this.skuId = in.readString();
            this.sourceType = in.readInt();
            this.specification = in.readString();
            this.startTime = in.readString();
            this.updateTime = in.readString();
            this.usageDose = in.readString();
            this.usageDoseUnit = in.readString();
            this.usageFrequency = in.readString();
            this.usageTimes = in.readString();
        }

        /**
         * Declared after the constructor, but the initialiser still runs before any constructor
         * body, so the Parcel read on the constructor's first line overwrites it. It is not
         * transient, so Java serialization keeps it too.
         */
        private boolean isCheck=false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getBrandName() {
            return brandName;
        }



        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public List<DiseasesBean> getDiseases() {
            return diseases;
        }

        public void setDiseases(List<DiseasesBean> diseases) {
            this.diseases = diseases;
        }

        public int getDoseId() {
            return doseId;
        }

        public void setDoseId(int doseId) {
            this.doseId = doseId;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public String getFrontPic() {
            return frontPic;
        }

        public void setFrontPic(String frontPic) {
            this.frontPic = frontPic;
        }

        public String getGenericName() {
            return genericName;
        }

        public void setGenericName(String genericName) {
            this.genericName = genericName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPackaging() {
            return packaging;
        }

        public void setPackaging(String packaging) {
            this.packaging = packaging;
        }

        public int getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(int prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUsageDose() {
            return usageDose;
        }

        public void setUsageDose(String usageDose) {
            this.usageDose = usageDose;
        }

        public String getUsageDoseUnit() {
            return usageDoseUnit;
        }

        public void setUsageDoseUnit(String usageDoseUnit) {
            this.usageDoseUnit = usageDoseUnit;
        }

        public String getUsageFrequency() {
            return usageFrequency;
        }

        public void setUsageFrequency(String usageFrequency) {
            this.usageFrequency = usageFrequency;
        }

        public String getUsageTimes() {
            return usageTimes;
        }

        public void setUsageTimes(String usageTimes) {
            this.usageTimes = usageTimes;
        }



        /**
         * 0 declares that the flattened data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format: isCheck first, then fields in alphabetical order of name,
         * brandName through usageTimes. Each field uses the int or String call that matches its
         * own type, and both readers must follow this order exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            dest.writeString(this.brandName);
            // Writes a length prefix, or -1 for a null list, then each disease through its own
            // writeToParcel.
            dest.writeTypedList(this.diseases);
            dest.writeInt(this.doseId);
            dest.writeInt(this.endTime);
            dest.writeString(this.frontPic);
            dest.writeString(this.genericName);
            dest.writeInt(this.id);
            dest.writeString(this.packaging);
            dest.writeInt(this.prescriptionId);
            dest.writeString(this.prescriptionType);
            dest.writeString(this.skuId);
            dest.writeInt(this.sourceType);
            dest.writeString(this.specification);
            dest.writeString(this.startTime);
            dest.writeString(this.updateTime);
            dest.writeString(this.usageDose);
            dest.writeString(this.usageDoseUnit);
            dest.writeString(this.usageFrequency);
            dest.writeString(this.usageTimes);
        }

        /**
         * Same reads as the Parcel constructor, applied to an existing instance. It is not part of
         * the Parcelable interface, so nothing forces it to track changes made to writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.isCheck = source.readByte() != 0;
            this.brandName = source.readString();
            this.diseases = source.createTypedArrayList(DiseasesBean.CREATOR);
            this.doseId = source.readInt();
            this.endTime = source.readInt();
            this.frontPic = source.readString();
            this.genericName = source.readString();
            this.id = source.readInt();
            this.packaging = source.readString();
            this.prescriptionId = source.readInt();
            this.prescriptionType = source.readString();
            this.skuId = source.readString();
            this.sourceType = source.readInt();
            this.specification = source.readString();
            this.startTime = source.readString();
            this.updateTime = source.readString();
            this.usageDose = source.readString();
            this.usageDoseUnit = source.readString();
            this.usageFrequency = source.readString();
            this.usageTimes = source.readString();
        }

        /**
         * Rebuilds MedicinesBean through the protected constructor; the field must stay public,
         * static and named CREATOR for Android to find it.
         */
        public static final Parcelable.Creator<MedicinesBean> CREATOR = new Parcelable.Creator<MedicinesBean>() {
            @Override
            public MedicinesBean createFromParcel(Parcel source) {
                return new MedicinesBean(source);
            }

            @Override
            public MedicinesBean[] newArray(int size) {
                return new MedicinesBean[size];
            }
        };
    }
}
