/*
 * Renders each card type the way the session list does. card() makes LocalIM deliver a custom
 * message into a seeded team, render() binds it through MsgAdapter inside a bare activity, and the
 * tests check the chosen view holder class and the text and visibility of its views. Some cards
 * are tapped, and the activity they start is built from the recorded intent and inspected. One
 * test opens the real team session to see a delivered card listed. Another taps the question card
 * and checks that the backend's totalCount rises by one with a toast. setUp must run first: it
 * signs in, registers the team, and installs the activity and list that render uses.
 */
package com.netease.nim.uikit.custom;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.custom.session.CustomAttachParser;
import com.netease.nim.uikit.custom.session.auth.AuthViewHolder;
import com.netease.nim.uikit.custom.session.consultation.ConsultationViewHolder;
import com.netease.nim.uikit.custom.session.doctor.DoctorInfoViewHolder;
import com.netease.nim.uikit.custom.session.doctor.RecommendDoctorViewHolder;
import com.netease.nim.uikit.custom.session.pathology.DiseasePlanReviewViewHolder;
import com.netease.nim.uikit.custom.session.pathology.SummaryConsultationDetailActivity;
import com.netease.nim.uikit.custom.session.patient.PatientActivity;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionErrorViewHolder;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionViewHolder;
import com.netease.nim.uikit.custom.session.question.QuestionAttachment;
import com.netease.nim.uikit.custom.session.receivegift.ReceiveGiftViewHolder;
import com.netease.nim.uikit.custom.session.recommend.RecommendViewHolder;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleViewHolder;
import com.netease.nim.uikit.custom.session.remind.RemindViewHolder;
import com.netease.nim.uikit.custom.session.server.ServerInfoViewHolder;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

