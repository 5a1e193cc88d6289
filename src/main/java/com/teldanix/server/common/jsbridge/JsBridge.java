/*
 * Exposes @JavascriptInterface methods that a web page inside BrowserActivity calls through the
 * dsbridge library, which hands each call its argument as an Object and, for asynchronous calls, a
 * CompletionHandler. Getter methods give the page values the host stored earlier through the plain
 * setters, or values fetched on demand from the two listener interfaces and from app
 * configuration. Navigation methods parse the page's JSON argument and start native activities or
 * chat sessions. symptomDetail, healthRecordDetail and goToEvaluationDetail keep the page's
 * handler in healthCompletionHandler and launch with startActivityForResult, so the page's answer
 * waits for the activity result that BrowserActivity receives.
 */
package com.teldanix.server.common.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.common.constants.AppConfig;
import com.teldanix.server.entity.FollowUpDiseaseEntity;
import com.teldanix.server.entity.MedicalRecordsDetailEntity;
import com.teldanix.server.entity.PreviewImageEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.diseasecenter.HealthTemplateActivity;
import com.teldanix.server.ui.activity.diseasecenter.SingleSymptomDetailsActivity;
import com.teldanix.server.ui.activity.diseasecenter.TreatmentEvaluationDetailActivity;
import com.teldanix.server.ui.activity.information.CaseBookDetailActivity;
import com.teldanix.server.ui.activity.team.TeamInfoActivity;
import com.teldanix.server.ui.activity.team.TeamMemberListActivity;
import com.teldanix.server.ui.activity.work.SelectAddresseeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jk.libbase.activity.PicPreviewActivity;
import com.jk.libbase.utils.SensorsUtils;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * h5交互，前端调用java
 */
public class JsBridge {

    /**
     * Same object as mContext, cast once in the constructor so bridge calls can finish the page or
     * start activities for a result.
     */
    private BrowserActivity mActivity;
    private Context mContext;
    /**
     * Set by symptomDetail, healthRecordDetail and goToEvaluationDetail just before each launches;
     * public so the code receiving the activity result can complete the page's pending call. Each
     * new launch replaces the previous handler.
     */
    public CompletionHandler healthCompletionHandler;
    private OnH5CallBackListener onH5CallBackListener;
    /**
     * Public and also settable through setDoctorId; getDoctorId returns null to the page until one
     * of them assigns it.
     */
    public String doctorId;
    private OnConsultListener onConsultListener;

    //------分享相关参数--------
    String partnerId; // 合作者分享人id
    /**
     * Like partnerId above, each share field is null until its setter runs, and the matching
     * getter passes that null straight to the page.
     */
    String customerId; // 接诊客服
    String receiverType; // 接收者类型
    String partnerName; // 合作者分享人姓名
    String patientName; // 患者姓名

    String doctorTeamId;//分享好友时跳转的医师团队id
    /**
     * 服务itemid
     */
    String sendItemId;
    /**
     * 答卷填写id
     */
    private String paperUserAnswerId;
    private String sourceType;

    /**
     * The session, patient, follow-up and template fields below follow the same rule: no default,
     * read back unchanged by their getters.
     */
    String sessionId; //接诊id
    String sessionStatus;
    String patientAge;
    String patientSex;
    String fupSourceType;
    String templateId;
    /**
     * The only int field; the page gets 0 from getCardId unless setCardId was called.
     */
    int cardId = 0;

    public JsBridge(Context context) {
        mContext = context;
        // Requires context to be a BrowserActivity; any other Context makes this cast throw
        // ClassCastException, so the bridge can only be built inside that activity.
        mActivity = (BrowserActivity) context;
    }

    /**
     * The argument from the page is ignored here and in the other plain getters; it exists because
     * the bridge passes one to every call.
     */
    @JavascriptInterface
    public String getToken(Object obj) {
        return AppConfig.getInstance().getToken();
    }

    @JavascriptInterface
    public JSONObject getRequestHeader(Object obj) {
        // Fully qualified because this is the libbase AppConfig, a different class from the
        // imported AppConfig that getToken reads.
        return com.jk.libbase.utils.AppConfig.getInstance().getHeaders();
    }

