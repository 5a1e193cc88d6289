/*
 * Shows a bottom-anchored dialog with a fixed, numbered explanatory text and a close icon.
 * onCreateView inflates the layout. onViewCreated first resizes the dialog window, then fills the
 * text view and makes the close icon dismiss the dialog. Each lifecycle override calls super and
 * then reports the event to the Sensors analytics helper.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.teldanix.server.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class InspectionItemExplainDialogFragment: DialogFragment(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_inspection_item_explain_dialog,container,false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The window is sized before the content is filled. If the dialog or its window is null,
        // the window keeps its default size and background.
        changWindowSize()
        // trimIndent strips the shared leading indentation, so each numbered line and the blank
        // lines between them reach the TextView flush left.
        val content="""
            不正确的检验检查可能会影响结果的准确性
            
            1、一般的血液检查：比如肝肾功能、血糖血脂等等都建议空腹（连续8小时以上未进食水）检查，如不确定检验是否需要空腹，请咨询医生或者优先保持空腹状态
            
            2、建议晨起早餐前采血，可以避免饮食成分和白天的活动影响结果，同时固定采血时间也便于对照比较
            
            3、急诊情况可不受采血时间限制。医院一般可提供24小时的常规血液检验
            
            4、小便检查一般晨起后的中间段尿。大小便标本应该随时尽快送检，避免其他杂物污染大小便
            
            5、常规的肝胆脾胰B超检查需要空腹；肾脏输尿管等泌尿系或妇科B超需要憋尿
            
            6、CT、核磁共振、PET-CT等大型或重要的检查之前，请务必咨询开单医生有关注意事项
            
            7、不同医院之间检验参考值可能因检验方式、仪器设备不同会不一样
        """.trimIndent()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = content
        // The close icon id comes from the com.jk.personal R class, so the inflated layout must
        // contain a view with that id, or findViewById returns null and this call throws.
        view.findViewById<ImageView>(com.jk.personal.R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(clickedView: View?) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        })
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Makes the window full width and as tall as the screen minus the status bar. For example, a
     * 1920 px screen with a 72 px status bar gives 1848. context!! throws if the fragment is not
     * attached.
     */
    private fun changWindowSize(){
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.drawable.bg_white_top_conner_8))
                // Clearing the decor padding stops the window's own insets from shrinking the
                // content inside the computed width.
                window.decorView.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                lp.width = ScreenUtils.getScreenWidth()
                lp.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations = R.style.BottomToTopAnim
                // The edited attributes only take effect once they are assigned back to the
                // window.
                window.attributes = lp
            }
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
