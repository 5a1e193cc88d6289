/*
 * Shows a horizontal row of circular images loaded from URLs, each overlapping the one before it.
 * The constructor reads size, overlap, border color and border width from the MultiplePictureView
 * styleable. setImagesUrl uses these values to rebuild the whole row on every call.
 */
package com.teldanix.server.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.bumptech.glide.Glide
import com.teldanix.server.R
import com.jk.libbase.weiget.CircleImageView

class MultiplePictureView : LinearLayoutCompat {
    //内容元素的大小
    private var imageSize = 0f
    //重叠部分的宽度
    private var imageOverlapWidth = 0f
    //内容元素的边界画笔颜色
    private var imageBorderColor = Color.WHITE
    //内容元素的边界画笔宽度
    private var imageBorderWidth = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, styleId: Int) : super(context, attrs, styleId) {
        //这边获取所有的attrs，然后初始化
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiplePictureView)
        // Indices 0 to 3 are positions in R.styleable.MultiplePictureView. The fallbacks 96 and 24
        // are raw pixels.
        imageSize = typedArray.getDimension(3, 96f)
        imageOverlapWidth = typedArray.getDimension(2, 24f)
        imageBorderColor = typedArray.getColor(0, Color.WHITE)
        imageBorderWidth = typedArray.getDimension(1, 0f)
        typedArray.recycle()

        init()
    }

    private fun init() {
        orientation = HORIZONTAL
    }

    fun setImagesUrl(imagesUrl: List<String>) {
        removeAllViews()
        for (i in imagesUrl.indices) {
            val imageView = CircleImageView(context)
            imageView.setBorderWidth(imageBorderWidth.toInt())
            imageView.setBorderColor(imageBorderColor)
            // Width and height are both the size truncated to whole pixels, so each image is
            // square.
            addView(imageView, imageSize.toInt(), imageSize.toInt())
            if (i > 0) {
                val layoutParams = imageView.layoutParams as LayoutParams
                // Example: with size 96 and overlap 24, each image starts 72 px after the previous
                // one. The first image gets no negative margin.
                layoutParams.marginStart = -imageOverlapWidth.toInt()
                imageView.layoutParams = layoutParams
            }
            Glide.with(context)
                .load(imagesUrl[i])
                .centerCrop()
                .error(R.drawable.icon_doctor_preson_default)
                .into(imageView)
        }
    }
}
