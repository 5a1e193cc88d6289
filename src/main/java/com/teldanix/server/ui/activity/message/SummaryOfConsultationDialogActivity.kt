/*
 * Bottom-sheet style screen that lists PatientConditionQueryRes records passed in through the
 * intent, with cancel and create buttons. onCreate reads patientId, doctorTeamId and the list,
 * builds the adapter, wires the buttons and then gives the list to the adapter. initRecycle must
 * come before initGetNet because it creates the lateinit adapter. Each onStart resizes the window
 * to full width and screen height minus the status bar, anchored to the bottom.
 */
package com.teldanix.server.ui.activity.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.teldanix.server.R
import com.teldanix.server.ui.adapter.SummaryOfConsultationAdapter
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes

class SummaryOfConsultationDialogActivity : Activity() {

    lateinit var patientId:String
    lateinit var doctorTeamId:String
    var list: List<PatientConditionQueryRes> = ArrayList()
    lateinit var summaryOfConsultationAdapter : SummaryOfConsultationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary_consultation)
        initBase()
    }

    private fun initBase() {
        initGetIntent()
        initRecycle()
        initBt()
        initGetNet()
    }

    private fun initGetIntent(){
        // A missing extra becomes an empty string and is passed on unchanged to the create screen.
        patientId = intent.getStringExtra("patientId")?:""
        doctorTeamId = intent.getStringExtra("doctorTeamId")?:""
        val bundle = intent.getBundleExtra("bundle")
        // The list comes from the "bundle" extra under the key "list"; without it the list stays
        // empty. The cast to List is unchecked.
        bundle?.getSerializable("list")?.let {
            list= it as List<PatientConditionQueryRes>//列表选择
        }
    }

    private fun initGetNet() {
        // Nothing is requested here; the adapter simply shows the list taken from the intent.
        summaryOfConsultationAdapter.setList(list)
    }

    private fun initBt() {
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
        // The two ids go to CreateSummaryConsultationActivity, and finish() drops this dialog, so
        // Back from there skips it.
        findViewById<TextView>(R.id.create).setOnClickListener {
            val intent = Intent(this@SummaryOfConsultationDialogActivity, CreateSummaryConsultationActivity::class.java)
            intent.putExtra("patientId",patientId)
            intent.putExtra("doctorTeamId",doctorTeamId)
            startActivity(intent)
            finish()
        }
    }


    private fun initRecycle() {
        summaryOfConsultationAdapter = SummaryOfConsultationAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = summaryOfConsultationAdapter
            layoutManager = LinearLayoutManager(this@SummaryOfConsultationDialogActivity,LinearLayoutManager.VERTICAL,false)
        }
    }

    override fun onStart() {
        super.onStart()
        changWindowSize()
    }

    private fun changWindowSize(){
        val wm = this.window
        //去除背景色
        wm.setBackgroundDrawable(null)
        val params = wm.attributes
        params.width = LinearLayout.LayoutParams.MATCH_PARENT

        // Example: screen height 2340 minus status bar 80 gives a 2260 px window that leaves the
        // status bar uncovered. Assigning attributes back makes the changes take effect.
        params.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
        params.gravity = Gravity.BOTTOM
        params.windowAnimations = R.style.BottomToTopAnim
        wm.attributes = params
    }
}
