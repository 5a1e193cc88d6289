/*
 * Styles agreement links and opens the matching agreement when one is tapped. On a tap, onClick
 * picks a browser activity by class name: the client one when typeValue equals the client-type
 * string, otherwise the server one. It adds a "url" extra built from an agreement template chosen
 * by keyWord, starts that activity, and then reports the click to analytics. updateDrawState gives
 * the link a fixed colour and no underline.
 */
package com.jk.modulelogin.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jk.libbase.constants.AgreementConstants
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

public class TextClick(var keyWord: String, var typeValue: String, var mContext: Context) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        if("客户端" == typeValue){
            // Class.forName resolves the target by name only when the span is tapped, so a missing
            // class throws ClassNotFoundException at that point rather than at build time.
            var mIntent = Intent(mContext, Class.forName("com.teldanix.client.BrowserActivity"))
            if("幂健康服务协议" == keyWord){
                mIntent.putExtra("url",
                        String.format(AgreementConstants.SERVER_AGREEMENT, 2, 2))
            }else{
                mIntent.putExtra("url",
                        String.format(AgreementConstants.PRIVATE_AGREEMENT, 2, 2))
            }
            mContext.startActivity(mIntent)
        }else{
            var mIntent = Intent(mContext, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"))
            // In the server branch, only the server-agreement keyword gets SERVER_AGREEMENT, and
            // any keyword not listed falls through to PRIVATE_AGREEMENT.
            when (keyWord) {
                "法律声明","医师多机构备案劳务协议" -> {
                }
                "幂健康医生端服务协议"-> {
                    mIntent.putExtra("url",
                            String.format(AgreementConstants.SERVER_AGREEMENT, 2, 2))
                }
                else ->{
                    mIntent.putExtra("url"
                            , String.format(AgreementConstants.PRIVATE_AGREEMENT, 2, 2)
                    )
                }
            }

            mContext.startActivity(mIntent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies the default link colour and underline, and the two lines after it
        // override both.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#00AEE4")
        ds.isUnderlineText = false
    }
}
