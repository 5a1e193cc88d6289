/*
 * Binds the generic presenter base to the workstation view, passing context and view up so they
 * are reachable through the inherited fields.
 */
package com.teldanix.server.mvp.presenter;

import android.content.Context;

import com.teldanix.server.mvp.base.BasePresenter;
import com.teldanix.server.mvp.view.WorkstationView;

public class WorkstationPresenter extends BasePresenter<WorkstationView> {
    public WorkstationPresenter(Context context, WorkstationView workstationView) {
        super(context, workstationView);
    }


}
