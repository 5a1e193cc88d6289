/*
 * Checks the doctor's service settings against the backend seed through two sets of screens:
 * MyServiceActivity, and the older ConsultManagerActivity with ServerSettingsActivity. Each test
 * signs in as its own doctor and first clears that doctor's consultation service and vacation
 * records, so both start with none. Saves are checked in the seed through held(), which reads a
 * copy of the doctor's record, and reopened screens must show the stored values. Empty or
 * malformed input must give a toast and leave the seed unchanged.
 */
package com.teldanix.server.ui.activity.work;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.mine.ConsultManagerActivity;
import com.teldanix.server.ui.activity.team.ServiceDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

/** My services; the older service screens, on the same backend state. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Set by signIn; held() uses both to find this doctor's records.
     */
    private StandInBackend backend;
    private String doctor;

    private void signIn(String userId) throws Exception {
        doctor = userId;
        backend = ServerTestSupport.signIn(userId);
        // this doctor starts with no consultation service and no vacation
        synchronized (backend.seed) {
            for (String key : new String[]{"consultationServices", "partnerStopworks"}) {
                java.util.Iterator<JsonElement> held = backend.seed.getAsJsonArray(key).iterator();
                while (held.hasNext()) if (held.next().getAsJsonObject().get("partnerId").getAsString().equals(userId)) held.remove();
            }
        }
    }

    /**
     * Returns a deep copy of the first record in the array with this doctor as partnerId, or null
     * when there is none, so later backend changes do not alter a value under test.
     */
    private JsonObject held(String key) {
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("partnerId").getAsString().equals(doctor)) return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /**
     * Returns once no loading dialog is showing, so the screen's first load is finished before the
     * test uses it.
     */
    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().visible().get();
        // loaded once the loading dialog is gone
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Opens the time picker through the view and confirms the time it offers. */
    private static void pickTime(View field) throws InterruptedException {
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确认").performClick();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text is exactly the given
     * string; returns null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void myServicesOpenTheConsultationAndAVacationAndShowThemAgain() throws Exception {
        // A different doctor per test keeps the two tests from sharing service records.
        signIn("200005");
        MyServiceActivity screen = open(MyServiceActivity.class);
        // The vacation section stays hidden until the doctor has a consultation service.
        await(() -> screen.findViewById(R.id.cl_vacation).getVisibility() == View.GONE);
        ((SwitchButton) screen.findViewById(R.id.sb_inquiry)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_count)).setText("10");
        screen.findViewById(R.id.bt_save_inquiry).performClick();
        await(() -> "请填写服务价格".equals(latestToast()));
        // A refused save must leave no service record.
        assertNull(held("consultationServices"));
        // a lone "." (the price field takes decimals) is a wrong price, not a crash
        ((EditText) screen.findViewById(R.id.et_price)).setText(".");
        screen.findViewById(R.id.bt_save_inquiry).performClick();
        await(() -> "请填写正确的问诊价格".equals(latestToast()));
        assertNull(held("consultationServices"));

        ((EditText) screen.findViewById(R.id.et_price)).setText("45");
        screen.findViewById(R.id.bt_save_inquiry).performClick();
        // The vacation section appearing shows the save went through.
        await(() -> screen.findViewById(R.id.cl_vacation).getVisibility() == View.VISIBLE);
        JsonObject service = held("consultationServices");
        assertEquals(45.0, service.get("servicePrice").getAsDouble(), 0.001);
        assertEquals(10, service.get("consultationCount").getAsInt());
        // serviceStatus 0 is stored when the consultation is switched on; switching it off later
        // stores 1.
        assertEquals(0, service.get("serviceStatus").getAsInt());

        ((SwitchButton) screen.findViewById(R.id.sb_vacation)).setChecked(true);
        screen.findViewById(R.id.bt_save_vacation).performClick();
        await(() -> "请选择开始时间".equals(latestToast()));
        assertNull(held("partnerStopworks"));
        pickTime(screen.findViewById(R.id.tv_start_time));
        pickTime(screen.findViewById(R.id.tv_end_time));
        screen.findViewById(R.id.bt_save_vacation).performClick();
        await(() -> held("partnerStopworks") != null);
        JsonObject vacation = held("partnerStopworks");
        // workStatus 0 marks a running vacation; ending it stores 1.
        assertEquals(0, vacation.get("workStatus").getAsInt());

        MyServiceActivity again = open(MyServiceActivity.class);
        // The stored price comes back with two decimals, so 45 shows as 45.00.
        await(() -> "45.00".equals(((EditText) again.findViewById(R.id.et_price)).getText().toString()));
        assertEquals("10", ((EditText) again.findViewById(R.id.et_count)).getText().toString());
        // The start time shows as the stored startTime followed by a suffix.
        assertEquals(vacation.get("startTime").getAsString() + "时",
                ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_vacation)).isChecked());

        // ending the vacation and switching the consultation off
        ((SwitchButton) again.findViewById(R.id.sb_vacation)).setChecked(false);
        await(() -> held("partnerStopworks").get("workStatus").getAsInt() == 1);
        ((SwitchButton) again.findViewById(R.id.sb_inquiry)).setChecked(false);
        await(() -> held("consultationServices").get("serviceStatus").getAsInt() == 1);
        MyServiceActivity last = open(MyServiceActivity.class);
        await(() -> "45.00".equals(((EditText) last.findViewById(R.id.et_price)).getText().toString()));
        // Once a service exists the vacation section stays visible, even with the consultation
        // off.
        assertEquals(View.VISIBLE, last.findViewById(R.id.cl_vacation).getVisibility());
        assertFalse(((SwitchButton) last.findViewById(R.id.sb_inquiry)).isChecked());
        assertFalse(((SwitchButton) last.findViewById(R.id.sb_vacation)).isChecked());

        // the service's title explains it
        last.findViewById(R.id.tv_inquiry_title).performClick();
        Intent desc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServiceDescActivity page = Robolectric.buildActivity(ServiceDescActivity.class, desc).setup().visible().get();
        page.findViewById(R.id.ll_back1).performClick();
        // The back view on the description page closes it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOlderScreensOpenTheConsultationAndSetAndEndAVacation() throws Exception {
        signIn("200006");
        ConsultManagerActivity manager = open(ConsultManagerActivity.class);
        // The switch is turned on, so a save with empty fields is refused.
        manager.findViewById(R.id.managerSwitchIv).performClick();
        View save = ((ViewGroup) manager.findViewById(com.jk.libbase.R.id.ll_right_menu)).getChildAt(0);
        save.performClick();
        await(() -> "问诊价格或接诊数量不能为空".equals(latestToast()));
        assertNull(held("consultationServices"));
        ((EditText) manager.findViewById(R.id.consultationCountEt)).setText("8");
        ((EditText) manager.findViewById(R.id.servicePriceEt)).setText(".");
        save.performClick();
        // The older manager treats a lone "." as a price below zero and refuses it.
        await(() -> "问诊价格不可小于0".equals(latestToast()));
        assertNull(held("consultationServices"));
        ((EditText) manager.findViewById(R.id.servicePriceEt)).setText("25");
        save.performClick();
        // A successful save closes the manager.
        await(manager::isFinishing);
        assertEquals(25.0, held("consultationServices").get("servicePrice").getAsDouble(), 0.001);
        assertEquals(0, held("consultationServices").get("serviceStatus").getAsInt());

        ServerSettingsActivity settings = open(ServerSettingsActivity.class);
        settings.findViewById(R.id.saveBtn).performClick();
        await(() -> "开始时间或结束时间不可为空".equals(latestToast()));
        assertNull(held("partnerStopworks"));
        pickTime(settings.findViewById(R.id.startTimeLl));
        pickTime(settings.findViewById(R.id.endTimeLl));
        Thread.sleep(450);
        settings.findViewById(R.id.saveBtn).performClick();
        await(() -> settings.findViewById(R.id.stopBtn).getVisibility() == View.VISIBLE);
        assertEquals(0, held("partnerStopworks").get("workStatus").getAsInt());
        // Once a vacation is saved, the status text changes and the stop button appears.
        assertEquals("休假中", ((TextView) settings.findViewById(R.id.serverSettingDesc)).getText().toString());
        // during the vacation the switch is refused
        settings.findViewById(R.id.switchIv).performClick();
        await(() -> "您正在休假中".equals(latestToast()));
        // The refused switch must leave the consultation open.
        assertEquals(0, held("consultationServices").get("serviceStatus").getAsInt());

        // MyServiceActivity reads the same vacation; the older screen ends it
        MyServiceActivity services = open(MyServiceActivity.class);
        // The newer screen shows the vacation the older screen started.
        await(() -> ((SwitchButton) services.findViewById(R.id.sb_vacation)).isChecked());
        settings.findViewById(R.id.stopBtn).performClick();
        // Ending the vacation asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertBtn).performClick();
        await(() -> settings.findViewById(R.id.stopBtn).getVisibility() == View.GONE);
        assertEquals(1, held("partnerStopworks").get("workStatus").getAsInt());
        // the consultation the manager opened shows as open: after the vacation the switch closes it
        settings.findViewById(R.id.switchIv).performClick();
        // With the vacation over, the older switch can close the consultation again.
        await(() -> held("consultationServices").get("serviceStatus").getAsInt() == 1);
    }
}
