/*
 * Adds to BaseView a dialog success callback that does nothing unless overridden.
 */
package com.teldanix.server.ui.activity.diseasecenter

import com.teldanix.server.mvp.view.BaseView

interface DiseaseView :BaseView {
    fun <T> onSuccessDialog(data: T, id: String, action: String) {}
}
