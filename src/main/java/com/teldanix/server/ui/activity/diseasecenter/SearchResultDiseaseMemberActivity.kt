/*
 * Searches a disease team's members as the user types and shows them as a two-level expandable
 * list. initView wires the views and uses addSearch to turn edits of the search box into a stream
 * of trimmed keywords. That stream is debounced, and each keyword is sent with the intent's teamId
 * to the member query. Results arrive on the main thread, where each disease-center group becomes
 * a first-level node in listValue holding its patients as second-level nodes, and the adapter
 * displays that list; an empty result or an error shows an empty view instead. The subscription is
 * kept in the inherited disposable container, which is also handed to the lifecycle observer.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.teldanix.lib.http.HttpDisposableResponse
import com.teldanix.lib.http.response.BaseResponse
import com.teldanix.server.R
import com.teldanix.server.entity.DiseaseMember1Model
import com.teldanix.server.entity.DiseaseMember1stModel
import com.teldanix.server.entity.DiseaseMember2ndModel
import com.teldanix.server.ui.adapter.DiseaseMemberAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.DDJKLifeCycleObserver
import com.jk.libbase.server.ApiClient

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchResultDiseaseMemberActivity : HealthBaseActivity() {
    /**
     * Reused across searches: cleared when the view is set up and again before each non-empty
     * result is rebuilt, so groups from an earlier keyword never mix with new ones.
     */
    val listValue: ArrayList<BaseNode> = arrayListOf()
    var present: DiseasePresent? = null
    var iv_delete_keyword: ImageView? = null
    var tv_cancel: TextView? = null
    var iv_back: ImageView? = null
    var mRecyclerView: RecyclerView? = null
    var mAdapter: DiseaseMemberAdapter? = null
    override fun setDataToView() {
    }

    override fun initView() {
        val etSearch = findViewById<EditText>(R.id.et_search)
        showInput(etSearch)
        var stringExtra = intent.getStringExtra("teamId")
        // This local shadows the inherited disposable: it holds the keyword stream, while
        // this.disposable further down is the container that the finished subscription is added
        // to.
        var disposable = addSearch(etSearch)
        lifecycle.addObserver(DDJKLifeCycleObserver(this.disposable))
        listValue.clear()
        iv_delete_keyword = findViewById(R.id.iv_delete_keyword)
        iv_delete_keyword?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                etSearch.setText("")
            }
        })
        iv_back = findViewById(R.id.iv_back)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_cancel?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        iv_back?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mAdapter = DiseaseMemberAdapter(false)
        mRecyclerView?.adapter = mAdapter
        // Query members for each keyword; an empty keyword yields an empty response. switchMap
        // drops the answer for an older keyword once a newer one arrives.
        val searchResult = disposable?.debounce(300, TimeUnit.MILLISECONDS)
            ?.switchMap(Function<String, ObservableSource<out BaseResponse<List<DiseaseMember1Model>>>> {
                if (!TextUtils.isEmpty(it)) {
                    val params: ArrayMap<String, String> = ArrayMap()
                    params["keyWord"] = it
                    params["teamId"] = stringExtra
                    // A failed request is turned into an empty response so the error never reaches
                    // the outer chain; an error there would end the stream, and later keywords
                    // would get no query.
                    return@Function ApiClient.getInstance()
                        .getApiService(DiseaseService::class.java).queryAllMember(params)
                        .onErrorReturn { BaseResponse() }
                }
                return@Function Observable.just(BaseResponse())
            })
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : HttpDisposableResponse<List<DiseaseMember1Model>>() {
                override fun onSuccess(t: List<DiseaseMember1Model>?) {
                    super.onSuccess(t)
                    // A null list counts as zero, so both null and empty results fall through to
                    // the empty-view branch.
                    var realSize=t?.size?:0
                    if (realSize>0){
                        listValue.clear()
                        (t as List<DiseaseMember1Model>).forEach {
                            // Example: a group with three patients yields three second-level nodes
                            // here, while a group with none still gets a first-level node with an
                            // empty child list.
                            val secondTypes = ArrayList<BaseNode>()
                            it.teamPatientMembers.forEach {
                                val secondEntity = DiseaseMember2ndModel(
                                    it.customerUserId,
                                    it.patientId,
                                    it.patientName,
                                    it.serviceStatus,
                                    it.expireTime,
                                    it.avatar,
                                    it.gender,
                                    it.ageDesc,
                                    it.chronicDiseases,
                                    it.imId)
                                secondTypes.add(secondEntity)
                            }
                            val obj = DiseaseMember1stModel(
                                secondTypes,
                                it.diseaseCenterName,
                                it.teamDiseaseCenterId,
                                it.validNum,
                                it.totalNum)
                            // Marking each group expanded shows its patients without a tap.
                            obj.isExpanded = true;
                            listValue.add(obj)
                            mAdapter?.setList(listValue)
                        }
                    }else{
                        val inflate = View.inflate(this@SearchResultDiseaseMemberActivity, R.layout.view_home_community_empty, null)
                        inflate.findViewById<TextView>(R.id.tv_tips).text = "抱歉没有找到相关人员，请更换关键词"
                        inflate.findViewById<ImageView>(com.jk.libbase.R.id.iv_empty).setBackgroundResource(R.mipmap.bg_no_record)
                        // Clearing the list first removes results from the previous keyword so
                        // that the empty view can appear.
                        mAdapter?.setList(null)
                        mAdapter?.setEmptyView(inflate)
                    }
                }
                // Builds the same empty view as a zero-size success, so a failure looks like a
                // search with no match.
                override fun onError(msg: String?) {
                    super.onError(msg)
                    val inflate = View.inflate(this@SearchResultDiseaseMemberActivity, R.layout.view_home_community_empty, null)
                    inflate.findViewById<TextView>(R.id.tv_tips).text = "抱歉没有找到相关人员，请更换关键词"
                    inflate.findViewById<ImageView>(com.jk.libbase.R.id.iv_empty).setBackgroundResource(R.mipmap.bg_no_record)
                    mAdapter?.setList(null)
                    mAdapter?.setEmptyView(inflate)
                }
            });
        searchResult?.let {
            // Added to the inherited container rather than the local stream variable, so the
            // subscription sits in the same container that was passed to the lifecycle observer.
            this.disposable?.add(it)
        }
    }

    /**
     * The TextWatcher is registered only when the stream is subscribed, and values are emitted
     * only on an actual edit, so the initial box content triggers no search. Each edit toggles the
     * header controls and emits the trimmed text; for example, typing "  ab " emits "ab", and
     * deleting everything emits an empty string.
     */
    fun addSearch(editText: EditText): Observable<String>? {
        val result: Observable<String> = Observable.create { e ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Trimming drops leading and trailing characters up to and including the
                    // space, so text made only of spaces counts as empty: the delete and back
                    // icons hide and cancel shows.
                    if (!TextUtils.isEmpty(editText.text.toString().trim { it <= ' ' })) {
                        iv_delete_keyword?.setVisibility(View.VISIBLE)
                        iv_back?.setVisibility(View.VISIBLE)
                        tv_cancel?.setVisibility(View.GONE)
                    } else {
                        iv_delete_keyword?.setVisibility(View.GONE)
                        iv_back?.setVisibility(View.GONE)
                        tv_cancel?.setVisibility(View.VISIBLE)
                    }
                    e.onNext(editText.text.toString().trim { it <= ' ' })
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        return result
    }
    override fun getContentLayoutId(): Int =R.layout.activity_disease_member_search

    override fun getHeaderTitle(): Int = R.string.member_value

    /**
     * The base header is turned off; the layout supplies its own back and cancel controls, which
     * initView wires up.
     */
    override fun isNeedHeader(): Boolean = false

    override fun isShowLine(): Boolean = false

}
