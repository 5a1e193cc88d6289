package com.teldanix.server.ui.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a disease record with a selection flag. Static helpers find the selected entry in a list
 * and merge an earlier selection into a fresh list. An instance helper makes one entry the only
 * selected one.
 */
public class DiseaseInfo {
    public long diagnosisTime;
    public String diseaseName;
    public String id;
    public String diseasesId;
    public List<String> periods;
    public boolean isSelect=false;

    /**
     * Wraps each period name in a PeriodEntity and marks only index 0 as selected. For example,
     * ["early","late"] gives early selected and late unselected; an empty list gives an empty
     * result.
     */
    public List<PeriodEntity> getPeriods() {
        List<PeriodEntity> list = new ArrayList<>();
        for (int i = 0; i < periods.size();i++){
            list.add(new PeriodEntity(periods.get(i),i==0));
        }
        return list;
    }

    public static DiseaseInfo getSicknessList(List<DiseaseInfo> list){
        for (DiseaseInfo entity:list){
            if (entity.isSelect)
                return entity;
        }
        return null;
    }

    /**
     * Mutates and returns list. Each sicknessList entry selects every list item with the same id;
     * an entry with no match is appended as is. For example, list [a,b] with sicknessList [b,c]
     * gives [a,b,c] with b selected.
     */
    public static List<DiseaseInfo> setSicknessToSelect(List<DiseaseInfo> list, List<DiseaseInfo> sicknessList) {
        if (sicknessList == null || sicknessList.size() == 0)
            return list;

        for (DiseaseInfo entity:sicknessList){
            boolean isTheSame = true;
            for (DiseaseInfo sickness:list){
                if (entity.id.equals(sickness.id)) {
                    isTheSame = false;
                    sickness.isSelect = true;
                }
            }
            if (isTheSame)
                list.add(entity);
        }
        return list;
    }

    /**
     * Selects items whose id equals id and clears all others. An id matching nothing leaves no
     * item selected.
     */
    public List<DiseaseInfo> setDiseasesSelect(List<DiseaseInfo> datas, String id) {
        for (DiseaseInfo info:datas) {
            if (info.id.equals(id)){
                info.isSelect = true;
            }else {
                info.isSelect = false;
            }
        }
        return datas;
    }
}
