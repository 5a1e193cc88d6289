/*
 * Shows a code typed into one input field, editCode, as six separate text boxes. The constructor
 * inflates the layout, collects the boxes in order and then watches editCode. After every edit the
 * boxes are redrawn from its text. The listener hears codeComplete when the length equals the box
 * count, and codeUnComplete otherwise. getCode and clearContent both act on editCode, so clearing
 * also fires the watcher.
 */
package com.jk.modulelogin.weiget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jk.modulelogin.R
import kotlinx.android.synthetic.main.layout_code_view.view.*

class VcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var mContext: Context? = null
    private var textViewList = mutableListOf<TextView>()
    var listener: OnCodeCompleteListener? = null

    init {
        mContext = context
        // Inflated without a parent, so the layout params passed to addView below apply.
        val codeView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_code_view, null)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        addView(codeView, layoutParams)
        initTextView()
        // Compares the untrimmed length with the box count, so a space counts toward completion.
        editCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setTextViewEnable()
                if (s.length == textViewList.size) {
                    listener?.codeComplete()
                } else {
                    listener?.codeUnComplete()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        this.invalidate()
    }

    fun setCodeCompleteListener(codeCompleteListener: OnCodeCompleteListener) {
        listener = codeCompleteListener
    }

    fun clearContent() {
        editCode.setText("")
    }

    // With three characters typed, boxes 0 to 2 show them and are enabled. Box 3 is enabled and
    // empty as the next slot. Boxes 4 and 5 are disabled and blank.
    private fun setTextViewEnable() {
        val size = textViewList.size
        val length = editCode.length()
        for (i in 0 until size) {
            var str = ""
            textViewList[i].isEnabled = false
            if (length > i) {
                str = "${editCode.text[i]}"
                textViewList[i].isEnabled = true
            }
            textViewList[i].text = str
        }
        // Skipped when every box is filled or the text is longer, since there is no next box.
        if (length < size) {
            textViewList[length].isEnabled = true
        }
    }

    private fun initTextView() {
        val textView1 = textFirst
        textViewList.add(textView1)
        val textView2 = textSecond
        textViewList.add(textView2)
        val textView3 = textThird
        textViewList.add(textView3)
        val textView4 = textFourth
        textViewList.add(textView4)
        val textView5 = textFive
        textViewList.add(textView5)
        val textView6 = textSix
        textViewList.add(textView6)
        setTextViewEnable()
    }

    fun getCode(): String {
        return editCode.text.toString().trim()
    }


    interface OnCodeCompleteListener {
        fun codeComplete()

        fun codeUnComplete()
    }
}
