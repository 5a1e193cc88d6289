/*
 * View contract for disease member screens, adding nothing to BaseView.
 */
package com.teldanix.server.mvp.view

interface DiseaseMemberView : BaseView{
}
