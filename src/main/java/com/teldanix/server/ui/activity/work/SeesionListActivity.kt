/*
 * Shows the NetEase NIM recent-contacts list and opens the matching chat session when an item is
 * tapped. onCreate inflates the layout, puts a new RecentContactsFragment into containerFl, and
 * then sets the fragment's callback. The callback's digest methods return empty strings, and only
 * onItemClick acts. Private contacts open a private session, while team contacts are routed by the
 * groupType from TeamHelper's team info.
 */
package com.teldanix.server.ui.activity.work

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.teldanix.server.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.business.recent.RecentContactsFragment
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

class SeesionListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seesion_list)

        //last recent fragment
        var recentContactsFragment = RecentContactsFragment()

        // commit is asynchronous, so the fragment may not be attached yet when setCallback runs
        // right after this.
        supportFragmentManager.let {
            it.beginTransaction()
                .replace(R.id.containerFl, recentContactsFragment)
                .commit()
        }

        recentContactsFragment.setCallback(object :RecentContactsCallback{
            override fun onRecentContactsLoaded() {

            }

            override fun getDigestOfAttachment(recentContact: RecentContact?, attachment: MsgAttachment?): String {
                return ""
            }

            override fun getDigestOfTipMsg(recentContact: RecentContact?): String {
               return ""
            }

            override fun onItemClick(recent: RecentContact?) {
               // Logs the session type and contact id on every tap, even when no session ends up
               // opening.
               Log.d("goyw"," type: ${recent?.sessionType} recent :${recent?.contactId}")

                // A null recent, or any session type besides P2P and Team, reaches the empty else
                // branch.
                when(recent?.sessionType){
                    SessionTypeEnum.P2P ->{
                        NimUIKit.startPrivateSession(recentContactsFragment.context,recent?.contactId)
                    }
                    SessionTypeEnum.Team ->{

                        // Team info can be null, in which case no branch below matches and nothing
                        // opens.
                        val teamExtModel = TeamHelper.getTeamInfo(recent?.contactId)
                        // Group types other than 2, 3 and 4 fall through with no session opened.
                        when(teamExtModel?.groupType){
                            2 -> {
                                //普通群
                                NimUIKit.startTeamSession(recentContactsFragment.context, recent?.contactId)
                            }
                            3 -> {
                                //检测预警群
                                NimUIKit.startMedicalTeamSession(recentContactsFragment.context, recent?.contactId)
                            }
                            4 -> {
                                //服务群
                                NimUIKit.startDoctorTeamSession(recentContactsFragment.context, recent?.contactId)
                            }

                        }
                    }
                    else ->{

                    }
                }
            }

            override fun onUnreadCountChange(unreadCount: Int) {

            }

        })


    }



    private  fun initListener(){

    }




}
