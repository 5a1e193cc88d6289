/*
 * A dialog pinned to the bottom of the screen that shows a message and up to two buttons,
 * configured through Builder. Builder fills one MessageDialogOption and build hands that same
 * object to the constructor, so the dialog reads the values only in onCreate. onCreate sets the
 * layout, stretches the window across the screen width, binds the three text views, then applies
 * the option. bindingView must run before showViewContent because the views are lateinit, and
 * calling showViewContent before the dialog is created throws. Each shown button runs its listener
 * and then dismisses the dialog.
 */
package com.jk.libbase.weiget

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.jk.libbase.R

class CommonBottomMessageDialog(
    context: Context,
    val option: MessageDialogOption,
) :
    Dialog(context) {
    private lateinit var tvMessage: TextView
    private lateinit var btLeft: TextView
    private lateinit var btRight: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_message_alert)
        changWindowSize()
        bindingView()
        // Later Builder calls on the same builder still take effect if they happen before the
        // dialog is first created.
        showViewContent()
    }

    private fun bindingView() {
        tvMessage = this.findViewById(R.id.tv_message)
        btLeft = this.findViewById(R.id.bt_left)
        btRight = this.findViewById(R.id.bt_right)
    }

    fun showViewContent() {
        // A null message leaves the text view empty.
        tvMessage.text = option.messageContent

        // When the text is null or empty, this code never changes the button, so its visibility is
        // whatever the layout sets.
        if (!option.leftButtonContent.isNullOrEmpty()) {
            btLeft.visibility = View.VISIBLE
            btLeft.text = option.leftButtonContent
            // Only bold is ever applied; with false the layout's typeface stays.
            if (option.leftButtonBold) {
                btLeft.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            // The listener runs before dismiss, and a null listener still dismisses.
            btLeft.setOnClickListener { v ->
                option.leftButtonClickListener?.onClick(v)
                dismiss()
            }
        }
        if (!option.rightButtonContent.isNullOrEmpty()) {
            btRight.visibility = View.VISIBLE
            btRight.text = option.rightButtonContent
            if (option.rightButtonBold) {
                btRight.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            btRight.setOnClickListener { v ->
                option.rightButtonClickListener?.onClick(v)
                dismiss()
            }
        }
    }

    private fun changWindowSize() {
        window?.let {
            it.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_top_conner_8
                )
            )
            // Removing the decor padding lets the content reach both screen edges at the full
            // width set below.
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = ScreenUtils.getScreenWidth()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            // Height wraps the content, and gravity BOTTOM anchors it to the screen bottom while
            // this style animates it in.
            attributes.windowAnimations = R.style.BottomToTopAnim
            it.attributes = attributes
        }
    }

    /**
     * Each setter writes into the single option and returns the builder, so calls chain and a
     * later call for the same button replaces the earlier one.
     */
    class Builder(val context: Context) {
        private val option = MessageDialogOption()

        fun showMessage(messageContent: CharSequence): Builder {
            option.messageContent = messageContent
            return this
        }

        /**
         * The left button defaults to normal weight and no listener.
         */
        fun showLeftButton(
            buttonText: CharSequence,
            bold: Boolean = false,
            clickListener: View.OnClickListener? = null
        ): Builder {
            option.leftButtonContent = buttonText
            option.leftButtonClickListener = clickListener
            option.leftButtonBold = bold
            return this
        }

        fun showLeftButton(
            @StringRes buttonTextRes: Int,
            bold: Boolean = false,
            clickListener: View.OnClickListener?
        ): Builder {
            // The resource is resolved right away with the builder's context.
            option.leftButtonContent = context.getString(buttonTextRes)
            option.leftButtonClickListener = clickListener
            option.leftButtonBold = bold
            return this
        }

        /**
         * The right button defaults to bold, unlike the left.
         */
        fun showRightButton(
            buttonText: CharSequence,
            bold: Boolean = true,
            clickListener: View.OnClickListener?
        ): Builder {
            option.rightButtonContent = buttonText
            option.rightButtonClickListener = clickListener
            option.rightButtonBold = bold
            return this
        }

        fun showRightButton(
            @StringRes buttonTextRes: Int,
            bold: Boolean = true,
            clickListener: View.OnClickListener?
        ): Builder {
            option.rightButtonContent = context.getString(buttonTextRes)
            option.rightButtonClickListener = clickListener
            option.rightButtonBold = bold
            return this
        }

        fun build() = CommonBottomMessageDialog(context, option)

    }

    /**
     * A plain holder whose defaults are null text, no listeners and no bold.
     */
    class MessageDialogOption {
        var messageContent: CharSequence? = null
        var leftButtonContent: CharSequence? = null
        var leftButtonClickListener: View.OnClickListener? = null
        var leftButtonBold: Boolean = false
        var rightButtonContent: CharSequence? = null
        var rightButtonClickListener: View.OnClickListener? = null
        var rightButtonBold: Boolean = false
    }
}
