/*
 * Fixes the view's data type to String, so handleData receives a string.
 */
package com.teldanix.server.mvp.view;

import com.teldanix.server.mvp.base.IBaseView;

public interface WorkstationView extends IBaseView<String> {
}
