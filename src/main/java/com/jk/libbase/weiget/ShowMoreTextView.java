/*
 * Folds a TextView's text to maxShowLines using its real Layout. When more lines are laid out, the
 * last visible line is shortened so that "   ..." plus an end label fits, and search keys become
 * clickable, coloured spans. setFoldText strips spaces, sets the text and posts this layout-based
 * pass. setArticleLevel instead uses a character estimate from StringUtil.getSingleLineWidth to
 * append a grey 12sp level string. maxShowLines, endStr and isEndStrGreen are read in the posted
 * pass, so they must be set before it runs; key clicks go to OnKeyClickListener.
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

@SuppressLint("AppCompatCustomView")
public class ShowMoreTextView extends TextView {
    /**
     * 显示行数
     */
    private int maxShowLines = 0;
    private SpannableStringBuilder spannableString;
    private String showString;
    private List<String> keyStr;
    private OnKeyClickListener onKeyClick;
    /**
     * 全文后面追加标识
     */
    String endStr;
    /**
     * Chooses mainColor when true and c_00AEE4 when false, for both the end label and the key
     * text.
     */
    boolean isEndStrGreen;

    public void setOnKeyClick(OnKeyClickListener onKeyClick) {
        this.onKeyClick = onKeyClick;
    }

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFoldText(CharSequence text, List<String> keyStr, int addRightPadding) {
        this.keyStr = keyStr;
        if (NotNull.isNotNull(text)) {
            // All spaces are removed before display, so later line offsets and key indices refer
            // to the text without spaces.
            setText(text.toString().replace(" ", ""));
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        // Posted so that getLineCount and getLayout in the pass describe the text set just above.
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
        int hishatllogLevel = blogLevel.length() + 5;
        //截断字符串
        if (maxShowLines * mAllWidth - hishatllogLevel < resetText.length()) {
            int tail = mAllWidth * maxShowLines - hishatllogLevel;
            // If the budget is 1 or less, nothing is replaced and the plain start text from
            // setArticleLevel stays shown.
            if (tail > 1) {
                resetText = String.format(Locale.CHINA, "%s%s", resetText.subSequence(0, tail), blogLevel);
                spannableString = new SpannableStringBuilder(resetText);
                spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070)), resetText.length() - blogLevel.length(), resetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), tail, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableString);
            }
        } else {
            // Pads the level on the left to at least 3 characters; the colour and size spans cover
            // only its own length at the end.
            resetText = String.format("%1$1s%2$3s", resetText, blogLevel);
            spannableString = new SpannableStringBuilder(resetText);
            spannableString.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_ff707070)), resetText.length() - blogLevel.length(), resetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), resetText.length() - blogLevel.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

    private void addEllipsisAndAllAtEnd(int addRightPadding) {
        ForegroundColorSpan endColor ;
        if(isEndStrGreen){
            endColor = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.mainColor));
        }else {
            endColor = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_00AEE4));
        }
        // Folds only when a positive limit is below the laid-out line count; 0 or a limit at or
        // above the line count takes the else branch.
        if (maxShowLines > 0 && maxShowLines < getLineCount()) {
            try {
                //"   ...全文"所需的宽度
                int nFreeWidthForLastLine = StringUtil.getTheTextNeedWidth(getPaint(), "   " + "..." + "全文");
                float lastWidth = getLayout().getLineRight(maxShowLines - 1);
                float screenW = getLayout().getWidth();
                String text;
                // If the last kept line plus the tail would reach the layout width, 6 characters
                // are dropped from that line's end. If the rest of the line, measured from its
                // left edge, still leaves no room, 8 are dropped. Example: the third line ends at
                // offset 90, so the text is cut at 84, or at 82.
                if (lastWidth + nFreeWidthForLastLine >= screenW) {
                    text = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 6).toString();
                    if (getLayout().getLineLeft(maxShowLines - 1) + getPaint().measureText(text, getLayout().getLineStart(maxShowLines - 1), text.length()) + nFreeWidthForLastLine >= screenW) {
                        text = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 8).toString();
                    }
                } else {
                    text = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)).toString();
                }
                // 文本以换行结尾时，去掉末尾的换行
                if (text.endsWith("\n") && text.length() >= 1) {
                    text = text.substring(0, text.length() - 1);
                }
                String showText = text + "   " + "..." + (NotNull.isNotNull(endStr) ? endStr : "全文");// 显示文本 需要看的
                SpannableStringBuilder ssb = new SpannableStringBuilder(showText);
                if (NotNull.isNotNull(keyStr)) {
                    for (String key : keyStr) {
                        int index = showText.indexOf(key);
                        if (index >= 0) {
                            ssb.setSpan(new TextClick(key), index, key.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            ssb.setSpan(new ForegroundColorSpan(endColor.getForegroundColor()), index, key.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                // Covers the whole of endStr when it is set, and otherwise the last two
                // characters, "全文".
                ssb.setSpan(endColor, NotNull.isNotNull(endStr) ? showText.length() - endStr.length() : showText.length() - 2, showText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                setText(new FaceUtil().replace(ssb));
            } catch (Exception ignored) {

            }
        } else {
            // The text fits, so only keys are linked and coloured; no "..." or endStr is added.
            String oricelText = getText().toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(oricelText);
            if (NotNull.isNotNull(keyStr)) {
                for (String key : keyStr) {
                    int index = oricelText.indexOf(key);
                    if (index >= 0) {
                        ssb.setSpan(new TextClick(key), index, key.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(endColor.getForegroundColor()), index, key.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            setText(new FaceUtil().replace(ssb));
        }
    }

    /**
     * 必须在setText之前
     */
    public void setMaxShowLines(int maxShowLines) {
        // 0, the default, turns folding off in addEllipsisAndAllAtEnd.
        this.maxShowLines = maxShowLines;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public void setEndStrGreen(boolean endStrGreen) {
        isEndStrGreen = endStrGreen;
    }

    /**
     * onClick notifies the listener, if set, then reports the click to the Sensors Data tracker.
     * updateDrawState removes the underline and sets c_00AEE4 on the paint.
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

    public interface OnKeyClickListener {
        void onKeyCallBack(String key);
    }
}
