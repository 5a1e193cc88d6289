/*
 * A FlexboxLayoutManager that caps the number of laid-out lines by trimming the line list the base
 * class computes. The limit is kept in its own field, while the base class is told -1 and reads -1
 * from getMaxLine(), so its own line limiting stays off.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class FlexBoxLayoutMaxLines extends FlexboxLayoutManager {
    /**
     * -1, or any value of 0 or less, means no limit.
     */
    private int maxLines = -1;

    public FlexBoxLayoutMaxLines(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    public FlexBoxLayoutMaxLines(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
        //把super.maxLine的值赋值给自己的maxLines,再把super.maxLine的值设为-1.
        setMaxLine(super.getMaxLine());
        // Order matters here: the base value is read first and stored locally, and only then is
        // the base reset to -1.
        super.setMaxLine(-1);
    }

    public FlexBoxLayoutMaxLines(Context context) {
        super(context);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setMaxLine(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        //获取当前总的Line
        List<FlexLine> lines = super.getFlexLinesInternal();
        int lineCount = lines.size();
        //超过最大行数就去掉多余的行.
        if (maxLines > 0 && lineCount > maxLines) {
            // Clearing the subList removes lines from the base class's own list in place. With 5
            // lines and maxLines 3, the lines at indexes 3 and 4 are dropped.
            lines.subList(maxLines, lineCount).clear();
        }
        return lines;
    }

    @Override
    @Deprecated
    public int getMaxLine() {
        // Always reports no limit, so anything reading the base limit through this method sees -1.
        return -1;
    }
}
