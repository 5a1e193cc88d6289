/*
 * Builds a card showing a title bar over a list of treatment purpose entries that wrap in rows,
 * inflated from purpose_treatment_layout. The init block finds the views first and then attaches
 * the adapter. After that, callers can set the title, load entries with setNetData and read them
 * back with getNetData. setToDetail shows the right arrow and makes the whole title row clickable.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldanix.server.R
import com.teldanix.server.entity.TreatmentPurposeCard
import com.teldanix.server.entity.TreatmentPurposeCardVoEntity
import com.teldanix.server.ui.adapter.TreatmentEvaluationCardDiseaseAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jk.libbase.weiget.BaseVM

class PurposeOfTreatmentViewModel(context: Context?) :
    BaseVM<TreatmentPurposeCard>(context) {


    private lateinit var treatmentEvaluationCardDiseaseAdapter: TreatmentEvaluationCardDiseaseAdapter
    lateinit var recyclerView: RecyclerView
    private lateinit var tittle: TextView
    private lateinit var tittleLayout: RelativeLayout
    private lateinit var rightImg: ImageView

    /**
     * The view lookup must run before initRecycleView, because that method reads recyclerView and
     * a lateinit property throws if it is read before it is assigned.
     */
    init {
        initFindView()
        initRecycleView()
    }

    private fun initFindView() {
        tittle = getView().findViewById(R.id.purpose_treatment_layout_tittle)
        recyclerView = getView().findViewById(R.id.activity_treatment_evaluation_detail_objective)
        rightImg = getView().findViewById(R.id.tittle_arrow_right_img)
        tittleLayout = getView().findViewById(R.id.purpose_treatment_layout_tittle_layout)
    }

    private fun initRecycleView() {
        // The adapter is created with null for its data, so entries appear only after setNetData
        // is called.
        treatmentEvaluationCardDiseaseAdapter = TreatmentEvaluationCardDiseaseAdapter(context, null)
        recyclerView.adapter = treatmentEvaluationCardDiseaseAdapter
        // Items flow in rows and wrap onto new lines
        recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

    }

    fun setTittleName(name: String) {
        tittle.text = name
    }

    /**
     * This override is empty, so content reaches the views only through setNetData.
     */
    override fun setDataToView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.purpose_treatment_layout
    }

    /**
     * Calling this again replaces the earlier click listener on the title row.
     */
    fun setToDetail(onClick: View.OnClickListener) {
        rightImg.visibility = View.VISIBLE
        tittleLayout.setOnClickListener(onClick)
    }


    fun setNetData(list: List<TreatmentPurposeCardVoEntity>) {
        treatmentEvaluationCardDiseaseAdapter.replace(list)
    }

    fun getNetData(): MutableList<TreatmentPurposeCardVoEntity> {
        return treatmentEvaluationCardDiseaseAdapter.datas
    }

}
