/*
 * Base screen for searches. Subclasses supply the hint, view setup and data loading, while this
 * class wires the search box, the clear icon and the cancel button. initView builds the input box
 * first, calls setView, then getNetData, and finally opens the soft keyboard. Every text change
 * goes to the registered InputCallBack, with an empty string when the box is cleared, so
 * subclasses react to typing through that callback.
 */
package com.teldanix.server.ui.activity.prescription;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldanix.server.R;
import com.jk.libbase.ui.activity.HealthBaseActivity;

public abstract class PrescriptionSearchActivity extends HealthBaseActivity {
    /**
     * Must be set through setInputCallBack before the user types, because afterTextChanged calls
     * it without a null check.
     */
    InputCallBack inputCallBack;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_prescription_search;
    }

    @Override
    public int getHeaderTitle() {
        // No title resource, which matches isNeedHeader returning false.
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public void setDataToView() {

    }

    /**
     * 设置提示内容
     */
    protected abstract String setEdiHint();

    /**
     * 设置view状态
     */
    public abstract void setView();

    /**
     * 获取网络数据
     */
    public abstract void getNetData();

    @Override
    public void initView() {
        initEdi();
        initOut();
        initResultRv();
        setView();
        initGetLayout();
        getNetData();
        initKeyboard();
    }

    /**
     * 弹出键盘  blankj
     */
    private void initKeyboard() {
        KeyboardUtils.showSoftInput();
    }

    /**
     * These accessors look the view up by id on every call instead of caching it.
     */
    public LinearLayout getBottomLayout() {
        return findViewById(R.id.add_medication_bottom_layout);
    }

    public TextView getBottomTv() {
        return findViewById(R.id.add_medication_bottom_tv);
    }

    public EditText getEdi() {
        return findViewById(R.id.edi);
    }

    /**
     * Makes the results container visible, then shows the empty-collection view when the flag is
     * true and hides it otherwise.
     */
    public void setMyCollectionHideShow(Boolean visitedNumber){
        //获得搜索结果父类布局
        RelativeLayout rl = initGetLayout();
        rl.setVisibility(View.VISIBLE);
        TextView my_collection_empty = findViewById(R.id.my_collection_empty);

        if (visitedNumber){
            my_collection_empty.setVisibility(View.VISIBLE);
        }else {
            my_collection_empty.setVisibility(View.GONE);
        }

    }

    public TextView getReListTittle() {
        return findViewById(R.id.search_result_tittle);

    }

    public RelativeLayout initGetLayout() {
        return findViewById(R.id.rl);
    }

    public RecyclerView initResultRv() {
        return findViewById(R.id.search_result_rl);
    }

    private void initOut() {
        TextView cancel = findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(v -> finish());
    }

    /**
     * 初始化搜索输入框
     */
    private void initEdi() {
        EditText edi = findViewById(R.id.edi);
        ImageView clear = findViewById(R.id.clear_img);
        edi.setHint(setEdiHint());
        edi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing shows the clear icon and passes the full text. Deleting the last
                // character passes an empty string and hides the icon.
                if (s.length() != 0) {
                    inputCallBack.getInput(s.toString());//获取输入内容
                    clear.setVisibility(View.VISIBLE);
                } else {
                    inputCallBack.getInput("");
                    clear.setVisibility(View.GONE);
                }
            }
        });
        // Clearing sets empty text, which goes through afterTextChanged above, so the callback
        // also receives an empty string.
        clear.setOnClickListener(v -> edi.setText(""));
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * 输入框回调
     */
    public interface InputCallBack {
        /**
         * Receives the current search text on each edit.
         */
        void getInput(String name);
    }


}