/**
 * Cards arrive in the in-process IM (LocalIM.receiveCustom, read back through CustomAttachParser) and are drawn by the
 * message list's adapter with the view holder registered for their attachment class; a card's action reaches the
 * stand-in backend and shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRenderTest {

    /**
     * DOCTOR and PATIENT are registered as the team's members in setUp, and card() sends every
     * card from PATIENT.
     */
    private static final String DOCTOR = "doctor100001", PATIENT = "patient5001", TEAM = "team3001";
    /**
     * Hosts the rendered views and records the activities that card taps start.
     */
    private Activity activity;
    /**
     * Parent for each new MsgAdapter and for the holders it creates.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.signInWithIm("100001");
        // Registers TEAM with an extension JSON that holds groupType 1 and a patient object, and
        // sets both accounts as members, before any card is sent to it.
        LocalIM.putTeam(TEAM, "张三的医疗团队", "", "{\"groupType\":1,\"patient\":{\"id\":5001,\"name\":\"张三\"}}",
                java.util.Arrays.asList(DOCTOR, PATIENT));
        // A plain Activity is enough here, because the tests only need a context and a window to
        // hold views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * Wraps data as {"type":N,"data":...} and has LocalIM deliver it from PATIENT into TEAM. data
     * must be JSON text, so a card without fields passes "{}" as card 208 does.
     */
    private IMMessage card(int type, String data) {
        return LocalIM.receiveCustom(TEAM, SessionTypeEnum.Team, PATIENT, "{\"type\":" + type + ",\"data\":" + data + "}");
    }

    /** Draws the message as the session's list does and returns its view holder. */
    private MsgAdapter.Holder render(IMMessage message) {
        // A single-item list keeps the message at position 0, which the next three calls use.
        List<IMMessage> items = new ArrayList<>(Collections.singletonList(message));
        MsgAdapter adapter = new MsgAdapter(list, items, null);
        // The view type for position 0 depends on the message's attachment, and creating the
        // holder with it picks the view holder class that assertHolder later checks.
        MsgAdapter.Holder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Each render replaces the content view, so activity.findViewById finds only the latest
        // card's views, and taps start activities recorded on activity.
        activity.setContentView(holder.itemView);
        return holder;
    }

    /**
     * Fails with a cast error if the id is not a TextView, and with a NullPointerException if the
     * view is absent.
     */
    private static String text(MsgAdapter.Holder holder, int id) {
        return ((TextView) view(holder, id)).getText().toString();
    }

    private static View view(MsgAdapter.Holder holder, int id) {
        return holder.itemView.findViewById(id);
    }

    private static void assertHolder(Class<?> cls, MsgAdapter.Holder holder) {
        // An exact class comparison, so a subclass of the expected holder would fail.
        assertEquals(cls, holder.base.getClass());
    }

    @Test
    public void tipCardsRender() {
        String tip = "{\"partnerContent\":\"患者已授权查看病历\"}";
        MsgAdapter.Holder auth = render(card(203, tip));
        assertHolder(AuthViewHolder.class, auth);
        assertEquals("患者已授权查看病历", text(auth, R.id.customTipsTv));
        // On this card the customer-side view is hidden and only the tip text shows.
        assertEquals(View.GONE, view(auth, R.id.authCustomerView).getVisibility());
        assertHolder(ReceiveGiftViewHolder.class, render(card(209, "{\"partnerContent\":\"患者送来一面锦旗\"}")));
        // Read through the activity, because render put this card's item view in place as its
        // content.
        assertEquals("患者送来一面锦旗", ((TextView) activity.findViewById(R.id.customTipsTv)).getText().toString());
        MsgAdapter.Holder start = render(card(202, "{\"partnerContent\":\"欢迎加入\"}"));
        assertEquals("欢迎加入", text(start, R.id.startTitleTv));
        assertEquals("病情有变化", text(render(card(405, "{\"partnerContent\":\"病情有变化\"}")), R.id.customTipsTv));
        // The empty data object carries no fields, so only the holder class is checked.
        assertHolder(RecommendViewHolder.class, render(card(208, "{}")));
    }

    @Test
    public void robotCardsRender() {
        String doctors = "{\"customerContent\":{\"processCode\":\"P1\",\"partners\":[{\"id\":12,\"name\":\"李医生\",\"hospital\":\"市医院\","
                + "\"dept\":\"心内科\",\"title\":\"主任医师\",\"count\":3,\"services\":[{\"name\":\"图文问诊\",\"price\":\"30\",\"value\":5}]}]}}";
        MsgAdapter.Holder doctor = render(card(900002, doctors));
        assertHolder(DoctorInfoViewHolder.class, doctor);
        assertEquals("李医生", text(doctor, R.id.tv_name));
        // The hospital line joins department and hospital with " | ".
        assertEquals("心内科 | 市医院", text(doctor, R.id.tv_hospital));
        MsgAdapter.Holder recommend = render(card(900003, doctors));
        assertHolder(RecommendDoctorViewHolder.class, recommend);
        // A single partner in the payload gives a single row in the nested recommend list.
        assertEquals(1, ((com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView) view(recommend, R.id.rv_recommend_doctor))
                .getRecyclerView().getAdapter().getItemCount());
        MsgAdapter.Holder server = render(card(900004, "{\"customerContent\":{\"services\":[]}}"));
        assertHolder(ServerInfoViewHolder.class, server);
        // An empty services list hides the whole item view, not only its contents.
        assertEquals(View.GONE, server.itemView.getVisibility());
        MsgAdapter.Holder drug = render(card(800001, "{\"customerContent\":{\"drugName\":\"阿司匹林\",\"indication\":\"解热镇痛\","
                + "\"documentId\":42,\"medicalInsuranceDrugs\":0,\"prescriptionType\":2}}"));
        assertEquals("阿司匹林", text(drug, R.id.tv_name));
        // With medicalInsuranceDrugs 0 the insurance label shows, and with prescriptionType 2 the
        // prescription label stays hidden.
        assertEquals(View.VISIBLE, view(drug, R.id.tv_insurance).getVisibility());
        assertEquals(View.GONE, view(drug, R.id.tv_ethicals).getVisibility());
        // a drug without the insurance and prescription flags shows neither label
        MsgAdapter.Holder plain = render(card(800001, "{\"customerContent\":{\"drugName\":\"布洛芬\",\"documentId\":43}}"));
        assertEquals(View.GONE, view(plain, R.id.tv_insurance).getVisibility());
        assertEquals(View.GONE, view(plain, R.id.tv_ethicals).getVisibility());
    }

    @Test
    public void remindAndScaleCardsRender() {
        // One scale payload drives the 401, 402, 403, 404 and 205 cards below; it has no
        // conditionLevel.
        String scale = "{\"partnerContent\":\"患者已完成量表点击查看\",\"commonContent\":{\"title\":\"焦虑自评量表\",\"suggestMsg\":\"请如实填写\","
                + "\"paperId\":\"11\",\"sendItemId\":\"21\",\"paperUserAnswerId\":\"901\",\"paperScore\":\"85\",\"evaluationTime\":1700000000000}}";
        MsgAdapter.Holder ask = render(card(401, scale));
        assertHolder(EvaluationScaleViewHolder.class, ask);
        assertEquals("焦虑自评量表", text(ask, R.id.tv_name));
        assertEquals("患者已完成量表点击查看", text(ask, R.id.tv_msg_content));
        assertTrue("the invitation card takes no tap", view(ask, R.id.remindCustomerView).hasOnClickListeners());
        MsgAdapter.Holder result = render(card(402, scale));
        // The score "85" is shown with a 分 suffix, and the level label is hidden because the
        // payload has no conditionLevel.
        assertEquals("85分", text(result, R.id.tv_score));
        assertEquals(View.GONE, view(result, R.id.tv_level).getVisibility());
        assertHolder(ConsultationViewHolder.class, render(card(403, scale)));
        // The 404 card shows fixed text in tv_content, whatever the payload holds.
        assertEquals("已填写完毕", text(render(card(404, scale)), R.id.tv_content));
        // a text shorter than the four highlighted characters is shown whole
        assertEquals("请查看", text(render(card(404, "{\"partnerContent\":\"请查看\",\"commonContent\":{\"title\":\"焦虑自评量表\"}}")),
                R.id.tv_msg_content));
        // The 205 card renders with the scale payload too, and only its holder class is checked.
        assertHolder(RemindViewHolder.class, render(card(205, scale)));
    }

    @Test
    public void planAndSummaryCardsRender() {
        MsgAdapter.Holder follow = render(card(302, "{\"commonContent\":{\"title\":\"术后随访\",\"task\":\"每周复查\",\"partner\":\"王医生\","
                + "\"startTime\":\"2024-01-01\",\"endTime\":\"2024-03-01\",\"planId\":7}}"));
        // Start and end times are joined with " 到 ".
        assertEquals("2024-01-01 到 2024-03-01", text(follow, R.id.tv_time));
        String review = "{\"partnerContent\":\"复评已完成\",\"commonContent\":{\"planId\":15,\"title\":\"高血压管理\",\"planContent\":\"每日测血压\","
                + "\"planStartTime\":1700000000000,\"planEndTime\":1700604800000,\"planStatus\":1,\"comment\":\"控制良好\"}}";
        MsgAdapter.Holder reviewed = render(card(408, review));
        assertHolder(DiseasePlanReviewViewHolder.class, reviewed);
        // planStatus 1 makes the state label visible.
        assertEquals(View.VISIBLE, view(reviewed, R.id.tv_state).getVisibility());
        assertEquals("控制良好", text(render(card(409, review)), R.id.tv_comment));
        MsgAdapter.Holder plan = render(card(407, "{\"partnerContent\":\"已发送计划\",\"commonContent\":{\"id\":15,\"name\":\"高血压管理\","
                + "\"content\":\"每日测血压\",\"planStartTime\":1700000000000,\"planEndTime\":1700604800000}}"));
        assertEquals("高血压管理", text(plan, R.id.tv_title));
        MsgAdapter.Holder summary = render(card(206, "{\"commonContent\":{\"title\":\"问诊小结\",\"diagnosisMessage\":\"偏头痛\"}}"));
        assertEquals("偏头痛", text(summary, R.id.summaryDiagnosisContentTv));

        MsgAdapter.Holder pathology = render(card(406, "{\"partnerContent\":\"已提交病情小结\",\"commonContent\":{\"name\":\"张三\",\"age\":\"30\","
                + "\"gender\":\"1\",\"diseaseName\":\"高血压\",\"content\":\"血压平稳\"}}"));
        assertEquals("血压平稳", text(pathology, R.id.tv_summary_content));
        // The tap starts SummaryConsultationDetailActivity from the host activity, and the next
        // line takes its intent from there.
        view(pathology, R.id.ll_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        SummaryConsultationDetailActivity detail = Robolectric.buildActivity(SummaryConsultationDetailActivity.class, next).setup().get();
        // The detail line joins name, age and the gender word, with gender code "1" expected as 男.
        assertEquals("张三 30 男", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void patientPrescriptionAndTeamCardsRender() {
        MsgAdapter.Holder patient = render(card(201, "{\"commonContent\":{\"patient\":{\"name\":\"张三\",\"gender\":\"男\",\"ageDesc\":\"30岁\"},"
                + "\"disease\":{\"name\":\"高血压\"},\"illnessState\":\"头晕\",\"expect\":\"调整用药\"}}"));
        // Name, gender and ageDesc are joined with single spaces.
        assertEquals("张三 男 30岁", text(patient, R.id.patientInfoTv));
        view(patient, R.id.patientCardView).performClick();
        // The tap opens PatientActivity, whose help line is expected to show the payload's expect
        // field.
        PatientActivity opened = Robolectric.buildActivity(PatientActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("调整用药", ((TextView) opened.findViewById(R.id.patientHelpTv)).getText().toString());

        String rx = "{\"partnerContent\":\"已开具处方\",\"commonContent\":{\"diagnosis\":\"高血压\",\"medicinesName\":\"硝苯地平\",\"medicinesSpec\":\"10mg\","
                + "\"medicinesRoute\":\"口服\",\"frequency\":\"每日3次\",\"medicinesCount\":\"2\",\"medicinesTypeCount\":\"1\",\"prescriptionCode\":\"RX3001\","
                + "\"prescriptionStatus\":\"3\"}}";
        MsgAdapter.Holder prescription = render(card(303, rx));
        assertHolder(PrescriptionViewHolder.class, prescription);
        // Drug name and spec are joined with no space between them.
        assertEquals("硝苯地平10mg", text(prescription, R.id.tv_drugsName));
        // The usage line puts the label before route and frequency, and each of them is followed
        // by a comma, including the last.
        assertEquals("用法用量：口服,每日3次,", text(prescription, R.id.tv_drugsUseFunc));
        assertHolder(PrescriptionErrorViewHolder.class, render(card(304, rx)));

        // Registers the sender of the P2P invite before it is delivered.
        LocalIM.putUser("doctor200002", "李医生", "", null);
        IMMessage invite = LocalIM.receiveCustom("doctor200002", SessionTypeEnum.P2P, "doctor200002", "{\"type\":305,\"data\":"
                + "{\"commonContent\":{\"title\":\"邀请您加入团队\",\"msg\":\"心内科团队\",\"invitationId\":\"INV42\"}}}");
        MsgAdapter.Holder team = render(invite);
        assertEquals("邀请您加入团队", text(team, R.id.tv_title));
        // The right-hand part of the invite card stays hidden in this case.
        assertEquals(View.GONE, view(team, R.id.rl_right).getVisibility());
    }

    /** A card that arrives while the doctor opens the patient's team session shows in the session's message list. */
    @Test
    public void cardShowsInTheTeamSession() throws Exception {
        // The card is delivered before the session opens, so the session's list has to show a
        // message that is already stored.
        card(206, "{\"commonContent\":{\"title\":\"问诊小结\",\"diagnosisMessage\":\"偏头痛\"}}");
        NimUIKit.startTeamSession(activity, TEAM);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity class comes from the intent's component, so whichever activity
        // startTeamSession picked is the one built.
        Activity session = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Waits because the session list fills asynchronously; the view is absent until the card's
        // row is drawn.
        await(() -> session.findViewById(R.id.summaryDiagnosisContentTv) != null);
        assertEquals("偏头痛", ((TextView) session.findViewById(R.id.summaryDiagnosisContentTv)).getText().toString());
    }

    /** The question card's positive button grants the patient one more question: addTotalCount, then a toast. */
    @Test
    public void questionCardGrantsAQuestion() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        // Built by hand rather than through card(), because the message needs a remote extension
        // that holds a session map with id 3001.
        IMMessage question = new IMMessage(TEAM, SessionTypeEnum.Team, MsgTypeEnum.custom);
        question.setFromAccount(PATIENT);
        question.setAttachment(new QuestionAttachment());
        Map<String, Object> session = new HashMap<>();
        session.put("id", 3001);
        question.setRemoteExtension(Collections.singletonMap("session", session));
        LocalIM.receive(question);
        // Read after delivery and before the tap, so the later comparison measures only the tap's
        // effect.
        int before = total(backend);

        MsgAdapter.Holder holder = render(question);
        view(holder, R.id.qustionPosBtn).performClick();
        // The toast is polled for, because the backend call completes asynchronously.
        await(() -> "赠送成功".equals(latestToast()));
        // Exactly one question is added per tap.
        assertEquals(before + 1, total(backend));
    }

    /**
     * Reads totalCount from the first entry of the backend seed's consultationSessions array; the
     * test treats that entry as the session the card names.
     */
    private static int total(StandInBackend backend) {
        return backend.seed.getAsJsonArray("consultationSessions").get(0).getAsJsonObject().get("totalCount").getAsInt();
    }
}
