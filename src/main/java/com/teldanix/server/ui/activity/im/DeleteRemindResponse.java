/*
 * Handles the outcome of a reminder delete request for EditScheduleReminderActivity: success shows
 * a toast and closes that screen, and an error shows the server message.
 */
package com.teldanix.server.ui.activity.im;

import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.utils.ToastUtil;

class DeleteRemindResponse extends HttpResponse<Boolean> {

    final EditScheduleReminderActivity activity;

    DeleteRemindResponse(EditScheduleReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean bean) {
        super.onSuccess(bean);
        ToastUtil.showToast(activity, "删除成功");
        // Finishing here ends the edit screen once the reminder has been deleted.
        activity.finish();
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        ToastUtil.showToast(activity, msg);
    }
}
