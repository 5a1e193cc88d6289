/*
 * Shows every member of one team grouped by disease center, as an expandable two-level list.
 * initView reads the team id from the intent and starts the member query through DiseasePresent.
 * It registers that subscription on the activity's disposable container, then builds the
 * RecyclerView and adapter. The result is delivered on the main thread after initView returns, so
 * the adapter exists by then. onSuccess turns each center into a collapsed first-level node
 * holding second-level member nodes, while an empty result or a failure clears the list and shows
 * the same placeholder.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.teldanix.server.R
import com.teldanix.server.entity.DiseaseMember1Model
import com.teldanix.server.entity.DiseaseMember1stModel
import com.teldanix.server.entity.DiseaseMember2ndModel
import com.teldanix.server.ui.adapter.DiseaseMemberAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.DDJKLifeCycleObserver

class DiseaseMemberActivity : HealthBaseActivity(), DiseaseView {

    var present: DiseasePresent? = null

    var mRecyclerView: RecyclerView? = null

    var mAdapter: DiseaseMemberAdapter? = null

    var teamId: String? = null

    override fun initView() {
        // Hands the activity's disposable container to the lifecycle observer before any request
        // is added to it.
        lifecycle.addObserver(DDJKLifeCycleObserver(disposable))
        teamId = intent.getStringExtra("teamId")
        present = DiseasePresent(this)
        // The local name shadows the inherited disposable field, so the field must be reached
        // through this below.
        val disposable = present?.queryAllMember("", teamId)
        if (disposable != null) {
            this.disposable?.add(disposable)
        }
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mAdapter = DiseaseMemberAdapter(true)
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Reused across results and cleared before each non-empty one, so centers from an earlier
     * response do not stay in the list.
     */
    val listValue = ArrayList<BaseNode>()


    /**
     * Only a List result is handled; it is cast unchecked to member groups and the action is
     * ignored, so a null result changes nothing on screen.
     */
    override fun <T> onSuccess(data: T, action: String) {
        when (data) {
            is List<*> -> {
                val data1: List<DiseaseMember1Model> = data as List<DiseaseMember1Model>
                if (data1.size > 0) {
                    listValue.clear()
                    // The clickable search header opens the member search screen for the same
                    // team, passing an empty string when no team id arrived.
                    mAdapter?.addHeaderView(getHeadView(listener = object :
                        View.OnClickListener {
                        override fun onClick(v: View) {
                            val intent =
                                Intent(this@DiseaseMemberActivity, SearchResultDiseaseMemberActivity::class.java)
                            intent.putExtra("teamId", teamId ?: "")
                            startActivity(intent)
                        }

                    }))
                    // For example, two centers with three and zero members give two top nodes, the
                    // second with no children.
                    for (item in data1) {
                        val subData = ArrayList<BaseNode>()
                        for (sub in item.teamPatientMembers) {
                            subData.add(
                                DiseaseMember2ndModel(
                                    sub.customerUserId,
                                    sub.patientId,
                                    sub.patientName,
                                    sub.serviceStatus,
                                    sub.expireTime,
                                    sub.avatar,
                                    sub.gender,
                                    sub.ageDesc,
                                    sub.chronicDiseases,
                                    sub.imId
                                )
                            )
                        }
                        val entity =
                            DiseaseMember1stModel(
                                subData,
                                item.diseaseCenterName,
                                item.teamDiseaseCenterId,
                                item.validNum,
                                item.totalNum
                            ).apply {
                                // Each center starts collapsed until the user expands it.
                                this.isExpanded = false
                            }
                        listValue.add(entity)
                        // The adapter gets the growing list after each center; the last pass
                        // leaves all centers shown.
                        mAdapter?.setList(listValue)
                    }
                } else {
                    val empty = View.inflate(
                        this,
                        R.layout.view_home_community_empty,
                        null
                    )
                    val emptyContent = empty.findViewById<TextView>(R.id.tv_tips)
                    emptyContent.text = "暂无内容"
                    empty.findViewById<ImageView>(com.jk.libbase.R.id.iv_empty)
                        .setBackgroundResource(R.drawable.icon_empty_member)
                    mAdapter?.setList(null)
                    mAdapter?.setEmptyView(empty)
                }
            }
        }
    }

    override fun <T> onSuccessDialog(data: T, id: String, action: String) {
        super.onSuccessDialog(data, id, action)
    }

    /**
     * Any failure clears the list and shows the same empty placeholder as an empty result,
     * whatever the action.
     */
    override fun onFailed(errorMessage: String?, action: String) {
        val empty = View.inflate(
            this,
            R.layout.view_home_community_empty,
            null
        )
        val emptyContent = empty.findViewById<TextView>(R.id.tv_tips)
        emptyContent.text = "暂无内容"
        empty.findViewById<ImageView>(com.jk.libbase.R.id.iv_empty)
            .setBackgroundResource(R.drawable.icon_empty_member)
        mAdapter?.setList(null)
        mAdapter?.setEmptyView(empty)
    }

    /**
     * The whole inflated search row acts as the click target.
     */
    fun getHeadView(listener: View.OnClickListener): View {
        val view = View.inflate(this, R.layout.item_search, null)
        view.setOnClickListener(listener)
        return view
    }

    override fun getContentLayoutId(): Int = R.layout.activity_disease_member

    override fun getHeaderTitle(): Int = R.string.member_value

    override fun isNeedHeader(): Boolean = true

    override fun setDataToView() {

    }

    override fun isShowLine(): Boolean = true

}
