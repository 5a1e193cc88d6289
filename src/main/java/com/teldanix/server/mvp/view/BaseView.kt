/*
 * Callback contract through which presenters report results, keyed by action name.
 */
package com.teldanix.server.mvp.view

interface BaseView {
    fun <T> onSuccess(data: T, action: String)
    fun onFailed(errorMessage: String?, action: String)
}
