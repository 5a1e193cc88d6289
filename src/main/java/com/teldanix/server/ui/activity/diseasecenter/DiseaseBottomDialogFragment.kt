/*
 * A bottom sheet dialog that lists disease centers and lets the user link one of them to a team.
 * Rows come from a DiseaseViewModel, which is shared with either the parent fragment or the
 * activity depending on the "fromType" argument; rows also come from onSuccess when the action is
 * "universalDiseaseCenterList". Tapping a row selects it and clears all others, but rows whose
 * choseStatus is "0" ignore taps. Confirm sends the selected center id and the teamId to
 * DiseasePresent.createTeamDiseaseCenter. The outcome reaches the caller only through the listener
 * given to setOnSelect, so that listener should be set before confirm is tapped.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teldanix.lib.http.response.BaseResponse
import com.teldanix.server.R
import com.jk.libbase.utils.ToastUtil

import io.reactivex.disposables.CompositeDisposable

class DiseaseBottomDialogFragment : DialogFragment(), DiseaseView {

    /**
     * Holds the subscription for the create request and is cleared in onDestroy, so a pending
     * request is disposed when the fragment goes away.
     */
    var disposable = CompositeDisposable()

    var mAdapter: DiseaseDialogAdapter? = null

    /**
     * Its parameters are a center id (or a fallback value), a success flag and a message; the
     * default listener ignores all three.
     */
    var listener: (diseaseCenterId: String, isCreateSuccess: Boolean, errorMsg:String) -> Unit = { d, b,m -> }

    /**
     * 设置关联结果回调
     */
    fun setOnSelect(listener: (diseaseCenterId: String, isCreateSuccess: Boolean, errorMsg:String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout is inflated without a parent, and its window size and position are applied
        // later in onStart.
        return inflater.inflate(R.layout.dialog_bottom_choose_disease, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler: RecyclerView? = view.findViewById(R.id.mRecyclerView)
        val ivClose: ImageView = view.findViewById(com.jk.personal.R.id.iv_close)
        val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)
        arguments?.getString("teamCreateId")
        val teamId = arguments?.getString("teamId")
        //来源类型
        val fromType = arguments?.getString("fromType") ?: ""
        // The ViewModel must come from the same owner that filled modelData; otherwise the
        // provider creates a new, empty instance and the list stays blank.
        val viewModel = if ("fromFragment" == fromType) {
            ViewModelProvider(requireParentFragment(), ViewModelProvider.NewInstanceFactory()).get(
                DiseaseViewModel::class.java
            )
        } else {
            ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
                DiseaseViewModel::class.java
            )
        }


        recycler?.layoutManager = LinearLayoutManager(context)
        mAdapter = DiseaseDialogAdapter()
        recycler?.adapter = mAdapter

        // 获取视图数据
        viewModel.modelData.observe(viewLifecycleOwner) {
            // Replaces the adapter rows with a mutable copy of the emitted list each time it
            // changes.
            mAdapter?.setNewInstance(it?.toMutableList())
        }

        // The presenter reports back through this fragment's onSuccessDialog and onFailed.
        val mPresent = DiseasePresent(this)

        ivClose.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            var diseaseCenterId = ""
            // Keeps the last row that is both selected and linkable; row taps leave at most one
            // row selected, so this is that row's centerId.
            mAdapter?.data?.forEach {
                if (it.isSelect && "1" == it.choseStatus) {
                    //获取选中的疾病
                    diseaseCenterId = it.centerId
                }
            }
            // With nothing selected, the listener reports failure only when no row has choseStatus
            // "1", for example when the list is empty or every row is "0"; if linkable rows exist,
            // the tap does nothing.
            if (TextUtils.isEmpty(diseaseCenterId)) {
                // 存在可关联的疾病中心但未选择时不处理
                if (mAdapter?.data?.any {
                        "1" == it.choseStatus
                    } != true) {
                    listener.invoke(
                        "当前科室无可关联的疾病中心", false, "当前科室无可关联的疾病中心"
                    )
                }

            } else {
                // The returned subscription is tracked so onDestroy can dispose of it.
                mPresent?.createTeamDiseaseCenter(diseaseCenterId, teamId)?.let { disposable.add(it) }
            }

        }


        mAdapter?.setOnItemClickListener { adapter, view, position ->
            //如果不是已关联就可以操作
            if ("0" == mAdapter?.data?.get(position)?.choseStatus) {
                return@setOnItemClickListener
            }
            // Single selection: if row 0 is selected and row 2 is tapped, row 0 becomes false and
            // row 2 true; tapping row 2 again clears it.
            mAdapter?.data?.forEachIndexed { index, diseaseDialogModel ->
                if (index == position) {
                    diseaseDialogModel?.isSelect = !diseaseDialogModel.isSelect
                } else {
                    diseaseDialogModel?.isSelect = false
                }
            }
            // The whole list is refreshed because both the old row and the new row may have
            // changed.
            mAdapter?.notifyDataSetChanged()
        }

    }


    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // Makes the window transparent, anchors it at the bottom and stretches it to the full
        // screen width.
        if (dialog != null) {
            val window: Window? = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.bottomDialog)
            var params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = resources.displayMetrics.widthPixels
            window?.attributes = params
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    companion object {
        fun newInstance(teamCreateId: String, teamId: String, fromType: String): DiseaseBottomDialogFragment {
            val mDiseaseChooseFragment = DiseaseBottomDialogFragment()
            val args = Bundle()
            args.putString("teamCreateId", teamCreateId)
            args.putString("teamId", teamId)
            args.putString("fromType", fromType)
            mDiseaseChooseFragment.arguments = args
            return mDiseaseChooseFragment
        }
    }

    /**
     * On a successful response the server's data, cast to String, is passed back as the center id;
     * on failure the id given by the presenter is passed back instead.
     */
    override fun <T> onSuccessDialog(data: T, id: String, action: String) {
        when (action) {
            "createTeamDiseaseCenter"      -> {
                if (data is BaseResponse<*>) {
                    if (data.isSuccess) {
                        listener.invoke(data.data as String, true, data.message ?: "")
                    } else {
                        listener.invoke(id, false, data.message ?: "")
                    }
                } else {
                    listener.invoke(id, false, "关联疾病中心失败")
                }
            }
        }
    }

    override fun <T> onSuccess(data: T, action: String) {
        when (action) {
            "universalDiseaseCenterList"                -> {
                if (data is List<*>) {
                    // The list is only used if it is an ArrayList; any other List type casts to
                    // null and is passed to setNewInstance as null.
                    mAdapter?.setNewInstance(data as? ArrayList<DiseaseDialogModel>)
                }

            }
        }
    }

    override fun onFailed(errorMessage: String?, action: String) {
        when (action) {
            "universalDiseaseCenterList"                -> {
                ToastUtil.showCenterToast(errorMessage)
            }
            "createTeamDiseaseCenter"                   -> {
                // A failed create reports the id "-1" together with the error text, or an empty
                // string if there is none.
                listener.invoke("-1", false,errorMessage?: "")

            }
        }
    }


}
