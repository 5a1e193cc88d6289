/*
 * Shows search result text cut to a set number of lines. In one mode, keywords become clickable
 * highlighted spans; in the other, an article level is appended in grey at a smaller size. Both
 * public entry points set the plain text first and then post the span building, which estimates a
 * character budget from the text size, maxShowLines and an offset. In the keyword path, the result
 * goes through FaceUtil.replace before the final setText. maxShowLines, endStr and isEndStrGreen
 * must be set before the posted work runs.
 */
package com.jk.libbase.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;
import com.jk.libbase.utils.FaceUtil;
import com.jk.libbase.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

/**
 * 搜索结果使用到的textview
 * 有三个功能：
 * 1.设置最大展现行数，多余行显示...
 * 2.设置文章级别，文章级别显示在最后一行
 * 3.设置展开和关键字
 */
@SuppressLint("AppCompatCustomView")
public class SearchShowAllTextView extends TextView {

    private OnKeyClickListener onKeyClick;
    private String showString;
    private SpannableStringBuilder spannableString;
    private List<String> keyStr;
    /**
     * Number of lines to keep; at 0 the character budget is negative and no truncated text is
     * built.
     */
    private int maxShowLines = 0;
    /**
     * Appended only when the text fits, before keyword spans are placed.
     */
    String endStr; //显示在文字后面不做判断直接加上
    /**
     * When set, the last two characters of the shown text take the main color, and only in the
     * untruncated keyword path.
     */
    boolean isEndStrGreen; //是否把文字末尾两个字改成绿色

    public SearchShowAllTextView(Context context) {
        super(context);
    }

