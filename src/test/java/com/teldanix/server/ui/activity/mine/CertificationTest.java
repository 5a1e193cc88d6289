/*
 * Robolectric tests in which each test adds its own doctor, with an id starting 3000, to the seed,
 * signs in as him and walks one account or certification flow. The test then reads that doctor's
 * JSON to see what the screens sent. Started screens are built from the intents the app recorded,
 * and pictures are supplied by registering PNG byte streams for content URIs. Dialogs are driven
 * through the latest dialog ShadowDialog reports. tearDown removes every seeded doctor whose id
 * starts with 3000 and clears sticky EventBus events. Because backend is assigned only in
 * newDoctor, each test must call newDoctor before tearDown reads backend.seed.
 */
package com.teldanix.server.ui.activity.mine;

import static com.teldanix.server.ServerTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jk.libbase.idcardcamera.camera.CameraActivity;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.AppConfig;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.common.view.loopview.LoopView;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.activity.information.CompleteInformationActivity;
import com.teldanix.server.ui.activity.work.AddJobMessageActivity;
import com.teldanix.server.ui.activity.work.OpenHospitalActivity;
import com.teldanix.server.ui.activity.work.RealPersonCertificationGuidanceActivity;
import com.teldanix.server.ui.activity.work.ShowSignActivity;
import com.teldanix.server.ui.fragments.workstation.WorkStationInternetHospitalFragment;
import com.ypx.imagepicker.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import backend.MainEndpoints;
import backend.StandInBackend;
import cn.org.bjca.sdk.core.kit.BJCASDK;

