/*
 * A TextView that colours search keywords and user names and can shorten long text with a trailing
 * '...全文' marker. Each setter builds a fresh SpannableString from the given text, optionally cuts
 * it to a character count, adds a colour span for every keyword match, adds clickable spans for
 * user names, then passes the result through FaceUtil before setText. A click on a name span calls
 * the listener from setOnKeyClick with the name and user id. onMeasure writes getMaxLines into a
 * static layout shared inside DynamicLayout through reflection, so the line limit applies while
 * measuring, then resets it.
 */
package com.jk.libbase.weiget.search;

import android.content.Context;
import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;
import com.jk.libbase.model.TextUserInfoEntity;
import com.jk.libbase.utils.FaceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//部分内容高亮显示
public class HighLightTextView extends AppCompatTextView {
    /**
     * May be null; TextClick checks it at click time.
     */
    private OnKeyClickListener onKeyClick;
    /**
     * Character counts, not line counts, used as truncation limits; Six_Row is the limit of the
     * two-argument setSocialListData, and Three_Row equals the literal 68 in the three-argument
     * setListData, which does not read this field. Both are public static and not final, so a
     * change affects every instance.
     */
    public static int Three_Row = 68;//三行
    public static int Six_Row = 124;//六行

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 动态字体更改
     *
     * @param keyword
     * @param curTxt
     */
    public void setData(String keyword, String curTxt) {

        // Colours every occurrence of keyword red; Pattern.quote makes regex characters match
        // literally, so "a.b" matches only "a.b". Both arguments must be non-null.
        SpannableString spannable = new SpannableString(curTxt);
        // 使用正则表达式来找到关键字的位置
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // 设置关键字的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //设置给TextView
        setText(spannable);
    }