    /**
     * 订单id返回
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getOrderId(Object obj) {
        // Without a registered OnH5CallBackListener the page receives an empty string rather than
        // null.
        if (onH5CallBackListener != null) {
            return onH5CallBackListener.onOrderIdCallBack();
        }
        return "";
    }

    /**
     * 返回
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String backup(Object obj) {
        if (onH5CallBackListener != null) {
            onH5CallBackListener.onBack();
        }
        // Returns the constant backUp whether or not a listener handled the back action, so the
        // result does not tell the page what happened.
        return "backUp";
    }

    /**
     * 用户信息
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public JSONObject getUserInf(Object obj) {
        String userId = com.jk.libbase.utils.AppConfig.getInstance().getUserId();
        String userName = com.jk.libbase.utils.AppConfig.getInstance().getUserName();
        JSONObject jsonObject = new JSONObject();

        // A null userName or userId leaves that key out, because Android's JSONObject.put removes
        // the mapping for a null value; put only throws for a null key or a non-finite number, so
        // the catch keeps whatever was already added.
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            // 返回已填入的部分
        }
        return jsonObject;
    }

    /**
     * 医生id
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getDoctorId(Object obj) {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * 认证
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String to_Authenticate(Object obj) {
        if (onH5CallBackListener != null) {
            onH5CallBackListener.goCert();
        }
        // Returns toAuth regardless of whether a listener was there to start certification.
        return "toAuth";
    }

    /**
     * 拍照上传头像
     *
     * @param obj
     */
    @JavascriptInterface
    public void uploadIcon(Object obj, CompletionHandler<String> handler) {
        // The handler is passed on unanswered; the listener's uploadImgSrc must complete it once
        // the upload yields a path. With no listener nothing ever completes it, so the page's
        // callback does not fire.
        if (onH5CallBackListener != null) {
            onH5CallBackListener.uploadImgSrc(handler);
        }
    }

    /**
     * 用于h5交互
     */
    public interface OnH5CallBackListener {
        /**
         * 返回点击
         */
        void onBack();

        /**
         * 去认证
         */
        void goCert();

        /**
         * 请求获取订单id 后获取回调方法
         */
        String onOrderIdCallBack();

        /**
         * 请求显示跳转 h5界面
         */
        String goH5Page();

        /**
         * 请求拍照上传,并返回路径
         *
         * @param handler
         */
        void uploadImgSrc(CompletionHandler<String> handler);
    }

    /**
     * Must be set before the page calls getOrderId, backup, to_Authenticate, uploadIcon or
     * getRoutePath; until then those calls fall back to their empty or constant defaults.
     */
    public void setOnH5CallBackListener(OnH5CallBackListener onH5CallBackListener) {
        this.onH5CallBackListener = onH5CallBackListener;
    }

    /**
     * 提供患者id
     */
    public interface OnConsultListener {
        /**
         * Asked on every getPatientId call from the page, so the host can answer with the current
         * patient each time.
         */
        String getPatientId();
    }

    public void setOnConsultListener(OnConsultListener onConsultListener) {
        this.onConsultListener = onConsultListener;
    }

    /**
     * 请求患者id
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getPatientId(Object obj) {
        // Empty string, not null, when no OnConsultListener is registered.
        if (onConsultListener != null) {
            return onConsultListener.getPatientId();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getCustomerId(Object obj) {
        return customerId;
    }

    @JavascriptInterface
    public String getPartnerId(Object obj) {
        return partnerId;
    }

    @JavascriptInterface
    public String getDoctorTeamId(Object obj) {
        return doctorTeamId;
    }

    @JavascriptInterface
    public String getReceiverType(Object obj) {
        return receiverType;
    }

    @JavascriptInterface
    public String getPartnerName(Object obj) {
        return partnerName;
    }

    @JavascriptInterface
    public String getPatientName(Object obj) {
        return patientName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setDoctorTeamId(String doctorTeamId) {
        this.doctorTeamId = doctorTeamId;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    /**
     * 请求h5页面
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getRoutePath(Object obj) {
        // Delegates to goH5Page; the page gets an empty string when no listener is set.
        if (onH5CallBackListener != null) {
            return onH5CallBackListener.goH5Page();
        } else return "";
    }

    /**
     * 关闭webview页面
     *
     * @param obj
     */
    @JavascriptInterface
    public void closeWebPage(Object obj) {
        // Finishes the whole BrowserActivity instead of stepping back through the web view's
        // history.
        this.mActivity.finish();
    }

    /**
     * 获取服务项目ID
     */
    @JavascriptInterface
    public String getSendItemId(Object obj) {
        return sendItemId;
    }

    public void setSendItemId(String sendItemId) {
        this.sendItemId = sendItemId;
    }

    /**
     * 获取答卷ID
     */
    @JavascriptInterface
    public String getPaperUserAnswerId(Object obj) {
        return paperUserAnswerId;
    }

    public void setPaperUserAnswerId(String paperUserAnswerId) {
        this.paperUserAnswerId = paperUserAnswerId;
    }

