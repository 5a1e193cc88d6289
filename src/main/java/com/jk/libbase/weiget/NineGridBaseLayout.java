/*
 * Shows a list of image URLs as a grid of square cells. At most nine cells in up to three rows are
 * shown, or every URL when show-all is on, and the ninth cell gets a "+N" overlay when more are
 * hidden. onLayout records the width and cell size, and the first layout starts a posted refresh;
 * setUrlList only refreshes directly after that first layout, because the cell size is zero before
 * it. refresh rebuilds all children, sets this view's own height through its layout params, and
 * places each child with a direct layout() call. Subclasses decide how images load, how a single
 * image is sized, and what a click does.
 */
package com.jk.libbase.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public abstract class NineGridBaseLayout extends ViewGroup {
    /**
     * Context kept from construction; used to create the child image and text views.
     */
    protected Context mContext;

    private static final float DEFUALT_SPACING = 3f;
    private static final int MAX_COUNT = 9;

    /**
     * Gap in pixels between cells; taken from the sapcing attribute when inflated from XML,
     * otherwise 3.
     */
    private float mSpacing = DEFUALT_SPACING;

    private boolean mIsShowAll = false;
    /**
     * True until the first onLayout; while true, setUrlList stores data without refreshing because
     * the cell size is not known yet.
     */
    private boolean mIsFirst = true;

    /**
     * The layout's own list object; setUrlList clears and refills it, and it is passed to
     * onClickImage on every click.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    private int mColumns;
    private int mRows;
    /**
     * Width of this view from the last onLayout; mSingleWidth is one third of it after two gaps
     * are removed.
     */
    private int mTotalWidth;
    private int mSingleWidth;

    public NineGridBaseLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridBaseLayout);
        // The attribute is read as a dimension in pixels, with 3 as the fallback when it is
        // absent.
        mSpacing = array.getDimension(R.styleable.NineGridBaseLayout_sapcing, DEFUALT_SPACING);
        array.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The list is always empty here, so the view starts GONE and stays hidden until setUrlList
        // receives a non-empty list.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only default measuring is done; children are never measured here, they are sized by
        // explicit layout() calls in refresh.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTotalWidth = r - l;// 单张图片宽度 =（mTotalWidth - mSpacing * 2） / 3
        // Example: a width of 300 with spacing 3 gives (300 - 6) / 3 = 98 pixels per cell.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        // The first layout after the view becomes visible starts the first refresh; later layouts
        // only update the sizes.
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    /**
     * 格子间距
     *
     * @param spacing
     */
    public void setSpacing(float spacing) {
        // Takes effect on the next refresh; existing children keep their positions.
        mSpacing = spacing;
    }


    public void setIsShowAll(boolean isShowAll) {
        // When true, every URL gets a cell and the row count grows; when false, at most nine cells
        // are shown. Read at the next refresh.
        mIsShowAll = isShowAll;
    }

    /**
     * 设置数据
     *
     * @param urlList
     */
    public void setUrlList(List<String> urlList) {
        // Null or empty input hides the view and leaves the previous URLs in place.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mUrlList.clear();
        mUrlList.addAll(urlList);

        // Before the first layout, onLayout performs the first refresh instead.
        if (!mIsFirst) { // 屏蔽第一次数据填充 此时没有执行测量 处理一次
            notifyDataSetChanged();
        }
    }

    /**
     * 通知数据变化
     */
    public void notifyDataSetChanged() {
        // The TimerTask is used only as a Runnable. post runs refresh on the main thread after the
        // current message, so it sees sizes from the layout pass.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Children from the previous refresh are dropped, so repeated calls never stack views.
        removeAllViews();
        int urlList_size = getListSize(mUrlList);
        if (urlList_size > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // A single image first gets a square cell; displayOneImage then decides whether the grid
        // placement is used or the subclass sizes the view itself.
        if (urlList_size == 1) { // 显示一张图片的情况
            final String url = mUrlList.get(0);
            RoundImageView iv = createImageView(0, url);

            // This view's own height becomes one cell, so the single image starts as a square of
            // mSingleWidth.
            ViewGroup.LayoutParams cl = getLayoutParams();
            cl.height = mSingleWidth;
            setLayoutParams(cl);
            iv.layout(0, 0, mSingleWidth, mSingleWidth);

            // true places the view as grid cell 0 and loads it through displayImage; false only
            // adds it, leaving loading and sizing to the subclass.
            if (displayOneImage(iv, url, mTotalWidth)) {
                layoutImageView(iv, 0, url, false);
            } else {
                addView(iv);
            }

        } else { // 显示多张图片的情况
            // Rows and columns must be known before layoutParams computes the height and before
            // findPosition maps indices to cells.
            generateChildrenLayout(urlList_size);
            layoutParams();
            // 循环创建子View
            for (int i = 0; i < urlList_size; i++) {
                final String url = mUrlList.get(i);
                // With show-all off, indexes 0 to 7 are plain cells and index 8 is the last one
                // drawn.
                if (!mIsShowAll) { // 最多显示9张图片
                    if (i < MAX_COUNT - 1) { // 前8张图片正常
                        layoutImageView(createImageView(i, url), i, url, false);
                    } else if (i == MAX_COUNT - 1) {
                        // Example: 12 URLs show 9 cells, the ninth with a "+3" overlay, and the
                        // loop stops there.
                        if (urlList_size > MAX_COUNT) { // 如果大于9张第九张显示数量
                            layoutImageView(createImageView(i, url), i, url, true);
                            break;
                        } else { // 正常显示图片
                            layoutImageView(createImageView(i, url), i, url, false);
                        }
                    }
                } else { // 显示全部
                    layoutImageView(createImageView(i, url), i, url, false);
                }
            }
        }
    }

    /**
     * 调整高度
     */
    private void layoutParams() {
        // Example: a cell of 98, spacing 3 and 3 rows give 98 * 3 + 3 * 2 = 300 pixels.
        int itemConuntHeight = mSingleWidth;
        ViewGroup.LayoutParams cl = getLayoutParams();
        cl.height = (int) (itemConuntHeight * mRows + mSpacing * (mRows - 1));
        setLayoutParams(cl);
    }

    /**
     * 创建ImageView
     *
     * @param i
     * @param url
     * @return
     */
    private RoundImageView createImageView(final int i, final String url) {
        RoundImageView imageView = new RoundImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The lambda captures this cell's index and URL and passes the layout's list object, so a
        // click reports data from the latest setUrlList.
        imageView.setOnClickListener(v -> {
            onClickImage(i, url, mUrlList);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return imageView;
    }

    /**
     * 摆放layout
     *
     * @param iv
     * @param i
     */
    private void layoutImageView(RoundImageView iv, int i, String url, boolean flag) {

        // 计算每个图片的大小，摆放图片
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        int[] position = findPosition(i);
        // Left advances one cell plus one gap per column, and top does the same per row. Example:
        // a cell of 98, spacing 3 and column 2 give left 202 and right 300.
        int left = (int) ((singleWidth + mSpacing) * position[1]);
        int top = (int) ((singleWidth + mSpacing) * position[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        iv.layout(left, top, right, bottom);
        // The image is added before the overlay, so the count text is drawn on top of it.
        addView(iv);

        if (flag) { // 如果大于9张，在第九张上显示还有几张，添加一个TextView
            // Example: 12 URLs leave 12 - 9 = 3, shown as "+3".
            int remainderSize = getListSize(mUrlList) - MAX_COUNT;
            if (remainderSize > 0) {
                TextView tvNumber = new TextView(mContext);
                tvNumber.setText("+" + String.valueOf(remainderSize));
                tvNumber.setTextColor(Color.WHITE);
                // Half a cell less half a line height, which places the count at the vertical
                // middle of the cell.
                tvNumber.setPadding(0, singleWidth / 2 - getFontHeight(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics())) / 2, 0, 0);
                // The 30 here is in sp, matching the 30 sp converted to pixels for the padding
                // above.
                tvNumber.setTextSize(30);
                tvNumber.setGravity(Gravity.CENTER_HORIZONTAL);
                tvNumber.setBackgroundColor(Color.BLACK);
                // Alpha 120 of 255 makes the black backdrop translucent, so the image shows
                // through.
                tvNumber.getBackground().setAlpha(120);
                tvNumber.layout(left, top, right, bottom);
                addView(tvNumber);
            }
        }
        // Loading starts after the views are positioned; the subclass decides how the URL is
        // fetched.
        displayImage(iv, url);
    }

    /**
     * 计算每张图片所在的位置
     * <p>
     * position[0]表示行，position[1]表示列
     */
    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        // Row-major search where index = row * columns + column; with 2 columns, index 3 lands at
        // row 1, column 1. An index outside the grid leaves both values at 0.
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;// 行
                    position[1] = j;// 列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 调整行列
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {

        // 1 to 3 images sit in one row of that many columns, 4 in 2 by 2, and 5 or 6 in 2 rows of
        // 3. 7 or more use 3 columns with 3 rows, or ceil(length / 3) rows when showing all; 10
        // gives 4 rows.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;
            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                mRows = length / 3;
                if (length % 3 > 0) {
                    mRows++;
                }
            } else {
                mRows = 3;
            }
        }
    }


    /**
     * 单张图的宽高
     */
    protected void setOneImageLayoutParams(RoundImageView iv, int width, int height, String url) {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        iv.setLayoutParams(params);
        // The view is laid out at the target size directly, and this layout's height is then set
        // to the image height.
        iv.layout(0, 0, width, height);
        // CENTER_INSIDE replaces the CENTER_CROP set at creation, so the whole image is visible.
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ViewGroup.LayoutParams cl = getLayoutParams();
        cl.height = height;
        setLayoutParams(cl);

        // Loaded with the application context, so the request follows the application lifecycle
        // rather than an activity's.
        Glide.with(AppGlobals.getApplication()).load(url).into(iv);
    }

    /**
     * 计算数组长度
     */
    private int getListSize(List<String> list) {
        // Null counts as empty, so callers may pass null lists.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 展示一张图片
     *
     * @param imageView
     * @param url
     * @return
     */
    protected abstract boolean displayOneImage(RoundImageView imageView, String url, int mtotalWidth);

    /**
     * Loads url into a view that is already positioned in the grid.
     */
    protected abstract void displayImage(RoundImageView imageView, String url);

    /**
     * position is the cell index; urlList is the layout's own list object.
     */
    protected abstract void onClickImage(int position, String url, ArrayList<String> urlList);
}
