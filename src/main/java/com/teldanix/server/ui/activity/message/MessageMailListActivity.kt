/*
 * Shows a contact list fetched once from the message API, with buttons to go back, open the
 * team-work list and open person search. initView wires the click handlers, builds the adapter
 * over an empty list and then starts the request. The success callback runs on the main thread and
 * hands the returned list to the adapter. The adapter is created before the request starts, so the
 * callback can always reach it.
 */
package com.teldanix.server.ui.activity.message

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.utils.NotNull
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.PartnerContactFriendsEntity
import com.teldanix.server.ui.activity.work.SearchPersonActivity
import com.teldanix.server.ui.adapter.message.MailListAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageMailListActivity : HealthBaseActivity() {
    /**
     * Assigned in initRecyc, which initView runs before initNet, so the network callbacks never
     * touch it uninitialised.
     */
    lateinit var adapter: MailListAdapter
    /**
     * Starts empty, so the recycler shows no rows until a response arrives and replaces the
     * adapter's data through setList.
     */
    var list: List<PartnerContactFriendsEntity> = mutableListOf()

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        initBack()
        initToTeamWork()
        initRecyc()
        initSearch()
        initNet()
    }

    private fun initNet() {
        ApiFactory.MESSAGE_API_SERVICE.partnerContactFriendsEntity
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<PartnerContactFriendsEntity>>() {
                override fun onSuccess(socialMsgListQueryResponse: List<PartnerContactFriendsEntity>) {
                    super.onSuccess(socialMsgListQueryResponse)
                    dismissDialog()
                    // A null response leaves the current rows untouched; only a non-null list
                    // replaces them.
                    if (NotNull.isNotNull(socialMsgListQueryResponse)) {
                        adapter.setList(socialMsgListQueryResponse)
                    }
                }

                // Errors are only reported as a centred toast; the list keeps whatever it already
                // showed.
                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(this@MessageMailListActivity, message)
                }
            })
    }

    private fun initSearch() {
        // The extras are nested: the int 2 sits under key "type" inside a Bundle, which is itself
        // stored under the extra key "type", so the receiver must read it as a bundle extra.
        findViewById<ImageView>(R.id.search).setOnClickListener {
            val intent = Intent(this, SearchPersonActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 2)
            intent.putExtra("type", bundle)
            startActivity(intent)
        }
    }

    private fun initBack() {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
    }

    private fun initToTeamWork() {
        findViewById<LinearLayout>(R.id.team_work).setOnClickListener {
            ActivityUtils.startActivity(MessageTeamWorkListActivity::class.java)
        }
    }

    private fun initRecyc() {
        // The adapter is built over the empty field list; later data arrives through
        // adapter.setList, not through this field.
        adapter = MailListAdapter(list)
        findViewById<RecyclerView>(R.id.recycler_list).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun setDataToView() {
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun getContentLayoutId(): Int {
        return R.layout.message_activity_mail_list
    }
}
