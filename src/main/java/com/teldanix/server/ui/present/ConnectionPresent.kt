/*
 * Sends four message-service requests: tab info, a page of connections, add friend and agree
 * friend. Each request runs on the io scheduler and delivers its result on the Android main
 * thread. Results go to the BaseView through successAction or failedAction, tagged with the
 * method's name so that one pair of view callbacks can tell the requests apart. Each method
 * returns its Disposable, so the caller can cancel the request.
 */
package com.teldanix.server.ui.present

import com.teldanix.lib.http.HttpDisposableResponse
import com.teldanix.lib.utils.NotNull
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.AddConnectionEntity
import com.teldanix.server.entity.AddFriendEntity
import com.teldanix.server.entity.AgreeFriendEntity
import com.teldanix.server.entity.ConnectionEntity
import com.teldanix.server.entity.ConnectionListEntity
import com.teldanix.server.entity.ConnectionTabEntity
import com.teldanix.server.entity.PostConnectionEntity

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConnectionPresent(view: BaseView) {

    /**
     * Callbacks read this property when they fire, so reassigning it also redirects the results of
     * requests already in flight.
     */
    var view: BaseView = view

    fun getTabInfo(): Disposable{
        return ApiFactory.MESSAGE_API_SERVICE.getTabMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : HttpDisposableResponse<List<ConnectionTabEntity>>() {
                    override fun onSuccess(entities: List<ConnectionTabEntity>) {
                        super.onSuccess(entities)
                        // A response that fails NotNull.isNotNull reaches the view through neither
                        // successAction nor failedAction.
                        if (NotNull.isNotNull(entities)) {
                            view?.successAction(entities, "getTabInfo")
                        }
                    }
                    override fun onError(message: String) {
                        super.onError(message)
                        view.failedAction(message, "getTabInfo")
                    }
                })
    }

/**
 * page and size are sent as strings; a null page is sent as the text "null", because toString on a
 * nullable Int gives that.
 */
fun getConnectionList(contactType: String?,page:Int?,size:Int):Disposable{
    return ApiFactory.MESSAGE_API_SERVICE.getConnectionList(PostConnectionEntity(contactType,page.toString(),size.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpDisposableResponse<ConnectionListEntity>(){
                override fun onSuccess(entity: ConnectionListEntity) {
                    super.onSuccess(entity)
                    if (NotNull.isNotNull(entity)){
                        // isRefresh is true only when page equals 1; page 2 or a null page gives
                        // false.
                        entity.isRefresh = page==1
                        view?.successAction(entity, "getConnectionList")
                    }
                }

                override fun onError(message: String) {
                    super.onError(message)
                    view.failedAction(message, "getConnectionList")
                }
            })
}

    fun addFriend(data: ConnectionEntity, position: Int):Disposable{
        val partnerId = ArrayList<Int>()
        // The request carries a one-element list holding partnerId converted to Int.
        partnerId.add(data.partnerId.toInt())
        return ApiFactory.MESSAGE_API_SERVICE.addFriend(AddFriendEntity(partnerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : HttpDisposableResponse<Any>(){
                    override fun onSuccess(entity: Any) {
                        super.onSuccess(entity)
                        if (NotNull.isNotNull(entity)){
                            // The response body is not passed on; the view gets the original entry
                            // and its position, so it knows which request succeeded.
                            view?.successAction(AddConnectionEntity(data, position), "addFriend")
                        }
                    }
                    override fun onError(message: String) {
                        super.onError(message)
                        view.failedAction(message, "addFriend")
                    }
                })
    }

    /**
     * Follows the same flow as addFriend, but passes partnerId to AgreeFriendEntity unconverted
     * and tags its results "agreeFriend".
     */
    fun agreeFriend(data: ConnectionEntity, position: Int):Disposable{
        return ApiFactory.MESSAGE_API_SERVICE.agreeRequest(AgreeFriendEntity(data.partnerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : HttpDisposableResponse<Any>(){
                    override fun onSuccess(entity: Any) {
                        super.onSuccess(entity)
                        if (NotNull.isNotNull(entity)){
                            view?.successAction(AddConnectionEntity(data, position), "agreeFriend")
                        }
                    }
                    override fun onError(message: String) {
                        super.onError(message)
                        view.failedAction(message, "agreeFriend")
                    }
                })
    }
}
