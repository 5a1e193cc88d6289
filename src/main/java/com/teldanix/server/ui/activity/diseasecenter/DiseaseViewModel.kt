/*
 * Shares the disease center dialog entries as LiveData with its observers.
 */
package com.teldanix.server.ui.activity.diseasecenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DiseaseViewModel: ViewModel() {
    val modelData = MutableLiveData<List<DiseaseDialogModel>>()
}
