/*
 * Holds one doctor's profile as plain public fields. It derives display strings from those fields:
 * the specialities joined into one line, and the service count shortened with the 万 (ten thousand)
 * unit. It also converts its service list into `ServiceDoctorEntity` objects.
 */
package com.netease.nim.uikit.custom.session.doctor;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.model.ServiceDoctorEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoctorEntity {
    //医生名称
    public String name;
    //医生头像
    public String avatar;
    //医院
    public String hospital;
    //科室
    public String dept;
    //头衔
    public String title;
    //处方标签
    public boolean prescriptionTag;
    //优惠券标签
    public boolean couponTag;
    //预约标签
    public boolean appointmentTag;
    //医生ID
    public long id;
    //医生标签
    public List<String> tags;
    //擅长
    public List<String> superiorities;
    //服务信息
    public List<ServerInfoEntity> services;
    //评分
    public String stars;
    //服务量
    public long count;
    //服务流程code
    public String processCode;
    //策略码
    public String strategyCode;
    //话术码
    public String wordSoltCode;

    /**
     * Joins the specialities, following each entry except the last with "、" and putting a space
     * before each of them. For ["A","B","C"] the result is " A、 B、C". A single-entry list gives
     * just "A", and an empty list gives "".
     */
    public String getGoodSuperior() {
        String goodSuperior = "";
        if (NotNull.isNotNull(superiorities)) {
            for (int ii = 0; ii < superiorities.size(); ii++) {
                if ((ii == 0 && superiorities.size() == 1) || (ii == superiorities.size() - 1)) {
                    goodSuperior = String.format("%s%s", goodSuperior, superiorities.get(ii));
                } else {
                    goodSuperior = String.format("%s %s、", goodSuperior, superiorities.get(ii));
                }
            }
        }
        return goodSuperior;
    }

    /**
     * Counts of 10000 and above are divided by 10000 and formatted with exactly two decimals plus
     * 万. For example, 25000 becomes 2.5, which gives "2.50万", and 123456 gives "12.35万". Smaller
     * counts are returned as plain digits, such as "9999".
     */
    public String getCountNum() {
        if (count >= 10000) {
            DecimalFormat df = new DecimalFormat(".00");
            return String.format(Locale.CHINA, "%s万", df.format(count / 10000.0));
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Builds a new list with one `ServiceDoctorEntity` per service, passing the service's name and
     * price and its `value` converted to a string. The list is empty when `services` does not pass
     * the `NotNull` check.
     */
    public List<ServiceDoctorEntity> getServiceDoctorEntity(){
        List<ServiceDoctorEntity> serviceDoctorEntityList=new ArrayList<>();
        if(NotNull.isNotNull(services)){
            for(ServerInfoEntity infoEntity:services){
                ServiceDoctorEntity doctorEntity=new ServiceDoctorEntity(infoEntity.name, infoEntity.price, String.valueOf(infoEntity.value));
                serviceDoctorEntityList.add(doctorEntity);
            }
        }
        return serviceDoctorEntityList;
    }
}
