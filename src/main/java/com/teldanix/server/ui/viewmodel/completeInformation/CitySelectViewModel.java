/*
 * Loads a three-level list of provinces, their cities and each city's areas from the server and
 * offers it in a wheel picker. The chosen triple goes back through OnCitySelectCallBack. The
 * constructor starts the request at once behind a loading dialog, and showCitySelectDialog builds
 * the picker into pvOptions. When the response arrives, showCity fills the three parallel lists,
 * hands them to that picker and shows it, so showCitySelectDialog has to be called before the
 * response comes back. On an empty list or an error only the dialog is closed and no picker
 * appears.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.content.Context;

import com.android.tu.loadingdialog.LoadingDailog;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.AreaBean;
import com.teldanix.server.entity.CityBean;
import com.teldanix.server.entity.JsonBean;
import com.jk.libbase.weiget.pickerOptions.OptionsPickerBuilder;
import com.jk.libbase.weiget.pickerOptions.OptionsPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CitySelectViewModel {

    /**
     * Three lists kept in parallel: index i of options2Items holds the cities of province i, and
     * options3Items[i][j] holds the areas of city j in province i. The picker callback relies on
     * this shape to index all three with the same positions.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();

    private OptionsPickerView pvOptions;
    private LoadingDailog dialog;
    private final Context context;

    public CitySelectViewModel(Context context) {
        this.context = context;
        initJsonData();
    }

    public void showCitySelectDialog(OnCitySelectCallBack callBack) {
        // The picker reports three wheel positions, which are turned back into beans by indexing
        // the parallel lists. For example, positions (1, 0, 2) give the second province, its first
        // city and that city's third area.
        pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (callBack != null) {
                callBack.onCityCallBack(options1Items.get(options1), options2Items.get(options1).get(options2),
                        options3Items.get(options1).get(options2).get(options3));
            }
        })
                .setTitleText(context.getResources().getString(R.string.hospitalAddress))//标题
                .setDividerColor(context.getResources().getColor(R.color.line_color))//设置分割线的颜色
                .setTextColorCenter(context.getResources().getColor(R.color.c_44CC77))//设置选中项的颜色
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setCancelColor(context.getResources().getColor(R.color.basicColor))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.c_44CC77))//确定按钮文字颜色
                .setLineSpacingMultiplier(3)//设置两横线之间的间隔倍数
                .setItemVisibleCount(5)//设置选项的个数
                .setContentTextSize(18)//设置选项的文字大小
                .build();

    }

    /**
     * 获取json数据
     */
    private void initJsonData() {
        // Cancelable by back press and outside touch, so the user can close it while the request
        // runs; the picker is still shown if the data arrives afterwards.
        dialog = new LoadingDailog.Builder(context).setMessage("加载中...").setCancelable(true).setCancelOutside(true).create();
        dialog.show();
        ApiFactory.BASIC_API_SERVICE.getHospitalAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ArrayList<JsonBean>>() {
                    @Override
                    public void onSuccess(ArrayList<JsonBean> arrayList) {
                        super.onSuccess(arrayList);
                        // A null or empty list leaves the picker unshown and only closes the
                        // dialog.
                        if (arrayList != null && arrayList.size() > 0) {
                            showCity(arrayList);
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        dialog.dismiss();
                    }
                });

    }

    private void showCity(ArrayList<JsonBean> jsonBean) {
        // Provinces are kept as the list the server delivered, while cities and areas are copied
        // into new lists built for each province.
        options1Items = jsonBean;//一级
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            //二级
            ArrayList<CityBean> cityList = new ArrayList<>();
            //第三级
            ArrayList<ArrayList<AreaBean>> area_list2 = new ArrayList<>();

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityList.add(jsonBean.get(i).getCityList().get(j));
                ArrayList<AreaBean> area_list = new ArrayList<>();

                // A city without areas gets a single null entry so the third wheel still has one
                // row and options3Items keeps one list per city; selecting that row passes null as
                // the area to the callback.
                if (jsonBean.get(i).getCityList().get(j).getArea() == null || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    area_list.add(null);
                } else {
                    area_list.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                area_list2.add(area_list);

            }
            // Appended rather than replaced, so the lists line up with options1Items because this
            // runs once per instance, from the constructor's single request.
            options2Items.add(cityList);
            options3Items.add(area_list2);
        }
        dialog.dismiss();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    public interface OnCitySelectCallBack {
        void onCityCallBack(JsonBean provinceId, CityBean cityId, AreaBean areaId);
    }

}
