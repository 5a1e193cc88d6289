/*
 * Feeds each card type to CustomAttachParser as wire JSON of the form {"type":N,"data":...}. It
 * checks that the expected attachment class comes back with the same type, packs it back with
 * toJson, and parses the result again. The helper arrives does this whole cycle and returns the
 * re-parsed attachment, so every field assertion in the tests reads data that has passed through
 * parse, pack and parse. The tests are grouped by card family, and each asserts a few payload
 * fields. An unknown type is expected to parse to null.
 */
package com.netease.nim.uikit.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.custom.session.CustomAttachParser;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.auth.AuthAttachment;
import com.netease.nim.uikit.custom.session.common.CommonMessageAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationResultAttachment;
import com.netease.nim.uikit.custom.session.doctor.DoctorAttachment;
import com.netease.nim.uikit.custom.session.doctor.RecommendDoctorAttachment;
import com.netease.nim.uikit.custom.session.drug.DrugMessageAttachment;
import com.netease.nim.uikit.custom.session.end.EndAttachment;
import com.netease.nim.uikit.custom.session.followplan.FollowPlanAttachment;
import com.netease.nim.uikit.custom.session.medical.MedicalAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagePlanFinishAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagerPlanAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseasePlanReviewAttachment;
import com.netease.nim.uikit.custom.session.pathology.PathologyAttachment;
import com.netease.nim.uikit.custom.session.patient.PatientAttachment;
import com.netease.nim.uikit.custom.session.patient.PatientMessageAttachment;
import com.netease.nim.uikit.custom.session.pay.PayAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionErrorAttachment;
import com.netease.nim.uikit.custom.session.question.QuestionAttachment;
import com.netease.nim.uikit.custom.session.receivegift.ReceiveGiftAttachment;
import com.netease.nim.uikit.custom.session.recommend.RecommendAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleResultAttachment;
import com.netease.nim.uikit.custom.session.remind.RemindAttachment;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindAttachment;
import com.netease.nim.uikit.custom.session.server.ServerInfoAttachment;
import com.netease.nim.uikit.custom.session.start.StartAttachment;
import com.netease.nim.uikit.custom.session.summary.SummaryAttachment;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkAttachment;
import com.netease.nim.uikit.custom.session.tips.TipsAttachment;

import org.junit.Test;

/**
 * Each card's "data" as a backend posts it: CustomAttachParser gives the attachment class of its type with the payload
 * the view holder reads, and packData writes the same JSON back, which parses to the same payload again.
 */
public class CardAttachmentRoundTripTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own parser.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    /**
     * Runs the parse-pack-parse cycle for one card, asserts the class, type and equality at each
     * step, and returns the second parse so callers can check fields.
     */
    private <T extends CustomAttachment> T arrives(Class<T> cls, int type, String data) {
        // A null data leaves out the "data" key entirely; for example, type 204 with null gives
        // {"type":204}.
        String wire = "{\"type\":" + type + (data == null ? "" : ",\"data\":" + data) + "}";
        Object parsed = parser.parse(wire);
        // The message names the class and type, so a failing mapping shows which card broke.
        assertTrue(cls.getSimpleName() + " for " + type, cls.isInstance(parsed));
        T attachment = cls.cast(parsed);
        assertEquals(type, attachment.getCustomType());
        String packed = attachment.toJson(false);
        // Compared as parsed JSON objects rather than strings, so key order and spacing in the
        // packed output do not matter, only the content.
        assertEquals(JSON.parseObject(wire), JSON.parseObject(packed));
        T again = cls.cast(parser.parse(packed));
        // Unlike the object comparison above, this string comparison needs the re-parsed
        // attachment to write exactly the same text as the first pack.
        assertEquals(packed, again.toJson(true));
        return again;
    }

    @Test
    public void tipCards() {
        String tip = "{\"partnerContent\":\"患者已入组\"}";
        // One tip payload serves five card types; each attachment class exposes it under its own
        // field name.
        assertEquals("患者已入组", arrives(TipsAttachment.class, 200, tip).tipsInfo.getPartnerContent());
        assertEquals("患者已入组", arrives(ReceiveGiftAttachment.class, 209, tip).tipsInfo.getPartnerContent());
        assertEquals("患者已入组", arrives(StartAttachment.class, 202, tip).startInfo.getPartnerContent());
        assertEquals("患者已入组", arrives(AuthAttachment.class, 203, tip).authInfo.getPartnerContent());
        assertEquals("患者已入组", arrives(MedicalAttachment.class, 405, tip).medicalStateEntity.partnerContent);
        // cards no view reads keep their data as it came, or have none
        assertEquals(JSON.parseObject("{\"type\":207,\"data\":{\"x\":[1,2]}}"), JSON.parseObject(arrives(EndAttachment.class, 207, "{\"x\":[1,2]}").toJson(false)));
        // Compared as a string, so a card built without data must also pack without a "data" key.
        assertEquals("{\"type\":204}", arrives(QuestionAttachment.class, 204, null).toJson(false));
        // Only the round trip inside arrives is checked for this card; no field is read.
        arrives(RecommendAttachment.class, 208, "{\"orderId\":7}");
        // Type 999 has no mapping, so parse is expected to return null rather than throw.
        assertNull(parser.parse("{\"type\":999,\"data\":{}}"));
    }

    @Test
    public void robotCards() {
        // One payload serves both doctor card types. Keys such as wordSoltCode are spelled as the
        // entity fields read them.
        String doctors = "{\"customerContent\":{\"processCode\":\"P1\",\"strategyCode\":\"S1\",\"wordSoltCode\":\"W1\",\"inputType\":2,"
                + "\"partners\":[{\"id\":12,\"name\":\"李医生\",\"avatar\":\"a.png\",\"hospital\":\"市医院\",\"dept\":\"心内科\",\"title\":\"主任医师\","
                + "\"prescriptionTag\":true,\"couponTag\":false,\"appointmentTag\":false,\"count\":15000,\"stars\":\"4.9\","
                + "\"services\":[{\"name\":\"图文问诊\",\"price\":\"30\",\"value\":5}]}]}}";
        assertEquals("李医生", arrives(DoctorAttachment.class, 900002, doctors).messageEntity.customerContent.partners.get(0).name);
        RecommendDoctorAttachment recommend = arrives(RecommendDoctorAttachment.class, 900003, doctors);
        // The raw count 15000 is expected as "1.50万", that is 15000 / 10000 = 1.5 written with two
        // decimals.
        assertEquals("1.50万", recommend.messageEntity.customerContent.partners.get(0).getCountNum());
        assertEquals(5L, recommend.messageEntity.customerContent.partners.get(0).services.get(0).value);
        assertEquals("W1", recommend.messageEntity.customerContent.wordSoltCode);

        // One robot payload serves four card types, each of which reads a different list or field
        // from customerContent.
        String choices = "{\"customerContent\":{\"processCode\":\"P2\",\"inputType\":1,"
                + "\"allowableValues\":[{\"name\":\"头痛\",\"value\":\"v1\",\"isSelect\":false}],"
                + "\"patients\":[{\"patientId\":5001,\"name\":\"张三\"}],\"services\":[{\"name\":\"复诊\",\"price\":\"0\",\"value\":9}]}}";
        assertEquals("v1", arrives(CommonMessageAttachment.class, 900000, choices).messageEntity.customerContent.allowableValues.get(0).value);
        assertEquals(5001, arrives(PatientMessageAttachment.class, 900001, choices).messageEntity.customerContent.patients.get(0).patientId);
        // ServerInfoAttachment keeps its payload under commonMessageEntity, not messageEntity like
        // the other robot cards.
        assertEquals(9L, arrives(ServerInfoAttachment.class, 900004, choices).commonMessageEntity.customerContent.services.get(0).value);
        assertEquals("P2", arrives(PayAttachment.class, 900005, choices).messageEntity.customerContent.processCode);

        // The drug payload mixes string, long and int fields, and all of them must survive the
        // cycle.
        DrugMessageAttachment drug = arrives(DrugMessageAttachment.class, 800001, "{\"customerContent\":{\"drugName\":\"阿司匹林\","
                + "\"indication\":\"解热镇痛\",\"picture\":\"d.png\",\"documentId\":42,\"medicalInsuranceDrugs\":0,\"prescriptionType\":1}}");
        assertEquals(42L, drug.messageEntity.customerContent.documentId);
        // The explicit 0 must come back as the value 0, not be dropped or read as null.
        assertEquals(Integer.valueOf(0), drug.messageEntity.customerContent.medicalInsuranceDrugs);
    }

    @Test
    public void remindAndScaleCards() {
        // One scale payload serves six remind and scale types. paperSendItemId is a number while
        // sendItemId is a string, and both must round trip.
        String scale = "{\"partnerContent\":\"患者已完成量表，点击查看\",\"customerContent\":\"请填写量表\",\"commonContent\":{\"title\":\"焦虑自评量表\","
                + "\"suggestMsg\":\"请如实填写\",\"paperId\":\"11\",\"sendItemId\":\"21\",\"paperSendItemId\":21,\"paperUserAnswerId\":\"901\","
                + "\"paperScore\":\"85\",\"conditionLevel\":\"轻度\",\"evaluationTime\":1700000000000}}";
        // Each class supplies its own type through typeOf, so this loop checks parsing and packing
        // for all six without writing their numbers down.
        for (Class<? extends CustomAttachment> cls : java.util.Arrays.asList(RemindAttachment.class, ScheduleRemindAttachment.class,
                EvaluationScaleAttachment.class, EvaluationScaleResultAttachment.class, ConsultationAttachment.class,
                ConsultationResultAttachment.class)) {
            arrives(cls, typeOf(cls), scale);
        }
        EvaluationScaleResultAttachment result = arrives(EvaluationScaleResultAttachment.class, 402, scale);
        assertEquals("85", result.scheduleRemindInfo.commonContent.paperScore);
        // The millisecond timestamp must keep its full long value.
        assertEquals(1700000000000L, result.scheduleRemindInfo.commonContent.evaluationTime);
        assertEquals("11", arrives(EvaluationScaleAttachment.class, 401, scale).scheduleRemindInfo.commonContent.paperId);
        assertEquals("焦虑自评量表", arrives(ConsultationResultAttachment.class, 404, scale).scheduleRemindInfo.commonContent.title);
        // With no data, the remind card's info is null rather than an empty object.
        assertNull(arrives(RemindAttachment.class, 205, null).scheduleRemindInfo);
    }

    @Test
    public void planAndSummaryCards() {
        FollowPlanAttachment follow = arrives(FollowPlanAttachment.class, 302, "{\"commonContent\":{\"title\":\"术后随访\",\"task\":\"每周复查\","
                + "\"partner\":\"王医生\",\"startTime\":\"2024-01-01\",\"endTime\":\"2024-03-01\",\"planId\":7}}");
        // planId comes back as the number 7.
        assertEquals(7L, follow.followPlanInfo.commonContent.planId);

        String review = "{\"partnerContent\":\"复评已完成\",\"commonContent\":{\"planId\":15,\"title\":\"高血压管理\",\"planContent\":\"每日测血压\","
                + "\"planStartTime\":1700000000000,\"planEndTime\":1700604800000,\"planStatus\":2,\"comment\":\"控制良好\"}}";
        // planStatus is read as the int 2 after the round trip.
        assertEquals(2, arrives(DiseasePlanReviewAttachment.class, 408, review).diseaseManagerInfo.commonContent.planStatus);
        DiseaseManagePlanFinishAttachment finish = arrives(DiseaseManagePlanFinishAttachment.class, 409, review);
        // 1700604800000 - 1700000000000 = 604800000 ms, seven days, so both timestamps survive
        // without losing precision.
        assertEquals(604800000L, finish.diseaseManagerInfo.commonContent.planEndTime - finish.diseaseManagerInfo.commonContent.planStartTime);
        assertEquals("控制良好", finish.diseaseManagerInfo.commonContent.comment);

        // The plan card uses id, name and content, where the review card above uses planId, title
        // and planContent.
        DiseaseManagerPlanAttachment plan = arrives(DiseaseManagerPlanAttachment.class, 407, "{\"partnerContent\":\"已发送计划\","
                + "\"commonContent\":{\"id\":15,\"name\":\"高血压管理\",\"content\":\"每日测血压\",\"planStartTime\":1700000000000,\"planEndTime\":1700604800000}}");
        assertEquals(15L, plan.diseaseManagerPlanInfo.commonContent.id);

        PathologyAttachment pathology = arrives(PathologyAttachment.class, 406, "{\"partnerContent\":\"已提交病情小结\",\"commonContent\":"
                + "{\"name\":\"张三\",\"age\":\"30\",\"gender\":\"1\",\"diseaseName\":\"高血压\",\"content\":\"血压平稳\"}}");
        // The pathology payload keeps age and gender as strings.
        assertEquals("血压平稳", pathology.pathologyInfo.commonContent.content);

        SummaryAttachment summary = arrives(SummaryAttachment.class, 206, "{\"commonContent\":{\"title\":\"问诊小结\",\"illnessState\":\"头痛三天\","
                + "\"symptom\":\"头痛\",\"diagnosisMessage\":\"偏头痛\",\"medicalOrder\":\"注意休息\"}}");
        // The summary entity is read through getters, not through public fields.
        assertEquals("偏头痛", summary.summaryInfo.getCommonContent().getDiagnosisMessage());
    }

    @Test
    public void patientPrescriptionAndTeamCards() {
        PatientAttachment patient = arrives(PatientAttachment.class, 201, "{\"partnerContent\":\"新患者入组\",\"commonContent\":{"
                + "\"patient\":{\"name\":\"张三\",\"gender\":\"男\",\"ageDesc\":\"30岁\"},\"disease\":{\"name\":\"高血压\"},"
                + "\"illnessState\":\"头晕\",\"expect\":\"调整用药\",\"images\":[\"a.png\",\"b.png\"]}}");
        // Nested patient and disease objects must rebuild as typed objects that the getters can
        // reach.
        assertEquals("30岁", patient.patientInfo.getCommonContent().getPatient().getAgeDesc());
        // List order is kept, so index 1 is the second image.
        assertEquals("b.png", patient.patientInfo.getCommonContent().getImages().get(1));

        // prescriptionStatus appears both at the top level and inside commonContent; the error
        // card's assertion below reads the top-level one.
        String rx = "{\"partnerContent\":\"已开具处方\",\"prescriptionStatus\":\"3\",\"commonContent\":{\"title\":\"电子处方\",\"diagnosis\":\"高血压\","
                + "\"medicinesName\":\"硝苯地平\",\"medicinesSpec\":\"10mg\",\"medicinesRoute\":\"口服\",\"frequency\":\"每日3次\",\"onceUnit\":\"1片\","
                + "\"medicinesCount\":\"2\",\"medicinesTypeCount\":\"1\",\"prescriptionCode\":\"RX3001\",\"createTime\":\"1700000000000\",\"prescriptionStatus\":\"3\"}}";
        assertEquals("RX3001", arrives(PrescriptionAttachment.class, 303, rx).prescriptionInfo.commonContent.prescriptionCode);
        assertEquals("3", arrives(PrescriptionErrorAttachment.class, 304, rx).prescriptionInfo.prescriptionStatus);

        TeamWorkAttachment team = arrives(TeamWorkAttachment.class, 305, "{\"commonContent\":{\"title\":\"邀请您加入团队\","
                + "\"msg\":\"心内科团队\",\"avatar\":\"t.png\",\"invitationId\":\"INV42\"}}");
        assertEquals("INV42", team.teamWorkInfo.commonContent.invitationId);
    }

    /**
     * Builds a fresh instance through the public no-argument constructor and reads the type it
     * reports. A reflective failure becomes an AssertionError, so the calling test fails without
     * declaring checked exceptions.
     */
    private static int typeOf(Class<? extends CustomAttachment> cls) {
        try {
            return cls.getConstructor().newInstance().getCustomType();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
