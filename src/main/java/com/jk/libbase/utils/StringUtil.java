/*
 * Formats strings for display: it trims and masks text, joins lists, turns millisecond durations
 * into clock text, measures text width and builds SpannableString or SpannableStringBuilder
 * results. The styled results place colour, size or bold spans at character offsets worked out
 * from the pieces passed in. The methods keep no shared state. getHealthTv sizes its cut from
 * getSingleLineWidth, which divides the screen width from PXUtil by the text size.
 */
package com.jk.libbase.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符工具类
 */
public class StringUtil {

    /**
     * 得到昵称
     * <p> 长度大于length 返回前length个字符加...，否则返回本身
     *
     * @param length 判断的长度
     * @param data   字符
     * @return String
     */
    public static String getNickName(int length, String data) {
        // Data is cut to exactly length characters before "..." is added, so the result can be
        // length plus 3 long: length 4 and "abcdefg" give "abcd...". Values rejected by
        // NotNull.isNotNull come back unchanged.
        if (NotNull.isNotNull(data)) {
            if (data.length() > length) {
                data = data.substring(0, length);
                data = data + "...";
            }
        }
        return data;
    }

    /**
     * 此方法得到字符的长度
     *
     * @param value
     * @return
     */
    public static int getAsciiLength(String value) {
        // Each char index is weighed on its own. A code point from 0x01 to 0xFF adds 1, and
        // anything else, including 0, adds 2, so "ab中" measures 1 + 1 + 2 = 4.
        int len = 0;
        for (int j = 0; j < value.length(); j++) {
            int code = Character.codePointAt(value, j);
            // ascii字符占1个长度，否则占用2个长度
            if (code >= 0x01 && code <= 0xFF) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return len;
    }

    /**
     * Keeps length - 1 characters, not length, when data is longer than length: length 5 and
     * "abcdefg" give "abcd". Input that is shorter or equal is returned as is.
     */
    public static String cropString(int length, String data) {
        if (NotNull.isNotNull(data)) {
            if (data.length() > length) {
                data = data.substring(0, length - 1);
            }
        }
        return data;
    }

    /**
     * A null list gives an empty string, and so does an empty list because the loop never runs.
     * The separator goes only between items, so ["a", "b"] with "," gives "a,b".
     */
    public static String join(@Nullable List<String> str, String spec) {
        StringBuffer sb = new StringBuffer();
        if (str == null) {
            return "";
        }
        for (int i = 0; i < str.size(); i++) {
            if (i == str.size() - 1) {
                sb.append(str.get(i));
            } else {
                sb.append(str.get(i));
                sb.append(spec);
            }
        }
        return sb.toString();
    }

    /**
     * 展示电话号码
     *
     * @param phone
     * @return
     */
    public static String getPhone(String phone) {
        // Input of 11 or more characters keeps the first three characters and those at indexes 8
        // to 10, with five asterisks between. So "13812345678" becomes "138*****678", and anything
        // past the eleventh character is dropped. Shorter or empty input is returned unchanged.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 10) {
                return phone.substring(0, 3) + "*****" + phone.substring(8, 11);
            } else {
                return phone;
            }
        } else {
            return phone;
        }
    }

    /**
     * 获得有几时 几分几秒
     *
     * @param duration
     * @return
     */
    public static String getDurationText(long duration) {

        // Duration is in milliseconds. Hours take the whole quotient, while minutes and seconds
        // come from the remainders, so 3725000 gives 1 h, 2 min and 5 s.
        int h = (int) (duration / (60 * 60 * 1000));
        int m = (int) (duration % (60 * 60 * 1000) / (60 * 1000));
        int s = (int) (duration % (60 * 1000) / 1000);
        String str = "";
        // The hour field appears only when nonzero, while minutes and seconds always get two
        // digits: 3725000 gives "01:02:05" and 65000 gives "01:05".
        if (h > 0) {
            if (h < 10) {
                str += "0" + h + ":";
            } else {
                str += h + ":";
            }
        }
        if (m > 0) {
            if (m < 10) {
                str += "0" + m + ":";
            } else {
                str += m + ":";
            }
        } else {
            str += "00" + ":";
        }
        if (s > 0) {
            if (s < 10) {
                str += "0" + s;
            } else {
                str += s;
            }
        } else {
            str += "00";
        }
        return str;
    }


    /**
     * 获得字符所占的像素宽度
     */
    public static int getTheTextNeedWidth(Paint paint, String str) {
        // One width slot per char, filled by Paint.getTextWidths using the paint's current
        // typeface and size.
        float[] widths = new float[(str.length())];
        paint.getTextWidths(str, widths);
        int mTextWidth = 0;
        for (int j = 0, length = widths.length; j < length; j++) {
            // The compound assignment turns the running total back into an int after each add, so
            // fractions are dropped at every step: widths 2.5 and 2.5 sum to 4, not 5.
            mTextWidth += widths[j];
        }
        return mTextWidth;
    }

    /**
     * 通过计算获取出某个字段 在TextVIew中一行按字体大小所占的个数
     *
     * @param textSize
     * @param dpPadding
     * @return
     */
    public static int getSingleLineWidth(float textSize, int dpPadding) {
        // Usable width is the screen width less 16 dp and the extra padding, divided by textSize
        // and rounded to the nearest whole count. With a 1080 px screen, 48 px for 16 dp, no
        // padding and a size of 48, this gives round(21.5) = 22.
        return (int) Math.round((PXUtil.getScreenWidth() - PXUtil.dpToPx(16) - PXUtil.dpToPx(dpPadding)) / textSize);
    }


    /**
     * 返回特定颜色的文字
     *
     * @param before
     * @param key
     * @return
     */
    public static SpannableString getKeyStr(String before, String key) {
        if (NotNull.isNotNull(before) && NotNull.isNotNull(key)) {
            // Only the first occurrence of key is coloured. When key is absent, or
            // NotNull.isNotNull rejects either input, a plain copy of before is returned.
            int start_index = before.indexOf(key);
            if (start_index >= 0) {
                ForegroundColorSpan redForgorundColorSpan = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_00AEE4));//需要通过SpannableString，使用 setSpan 设置样式
                SpannableString spannableString = new SpannableString(before);
                // The end index is exclusive, so the span covers exactly key.length() characters
                // from the match.
                int end_index = start_index + key.length();
                spannableString.setSpan(redForgorundColorSpan, start_index, end_index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置关键字前景色
                return spannableString;
            } else {
                return new SpannableString(before);
            }
        } else {
            return new SpannableString(before);
        }
    }

    /**
     * 返回特定颜色的文字
     *
     * @param before
     * @param key
     * @return
     */
    public static SpannableString getOrderDescStr(String before, String key) {
        // before is a format pattern with a placeholder for key: "共%s件" with "12" gives "共12件".
        String endStr = String.format(before, key);
        ForegroundColorSpan redForgorundColorSpan = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color._66000000));//需要通过SpannableString，使用 setSpan 设置样式
        ForegroundColorSpan unitForgorundColorSpan = new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(R.color.c_CC000000));//需要通过SpannableString，使用 setSpan 设置样式
        SpannableString spannableString = new SpannableString(endStr);
        // Both ranges are measured on the length of the pattern before, not on the formatted text.
        // With one %s and a key shorter than 5 characters, the second span starts at the end of
        // endStr and colours nothing.
        spannableString.setSpan(unitForgorundColorSpan, Math.min(before.length() + 3, endStr.length()), endStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置后半部分颜色
        // This span needs before to be at least 3 characters long, or its end goes negative. For
        // "共%s件" (4 characters) it covers 0 to 1, colouring only "共".
        spannableString.setSpan(redForgorundColorSpan, 0, before.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置前半部分颜色
        return spannableString;
    }

    /**
     * 去除文字中的换行
     *
     * @param text
     * @return
     */
    public static String clearSpelicText(String text) {
        // Only line-feed characters are removed; carriage returns and other whitespace stay.
        return Pattern.compile("[\n]").matcher(text).replaceAll("");
    }

    /**
     * 设置文字加粗
     *
     * @param title
     * @param text
     * @return
     */
    public static SpannableStringBuilder setTextBold(String title, CharSequence text) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder(title);
        // The bold span covers only title. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over the
        // ":" and the text appended after it, so those stay in normal weight.
        spanStr.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(":");
        spanStr.append(text);
        return spanStr;
    }


    /**
     * 文字超过部分以...显示
     *
     * @param content
     * @param textSize
     * @return
     */
    public static String getHealthTv(String content, float textSize) {
        if (NotNull.isNotNull(content)) {
            // singleLineWidth is the estimated number of characters that fit on one line, taken
            // from getSingleLineWidth with no extra padding.
            int singleLineWidth = StringUtil.getSingleLineWidth(textSize, 0);
            //若三行都排满
            int singleLineWidthReduce4 = singleLineWidth * 3 - 3;
            float singleLineWidthLess = singleLineWidth - 3;
            // Text longer than three lines less 3 characters is cut to one line less 4 characters,
            // plus "...". With 20 characters per line, a 60-character text becomes its first 16
            // characters and "...".
            if ((singleLineWidthReduce4) < content.length()) {
                content = String.format(Locale.CHINA, "%s...", content.substring(0, singleLineWidth - 4));
            } else {
                // Text whose length falls strictly between one line less 3 and one line plus 4
                // gets a trailing newline; with 20 per line, that is lengths 18 to 23.
                if (singleLineWidthLess < content.length() && content.length() < singleLineWidth + 4) {
                    content = String.format(Locale.CHINA, "%s\n", content);
                }
            }
            return content;
        } else {
            // Content rejected by NotNull.isNotNull yields "" rather than the input.
            return "";
        }
    }

    /**
     * 获取单位文字变化
     *
     * @return
     */
    public static SpannableString getUnitText(String text1, String text2) {
        // The grey, 0.6-size range starts at text1.length(), so it covers the separating space as
        // well as text2: "120" and "mmHg" give "120 mmHg" with indexes 3 to 8 styled.
        String endStr = String.format("%s %s", text1, text2);
        SpannableString spannableString = new SpannableString(endStr);
        ForegroundColorSpan unitForgorundColorSpan = new ForegroundColorSpan(Color.GRAY);//需要通过SpannableString，使用 setSpan 设置样式
        spannableString.setSpan(unitForgorundColorSpan, text1.length(), endStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置单位颜色
        spannableString.setSpan(new RelativeSizeSpan(0.6f), text1.length(), endStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置单位缩小
        return spannableString;
    }

    /**
     * 获取单位文字变化
     *
     * @return
     */
    public static SpannableString getMoneyText(String text1, String text2, String text3) {
        // Only text2 is red and 1.8 times larger. text1 before it, and the space and text3 after
        // it, keep the default style: "¥", "99.5" and "元" give "¥99.5 元" with indexes 1 to 5
        // styled.
        String endStr = String.format("%s%s %s", text1, text2, text3);
        SpannableString spannableString = new SpannableString(endStr);
        ForegroundColorSpan unitForgorundColorSpan = new ForegroundColorSpan(Color.RED);//需要通过SpannableString，使用 setSpan 设置样式
        spannableString.setSpan(unitForgorundColorSpan, text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置金额颜色
        spannableString.setSpan(new RelativeSizeSpan(1.8f), text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置金额放大
        return spannableString;
    }

    /**
     * 名称加粗并拼接服务提示
     *
     * @return
     */
    public static SpannableString getMultipleText(String text1) {
        // Only text1 is bold; the space and the fixed prompt after it stay in normal weight.
        String endStr = String.format("%s %s", text1, "医生能为你提供的服务有：");
        SpannableString spannableString = new SpannableString(endStr);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置名称加粗
        return spannableString;
    }

    public static SpannableString getStepData() {
        // Index 2 to 3 is the "0" in the fixed text "今日0步", shown at twice the size.
        SpannableString spannableString = new SpannableString("今日0步");
        spannableString.setSpan(new RelativeSizeSpan(2f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 步数特殊化
        return spannableString;
    }

    /**
     * 是否是最多两位小数的非负数
     *
     * @param text
     * @return
     */
    public static boolean isMoneyNumber(String text) {
        // matches() needs the whole text to fit the pattern: "12", "12.5" and "0.05" pass, while
        // "12.", ".5", "-1" and "12.345" fail.
        String regex = "^\\d+(\\.\\d{1,2})?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }


    /**
     * 返回以逗号拼接的字符串
     *
     * @param list
     * @return
     */
    public String getListStr(List<String> list) {
        // Unlike the other members, this is an instance method. A list rejected by
        // NotNull.isNotNull gives "", and ["a", "b", "c"] gives "a,b,c".
        String text = "";
        if (NotNull.isNotNull(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    text += list.get(i);
                } else {
                    text = text + list.get(i) + ",";
                }
            }
        }
        return text;
    }

    /**
     * 去除RMB后面的0
     *
     * @param RMB
     * @return
     */
    public static String deleteRMBZero(String RMB) {
        // Trailing zeros are stripped only when the text has a decimal point, and a point left at
        // the end is removed before the loop stops. "12.50" gives "12.5", "12.00" goes "12.0",
        // "12." and then "12", and "100" is unchanged.
        for (int i = 0; i < RMB.length(); i++) {
            if (RMB.contains(".") && RMB.endsWith("0")) {
                RMB = RMB.substring(0, RMB.length() - 1);
                if (RMB.endsWith(".")) {
                    RMB = RMB.substring(0, RMB.length() - 1);
                    break;
                }
            } else {
                break;
            }
        }
        return RMB;
    }
}
