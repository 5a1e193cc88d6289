/*
 * Disease choices with a selection flag, plus two static helpers: one picks out the selected
 * entries, the other marks or appends previously selected entries onto a full list.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;
import java.util.List;

public class SicknessEntity {

    public String diseaseName;
    public boolean isSelect;

    public String diseaseCode;
    public List<String> periods;
    public String id;

    public SicknessEntity(String diseaseName, boolean isSelect) {
        this.diseaseName = diseaseName;
        this.isSelect = isSelect;
    }

    public SicknessEntity(String diseaseName, boolean isSelect, String diseaseCode) {
        this.diseaseName = diseaseName;
        this.isSelect = isSelect;
        this.diseaseCode = diseaseCode;
    }

    //得到我们想要的List
    public static List<SicknessEntity> getSicknessList(List<SicknessEntity> sicKnessList) {

        // Returns a new list, in input order, holding the same objects.
        List<SicknessEntity> selftSicKnessList = new ArrayList<>();
        for (SicknessEntity bean : sicKnessList) {
            if (bean.isSelect) {
                selftSicKnessList.add(bean);
            }
        }
        return selftSicKnessList;
    }

    /**
     * 如果有选中选中的没有添加到容器内
     */
    public static List<SicknessEntity> setSicknessToSelect(List<SicknessEntity> allList, List<SicknessEntity> selectList) {

        if (selectList == null || selectList.size() == 0) {
            return allList;
        }
        // allList is changed in place and returned. Each selected id must be non-null, since
        // equals is called on it, and every entry with a matching id is marked. Example: all ids
        // 1, 2 with selected ids 2, 3 mark entry 2 selected and append entry 3.
        for (SicknessEntity selectBean : selectList) {
            boolean isExit = true;

            for (SicknessEntity allBean : allList) {
                if (selectBean.id.equals(allBean.id)) {
                    allBean.isSelect = true;
                    isExit = false;
                }

            }

            if (isExit) {
                allList.add(selectBean);
            }
        }

        return allList;
    }
}
