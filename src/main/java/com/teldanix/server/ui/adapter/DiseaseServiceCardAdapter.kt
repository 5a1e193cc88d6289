/*
 * Binds each disease service card in the list. It shows the title and message, then shows or hides
 * an invite link, one action button and an edit icon based on the item's boolean flags. The
 * invite, price, edit and card taps open other screens, passing teamId or the item's ids as an
 * extra or as URL query text. The action button either opens the price page or changes the item's
 * status through DiseaseService.changeStatus. A successful status change notifies upDateListener
 * and then posts a TeamChangeEvent. The invite, price and status actions read teamId, so the owner
 * must assign it before rows can act.
 */
package com.teldanix.server.ui.adapter

import android.content.Intent
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.lib.http.HttpDisposableResponse
import com.teldanix.server.R
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.activity.diseasecenter.DiseaseService
import com.teldanix.server.ui.activity.team.TeamMemberInviteActivity
import com.teldanix.server.ui.fragments.workstation.DiseaseServiceModel
import com.jk.libbase.listener.MsgListener
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.weiget.SelectTypeDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class DiseaseServiceCardAdapter(layoutResId: Int, data: List<DiseaseServiceModel?>?) :
    BaseQuickAdapter<DiseaseServiceModel, BaseViewHolder>(R.layout.item_disease_service, data as MutableList<DiseaseServiceModel>?) {

    /**
     * Team id used by the invite, price and status actions; a null value is sent as is.
     */
    var teamId: String? = null
    /**
     * One dialog shared by all rows. It is created on the first tap of a status-1 button and
     * reused after that. Each tap replaces its callback, so a confirmation always acts on the row
     * tapped last.
     */
    var selectTypeDialog: SelectTypeDialog? = null
    /**
     * Called only after a successful status change, before the event is posted; null means no one
     * is notified.
     */
    var upDateListener: MsgListener.NullMsgListener? = null

    /**
     * Runs on every bind, including recycled views, so the flag branches set visibility and
     * listeners explicitly rather than trusting what an earlier item left.
     */
    override fun convert(holder: BaseViewHolder, item: DiseaseServiceModel) {
        val btn_bottom = holder.getView<TextView>(com.teldanix.lib.R.id.tv_title)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val tvStroke = holder.getView<TextView>(R.id.tv_stroke)
        val tv_btn = holder.getView<TextView>(R.id.tv_btn)
        val tvInvite = holder.getView<TextView>(R.id.tv_invite)
        val ivEdit = holder.getView<ImageView>(R.id.iv_edit)
        val llDisease = holder.getView<LinearLayout>(R.id.rl_disease)

        btn_bottom.setText(item!!.teamDiseaseCenterName)
        tvContent.setText(item!!.message)

        // Flags are compared with true, so a null invite, price, upDown or edit counts as false.
        if (item!!.invite == true) {
            tvInvite.setVisibility(View.VISIBLE)

            tvInvite.setOnClickListener({ v: View? ->
                val intent = Intent(context, TeamMemberInviteActivity::class.java)
                intent.putExtra("teamId", teamId)
                context.startActivity(intent)
            })
        } else {
            tvInvite.setVisibility(View.GONE)
        }
        // price takes precedence over upDown: when both are true, the button only opens the price
        // page and never changes status.
        if (item!!.price == true) {
            tv_btn.setVisibility(View.VISIBLE)
            tv_btn.setText("设置价格")

            tv_btn.setOnClickListener({
                val intent = Intent(context, BrowserActivity::class.java)
                // For example, diseaseCenterId 5 and teamDiseaseCenterId 9 with teamId T append
                // "diseaseCenterId=5&teamDiseaseCenterId=9&teamId=T&source=JKDiseaseServiceVC" to
                // SET_PRICE.
                intent.putExtra(
                    "url",
                    CommonUrlConstants.SET_PRICE + "diseaseCenterId=" + item.diseaseCenterId +
                            "&teamDiseaseCenterId=" + item.teamDiseaseCenterId + "&teamId=" + teamId +
                            "&source=JKDiseaseServiceVC"
                )
                context.startActivity(intent)
            })
        } else if (item!!.upDown == true) {
            tv_btn.setVisibility(View.VISIBLE)
            // This map is filled at bind time, so the request sends the teamId the adapter had
            // when the row was bound, not when it was tapped.
            val map = ArrayMap<String, String?>()
            map["teamDiseaseCenterId"] = item.teamDiseaseCenterId.toString()
            map["teamId"] = teamId
            // Status 0 shows a button that sends status 1 at once. Status 1 asks for confirmation
            // and then sends status 0. Any other status hides the button.
            if (item.teamDiseaseCenterStatus == 0) {
                tv_btn.text = "上架"
                map["status"] = "1"
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the toasts and listener run.
                tv_btn.setOnClickListener({ v: View? ->
                    ApiClient.getInstance().getApiService(DiseaseService::class.java)
                        .changeStatus(map as ArrayMap<String, String>)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : HttpDisposableResponse<String>() {
                            public override fun onSuccess(data: String?) {
                                super.onSuccess(data)
                                ToastUtil.showSuccessStatusToast("上架成功")
                                if (upDateListener != null) {
                                    upDateListener!!.onMsg()
                                }
                                // The event carries 1 and the current teamId, for subscribers
                                // elsewhere in the app.
                                EventBus.getDefault()
                                    .post(TeamChangeEvent(1, teamId))
                            }

                            override fun onError(message: String?) {
                                super.onError(message)
                                ToastUtil.showCenterToast(message)
                            }
                        })
                })
            } else if (item.teamDiseaseCenterStatus == 1) {
                tv_btn.text = "下架"

                // The dialog texts and styles are set again on every tap, so the dialog always
                // looks the same however it was last used.
                tv_btn.setOnClickListener({ v: View? ->
                    if (selectTypeDialog == null) selectTypeDialog = SelectTypeDialog(context, Gravity.BOTTOM)
                    selectTypeDialog?.setTvNoSave(R.string.cancel)
                    selectTypeDialog?.setTvNotice(R.string.shelf_content)
                    selectTypeDialog?.setTvSure(R.string.off_the_shelf)
                    selectTypeDialog?.setTvSureColor(R.color.red)
                    selectTypeDialog?.setTvRightSizeBold(16f, false)
                    selectTypeDialog?.setTvLeftSizeBold(16f, false)
                    selectTypeDialog?.show()
                    // The callback is attached after show() but before the user can press a
                    // button, so the new row's callback is the one that receives the choice.
                    selectTypeDialog?.setOnSelectCallBack(object : SelectTypeDialog.OnSelectCallBack {
                        override fun onCallBack(isLeft: Boolean) {
                            // The map is rebuilt here, so it uses the teamId held when the user
                            // confirms.
                            if (isLeft) {
                                //确认下架
                                val map = ArrayMap<String, String?>()
                                map["teamDiseaseCenterId"] = item.teamDiseaseCenterId.toString()
                                map["teamId"] = teamId
                                map["status"] = "0"

                                ApiClient.getInstance().getApiService(DiseaseService::class.java)
                                    .changeStatus(map as ArrayMap<String, String>)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(object : HttpDisposableResponse<String>() {
                                        public override fun onSuccess(data: String?) {
                                            super.onSuccess(data)
                                            ToastUtil.showCenterToast("已下架")
                                            if (upDateListener != null) {
                                                upDateListener!!.onMsg()
                                            }
                                            EventBus.getDefault()
                                                .post(TeamChangeEvent(1, teamId))
                                        }

                                        override fun onError(message: String?) {
                                            super.onError(message)
                                            ToastUtil.showCenterToast(message)
                                        }
                                    })
                            } else {
                                // Any other choice only dismisses the dialog and sends nothing.
                                selectTypeDialog!!.dismiss()
                            }
                        }
                    }
                    )
                })
            } else {
                tv_btn.setVisibility(View.GONE)
            }
        } else {
            tv_btn.setVisibility(View.GONE)
        }

        if (item!!.edit == true) {
            ivEdit.setVisibility(View.VISIBLE)
            ivEdit.setOnClickListener { v: View? ->
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra(
                    "url",
                    CommonUrlConstants.SET_TEAM_CENTER + "teamDiseaseCenterId=" + item.teamDiseaseCenterId + "&partnerRole=" + item.partnerRole
                )
                context.startActivity(intent)
            }
        } else {
            ivEdit.setVisibility(View.GONE)
        }

        // The stroke and the larger background depend only on the invite link and the action
        // button, not the edit icon, so this check must come after both visibilities are set.
        if (tvInvite.getVisibility() == View.GONE && tv_btn.getVisibility() == View.GONE) {
            tvStroke.setVisibility(View.GONE)
            llDisease.setBackgroundResource(R.mipmap.item_bg_disease_small)
        } else {
            tvStroke.setVisibility(View.VISIBLE)
            llDisease.setBackgroundResource(R.mipmap.item_bg_disease)
        }
        // A tap anywhere on the card opens the same page as the edit icon, whatever the edit flag
        // says.
        llDisease.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra(
                    "url",
                    CommonUrlConstants.SET_TEAM_CENTER + "teamDiseaseCenterId=" + item.teamDiseaseCenterId + "&partnerRole=" + item.partnerRole
                )
                context.startActivity(intent)
            }
        })
    }
}