    /**
     * listView列表字体更改
     *
     * @param keywordList
     * @param curTxt
     */
    public void setListData(List<String> keywordList, String curTxt, List<TextUserInfoEntity> textUserInfo) {
        // A null text leaves the view's current content unchanged.
        if (curTxt == null) return;
        SpannableString spannable = new SpannableString(curTxt);
        // Text longer than 68 characters keeps its first 68, then '...' and '全文'; for example 100
        // characters become 68 + 3 + 2 = 73, and the green span covers the last two.
        int lengthNeed = 68;
        if (curTxt.length() > lengthNeed) {//大于核定的行数进行处理
            String lengthString = curTxt.substring(0, lengthNeed) + "...";//需要显示的文本加上...
            curTxt = lengthString + "全文";
            // The spannable is rebuilt from the shortened string, so every later span works on the
            // truncated text.
            spannable = new SpannableString(curTxt);
            //设置“全文”的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF44CC77")), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each keyword is matched literally over the whole spannable, including the appended
        // marker; matches from different keywords may overlap and each gets its own span.
        if (keywordList != null && keywordList.size() > 0) {//获取到关键词进行颜色切换
            for (int i = 0; i < keywordList.size(); i++) {
                // 使用正则表达式来找到关键字的位置
                Pattern pattern = Pattern.compile(Pattern.quote(keywordList.get(i)));
                Matcher matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // 设置关键字的颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFA00C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // curTxt was reassigned on truncation, so indexOf positions here line up with the
        // spannable; mentions are searched as '@' + userName.
        if (NotNull.isNotNull(textUserInfo)) {
            setMovementMethod(LinkMovementMethod.getInstance());// 必须要响应点击事件
            for (TextUserInfoEntity list : textUserInfo) {
                String name = "@" + list.userName;
                // indexOf finds only the first occurrence, so a name repeated in the text is
                // clickable once; a missing name gives -1 and is skipped.
                int start = curTxt.indexOf(name);
                int end = start + name.length();
                if (start >= 0) {
                    // EXCLUSIVE_INCLUSIVE lets the click span grow over text inserted right after
                    // the name.
                    spannable.setSpan(new TextClick(name, list.userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

            }
        }
        //设置给TextView
        setText(new FaceUtil().replace(spannable));

    }


    /**
     * Same steps as the three-argument version with the caller's cut-off; a negative lengthNeed
     * throws StringIndexOutOfBoundsException from substring.
     */
    public void setListData(List<String> keywordList, String curTxt, List<TextUserInfoEntity> textUserInfo, int lengthNeed) {
        if (curTxt == null) return;
        SpannableString spannable = new SpannableString(curTxt);
        if (curTxt.length() > lengthNeed) {//大于核定的行数进行处理
            String lengthString = curTxt.substring(0, lengthNeed) + "...";//需要显示的文本加上...
            curTxt = lengthString + "全文";
            spannable = new SpannableString(curTxt);
            //设置“全文”的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF44CC77")), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (keywordList != null && keywordList.size() > 0) {//获取到关键词进行颜色切换
            for (int i = 0; i < keywordList.size(); i++) {
                // 使用正则表达式来找到关键字的位置
                Pattern pattern = Pattern.compile(Pattern.quote(keywordList.get(i)));
                Matcher matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // 设置关键字的颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFA00C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (NotNull.isNotNull(textUserInfo)) {
            setMovementMethod(LinkMovementMethod.getInstance());// 必须要响应点击事件
            for (TextUserInfoEntity list : textUserInfo) {
                String name = "@" + list.userName;
                int start = curTxt.indexOf(name);
                int end = start + name.length();
                if (start >= 0) {
                    spannable.setSpan(new TextClick(name, list.userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

            }
        }
        //设置给TextView
        setText(new FaceUtil().replace(spannable));

    }

    /**
     * listView普通列表字体更改
     *
     * @param keywordList
     * @param curTxt
     */
    public void setListData(List<String> keywordList, String curTxt) {
        if (curTxt == null) return;
        SpannableString spannable = new SpannableString(curTxt);
        // No truncation and no clickable names here; the six-digit #FFA00C parses as opaque, so it
        // gives the same orange as #FFFFA00C above.
        if (keywordList != null && keywordList.size() > 0) {//获取到关键词进行颜色切换
            for (int i = 0; i < keywordList.size(); i++) {
                // 使用正则表达式来找到关键字的位置
                Pattern pattern = Pattern.compile(Pattern.quote(keywordList.get(i)));
                Matcher matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // 设置关键字的颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA00C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        //设置给TextView
        setText(new FaceUtil().replace(spannable));
    }

    /**
     * 广场列表@高亮更改
     *
     * @param textUserInfo
     * @param curTxt
     */
    public void setSocialListData(List<TextUserInfoEntity> textUserInfo, String curTxt) {
        if (curTxt == null) return;
        SpannableString spannable = new SpannableString(curTxt);
        // Cut-off is Six_Row, 124 by default: 130 characters become 124 + 3 + 2 = 129.
        if (curTxt.length() > Six_Row) {
            String lengthString = curTxt.substring(0, Six_Row) + "...";//需要显示的文本加上...
            curTxt = lengthString + "全文";
            spannable = new SpannableString(curTxt);
            //设置“全文”的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF44CC77")), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The bare userName, without '@', is coloured at every literal match here and made
        // clickable below only at its first match.
        if (textUserInfo != null && textUserInfo.size() > 0) {//获取到关键词进行颜色切换
            for (int i = 0; i < textUserInfo.size(); i++) {
                // 使用正则表达式来找到关键字的位置
                Pattern pattern = Pattern.compile(Pattern.quote(textUserInfo.get(i).userName));
                Matcher matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // 设置关键字的颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#00AEE4")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (NotNull.isNotNull(textUserInfo)) {
            setMovementMethod(LinkMovementMethod.getInstance());// 必须要响应点击事件
            for (TextUserInfoEntity list : textUserInfo) {
                String name = list.userName;
                int start = curTxt.indexOf(name);
                int end = start + name.length();
                if (start >= 0) {
                    spannable.setSpan(new TextClick(name, list.userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

            }
        }
        //设置给TextView
        setText(new FaceUtil().replace(spannable));

    }

    /**
     * 广场列表@高亮更改，按指定长度截断
     *
     * @param textUserInfo
     * @param curTxt
     */
    public void setSocialListData(List<TextUserInfoEntity> textUserInfo, String curTxt, Integer Row) {
        if (curTxt == null) return;
        SpannableString spannable = new SpannableString(curTxt);
        // Row is unboxed for the comparison, so a null Row throws NullPointerException whenever
        // curTxt is non-null.
        if (curTxt.length() > Row) {
            String lengthString = curTxt.substring(0, Row) + "...";//需要显示的文本加上...
            curTxt = lengthString + "全文";
            spannable = new SpannableString(curTxt);
            //设置“全文”的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF44CC77")), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (textUserInfo != null && textUserInfo.size() > 0) {//获取到关键词进行颜色切换
            for (int i = 0; i < textUserInfo.size(); i++) {
                // 使用正则表达式来找到关键字的位置
                Pattern pattern = Pattern.compile(Pattern.quote(textUserInfo.get(i).userName));
                Matcher matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // 设置关键字的颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#00AEE4")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (NotNull.isNotNull(textUserInfo)) {
            setMovementMethod(LinkMovementMethod.getInstance());// 必须要响应点击事件
            for (TextUserInfoEntity list : textUserInfo) {
                String name = list.userName;
                int start = curTxt.indexOf(name);
                int end = start + name.length();
                if (start >= 0) {
                    spannable.setSpan(new TextClick(name, list.userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

            }
        }
        //设置给TextView
        setText(new FaceUtil().replace(spannable));

    }
    /**
     * Clickable span holding one mention's text and user id; as an inner class it reads the outer
     * view's onKeyClick at click time, so a listener set after the text still receives clicks.
     */
    private class TextClick extends ClickableSpan {
        private final String text;
        private final String userId;

        public TextClick(String mText, String uselId) {
            this.text = mText;
            this.userId = uselId;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // text is '@name' when the span comes from setListData and the bare name when it comes
            // from setSocialListData.
            if (onKeyClick != null) {
                onKeyClick.onKeyCallBack(text, userId);
            }

            // Reports the click to the Sensors Data analytics SDK whether or not a listener is
            // set.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Both overrides below must follow super, which applies the default link colour and
            // underline that they replace.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去掉下划线

            ds.setColor(AppGlobals.getApplication().getResources().getColor(R.color.c_00AEE4));//设置文字颜色
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //通过反射，避免系统sStaticLayout中缓存的mMaximumVisibleLineCount对maxline的影响
        StaticLayout staticLayout = null;
        Field maximumVisibleLineCount = null;
        try {
            // get ignores its argument for a static field; where the field is absent the exception
            // is printed, staticLayout stays null and measuring runs without the override.
            Field sStaticLayout = DynamicLayout.class.getDeclaredField("sStaticLayout");
            sStaticLayout.setAccessible(true);
            staticLayout = (StaticLayout) sStaticLayout.get(DynamicLayout.class);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (staticLayout != null) {
            try {
                maximumVisibleLineCount = StaticLayout.class.getDeclaredField("mMaximumVisibleLineCount");
                maximumVisibleLineCount.setAccessible(true);
                // Must be set before super.onMeasure, which measures the text through this shared
                // layout.
                maximumVisibleLineCount.setInt(staticLayout, getMaxLines());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //恢复之前的值
        if (staticLayout != null && maximumVisibleLineCount != null) {
            try {
                // Writes Integer.MAX_VALUE rather than a saved value, leaving the shared layout
                // with no line limit for the next user.
                maximumVisibleLineCount.setInt(staticLayout, Integer.MAX_VALUE);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public void setOnKeyClick(OnKeyClickListener keyClick) {
        onKeyClick = keyClick;
    }

    /**
     * Receives a mention's span text and its user id on click.
     */
    public interface OnKeyClickListener {
        void onKeyCallBack(String text, String userId);
    }

    /**
     * Sets the given text as is, with no highlighting, truncation or FaceUtil pass.
     */
    public void setValue(SpannableString value) {
        setText(value);
    }
}