    /**
     * 获取页面所属类型
     *
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getSourceType(Object obj) {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @JavascriptInterface
    public String getSessionId(Object obj) {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JavascriptInterface
    public String getSessionStatus(Object obj) {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    @JavascriptInterface
    public String getPatientSex(Object obj) {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    @JavascriptInterface
    public String getPatientAge(Object obj) {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    @JavascriptInterface
    public String getFupSourceType(Object obj) {
        return fupSourceType;
    }

    public void setFupSourceType(String fupSourceType) {
        this.fupSourceType = fupSourceType;
    }

    @JavascriptInterface
    public String getTemplateId(Object obj) {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @JavascriptInterface
    public int getCardId(Object obj) {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }


    /**
     * 打开联系人选择页面
     *
     * @param obj
     */
    @JavascriptInterface
    public void goToChooseContacts(Object obj) {
        Gson gson = new Gson();
        // Gson first serializes the bridge argument and reads it back as FollowUpDiseaseEntity;
        // when the argument is an Android JSONObject, Gson writes its internal nameValuePairs map,
        // which is why key and diseaseName are read through nameValuePairs.
        FollowUpDiseaseEntity followUpDiseaseEntity = gson.fromJson(gson.toJson(obj), FollowUpDiseaseEntity.class);
        Intent intent = new Intent(mContext, SelectAddresseeActivity.class);
        // 路由跳转参数
        intent.putExtra("followUpPlanKey", followUpDiseaseEntity.nameValuePairs.key);
        intent.putExtra("followUpPlanDiseaseName", followUpDiseaseEntity.nameValuePairs.diseaseName);

        // Started through ActivityUtils instead of mContext, unlike the other navigation methods
        // here.
        ActivityUtils.startActivity(intent);
    }


    /**
     * 获取系统状态栏的高度
     *
     * @param data
     */
    @JavascriptInterface
    public int getAndroidStatusBarHeight(Object data) {
        // 转化为dp
        return SizeUtils.px2dp(BarUtils.getStatusBarHeight());
    }

    /**
     * 打开群聊会话
     */
    @JavascriptInterface
    public void goToSession(Object sessionId) {
        // The argument becomes the team session id through toString, so a number or a string from
        // the page both work; nothing opens when the NotNull check rejects it.
        if (NotNull.isNotNull(sessionId)) {
            NimUIKit.startTeamSession(mContext, sessionId.toString());
        }
    }


    /**
     * 医生组团
     */
    @JavascriptInterface
    public void doctorGroupChat(Object sessionId) {

        // Same pattern as goToSession but opens the medical team session variant.
        if (NotNull.isNotNull(sessionId)) {
            NimUIKit.startMedicalTeamSession(mContext, sessionId.toString());
        }
    }

