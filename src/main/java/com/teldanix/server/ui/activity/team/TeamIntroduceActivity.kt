/*
 * Shows a title and body text picked by the integer "type" extra: types 0 and 2 show fixed text,
 * type 1 shows a team introduction passed in by the caller, and type 9 shows a caller-supplied
 * title and content. Only type 1 registers with EventBus. When TeamIntroduceEditActivity saves, it
 * posts a TeamChangeEvent, and onTeamChangeEvent uses that event to replace the shown introduction
 * without reloading. The registration is removed in onDestroy.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.teldanix.server.R
import com.teldanix.server.entity.event.TeamChangeEvent
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.ruffian.library.widget.RRelativeLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamIntroduceActivity : HealthBaseActivity() {
    /**
     * Holds the selected content variant. A value other than 0, 1, 2 or 9 matches no branch, so
     * the title and content keep whatever the layout defines.
     */
    var type = 0
    /**
     * Set only in the type 1 branch, from the "isEdit" extra, and decides whether the edit button
     * is shown.
     */
    var isEdit = false

    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_introduce
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun setDataToView() {}

    override fun initView() {
        // No standard header is used (isNeedHeader is false), so the custom title bar is pushed
        // down by the status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RRelativeLayout>(R.id.rlTitle))
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { v: View? ->
            finish()
        }
        // A missing extra gives 0, so the fixed text of the first branch is shown.
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tvTitle).text = "收益分配"
                findViewById<TextView>(R.id.tvContent).text =
                    """
    团队工作站的收益将统一归入创建者的收益中
    团队工作站中成员的分配由创建者统一进行分配，请创建者合理分配收益
    分配比例和发放途径可由团队内自由协商
    平台会对收益进行扣税和收取平台服务费，平台服务费根据实际情况会有浮动
    如团队成员中有平台医助，医助不参与收益分成
    如有疑问请咨询客服
    """.trimIndent()
            }
            1 -> {
                findViewById<TextView>(R.id.tvTitle).text = "团队介绍"
                findViewById<TextView>(R.id.tvContent).text = intent.getStringExtra("introduce")
                // The edit button is shown only when the caller passes true; otherwise it is
                // removed from layout with GONE.
                isEdit = intent.getBooleanExtra("isEdit", false)
                findViewById<TextView>(R.id.tvEdit).visibility =
                    if (isEdit) View.VISIBLE else View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tvTitle).text = "什么是平台医助"
                findViewById<TextView>(R.id.tvContent).text =
                    "平台医助可以免费帮助你管理团队疾病中心，服务包含：编辑团队疾病中心的资料，设置疾病中心服务，为会员提供预检分诊、病情资料收集、会员维护等服务。我们的平台医助均具备职业资格，有着丰富的线上患者管理经验。"
            }
            9 -> {
                findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
                findViewById<TextView>(R.id.tvContent).text = intent.getStringExtra("content")
            }
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { v: View? ->
            val intent = Intent(this@TeamIntroduceActivity, TeamIntroduceEditActivity::class.java)
            // Sends the text currently shown, which may already come from an earlier update event,
            // rather than the original extra.
            intent.putExtra("introduce", findViewById<TextView>(R.id.tvContent).text.toString())
            // getIntent() is called explicitly because the local val named intent hides the
            // activity's own intent here.
            intent.putExtra("teamId", getIntent().getStringExtra("teamId"))
            startActivity(intent)
        }

        //EventBus
        if (type == 1 && !EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids registering the same instance twice, which EventBus
            // rejects.
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(event: TeamChangeEvent?) {
        // Only events of type 3 for the same teamId are applied. Type 3 is what
        // TeamIntroduceEditActivity posts after a save. A null content leaves the text unchanged.
        if (event != null && event.type != null && event.type == 3 && intent.getStringExtra("teamId") == event.teamId) {
            if (event.content != null) {
                findViewById<TextView>(R.id.tvContent).text = event.content
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only type 1 instances are registered, so the check keeps other instances from calling
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
