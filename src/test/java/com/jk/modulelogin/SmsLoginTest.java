package com.jk.modulelogin;

import static com.teldanix.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.Constants;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.modulelogin.activitys.VcodeActivity;
import com.netease.nimlib.sdk.LocalIM;

import com.netease.nimlib.sdk.NIMClient;
import com.teldanix.server.ui.activity.MainActivity;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.LoginEndpoints;
import backend.StandInBackend;

/** J2 SMS login: phone number screen, code from the stand-in's outbox, token, IM account and user stored. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private static final String PHONE = "13800000001";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend.shared();
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        LocalIM.reset();
        LoginEndpoints.OUTBOX.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /** The text of the latest toast, whether shown as plain text or in a custom view. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private Intent submit(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        login.findViewById(R.id.getCodeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private VcodeActivity codeScreen() throws InterruptedException {
        Intent intent = new Intent(app, VcodeActivity.class).putExtra(Constants.Login.getPHONE_NUM_PARAMS(), PHONE);
        VcodeActivity vcode = Robolectric.buildActivity(VcodeActivity.class, intent).setup().get();
        await(() -> LoginEndpoints.OUTBOX.containsKey(PHONE) && PHONE.equals(AppConfig.getInstance().getUserPhone()));
        return vcode;
    }

    @Test
    public void aTypedNumberOpensTheCodeScreenWithIt() {
        Intent next = submit(PHONE);
        assertNotNull(next);
        assertEquals(VcodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra(Constants.Login.getPHONE_NUM_PARAMS()));
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefused() {
        assertNull(submit(""));
        assertEquals("请输入手机号", latestToast());
        assertNull(submit("1380000"));
        assertEquals("请输入正确的手机号", latestToast());
    }

    @Test
    public void theIssuedCodeLogsIn() throws Exception {
        VcodeActivity vcode = codeScreen();
        ((EditText) vcode.findViewById(R.id.editCode)).setText(LoginEndpoints.OUTBOX.get(PHONE));
        await(() -> "100001".equals(AppConfig.getInstance().getUserId()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppConfig config = AppConfig.getInstance();
        assertTrue(StandInBackend.shared().tokens.containsKey(config.getToken()));
        assertEquals("doctor100001", config.getImAccount());
        assertEquals("im-token-100001", config.getImToken());
        assertEquals("100001", config.getUserId());
        assertEquals("王医生", config.getUserName());
        assertTrue(config.getRegisterStep());
        assertEquals("doctor100001", LocalIM.account());
        // the backend handed over the doctor's patient team with the cards it holds, and a colleague's invitation
        MsgService msgService = NIMClient.getService(MsgService.class);
        assertEquals(2, msgService.queryRecentContact("t-5001", SessionTypeEnum.Team).getUnreadCount());
        assertEquals(1, msgService.queryRecentContact("doctor200002", SessionTypeEnum.P2P).getUnreadCount());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStoresNoToken() throws Exception {
        VcodeActivity vcode = codeScreen();
        String issued = LoginEndpoints.OUTBOX.get(PHONE);
        String wrong = issued.equals("000000") ? "111111" : "000000";
        ((EditText) vcode.findViewById(R.id.editCode)).setText(wrong);
        await(() -> "验证码错误".equals(latestToast()));
        assertEquals("", AppConfig.getInstance().getToken());
        assertNull(LocalIM.account());
    }

}
