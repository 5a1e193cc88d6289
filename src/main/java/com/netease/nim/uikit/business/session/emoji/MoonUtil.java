/*
 * Turns emoticon text into images through FaceUtil. One method sets converted summary text on a
 * TextView. The other copies the image spans of a converted substring back onto editable input
 * text at the same offsets.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jk.libbase.utils.FaceUtil;

/**
 * 消息文字中的表情：表情文字（如 [微笑]）显示为 FaceUtil 的表情图片。
 */
public class MoonUtil {

    /** 把消息摘要显示到 TextView 中 */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        // Views that are not TextViews are left unchanged, and a null value is shown as empty
        // text.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(new FaceUtil().replace(value == null ? "" : value));
        }
    }

    /** 输入框中刚输入的一段文字（start 起的 count 个字符）里的表情替换为图片 */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // Nothing is done when no characters were typed or the range runs past the end of the
        // text.
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        // The span offsets are relative to the substring, so start is added to each. For example,
        // with start 5, a span at 0–4 is set at 5–9.
        Spanned faces = (Spanned) new FaceUtil().replace(editable.subSequence(start, start + count));
        for (ImageSpan span : faces.getSpans(0, faces.length(), ImageSpan.class)) {
            editable.setSpan(span, start + faces.getSpanStart(span), start + faces.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
