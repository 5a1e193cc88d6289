/*
 * Drives SMS login end to end under Robolectric. LoginActivity checks the phone number and starts
 * VcodeActivity, which requests a code from the backend. LoginEndpoints.OUTBOX records the code
 * sent to each phone, and typing that code logs in: AppConfig stores the token, the IM credentials
 * and the user, and the IM client signs in. setUp resets the backend handle, AppConfig's
 * singleton, LocalIM and the outbox, so each test starts logged out. The helpers build on one
 * another: codeScreen waits for the code request, and logIn then types the code and waits for the
 * user id.
 */
package com.jk.modulelogin;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.Constants;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.modulelogin.activitys.VcodeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.LocalIM;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.MainActivity;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.LoginEndpoints;
import backend.StandInBackend;

/** SMS login: phone number screen, code from the stand-in's outbox, token, IM account and user stored. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private static final String PHONE = "13800000001";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Calling shared() first makes sure the backend is set up before any screen sends a
        // request.
        StandInBackend.shared();
        // Clearing AppConfig's static instance rebinds it to this test's application, so no token
        // from an earlier test is seen.
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        LocalIM.reset();
        LoginEndpoints.OUTBOX.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the activity LoginActivity started, or null when it refused the number; idling the
     * main looper first runs whatever the click posted.
     */
    private Intent submit(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        login.findViewById(R.id.getCodeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private VcodeActivity codeScreen(String phone) throws InterruptedException {
        Intent intent = new Intent(app, VcodeActivity.class).putExtra(Constants.Login.getPHONE_NUM_PARAMS(), phone);
        VcodeActivity vcode = Robolectric.buildActivity(VcodeActivity.class, intent).setup().get();
        // The code request completes asynchronously; the wait ends once a code for this phone is
        // in the outbox and AppConfig holds the number, so the code is ready to type.
        await(() -> LoginEndpoints.OUTBOX.containsKey(phone) && phone.equals(AppConfig.getInstance().getUserPhone()));
        return vcode;
    }

    /** Types the code the stand-in sent to phone and waits until the doctor userId is logged in, the IM too. */
    private void logIn(String phone, String userId) throws InterruptedException {
        VcodeActivity vcode = codeScreen(phone);
        ((EditText) vcode.findViewById(R.id.editCode)).setText(LoginEndpoints.OUTBOX.get(phone));
        await(() -> userId.equals(AppConfig.getInstance().getUserId()));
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
        // An empty number and a seven-digit one each get their own toast and start no screen.
        assertEquals("请输入手机号", latestToast());
        assertNull(submit("1380000"));
        assertEquals("请输入正确的手机号", latestToast());
    }

    @Test
    public void theIssuedCodeLogsIn() throws Exception {
        logIn(PHONE, "100001");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppConfig config = AppConfig.getInstance();
        // The stored token must be one the backend issued, checked against its token map.
        assertTrue(StandInBackend.shared().tokens.containsKey(config.getToken()));
        assertEquals("doctor100001", config.getImAccount());
        assertEquals("im-token-100001", config.getImToken());
        assertEquals("100001", config.getUserId());
        assertEquals("王医生", config.getUserName());
        // A doctor who already has a profile on the backend counts as having finished
        // registration.
        assertTrue(config.getRegisterStep());
        assertEquals("doctor100001", LocalIM.account());
        // the backend handed over the doctor's patient team with the cards it holds, and a colleague's invitation
        MsgService msgService = NIMClient.getService(MsgService.class);
        assertEquals(2, msgService.queryRecentContact("t-5001", SessionTypeEnum.Team).getUnreadCount());
        assertEquals(1, msgService.queryRecentContact("doctor200002", SessionTypeEnum.P2P).getUnreadCount());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStoresNoToken() throws Exception {
        VcodeActivity vcode = codeScreen(PHONE);
        String issued = LoginEndpoints.OUTBOX.get(PHONE);
        // Picks a code that is sure to differ from the issued one, whatever that was.
        String wrong = issued.equals("000000") ? "111111" : "000000";
        ((EditText) vcode.findViewById(R.id.editCode)).setText(wrong);
        await(() -> "验证码错误".equals(latestToast()));
        assertEquals("", AppConfig.getInstance().getToken());
        // After a wrong code neither a token nor an IM account is set.
        assertNull(LocalIM.account());
    }

    /** The IM takes an account only with the token the backend issued for it; any other fails as a wrong password. */
    @Test
    public void anImTokenTheBackendDidNotIssueIsRefused() throws Exception {
        // Doctor 100001 is signed in first, then the same IM account is tried with a token the
        // backend never issued; the first code the callback receives must be 302.
        ServerTestSupport.signInWithIm("100001");
        List<Integer> codes = new ArrayList<>();
        NimUIKit.login(new LoginInfo("doctor100001", "im-token-guessed"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
                codes.add(code);
            }
        });
        // The IM answer arrives asynchronously, so the test waits until the callback has recorded
        // a code.
        await(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(302), codes.get(0));
    }

    /** Each doctor's IM sessions stay his: the next doctor to log in sees none of them, the first sees his again. */
    @Test
    public void twoDoctorsSessionsStayApart() throws Exception {
        MsgService msgService = NIMClient.getService(MsgService.class);
        logIn(PHONE, "100001");
        assertNotNull(msgService.queryRecentContact("t-5001", SessionTypeEnum.Team));
        // A second phone logs in as user 200002: his team t-7002-5002 appears and the first
        // doctor's t-5001 is gone.
        logIn("13800000002", "200002");
        assertNull(msgService.queryRecentContact("t-5001", SessionTypeEnum.Team));
        assertNotNull(msgService.queryRecentContact("t-7002-5002", SessionTypeEnum.Team));
        // Logging the first doctor back in brings back his team and hides the other doctor's.
        logIn(PHONE, "100001");
        assertNotNull(msgService.queryRecentContact("t-5001", SessionTypeEnum.Team));
        assertNull(msgService.queryRecentContact("t-7002-5002", SessionTypeEnum.Team));
    }

}
