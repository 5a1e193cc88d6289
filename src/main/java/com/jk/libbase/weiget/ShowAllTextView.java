/*
 * Shows a TextView's text cut to an estimated character budget, ending in "..." plus a label, or
 * with a level string appended, and turns search keys into clickable spans. Both public entry
 * points set the raw text first and then post the span-building step. That step estimates
 * characters per line from the text size with StringUtil.getSingleLineWidth and compares
 * maxShowLines times that figure with the text length. The max-lines, end-label, colour and
 * top-article setters only matter if called before the posted step runs. Clicks on key spans are
 * passed to OnKeyClickListener.
 */
package com.jk.libbase.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;
import com.jk.libbase.utils.FaceUtil;
import com.jk.libbase.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class ShowAllTextView extends TextView {
    /**
     * 显示行数
     */
    private int maxShowLines = 0;
    /**
     * Builder shared by both posted steps; addEllipsisAndAllAtEnd empties it after handing it to
     * setText.
     */
    private SpannableStringBuilder spannableString;
    /**
     * Plain-text form of what is shown; key positions and the offsets of the coloured tail are
     * taken from it.
     */
    private String showString;
    /**
     * Only the first occurrence of each key in the shown text gets a span.
     */
    private List<String> keyStr;
    private OnKeyClickListener onKeyClick;
    /**
     * 全文后面追加标识
     */
    String endStr;
    /**
     * Read only when the text is not cut; the cut branch colours its last two characters with
     * mainColor either way.
     */
    boolean isEndStrGreen;
    /**
     * When true, the cut text gets an icon at its start.
     */
    boolean isTopArticle;

    public void setOnKeyClick(OnKeyClickListener onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 设置搜索关键字
     */
    public void setFoldText(CharSequence text, List<String> keyStr, int addRightPadding) {
        this.keyStr = keyStr;
        if (NotNull.isNotNull(text)) {
            setText(text);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        // The cut is decided in a later message on the UI thread, working on the text set just
        // above, so maxShowLines and the other flags must be set before that message runs.
        post(() -> addEllipsisAndAllAtEnd(addRightPadding));
    }


    /**
     * 即文章等级
     */
    public void setArticleLevel(final String startText, final String endText) {
        super.setText(startText);
        setMovementMethod(LinkMovementMethod.getInstance());
        post(new Runnable() {
            @Override
            public void run() {
                // Padding is always 0 here, so the per-line estimate uses the full single-line
                // width.
                setArticleLevelImg(startText, endText, 0);
            }
        });
    }

    /**
     * 给内容最后加上对应等级的文章
     *
     * @param resetText        内容
     * @param blogLevel        等级文字
     */
    private void setArticleLevelImg(String resetText, String blogLevel, int addRightPadding) {
        int mAllWidth = StringUtil.getSingleLineWidth(getTextSize(), addRightPadding);//单行总字数
        // Reserves the level string's length plus 5 characters in the budget.
        int hishatllogLevel = blogLevel.length() + 5;
        //截断字符串
        if (maxShowLines * mAllWidth - hishatllogLevel < resetText.length()) {
            // Example: 2 lines of 20 characters and a 3-character level give a budget of 40 - 8 =
            // 32, so a 40-character text keeps 32 characters and the level follows. If tail is 1
            // or less, the text from setArticleLevel stays as it is, with no level.
            int tail = mAllWidth * maxShowLines - hishatllogLevel;
            if (tail > 1) {
                resetText = String.format(Locale.CHINA, "%s%s", resetText.subSequence(0, tail), blogLevel);
                spannableString = new SpannableStringBuilder(resetText);
                // Greys the appended level; the 12sp span below covers it too, starting at tail.
                spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070)), resetText.length() - blogLevel.length(), resetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Starts at tail, so the 12sp size covers exactly the appended level.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), tail, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableString);
            }
        } else {
            // %2$3s pads the level on the left to at least 3 characters, so a 1-character level
            // gets two leading spaces. The grey and 12sp spans below cover only the level's own
            // characters at the end.
            resetText = String.format("%1$1s%2$3s", resetText, blogLevel);
            spannableString = new SpannableStringBuilder(resetText);
            spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070)), resetText.length() - blogLevel.length(), resetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), resetText.length() - blogLevel.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

    private void addEllipsisAndAllAtEnd(int addRightPadding) {
        int mAllWidth = StringUtil.getSingleLineWidth(getTextSize(), addRightPadding);//单行总字数
        // Keeps 8 characters free for "..." and the label. Example: 3 lines of 20 characters give
        // index 52, so any text longer than 52 characters is cut to 52. With maxShowLines left at
        // 0, index is negative and no cut text is built.
        if (maxShowLines * mAllWidth - 8 < getText().length()) {//需要加...
            int index = maxShowLines * mAllWidth - 8;
            if (index > 1) {
                String text = getText().subSequence(0, index).toString();
                // Stops the cut from splitting a bracketed token. Example: "abc[sm" has last four
                // "c[sm", position 1, len 6 - 4 + 1 = 3, so the text becomes "abc".
                if (!text.endsWith("]") && text.length() >= 4) {
                    String endString = text.substring(text.length() - 4);
                    int position = endString.indexOf("[");
                    if (position >= 0) {
                        int len = text.length() - 4 + position;
                        text = text.substring(0, len);
                    }
                }
                spannableString = new SpannableStringBuilder();
                if (isTopArticle) {//有置顶文章
                    // The nine digits are placeholders that the ImageSpan below covers (0 to 9),
                    // so they must stay exactly nine characters long.
                    showString = "123456789" + text + "..." + (NotNull.isNotNull(endStr) ? endStr : "全文");// 显示文本 需要看的
                    spannableString.append(showString);
                    //用ImageSpan封装置顶图标，替换开头的占位字符
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_article_top);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(span, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    showString = text + "..." + (NotNull.isNotNull(endStr) ? endStr : "全文");// 显示文本 需要看的
                    spannableString.append(showString);
                }
                if (NotNull.isNotNull(keyStr)) {
                    for (String key : keyStr) {
                        int keyIndex = showString.indexOf(key);
                        if (keyIndex >= 0) {
                            spannableString.setSpan(new TextClick(key), keyIndex, key.length() + keyIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                // Colours the final two characters, which are "全文" when endStr is unset and the
                // last two of endStr otherwise.
                spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.mainColor)), showString.length() - 2, showString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {//不需要加 直接显示
            // The text fits, so nothing is cut. Spans are built only when both the text and keyStr
            // are non-null; otherwise spannableString keeps its earlier, emptied content.
            String oricelText = getText().toString();
            if (NotNull.isNotNull(oricelText) && NotNull.isNotNull(keyStr)) {
                spannableString = new SpannableStringBuilder(oricelText);
                if (NotNull.isNotNull(endStr)) {
                    spannableString.append(endStr);
                    showString = spannableString.toString();// 显示文本 需要看的
                } else {
                    showString = oricelText;// 显示文本 需要看的
                }
                for (String key : keyStr) {
                    int keyIndex = showString.indexOf(key);
                    if (keyIndex >= 0) {
                        spannableString.setSpan(new TextClick(key), keyIndex, key.length() + keyIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // Repeats the null checks of the block above, because showString is only refreshed
            // there.
            if (isEndStrGreen && NotNull.isNotNull(oricelText) && NotNull.isNotNull(keyStr) && showString.length() >= 2) {
                spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.mainColor)), showString.length() - 2, showString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // A freshly built builder goes through FaceUtil.replace and is then emptied for the next
        // call. Otherwise the current text goes through FaceUtil.replace unchanged.
        if (NotNull.isNotNull(spannableString) && NotNull.isNotNull(spannableString.toString())) {
            setText(new FaceUtil().replace(spannableString));
            spannableString.clear();
        } else {
            setText(new FaceUtil().replace(getText()));
        }
    }

    /**
     * 最大显示行数
     */
    public void setMaxShowLines(int maxShowLines) {
        // Must be set before the posted step runs; at 0 the posted step shows the text without a
        // cut.
        this.maxShowLines = maxShowLines;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public void setEndStrGreen(boolean endStrGreen) {
        isEndStrGreen = endStrGreen;
    }

    public void setTopArticle(boolean topArticle) {
        isTopArticle = topArticle;
    }

    /**
     * Link span for one key: onClick notifies the listener, if any, then reports the click to the
     * Sensors Data tracker. Drawing removes the underline and uses c_00AEE4.
     */
    private class TextClick extends ClickableSpan {
        private final String key;

        public TextClick(String key) {
            this.key = key;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            if (onKeyClick != null) {
                onKeyClick.onKeyCallBack(key);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(AppGlobals.getApplication().getResources().getColor(R.color.c_00AEE4));
        }
    }

    /**
     * 搜索点击监听
     */
    public interface OnKeyClickListener {
        void onKeyCallBack(String key);
    }


}
