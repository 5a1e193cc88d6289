/*
 * Text view that draws a filled colored dot to the left of its text and shifts the text right to
 * make room. The dot color comes from the first TrackStateView styleable attribute, defaulting to
 * black, and can be changed later with setCircleColor. onMeasure and onDraw share the Paint set up
 * in init.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldanix.server.R;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.PXUtil;

public class TrackStateView extends AppCompatTextView {
    private Paint paint;

    public TrackStateView(Context context) {
        super(context);
        circleColor = DEFAULT_BORDER_COLOR;
        init();
    }
    private int circleColor;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    public TrackStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TrackStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArr = context.obtainStyledAttributes(attrs,R.styleable.TrackStateView,defStyleAttr,0);
        // Index 0 is the first attribute of the TrackStateView styleable; the array is recycled
        // right after reading.
        circleColor = typeArr.getColor(0,DEFAULT_BORDER_COLOR);
        typeArr.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with this view's own Paint at size 12, not the text view's paint, and the
        // result is treated as dp: text 30 wide gives width dpToPx(44) and fixed height
        // dpToPx(20), replacing what super measured.
        int triCount = (int) paint.measureText(getText().toString());
        LogUtil.i("onMeasure>>"+triCount);
        setMeasuredDimension(PXUtil.dpToPx(triCount + 14), PXUtil.dpToPx(20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        // Dot of radius 4dp centered 4dp from the left edge, spanning 0 to 8dp; the 10dp translate
        // then draws the text after a 2dp gap.
        canvas.drawCircle(PXUtil.dpToPx(4), getHeight() / 2, PXUtil.dpToPx(4), paint);
        canvas.translate(PXUtil.dpToPx(10), 0);
        super.onDraw(canvas);
    }

    /**
     * Takes a color resource id, which is resolved here with getResources().getColor.
     */
    public void  setCircleColor(int circleColor){
        this.circleColor = getResources().getColor(circleColor);
        invalidate();
    }
}
