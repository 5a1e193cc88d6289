/*
 * A LinearLayout-based compound view that inflates a topic item layout into itself and shows or
 * hides its delete icon from a boolean styled attribute. Each constructor runs initView once, so
 * the child views exist before setTopicContent or setTopicImage look them up by id. Clicks
 * anywhere on the root row are forwarded to mOnDeleteClickListener, which can be assigned at any
 * time because it is read only when a click happens.
 */
package com.jk.libbase.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jk.libbase.R

class TopicTipView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context, attributeSet)
    }

    @SuppressLint("ResourceType")
    private fun initView(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.item_dynamic_topic, this)
        // In the one-argument constructor attributeSet is null, so no value is found and
        // getBoolean below falls back to false, which hides the icon.
        val data = context.obtainStyledAttributes(attributeSet, R.styleable.TopicTipView)
        if (data.getBoolean(0, false)) {
            findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        }
        // The TypedArray must be recycled once read and must not be touched after this.
        data.recycle()
        findViewById<LinearLayout>(R.id.root).setOnClickListener {
            // A null listener makes the click do nothing.
            mOnDeleteClickListener?.onItemClick()
        }
    }

    fun setTopicContent(name: String) {
        val tvSickness = findViewById<TextView>(R.id.tv_sickness)
        tvSickness.text = name
    }

    fun setTopicImage(res: Int) {
        findViewById<ImageView>(R.id.iv_logo).setImageResource(res)
    }

    var mOnDeleteClickListener: OnItemClickListener? = null

    fun setItemOnListener(onDeleteClickListener: OnItemClickListener) {
        mOnDeleteClickListener = onDeleteClickListener
    }

    companion object {
        interface OnItemClickListener {
            fun onItemClick()
        }
    }
}
