/*
 * Full-width dialog with two wheel pickers for job titles. The constructor requests the title list
 * for the given profession code on an IO thread. Back on the main thread, it appends each title's
 * name to dates_1 and shows that list on the first wheel. onCreate sizes the window and then finds
 * and styles both wheels, so wv_data1 is assigned only once onCreate has run. Selecting an item on
 * either wheel calls takeStr.
 */
package com.teldanix.server.ui.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.models.PartnerProfessionTitleEntity;
import com.teldanix.server.models.PartnerProfessionTitleQueryReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChoseJobNameDialog extends PopPresBaseDialog {


    private static final String TAG = ChoseJobNameDialog.class.getName();

    private List<String>
            dates_1 = new ArrayList<>(),
            dates_2 = new ArrayList<>();

    private int clickPos = 0;

    private WheelView wv_data1, wv_data2;

    private OnPresPopClickText myOnPresPopClickText;

    /**
     * count goes to the base dialog unchanged. The listener is stored in myOnPresPopClickText, not
     * in the inherited onPresPopClickText that setOnPresPopClickText sets.
     */
    public ChoseJobNameDialog(String type, Context context, int count, OnPresPopClickText listTime) {
        super(context, count);
        myOnPresPopClickText = listTime;
        initGetNet(type);
    }

    private void initGetNet(String type){
        PartnerProfessionTitleQueryReq req = new PartnerProfessionTitleQueryReq();
        req.setProfessionCode(type);
        ApiFactory.CERT_API_SERVICE.queryPartnerProfessionTitleList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<PartnerProfessionTitleEntity>>() {
                    @Override
                    public void onSuccess(List<PartnerProfessionTitleEntity> s) {
                        super.onSuccess(s);
                        // Only the names are kept, in response order, so wheel index i matches
                        // element i of s.
                        for (PartnerProfessionTitleEntity title:s){
                            dates_1.add(title.getName());
                        }
                        wv_data1.setAdapter(new ArrayWheelAdapter(dates_1));
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changWindowSize();
        initViewId();
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_pop_chose_job_name;
    }

    private void initViewId() {
        wv_data1 = findViewById(R.id.wv_data1);
        wv_data2 = findViewById(R.id.wv_data2);

        initWheelView(wv_data1, false);
        initWheelView(wv_data2, false);

        wv_data1.setOnItemSelectedListener(index -> takeStr());
        wv_data2.setOnItemSelectedListener(index -> takeStr());
    }

    private void initWheelView(final WheelView wheelView, Boolean b) {
        wheelView.setCyclic(b);
        wheelView.setTextSize(18f);
        // Eight visible rows with a 2.3 line spacing multiplier set the wheel's height; the centre
        // row and the outer rows get separate text colours.
        wheelView.setItemsVisibleCount(8);
        wheelView.setLineSpacingMultiplier(2.3f);
        wheelView.setTextColorCenter(Color.parseColor("#ff44cc77"));
        wheelView.setTextColorOut(Color.parseColor("#ff333333"));
    }

    private void takeStr() {

    }

    private void changWindowSize() {
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width at
        // its content's height. dimAmount 0 leaves whatever is behind it undimmed, and the
        // animation style is applied together with the other attributes.
        Window window = Objects.requireNonNull(this).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
    }


    @Override
    public void initDialogView() {
    }

    @Override
    public void setDataToView() {

    }

}