/**
 * Account and certification, each as a new doctor of its own: name and avatar, face verification, a new
 * qualification, the electronic signature, the information wizard, opening the internet-hospital practice.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * An unclosed profile JSON for a passed doctor: verifyStatus and finalStatus are 1, and the
     * one profession has checkStatus 1, orgName 仁和医院 and two certificate image keys. Callers close
     * it either with "}" alone or with further members followed by "}".
     */
    private static final String PASSED_DOCTOR = "{\"verifyStatus\":1,\"finalStatus\":1,\"professions\":[{\"professionCode\":"
            + "\"230\",\"checkStatus\":1,\"info\":{\"orgName\":\"仁和医院\"},\"certificates\":{\"practiceFrontImg\":\"cert/p.jpg\","
            + "\"qualificationFrontImg\":\"cert/q.jpg\"}}]";

    /**
     * Null until newDoctor runs; tearDown locks and edits its seed.
     */
    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so the camera, album and signature flows pass
        // their permission checks without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The doctors made here go again, and so does the verification's sticky event. */
    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        synchronized (backend.seed) {
            Iterator<JsonElement> doctors = backend.seed.getAsJsonArray("doctors").iterator();
            while (doctors.hasNext()) {
                // Matches every id these tests create (300003 to 300018), and also any other
                // seeded doctor whose id starts with 3000.
                if (doctors.next().getAsJsonObject().get("userId").getAsString().startsWith("3000")) doctors.remove();
            }
        }
    }

    /** A doctor of this test's own with the given profile, signed in as the SMS login leaves him. */
    private JsonObject newDoctor(String id, String profile) throws Exception {
        // The id and profile are pasted into the JSON text as they are, so the id must contain no
        // quotes and the profile must be a complete JSON object. The phone is 13900 followed by
        // the id, for example 13900300003 for 300003.
        JsonObject doctor = JsonParser.parseString("{\"userId\":\"" + id + "\",\"userName\":\"林医生\",\"phone\":\"13900" + id
                + "\",\"avatar\":\"\",\"imAccid\":\"doctor" + id + "\",\"imToken\":\"t\",\"isSkipToUploadPage\":2,\"profile\":"
                + profile + "}").getAsJsonObject();
        backend = StandInBackend.shared();
        synchronized (backend.seed) {
            // Gson's JsonArray.add keeps the same object, so the returned doctor is the seed entry
            // itself, and the backend's later edits to it show up in the test's assertions.
            backend.seed.getAsJsonArray("doctors").add(doctor);
        }
        ServerTestSupport.signIn(id);
        AppConfig.getInstance().setUserPhone(doctor.get("phone").getAsString());
        AppConfig.getInstance().setUserName("林医生");
        return doctor;
    }

    private static JsonObject profile(JsonObject doctor) {
        return doctor.getAsJsonObject("profile");
    }

    /** The next screen of this type the program starts, once it does. */
    private Intent started(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array lets the lambda store its result, since a captured local variable
        // must stay effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            // Stops consuming intents as soon as one matches. Intents for other classes are lost,
            // and intents with no component are skipped; await repeats the scan until a match
            // arrives.
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View withText(View view, String text) {
        // Searches depth-first and returns the first TextView whose whole text equals the given
        // text, or null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static RecyclerView list(View root, int id) {
        View view = root.findViewById(id);
        // HealthRecyclerView wraps a RecyclerView, so it is unwrapped; any other view is cast as
        // it is.
        return view instanceof HealthRecyclerView ? ((HealthRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    /** Taps a row of the action sheet now showing (0 camera, 1 album). */
    private static void sheet(int position) {
        // row is the shared helper from ServerTestSupport, applied to the list in the latest
        // dialog's window.
        click(row(list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.recyclerView), position));
    }

    /** Clicks the confirm of the picker dialog now showing once its first wheel is filled. */
    private static void confirmWheels(int wheel) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels fill asynchronously, and confirming earlier would submit with nothing
        // selected, so the test waits for the wheel's selected entity first.
        await(() -> ((LoopView) dialog.findViewById(wheel)).getSelectedEntity() != null);
        click(dialog.findViewById(R.id.tv_dialog_confirm));
    }

    private static byte[] picture() {
        // A 64 by 48 solid-blue bitmap encoded as PNG; PNG is lossless, so the quality value of
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Answers the document picker the screen opened with a picture. */
    private void pickPicture(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The screen must have started a document picker for a result; any other request fails
        // here.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // nanoTime makes each URI different, so a second pick in the same test never reuses an
        // earlier registration.
        Uri uri = Uri.parse("content://test.gallery/" + System.nanoTime());
        byte[] bytes = picture();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // The result goes to ImagePicker's host for the screen, with the request code the screen
        // used and the picture's URI as data.
        ImagePicker.host(screen).onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Takes a photo through the certificate camera the screen started, which asks the camera app for the picture. */
    private void takePhoto(Activity screen) {
        ShadowActivity.IntentForResult toCamera = shadowOf(screen).getNextStartedActivityForResult();
        // Builds the certificate camera from the intent the screen sent to it; the camera then
        // asks the camera app to write its picture to EXTRA_OUTPUT.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] bytes = picture();
        // Registering bytes at the output URI makes it look as if the camera app wrote the photo
        // there before returning RESULT_OK.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(bytes));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The camera's own result code and intent are passed back to the screen against its
        // original request, as the system would do once the camera finished.
        shadowOf(screen).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static boolean uploaded(JsonElement key) {
        // Returns false for a missing key; otherwise the key must be an object the OSS endpoints
        // have stored.
        return key != null && MainEndpoints.OSS_OBJECTS.containsKey(key.getAsString());
    }

    @Test
    public void aNewDoctorUploadsHisPhotoAndNamesHimself() throws Exception {
        JsonObject doctor = newDoctor("300003", "{}");
        NameAvatarUploadActivity upload = Robolectric.buildActivity(NameAvatarUploadActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.et_name)).setText("林新医");
        click(upload.findViewById(R.id.iv_next));
        // Next with a name but no photo is refused locally with this toast.
        assertEquals("请上传照片", latestToast());
        upload.avatarUrl = "android_client_0.jpg"; // a photo the OSS never got: refused
        click(upload.findViewById(R.id.iv_next));
        await(() -> "照片未上传".equals(latestToast()));

        SPUtils.getInstance("urlConfig").put("OSS_ENDPOINT", "http://down.stand-in.invalid/"); // the OSS can't be reached
        click(upload.findViewById(R.id.iv_add));
        sheet(1);
        pickPicture(upload);
        await(() -> "图片上传失败".equals(latestToast()));
        // A failed upload leaves avatarUrl unchanged.
        assertEquals("android_client_0.jpg", upload.avatarUrl);
        // Removing the override restores the normal OSS endpoint, so the next pick can upload.
        SPUtils.getInstance("urlConfig").remove("OSS_ENDPOINT");

        click(upload.findViewById(R.id.iv_add));
        sheet(1);
        pickPicture(upload);
        // String.valueOf turns a null avatarUrl into "null", which is never a stored key, so the
        // wait holds until a real upload lands.
        await(() -> MainEndpoints.OSS_OBJECTS.containsKey(String.valueOf(upload.avatarUrl)));
        click(upload.findViewById(R.id.iv_next));
        await(upload::isFinishing);
        // The doctor's avatar and name are checked on his own seed entry, which the backend
        // updated on Next.
        assertEquals(upload.avatarUrl, doctor.get("avatar").getAsString());
        assertEquals("林新医", doctor.get("userName").getAsString());
        java.util.Set<String> next = new java.util.HashSet<>(); // the main screen, the face verification on top
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) next.add(String.valueOf(i.getComponent()));
        assertTrue(next.contains(new android.content.ComponentName(app, MainActivity.class).toString()));
        assertTrue(next.contains(new android.content.ComponentName(app, RealPersonCertificationGuidanceActivity.class).toString()));
    }

    @Test
    public void theFaceVerificationPassesAndOpensTheQualifications() throws Exception {
        JsonObject doctor = newDoctor("300004", "{}");
        CertActivity2 cert = Robolectric.buildActivity(CertActivity2.class).setup().get();
        // The description text fills once the verification status arrives, and only then are the
        // buttons set for an unverified doctor.
        await(() -> ((TextView) cert.findViewById(R.id.certFaceDescTv)).getText().length() > 0);
        assertTrue("去认证 hidden", cert.findViewById(R.id.certFaceBtn).isShown());
        click(cert.findViewById(R.id.certQualifyBtn));
        // The qualification step is blocked until the face and real-name verification is done.
        assertEquals("请先完成人脸、实名认证", latestToast());

        click(cert.findViewById(R.id.certFaceBtn));
        RealPersonCertificationGuidanceActivity guide = Robolectric.buildActivity(RealPersonCertificationGuidanceActivity.class,
                started(RealPersonCertificationGuidanceActivity.class)).setup().get();
        click(guide.findViewById(R.id.bt_start));
        await(guide::isFinishing);
        // Finishing the guide must mark the doctor verified in the seed.
        assertEquals(1, profile(doctor).get("verifyStatus").getAsInt());
        // After verification, the screen opens the profession chooser.
        await(() -> cert.getSupportFragmentManager().findFragmentByTag("ChoosingJobDialogFragment") != null);
    }

    @Test
    public void aVerifiedDoctorAddsANurseQualification() throws Exception {
        JsonObject doctor = newDoctor("300005", "{\"verifyStatus\":1}");
        CertActivity2 cert = Robolectric.buildActivity(CertActivity2.class).setup().get();
        await(() -> cert.findViewById(R.id.certFaceBtn).getVisibility() == View.GONE); // the verified identity arrived
        click(cert.findViewById(R.id.certQualifyBtn));
        View chooser = cert.getSupportFragmentManager().findFragmentByTag("ChoosingJobDialogFragment").getView();
        RecyclerView professions = list(chooser, R.id.RecyclerView);
        // The chooser loads its three professions asynchronously before a row can be picked.
        await(() -> professions.getAdapter().getItemCount() == 3);
        click(row(professions, 1).findViewById(R.id.root)); // 护士
        click(chooser.findViewById(R.id.bt));

        AddJobMessageActivity add = Robolectric.buildActivity(AddJobMessageActivity.class, started(AddJobMessageActivity.class)).setup().get();
        TextView org = add.findViewById(R.id.input_layout_1_tv);
        await(() -> "请输入".equals(org.getText().toString()));
        // Committing with the organisation still unset must reveal the first field's error tip.
        click(add.findViewById(com.jk.personal.R.id.commit));
        assertEquals(View.VISIBLE, add.findViewById(R.id.empty_tip_layout1).getVisibility());

        click(add.findViewById(R.id.input_layout_1));
        RecyclerView orgs = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rv_sickness);
        await(() -> orgs.getAdapter().getItemCount() > 0);
        // Picks the first organisation in the dialog's list, which fills the field with 仁和医院.
        click(row(orgs, 0));
        assertEquals("仁和医院", org.getText().toString());
        click(add.findViewById(R.id.input_layout_2));
        // Each of these wheel dialogs is confirmed with the selection that its first wheel shows
        // at the start.
        confirmWheels(R.id.wv_main);
        click(add.findViewById(R.id.input_layout_3));
        confirmWheels(R.id.wv_main);
        click(add.findViewById(R.id.input_layout_4));
        Dialog diseaseDialog = ShadowDialog.getLatestDialog();
        RecyclerView diseases = list(diseaseDialog.getWindow().getDecorView(), R.id.rv_sickness);
        await(() -> diseases.getAdapter().getItemCount() > 0);
        Thread.sleep(300); // the common diseases and the first page both fill the grid
        shadowOf(Looper.getMainLooper()).idle();
        click(row(diseases, 0).findViewById(R.id.tv_default_sickness));
        click(diseaseDialog.findViewById(R.id.tv_dialog_confirm));
        // a landline with a three-digit area code is a valid phone
        ((EditText) add.findViewById(R.id.input_layout_5_tv)).setText("010-12345678");
        click(add.findViewById(com.jk.personal.R.id.commit));

        // A valid commit starts the certificate upload screen for the new qualification.
        Intent upload = started(CompleteInformationActivity.class);
        CompleteInformationActivity complete = Robolectric.buildActivity(CompleteInformationActivity.class, upload).setup().get();
        RecyclerView slots = list(complete.getWindow().getDecorView(), R.id.rv_message);
        // A nurse qualification shows two certificate slots.
        await(() -> slots.getAdapter().getItemCount() == 2);
        click(row(slots, 0));
        sheet(0);
        takePhoto(complete);
        // the back arrow with a photo not yet submitted asks first; staying keeps the screen
        click(complete.findViewById(R.id.iv_left));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // The sure button on this dialog keeps the doctor on the screen; it must close the dialog
        // without finishing the screen.
        click(leave.findViewById(R.id.tv_sure));
        assertTrue(!leave.isShowing() && !complete.isFinishing());
        click(complete.findViewById(R.id.tv_basic_information_submit));
        await(() -> complete.findViewById(R.id.rl_title).getVisibility() == View.GONE); // the submitted step
        JsonObject nurse = profile(doctor).getAsJsonArray("professions").get(0).getAsJsonObject();
        assertEquals("nurse", nurse.get("professionCode").getAsString());
        // The new profession is pending, at -1, with the chosen organisation and an uploaded
        // qualification photo, and the doctor's overall status also becomes -1.
        assertEquals(-1, nurse.get("checkStatus").getAsInt());
        assertEquals("仁和医院", nurse.getAsJsonObject("info").get("orgName").getAsString());
        assertTrue(uploaded(nurse.getAsJsonObject("certificates").get("qualificationFrontImg")));
        assertEquals(-1, profile(doctor).get("finalStatus").getAsInt());
    }

    @Test
    public void anExpiredSignatureIsSignedAgainAndMadePinFree() throws Exception {
        // The profile is closed with an old signUrl and signExpires 1, which the screen must
        // report as an expired authorisation.
        JsonObject doctor = newDoctor("300006", PASSED_DOCTOR + ",\"signUrl\":\"sign/old.png\",\"signExpires\":1}");
        CertActivity2 cert = Robolectric.buildActivity(CertActivity2.class).setup().get();
        await(() -> "电子签名授权已过期".equals(((TextView) cert.findViewById(R.id.certSignDescTv)).getText().toString()));
        assertTrue(cert.findViewById(R.id.certSignBtn2).isShown());
        click(cert.findViewById(R.id.certSignBtn2));
        // Confirms re-signing in the dialog that the renew button shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // A new signature must reach the OSS, and the signing certificate must then exist in the
        // BJCA SDK.
        await(() -> uploaded(profile(doctor).get("signUrl")));
        assertTrue(BJCASDK.getInstance().existsCert(cert));
        await(() -> "您已上传电子签名".equals(((TextView) cert.findViewById(R.id.certSignDescTv)).getText().toString()));

        click(cert.findViewById(R.id.llSign));
        ShowSignActivity sign = Robolectric.buildActivity(ShowSignActivity.class, started(ShowSignActivity.class)).setup().get();
        // Turns on pin-free signing, which the SDK must then report, and then changes the signing
        // password.
        click(sign.findViewById(R.id.tv_set_sign));
        await(() -> "免密签名已开启".equals(latestToast()));
        assertTrue(BJCASDK.getInstance().isPinExempt(sign));
        click(sign.findViewById(R.id.tv_changePwd));
        await(() -> "修改密码成功".equals(latestToast()));
    }

    @Test
    public void theWizardTakesTheBasicInformationTheFaceAndTheCertificates() throws Exception {
        JsonObject doctor = newDoctor("300007", "{}");
        CompleteInformationActivity wizard = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        EditText name = wizard.findViewById(R.id.ed_name);
        // An empty name stops the basic-information step with the name-required toast.
        name.setText("");
        click(wizard.findViewById(R.id.tv_basic_information_submit));
        assertEquals(wizard.getString(R.string.name_not_null), latestToast());

        name.setText("林小医");
        click(wizard.findViewById(R.id.cl_medicalInstitutions));
        RecyclerView orgs = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rv_sickness);
        await(() -> orgs.getAdapter().getItemCount() > 0);
        click(row(orgs, 0));
        click(wizard.findViewById(R.id.cl_administrative));
        confirmWheels(R.id.wv_main);
        click(wizard.findViewById(R.id.cl_technicalTitle));
        // The technical-title dialog confirms through its own wheel, wv_technical, rather than
        // wv_main.
        confirmWheels(R.id.wv_technical);
        click(wizard.findViewById(R.id.cl_GoodDisease));
        Dialog diseaseDialog = ShadowDialog.getLatestDialog();
        RecyclerView diseases = list(diseaseDialog.getWindow().getDecorView(), R.id.rv_sickness);
        await(() -> diseases.getAdapter().getItemCount() > 0);
        click(row(diseases, 0).findViewById(R.id.tv_default_sickness));
        click(diseaseDialog.findViewById(R.id.tv_dialog_confirm));
        click(wizard.findViewById(R.id.cl_hospitalAddress));
        // The address dialog loads its options before its confirm text appears, so the test waits
        // for that text and then clicks it.
        await(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        click(wizard.findViewById(R.id.tv_basic_information_submit));

        await(() -> wizard.findViewById(R.id.tv_next) != null); // the face step
        assertEquals("林小医", doctor.get("userName").getAsString());
        assertEquals("仁和医院", profile(doctor).getAsJsonObject("profession").get("orgName").getAsString());
        // The organisation and the first chosen disease are saved to the profile when the basic
        // step is submitted.
        assertEquals("高血压", profile(doctor).getAsJsonArray("adeptDiseases").get(0).getAsJsonObject().get("diseaseName").getAsString());
        // Passing the face step sets verifyStatus to 1 and brings up the certificate slots.
        click(wizard.findViewById(R.id.tv_next));
        await(() -> wizard.findViewById(R.id.rv_message) != null); // verified: the certificates step
        assertEquals(1, profile(doctor).get("verifyStatus").getAsInt());

        RecyclerView slots = list(wizard.getWindow().getDecorView(), R.id.rv_message);
        // The wizard shows five certificate slots: slot 0 is filled from the album and slot 2 from
        // the camera.
        await(() -> slots.getAdapter().getItemCount() == 5);
        click(row(slots, 0));
        sheet(1);
        pickPicture(wizard);
        // The delete icon on a slot becomes visible once its picture is in place.
        await(() -> row(slots, 0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(row(slots, 2));
        sheet(0);
        takePhoto(wizard);
        click(wizard.findViewById(R.id.tv_basic_information_submit));
        await(() -> wizard.findViewById(R.id.rl_title).getVisibility() == View.GONE); // the submitted step
        // Both uploads must be stored on the first profession's certificates.
        JsonObject photos = profile(doctor).getAsJsonArray("professions").get(0).getAsJsonObject().getAsJsonObject("certificates");
        assertTrue(uploaded(photos.get("practiceFrontImg")));
        assertTrue(uploaded(photos.get("qualificationFrontImg")));
    }

    @Test
    public void aPassedDoctorOpensTheInternetHospital() throws Exception {
        JsonObject doctor = newDoctor("300018", PASSED_DOCTOR + "}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its loading starts before the wait that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkStationInternetHospitalFragment()).commitNow();
        await(() -> host.findViewById(R.id.bt_open) != null); // not settled yet
        click(host.findViewById(R.id.bt_open));
        // Confirms opening in the dialog that the open button shows, which starts
        // OpenHospitalActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.to_open));

        OpenHospitalActivity open = Robolectric.buildActivity(OpenHospitalActivity.class, started(OpenHospitalActivity.class)).setup().get();
        RecyclerView slots = list(open.getWindow().getDecorView(), R.id.rv_message);
        await(() -> slots.getAdapter().getItemCount() == 5);
        click(row(slots, 4)); // the title certificate, not uploaded yet
        sheet(1);
        pickPicture(open);
        await(() -> row(slots, 4).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(open.findViewById(R.id.tv_basic_information_submit));
        // Submitting shows a qualification dialog, which is waited for and then accepted with its
        // sure button.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_qualification) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> open.findViewById(R.id.tv_commit) != null); // submitted for review
        JsonObject qualification = profile(doctor).getAsJsonArray("professions").get(0).getAsJsonObject();
        assertTrue(uploaded(qualification.getAsJsonObject("certificates").get("titleFrontImg")));
        // The title certificate is uploaded, the qualification is back to pending at -1, and a
        // signature was also uploaded, although the seeded profile had no signUrl.
        assertEquals(-1, qualification.get("checkStatus").getAsInt());
        assertTrue(uploaded(profile(doctor).get("signUrl")));
    }
}
