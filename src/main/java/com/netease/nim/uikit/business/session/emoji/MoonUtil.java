package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

/**
 * 消息文字中的表情。本应用没有表情图片，表情文字（如 [微笑]）原样显示。
 */
public class MoonUtil {

    /** 把消息摘要显示到 TextView 中 */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : value);
        }
    }

    /** 输入框中刚输入的一段文字里的表情替换为图片；没有表情图片时保持原文字 */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
