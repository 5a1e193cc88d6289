/*
 * Adds team-specific behaviour to the medical message screen: messages can only be sent when the
 * session's team is known and is one the user belongs to, and a top bar offers a consultation-list
 * page and a prescription entry. onActivityCreated runs the superclass setup, then wires the bar,
 * asks the server which bar entries to show, and subscribes to EventBus; onDestroy unsubscribes.
 * The prescription entry first asks the server for a settle status. That status either opens the
 * prescription screen directly or leads, through a confirm dialog, to certificate checks
 * (jumpToOpen) or signing (sign). Both paths end in initToPrescription when they succeed.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.http.ApiFactory;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.model.CertifyInfoModel;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.SynchronizedPartner;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nim.uikit.business.session.entity.MyDoctorTeamToolsEntity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.OpeningDialogFragment;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicalTeamMessageFragment extends MedicalMessageFragment {

    /**
     * Starts true and turns false only after the server confirms the consultation ended; this
     * class writes it but never reads it.
     */
    public boolean isCanEndTalk = true;

    /**
     * Cached team for this session, filled by setTeam or lazily by isAllowSendMessage.
     */
    private Team team;

    /**
     * Replaced by a new dialog on every successful settle query, so it always holds the latest
     * one.
     */
    private OpeningDialogFragment openingDialogFragment;

    /**
     * Refuses the send with a toast unless the team is found and is the user's own; only then does
     * the superclass rule decide.
     */
    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        // Looked up by sessionId only while the cache is empty, so a failed lookup is retried on
        // the next send.
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }

        if (team != null) {
            if (team.isMyTeam()) {
                return super.isAllowSendMessage(message);
            }
        }

        ToastHelper.showToast(getActivity(), R.string.team_send_message_not_allow);
        return false;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass setup runs first because initView and queryMyTools read rootView and
        // model right after it.
        super.onActivityCreated(savedInstanceState);
        initView();
        queryMyTools();
        // Registered last, once the views are wired, so events delivered on the main thread find
        // the fragment ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; without it EventBus would keep calling and
        // holding this fragment after it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The end-consultation action posts "event_end_session": the session's current consultation is ended on the
     * server, which then posts the card that asks for the consultation summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(String event) {
        // Any other string event, or a missing model or current session, is ignored.
        if (!"event_end_session".equals(event) || model == null || model.getCurrentSession() == null) return;
        // The current session's id is sent as a string; success sets isCanEndTalk false and toasts
        // that the consultation ended, while an error toasts the server's message.
        ApiClient.getInstance().getApiService(IMApiService.class)
                .changeConversationStatusToEnd(String.valueOf(model.getCurrentSession().getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<String>() {
                    @Override
                    public void onSuccess(String data) {
                        isCanEndTalk = false;
                        ToastUtil.showToast(getContext(), "问诊已结束");
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showToast(getContext(), msg);
                    }
                });
    }

    private void initView() {
        // Makes the top bar visible; queryMyTools may later hide either of its two entries.
        rootView.findViewById(R.id.ll_top_message).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_consultation_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null || model.getPatient() == null || model.getWkService() == null
                        || model.getWkInfo() == null) return;
                try {
                    // The browser screen is loaded by class name, so if the class is absent only a
                    // stack trace is logged and nothing opens.
                    Intent intent1 = new Intent(getContext(), Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                    // The page is the consultation-list route appended to the common base URL; the
                    // extras that follow identify patient, user, customer, session and team for
                    // that page.
                    intent1.putExtra("url", CommonUrlConstants.BASE_URL + "doctorScale/#/interrogationList");
                    // Nothing opens without the session model or its patient, service and team info
                    // (a doctors-only team has none of them).
                    intent1.putExtra("patientId", "" + model.getPatient().getId());
                    intent1.putExtra("partnerId", AppConfig.getInstance().getUserId());
                    intent1.putExtra("customerId", model.getWkService().getCustomerId());
                    intent1.putExtra("patientName", model.getPatient().getName());
                    intent1.putExtra("partnerName", AppConfig.getInstance().getUserName());
                    intent1.putExtra("SessionId", sessionId);
                    intent1.putExtra("doctorTeamId", String.valueOf(model.getWkInfo().getId()));
                    intent1.putExtra("receiverType", "3");
                    startActivity(intent1);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        rootView.findViewById(R.id.tv_prescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settle status decides the flow: 0 shows the dialog whose confirm runs
                // jumpToOpen, 1 opens the prescription screen directly if a certificate and stamp
                // picture exist and otherwise shows the dialog whose confirm runs sign, and any
                // other value only toasts that qualifications are under review.
                ApiFactory.BASIC_API_SERVICE.queryIsSettle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResponse<Integer>() {
                            @Override
                            public void onSuccess(final Integer data) {
                                openingDialogFragment = new OpeningDialogFragment();
                                openingDialogFragment.setOnSureListener(new MsgListener.NullMsgListener() {
                                    @Override
                                    public void onMsg() {
                                        // data is captured from this response, so the confirm
                                        // action always matches the status that created this
                                        // dialog.
                                        if (data == 0) {
                                            jumpToOpen();
                                        } else {
                                            sign();
                                        }
                                    }
                                });
                                if (data == 0) {
                                    openingDialogFragment.show(getActivity().getSupportFragmentManager(), "OpeningDialogFragment", true);
                                } else if (data == 1) {
                                    // Both a stored certificate and a stamp picture that passes
                                    // NotNull.isNotNull are needed to skip the dialog; lacking
                                    // either sends the user through signing first.
                                    if (!BJCASDK.getInstance().existsCert(getContext()) || !NotNull.isNotNull(BJCASDK.getInstance().getStampPic(getContext()))) {
                                        openingDialogFragment.show(getActivity().getSupportFragmentManager(), "OpeningDialogFragment", false);

                                    } else {
                                        initToPrescription();
                                    }
                                } else {
                                    ToastUtil.showToast(getContext(), "您的资质正在审核中");
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
            }
        });

    }


    /**
     * Hands the host to SynchronizedPartner and opens the prescription screen when it reports
     * success; the host context must be a UI, or the cast throws.
     */
    public void sign() {
        SynchronizedPartner.getInstance()
                .setActivity((UI) getContext())
                .setOnSuccessListener(new MsgListener.NullMsgListener() {
                    @Override
                    public void onMsg() {
                        initToPrescription();
                    }
                });
    }

    private void initToPrescription() {
        try {
            // Loaded by class name like the browser screen; a ClassNotFoundException is only
            // logged.
            Intent intent = new Intent(getContext(), Class.forName("com.teldanix.server.ui.activity.prescription.AddPrescriptionActivity"));
            // Without the session model, its patient or its team info the prescription screen still
            // opens, just without patient, partner and team extras.
            if (model != null && model.getPatient() != null && model.getWkInfo() != null) {
                intent.putExtra("patientId", "" + model.getPatient().getId());
                intent.putExtra("partnerId", AppConfig.getInstance().getUserId());
                intent.putExtra("SessionId", sessionId);
                intent.putExtra("doctorTeamId", String.valueOf(model.getWkInfo().getId()));
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches certificate info and either opens the open-hospital screen with a type, or goes
     * through SynchronizedPartner to the prescription screen.
     */
    public void jumpToOpen() {
        ApiFactory.BASIC_API_SERVICE.getCertInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<CertifyInfoModel>() {
                    @Override
                    public void onSuccess(CertifyInfoModel model) {
                        super.onSuccess(model);
                        // A null certificate response does nothing.
                        if (NotNull.isNotNull(model)) {
                            try {
                                Intent intent1 = new Intent(getContext(), Class.forName("com.teldanix.server.ui.activity.work.OpenHospitalActivity"));
                                intent1.putExtra("boolean", true);
                                int certFinalStatus = model.getCertFinalStatus();
                                // Final status -1 or 1 goes to signing; any other value opens the
                                // screen with type 4 when card and face status are both -1 or 1,
                                // else type 2. E.g. final 0, card 1, face 0 gives type 2; final 0,
                                // card -1, face 1 gives type 4.
                                if (certFinalStatus != -1 && certFinalStatus != 1) {
                                    int cardCertStatus = model.getCardCertStatus();
                                    if (cardCertStatus == -1 || cardCertStatus == 1) {
                                        int faceCertStatus = model.getFaceCertStatus();
                                        if (faceCertStatus == -1 || faceCertStatus == 1) {
                                            intent1.putExtra("type", 4);
                                            getContext().startActivity(intent1);
                                        } else {
                                            intent1.putExtra("type", 2);
                                            getContext().startActivity(intent1);
                                        }
                                    } else {
                                        intent1.putExtra("type", 2);
                                        getContext().startActivity(intent1);
                                    }
                                } else {
                                    // Same signing route as sign(), but here the host must be a
                                    // MedicalTeamMessageActivity for the cast to succeed.
                                    SynchronizedPartner.getInstance()
                                            .setActivity((MedicalTeamMessageActivity) getContext())
                                            .setOnSuccessListener(new MsgListener.NullMsgListener() {
                                                @Override
                                                public void onMsg() {
                                                    initToPrescription();
                                                }
                                            });
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors get only HttpResponse's default handling; no toast is shown here.
                        super.onError(msg);
                    }
                });
    }

    /**
     * 查询医生团队的工具箱信息
     */
    private void queryMyTools() {
        // Runs once from onActivityCreated, so model and its team info must be set by then;
        // otherwise both entries keep their layout visibility.
        if (model == null || model.getWkInfo() == null) return;
        ApiClient.getInstance().getApiService(IMApiService.class).queryMyDoctorTeamTools(model.getWkInfo().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<MyDoctorTeamToolsEntity>() {
                    @Override
                    public void onSuccess(MyDoctorTeamToolsEntity entity) {
                        // Each entry is shown or removed from the layout according to its own flag
                        // in the team's tools.
                        findView(R.id.tv_consultation_list).setVisibility(entity.consultationPaperEnable ? View.VISIBLE : View.GONE);
                        findView(R.id.tv_prescription).setVisibility(entity.electronicPrescriptionEnable ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }
}
