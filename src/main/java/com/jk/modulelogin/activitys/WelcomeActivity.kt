/*
 * Acts as the entry screen before login. onCreate inflates the layout, then calls initData, then
 * initDialog. initDialog either forwards to LoginActivity at once or waits on the agreement
 * dialog. The inner pager adapter builds three logo image pages, and tapping the last one also
 * opens LoginActivity and closes this screen.
 */
package com.jk.modulelogin.activitys

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.jk.libbase.utils.AppConfig
import com.jk.modulelogin.R
import com.jk.modulelogin.dialog.AgreementDialog

class WelcomeActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        // initData has an empty body, so initDialog alone decides whether the screen forwards or
        // shows the dialog.
        initData()
        initDialog()
    }

    /**
     * When enterFlag is true, this screen goes straight to LoginActivity and finishes, so Back
     * does not return here. Otherwise the centred AgreementDialog is shown: agreeing sets the flag
     * and opens LoginActivity, declining finishes this screen.
     */
    private fun initDialog() {
        var isFirst = AppConfig.getInstance().enterFlag
        if (isFirst) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else {
            var agreementDialog = AgreementDialog(this, Gravity.CENTER)
            agreementDialog.setOnAgreeOrCancelClickListener(object : AgreementDialog.OnAgreeOrCancelClickListener {
                override fun onAgreeClick() {
                    AppConfig.getInstance().enterFlag = true
                    startActivity(Intent(this@WelcomeActivity, LoginActivity::class.java))
                    finish()
                }

                override fun onCancelClick() {
                    finish()
                }
            })
            agreementDialog.show()
        }
    }

    private fun initData() {
    }

    inner class WelcomeAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page object is the ImageView itself, so a plain equality check matches a view
            // to its page.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = ImageView(this@WelcomeActivity)
            view.setImageResource(R.drawable.login_logo)
            container.addView(view)
            // Only index 2, the last of the three pages counted by getCount, gets a click handler
            // that opens LoginActivity and finishes this activity.
            if (position == 2) {
                view.setOnClickListener {
                    val intent = Intent(this@WelcomeActivity, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The cast holds because instantiateItem always returns the ImageView it added to the
            // container.
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return 3
        }

    }
}
