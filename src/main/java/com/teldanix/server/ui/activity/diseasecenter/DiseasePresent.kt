/*
 * Issues the disease center network requests for a DiseaseView and reports each result back to it.
 * Every method gets the DiseaseService proxy from ApiClient, runs the call on the io scheduler and
 * delivers the result on the main thread. It forwards success or error to the view with an action
 * tag. It returns the Disposable so the caller can keep and cancel the subscription.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.util.ArrayMap
import com.teldanix.lib.http.HttpDisposableResponse
import com.teldanix.lib.http.response.BaseResponse
import com.teldanix.server.entity.DiseaseMember1Model
import com.jk.libbase.server.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DiseasePresent(var view: DiseaseView) {

    fun universalDiseaseCenterList(teamCreateId: String?, teamId: String?): Disposable {
        return ApiClient.getInstance().getApiService(DiseaseService::class.java)
            .getUniversalDiseaseCenterList(teamCreateId, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                HttpDisposableResponse<List<DiseaseDialogModel>>() {
                override fun onSuccess(data: List<DiseaseDialogModel>?) {
                    // The base class handler runs first, then the view gets the list, which may be
                    // null.
                    super.onSuccess(data)
                    view.onSuccess(data, "universalDiseaseCenterList")
                }

                override fun onError(errorMessage: String?) {
                    super.onError(errorMessage)
                    view.onFailed(errorMessage, "universalDiseaseCenterList")
                }
            })
    }

    /**
     * Sends keyword and team id in the request body; null values are put into the map as given.
     */
    fun queryAllMember(keyWord: String?, teamId: String?): Disposable {
        val map = ArrayMap<String, String>()
        map["keyWord"] = keyWord
        map["teamId"] = teamId
        return ApiClient.getInstance().getApiService(DiseaseService::class.java)
            .queryAllMember(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                HttpDisposableResponse<List<DiseaseMember1Model>>() {
                override fun onSuccess(data: List<DiseaseMember1Model>?) {
                    super.onSuccess(data)
                    // Reports under the same action tag as universalDiseaseCenterList, so a view
                    // that receives both cannot tell them apart by action.
                    view.onSuccess(data, "universalDiseaseCenterList")
                }

                override fun onError(errorMessage: String?) {
                    super.onError(errorMessage)
                    view.onFailed(errorMessage, "universalDiseaseCenterList")
                }
            })
    }

    fun createTeamDiseaseCenter(diseaseCenterId: String?, teamId: String?): Disposable {
        val map = ArrayMap<String, String>()
        map["diseaseCenterId"] = diseaseCenterId
        // id and tag are always sent as empty strings.
        map["id"] = ""
        map["tag"] = ""
        map["teamId"] = teamId
        return ApiClient.getInstance().getApiService(DiseaseService::class.java)
            .createTeamDiseaseCenter(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                HttpDisposableResponse<String>() {
                // Passes the whole response, not just its data, and uses an empty id when
                // diseaseCenterId is null.
                override fun onSuccess(data: BaseResponse<String>) {
                    super.onSuccess(data)
                    view.onSuccessDialog(data, diseaseCenterId?:"", "createTeamDiseaseCenter")
                }

                override fun onError(errorMessage: String?) {
                    super.onError(errorMessage)
                    view.onFailed(errorMessage, "createTeamDiseaseCenter")
                }
            })
    }
}