    public SearchShowAllTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyClick(OnKeyClickListener onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    /**
     * offset is passed on to the per-line width estimate used by the posted truncation.
     */
    public void setFoldText(CharSequence text, List<String> keys, int offset) {
        keyStr = keys;
        if (NotNull.isNotNull(text)) {
            String str = text.toString();
            setText(str);
        }
        // LinkMovementMethod lets the ClickableSpan keywords receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Deferred with post, so the truncation runs on a later main-thread message and reads the
        // text set just above.
        post(() -> addEllipsisAndAllAtEnd(offset));
    }

    /**
     * 设置文章级别
     *
     * @param baseContent 文章内容
     * @param articleLv   文章级别
     */
    public void setArticleLevel(final String baseContent, final String articleLv) {
        // The plain content shows first; the posted call replaces it with the styled text.
        super.setText(baseContent);
        setMovementMethod(LinkMovementMethod.getInstance());
        post(new Runnable() {
            @Override
            public void run() {
                setArticleLevelImg(baseContent, articleLv, 0);
            }
        });

    }

    /**
     * 把空格及ASCII字符替换为全角空格
     *
     * @param input
     * @return
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {

            if ((int) c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }

            if (c[i] < 127) {
                c[i] = (char) 12288;
            }
        }

        return new String(c);
    }

    /**
     * 显示文章级别，内容过长时截断，使文章级别显示在最后一行
     *
     * @param baseContent 基础文章
     * @param articleLv   文章级别
     */
    private void setArticleLevelImg(String baseContent, String articleLv, int offset) {
        int singleLineMax = com.jk.libbase.utils.StringUtil.getSingleLineWidth(getTextSize(), offset);
        // Characters left for content after reserving the level text plus 5. Example: 3 lines of
        // 15 with a 4-character level give 45 - 9 = 36.
        int newBaseContentShowLength = maxShowLines * singleLineMax - (articleLv.length() + 5);
        if (newBaseContentShowLength < baseContent.length()) {
            newBaseContentShowLength = maxShowLines * singleLineMax - (articleLv.length() + 5);
            if (newBaseContentShowLength > 1) {
                // The content is cut to the budget and the level is appended directly after it.
                baseContent = String.format(Locale.CHINA, "%s%s", baseContent.subSequence(0, newBaseContentShowLength), articleLv);
                spannableString = new SpannableStringBuilder(baseContent);
                ForegroundColorSpan what1 = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070));
                // Grey covers the level text, and the 12 dp size span starting at the cut point
                // covers that same range.
                spannableString.setSpan(what1, baseContent.length() - articleLv.length(), baseContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), newBaseContentShowLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableString);
            }
        } else {
            // The level is right-aligned in a field at least 3 wide, so a 1-character level gets
            // two leading spaces; %1$1s only pads empty content to one space.
            baseContent = String.format("%1$1s%2$3s", baseContent, articleLv);
            spannableString = new SpannableStringBuilder(baseContent);

            ForegroundColorSpan what1 = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070));
            spannableString.setSpan(what1, baseContent.length() - articleLv.length(), baseContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Grey and 12 dp cover only the level text, not any padding spaces before it.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), baseContent.length() - articleLv.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

    /**
     * 超出最大行数时末尾加省略号，并把关键字改为可点击的高亮显示
     */
    private void addEllipsisAndAllAtEnd(int offset) {
        int singleLineMax = com.jk.libbase.utils.StringUtil.getSingleLineWidth(getTextSize(), offset);
        // The budget holds back 8 characters from maxShowLines full lines; 3 lines of 15 give 37.
        int end = singleLineMax * maxShowLines - 8;

        if (end < getText().length()) {
            end = singleLineMax * maxShowLines - 8;
            if (end > 1) {
                String subStr = getText().subSequence(0, end).toString();
                // If the cut does not end on "]", a "[" within the last 4 characters is treated as
                // an unfinished face token and removed. Example: "hello[ok" keeps "hello".
                if (!subStr.endsWith("]")) { //避免把表情截断
                    int temp = Math.max(0, subStr.length() - 4);
                    int index = subStr.substring(temp).indexOf("[");
                    if (index >= 0) {
                        subStr = subStr.substring(0, temp + index);
                    }
                }
                showString = subStr + "...";
                spannableString = new SpannableStringBuilder(showString);
                int index;
                if (NotNull.isNotNull(keyStr)) {
                    // Only the first occurrence of each key in the shown text becomes clickable.
                    for (String str : keyStr) {
                        index = showString.indexOf(str);
                        if (index >= 0) {
                            spannableString.setSpan(new TextClick(str), index, index + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        } else {
            String text = getText().toString();
            if (NotNull.isNotNull(text) && NotNull.isNotNull(keyStr)) {
                int index;
                spannableString = new SpannableStringBuilder(text);
                //先加endstr 再遍历高亮
                if (NotNull.isNotNull(endStr)) {
                    // endStr goes into the builder before the search, so keys inside it are
                    // matched and span indices line up with showString.
                    spannableString.append(endStr);
                    showString = spannableString.toString();
                } else {
                    showString = text;
                }
                for (String str : keyStr) {
                    index = showString.indexOf(str);
                    if (index >= 0) {
                        spannableString.setSpan(new TextClick(str), index, index + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // length >= 2 keeps the span start from going negative.
            if (isEndStrGreen && NotNull.isNotNull(text) && NotNull.isNotNull(keyStr) && showString.length() >= 2) {
                ForegroundColorSpan what1 = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.mainColor));
                spannableString.setSpan(what1, showString.length() - 2, showString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // The builder passes through FaceUtil.replace and is then cleared; the field keeps the
        // emptied builder.
        if (NotNull.isNotNull(spannableString) && NotNull.isNotNull(spannableString.toString())) { //替换表情
            setText(new FaceUtil().replace(spannableString));
            spannableString.clear();
        } else {
            // Without a built spannable, the current text itself goes through FaceUtil.replace.
            setText(new FaceUtil().replace(getText()));
        }
    }

    private class TextClick extends ClickableSpan {

        private final String str;

        public TextClick(String str) {
            this.str = str;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {
            // The key text is reported to the listener; a null listener only skips the callback,
            // and tracking still runs.
            if (onKeyClick != null) {
                onKeyClick.onKeyCallBack(str);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keywords are drawn without an underline, in a fixed color instead of the default
            // link style.
            ds.setUnderlineText(false);
            ds.setColor(AppGlobals.getApplication().getResources().getColor(R.color.c_00AEE4));
        }
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }


    /**
     * Receives the key string of the tapped span.
     */
    public interface OnKeyClickListener {

        void onKeyCallBack(String key);
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public void setEndStrGreen(boolean endStrGreen) {
        this.isEndStrGreen = endStrGreen;
    }
}