    /**
     * 查看病历
     */
    @JavascriptInterface
    public void jumpToMedicalRecords(Object jsonStr) {

        if (NotNull.isNotNull(jsonStr)) {
            // Unlike goToChooseContacts, the argument is taken as a JSON string and parsed
            // directly with Gson, with no serialize step first.
            MedicalRecordsDetailEntity medicalDetail = new Gson().fromJson(jsonStr.toString(), MedicalRecordsDetailEntity.class);
            if (NotNull.isNotNull(medicalDetail)) {
                Intent intent = new Intent(mContext, CaseBookDetailActivity.class);
                // Entity fields are renamed for the detail screen: recordType becomes caseType and
                // recordId becomes caseId, while patientId and source keep their names.
                intent.putExtra("caseType", medicalDetail.recordType);
                intent.putExtra("patientId", medicalDetail.patientId);
                intent.putExtra("caseId", medicalDetail.recordId);
                intent.putExtra("source", medicalDetail.source);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转至团队详情
     */
    @JavascriptInterface
    public void jumpToTeamDetail(Object teamId) {
        try {
            // Expects an object such as {"teamId":"42"}; a missing teamId makes getString throw,
            // and because Exception is caught, that and a null argument both end in a logged stack
            // trace with no screen opened.
            JSONObject json = new JSONObject(teamId.toString());
            Intent intent = new Intent(mContext, TeamInfoActivity.class);
            intent.putExtra("teamId", json.getString("teamId"));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至团队成员列表
     */
    @JavascriptInterface
    public void jumpToTeamMember(Object teamId) {
        try {
            // Same parsing and error handling as jumpToTeamDetail, opening the member list
            // instead.
            JSONObject json = new JSONObject(teamId.toString());
            Intent intent = new Intent(mContext, TeamMemberListActivity.class);
            intent.putExtra("teamId", json.getString("teamId"));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至医生单聊
     */
    @JavascriptInterface
    public void doctorChat(Object id) {

        if (NotNull.isNotNull(id)) {
            // Uses mActivity where the group chat methods use mContext; both refer to the same
            // BrowserActivity.
            NimUIKit.startPrivateSession(mActivity, id.toString());
        }
    }

    @JavascriptInterface
    public String callPhone(Object params) {

        String jsonString = params.toString();
        // The argument must be a JSON object of string values, for example {"telephone":"123456"},
        // which yields the URI tel:123456 below.
        Map<String, String> maps = new Gson().fromJson(jsonString, new TypeToken<Map<String, String>>() {
        }.getType());
        //用intent启动拨打电话
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + maps.get("telephone")));
        mActivity.startActivity(intent);
        SensorsUtils.trackContactDoctor("web页面");
        // Echoes the page's original JSON string back as the result.
        return jsonString;
    }


    /**
     * 跳转到单症状详情
     */
    @JavascriptInterface
    public void jumpToSingleSymptomDetail(Object data) {
        try {
            // Both patientId and symptomCode are required; a missing key throws inside the try and
            // no screen opens.
            JSONObject json = new JSONObject(data.toString());
            Intent intent = new Intent(mContext, SingleSymptomDetailsActivity.class);
            // 路由跳转参数
            intent.putExtra("patientId", json.getString("patientId"));
            intent.putExtra("symptomCode", json.getString("symptomCode"));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到追踪指标详情
     */
    @JavascriptInterface
    public void goToTrackItemDetail(Object data) {
        // Only JSONException is caught here, so a missing key is logged while other exceptions
        // reach the bridge caller.
        try {

            JSONObject json = new JSONObject(data.toString());
            String patientId = json.getString("patientId");
            String checkItemCode = json.getString("checkItemCode");
            Intent intent = new Intent(mContext, HealthTemplateActivity.class);
            // 路由跳转参数
            intent.putExtra("parent_id", patientId);
            // HealthTemplateActivity takes the patient under parent_id and the item under
            // healthTarget; healthRecordDetail sets the same two extras.
            intent.putExtra("healthTarget", checkItemCode);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转症状详情
     */
    @JavascriptInterface
    public void symptomDetail(Object data, CompletionHandler handler) {
        try {
            // 存储回调
            healthCompletionHandler = handler;

            // The handler was stored before parsing, so a JSONException still leaves it in
            // healthCompletionHandler even though no activity starts.
            Intent intent = new Intent(mActivity, SingleSymptomDetailsActivity.class);
            // 路由跳转参数
            JSONObject json = new JSONObject(data.toString());
            String patientId = json.getString("patientId");
            String itemCode = json.getString("itemCode");
            intent.putExtra("patientId", patientId);
            intent.putExtra("symptomCode", itemCode);
            // Request code 13 is shared with healthRecordDetail and goToEvaluationDetail, so the
            // code alone does not say which one launched; the stored handler is the one from the
            // latest launch.
            mActivity.startActivityForResult(intent, 13);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指标详情跳转
     */
    @JavascriptInterface
    public void healthRecordDetail(Object data, CompletionHandler handler) {
        try {
            // 存储回调
            healthCompletionHandler = handler;

            Intent intent = new Intent(mActivity, HealthTemplateActivity.class);
            // 路由跳转参数
            JSONObject json = new JSONObject(data.toString());
            String patientId = json.getString("patientId");
            // Reads itemCode from the page but forwards it as healthTarget, whereas
            // goToTrackItemDetail reads checkItemCode for the same extra.
            String itemCode = json.getString("itemCode");
            intent.putExtra("parent_id", patientId);
            intent.putExtra("healthTarget", itemCode);
            mActivity.startActivityForResult(intent, 13);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至药物疗效评估详情
     */
    @JavascriptInterface
    public void goToEvaluationDetail(Object data, CompletionHandler handler) {

        try {
            // 存储回调
            healthCompletionHandler = handler;

            Intent intent = new Intent(mActivity, TreatmentEvaluationDetailActivity.class);
            // 路由跳转参数
            JSONObject json = new JSONObject(data.toString());
            String patientId = json.getString("patientId");
            // All three of patientId, skuId and medicineId must be present; the patient id goes
            // under parent_id as in the health template screens.
            String skuId = json.getString("skuId");
            String medicineId = json.getString("medicineId");
            intent.putExtra("parent_id", patientId);
            intent.putExtra("skuId", skuId);
            intent.putExtra("medicineId", medicineId);
            mActivity.startActivityForResult(intent, 13);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 大图预览
     *
     * @param previewJson
     */
    @JavascriptInterface
    public void previewImg(Object previewJson) {
        if (NotNull.isNotNull(previewJson)) {
            PreviewImageEntity image = new Gson().fromJson(previewJson.toString(), PreviewImageEntity.class);
            if (NotNull.isNotNull(image) && NotNull.isNotNull(image.imageUrlList)) {
                // index is unboxed with intValue to choose the starting image in imageUrlList; the
                // preview opens only when both the entity and its URL list pass the NotNull
                // checks.
                PicPreviewActivity.launch(mActivity, image.imageUrlList, image.index.intValue());
            }
        }
    }
}
