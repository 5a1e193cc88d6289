/*
 * Shows an emoji panel as a popup below an anchor view and edits the given EditText from it.
 * showShadow inflates the panel, fills a ViewPager with face pages and one indicator radio button
 * per page, and anchors the popup. The pager adapter then calls back onFaceClick and
 * onFaceDeleteClick. A face goes in as its text tag covered by an image span, so the text keeps
 * the tag while the field shows the picture, and deleting removes a whole bracketed tag at once.
 * Dismissing the popup hides the soft keyboard after a short delay.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jk.libbase.R;
import com.jk.libbase.adapter.ImChatFaceAdapter;
import com.jk.libbase.adapter.ImChatFacePagerAdapter;

public class InputPopwindow implements ImChatFaceAdapter.OnFaceClickListener {

    private ViewPager viewPager;
    private RadioGroup radio_group;
    /**
     * Bound to the looper of the thread that constructs this object; used only for the delayed
     * keyboard hide.
     */
    private Handler mHandler = new Handler();
    private boolean exidtexttype = false;
    private InputMethodManager imm;
    PopupWindow popupWindow;
    private Context mContext;
    EditText editText;

    public InputPopwindow(Context context, EditText Edittext) {
        this.mContext = context;
        this.editText = Edittext;
    }

    public void showShadow(View v) {
        // imm is set only here, so hideSoftInput does nothing before the first showShadow.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_emoji, null, true);
        // Focusable so the popup takes input while shown. A new view and window are built on every
        // call, so the indicator group starts empty each time.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);//设置窗口是否获取焦点
        popupWindow.setOutsideTouchable(false);//设置窗口外部是否可以点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        viewPager = view.findViewById(R.id.viewPager);
        radio_group = view.findViewById(R.id.radio_group);
        LinearLayout layoutFace = view.findViewById(R.id.layoutFace);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHandler != null) {
                    // Hides the keyboard 200 ms after dismissal, using editText's window token.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSoftInput();
                        }
                    }, 200);
                }

            }
        });

        initFace();

        popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);

    }

    private void showSoftInput(EditText editText) {

        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
        if (editText != null) {
            editText.requestFocus();
        }
    }

    private void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }



    private void initFace() {
        // Keeps up to 10 pages on each side of the current one alive rather than recreating them.
        viewPager.setOffscreenPageLimit(10);
        ImChatFacePagerAdapter facePagerAdapter = new ImChatFacePagerAdapter(mContext, this);
        viewPager.setAdapter(facePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the indicators being added in page order, one per page, so the child
                // index equals the page index.
                RadioButton radioButton = (RadioButton) radio_group.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        int count = facePagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_chat_indicator, radio_group, false);
            // Distinct ids offset by 10000, e.g. page 2 gets 10002, so the radio group can track
            // which one is checked.
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radio_group.addView(radioButton);
        }
    }

    @Override
    public void onFaceClick(String str, int facesId) {
        if (editText != null) {
            // Inserts at the selection start. Selected text is kept, and the face goes before it.
            editText.getText().insert(editText.getSelectionStart(), getFaceImageSpan(mContext, str, facesId));
        }
    }

    @Override
    public void onFaceDeleteClick() {
        if (editText != null) {
            int selectionStart = editText.getSelectionStart();
            String content = editText.getText().toString();
            // With the cursor at the start of the field (selectionStart 0), nothing is deleted.
            if (selectionStart > 0) {
                String tmp = content.substring(selectionStart - 1, selectionStart);
                if ("]".equals(tmp)) {
                    // Searches backward from the cursor for the opening bracket. For "hi[smile]"
                    // with the cursor at 9, the ']' at 8 leads here, lastIndexOf returns 2, and
                    // delete(2, 9) leaves "hi". With no '[' before it, only the ']' is removed.
                    int end = content.lastIndexOf("[", selectionStart);
                    if (end >= 0) {
                        editText.getText().delete(end, selectionStart);
                    } else {
                        editText.getText().delete(selectionStart - 1, selectionStart);
                    }

                } else {
                    editText.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        }
    }

    public CharSequence getFaceImageSpan(Context context, String tag, int face_id) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(tag);
        Drawable drawable = ContextCompat.getDrawable(context, face_id);
        // Fixed 50 by 50 pixel bounds, whatever the drawable's own size.
        drawable.setBounds(0, 0, 50, 50);
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        // The span covers the whole tag, so the text stays the tag while only the image is shown.
        spannable.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;

    }


}
