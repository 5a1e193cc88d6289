/*
 * Opens the team disease center page in BrowserActivity, building its address from the configured
 * H5 base URL.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.content.Context
import android.content.Intent
import com.teldanix.server.ui.activity.BrowserActivity
import com.jk.libbase.utils.EnvironmentChangeUtils

object DiseaseUtils {

    fun jump(context: Context, teamDiseaseCenterId: String, partnerRole: String) {
        val intent =
            Intent(context, BrowserActivity::class.java)
        intent.putExtra(
            "url",
            "${EnvironmentChangeUtils.h5Url}/server/personalInfo/#/index?teamDiseaseCenterId=$teamDiseaseCenterId&partnerRole=${partnerRole}"
        )
        context.startActivity(intent)
    }
}
