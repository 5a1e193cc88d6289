/*
 * Starts an AMap reverse-geocode search for a location's coordinates as soon as an instance is
 * constructed. It registers itself as the search listener, so results arrive on its own callbacks.
 * As a MainThreadDisposable, it also follows RxJava's dispose contract.
 */
package com.jk.libbase.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import io.reactivex.android.MainThreadDisposable

class GeocodeObserver(
    var mContext: Context,
    var aMapLocation: AMapLocation
) : MainThreadDisposable(), GeocodeSearch.OnGeocodeSearchListener {
    init {
        val code = GeocodeSearch(mContext)
        code.setOnGeocodeSearchListener(this)

        val from = LatLonPoint(aMapLocation.latitude, aMapLocation.longitude)
        // Queries within a radius of 200 around the point, with the coordinates given in the AMap
        // type.
        val query = RegeocodeQuery(from, 200f, GeocodeSearch.AMAP)
        code.getFromLocationAsyn(query)
    }

    override fun onDispose() {
    }

    override fun onGeocodeSearched(result: GeocodeResult?, p1: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, p1: Int) {

    }

}
