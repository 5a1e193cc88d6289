/*
 * Shows the signed-in user's profile, certification state, profile completion and earnings
 * summary, and sends its buttons to web pages, settings, certification and logout. Every onResume
 * fetches the account again on the io scheduler and applies the result on the main thread through
 * setData. setData also stores the user's name and phone in AppConfig. The formatted earnings
 * amount is kept in money so the earnings toggle can mask it and show it again. Logout first asks
 * for confirmation in a bottom dialog and calls the server. On success it clears the local session
 * and the activity stack, then opens the login screen.
 */
package com.teldanix.server.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.lib.utils.PriceUtil;
import com.teldanix.server.R;
import com.teldanix.server.common.constants.AppConfig;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.AccountEntity;
import com.teldanix.server.entity.SummaryEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.activity.mine.CertActivity2;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.CircleImageView;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.personal.ui.activity.setting.SettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends HealthBaseFragment {
    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_technical)
    TextView tvTechnical;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.lin4)
    View lin4;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.cl_health)
    ConstraintLayout clHealth;
    @BindView(R.id.tv_no_auto)
    TextView tvNoAuto;
    @BindView(R.id.tv_no_name)
    TextView tvNoName;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.cd_mine)
    CardView cdMine;
    @BindView(R.id.cl_quality)
    ConstraintLayout clQuality;
    @BindView(R.id.cl_setting)
    ConstraintLayout clSetting;

    /**
     * Bound from another module's resource class, so its id comes from that module's R.
     */
    @BindView(com.jk.personal.R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.cl_perfect)
    ConstraintLayout clPerfect;
    @BindView(R.id.tv_perfection_data)
    TextView tvPerfectionData;
    Context mContext;

    /**
     * Last account received from the server, replaced on every successful load.
     */
    private AccountEntity entity;
    /**
     * True while the earnings amount is shown; each load with a summary resets it to true.
     */
    private boolean isOpen;
    /**
     * Formatted earnings shown when visible; it keeps its previous value if a load has no summary.
     */
    private String money;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setDataToView() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on pages opened from here, such as
        // certification or settings.
        getDoctorData();
    }

    private void getDoctorData() {

        ApiFactory.BASIC_API_SERVICE.getAccountData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<AccountEntity>() {
                    @Override
                    public void onSuccess(AccountEntity accountEntity) {
                        super.onSuccess(accountEntity);
                        // A null result leaves the screen showing the previous data.
                        if(accountEntity!=null){
                            setData(accountEntity);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        // The server's error text is inserted into the accountError template.
                        ToastUtil.showToast(mContext, String.format(getString(R.string.accountError),e));
                    }
                });

    }

    private void setData(AccountEntity entity) {
        this.entity = entity;

        // With no partner info, the name, avatar and stored name and phone all stay unchanged.
        if(entity.partnerInfo!=null){
            tvMineName.setText(entity.partnerInfo.fullName);
            AppConfig.getInstance().setUserName(entity.partnerInfo.fullName);
            Glide.with(mContext).load(entity.partnerInfo.avatar).into(civIcon);
            AppConfig.getInstance().setPhone(entity.partnerInfo.phone);
        }
        if(entity.firstProfessionInfo !=null){
            if(NotNull.isNotNull(entity.firstProfessionInfo)){
                // Example: department "Surgery" and title "Chief" give "Surgery | Chief"; with no
                // department only "Chief" is shown, and with neither the text is empty.
                String deptName = NotNull.isNotNull(entity.firstProfessionInfo.deptName)?entity.firstProfessionInfo.deptName + " | ":"";
                String titleName = NotNull.isNotNull(entity.firstProfessionInfo.titleName)?entity.firstProfessionInfo.titleName:"";
                tvTechnical.setText(String.format("%s%s",deptName,titleName));
                tvHospital.setText(entity.firstProfessionInfo.orgName);
            }
        }
        // The not-certified hint appears only for finalStatus -2 and the no-name hint only for
        // verifyStatus 0.
        tvNoAuto.setVisibility(entity.finalStatus==-2?View.VISIBLE:View.GONE);
        tvNoName.setVisibility(entity.verifyStatus == 0?View.VISIBLE:View.GONE);

        String certStatus = "";
        // Status codes map as -2 not certified, -1 in progress, 0 rejected and 1 approved; any
        // other value shows empty text.
        switch (entity.finalStatus){
            case -2:
                certStatus = "未认证";
                break;
            case -1:
                certStatus = "认证中";
                break;
            case 0:
                certStatus = "未通过";
                break;
            case 1:
                certStatus = "已通过";
                break;
            default:
                break;
        }
        tvQuality.setText(certStatus);
        // Exactly 100 hides the completion banner; any other rate is inserted into the
        // perfectionData template.
        if(entity.completionRate == 100){
            clPerfect.setVisibility(View.GONE);
        }else {
            tvPerfectionData.setText(String.format(getString(R.string.perfectionData),entity.completionRate));
        }

        SummaryEntity summary = entity.summary;
        // Without a summary, the earnings, heat and score views keep what they showed before.
        if(NotNull.isNotNull(summary)){
            money = PriceUtil.priceFormat(summary.accumulatedEarnings);
            isOpen = true;
            setEarState(isOpen);
            tvMoney.setText(money);
            tvHeat.setText(summary.ipHeat);
            setScoreText(summary.starAvg);
        }
    }
    /**
     * Scores of 4.5 or more get a "high" label after a space, drawn at 60% size. For example,
     * "4.8" becomes "4.8 高" with only the last character shrunk, while "4.2" is shown as is.
     */
    private void setScoreText(String score){
        String lastStr = "";
        float v = Float.parseFloat(score);
        if (v >= 4.5) {//评分不低于4.5显示高
            lastStr = "高";
        }
        if(!TextUtils.isEmpty(lastStr)){
            SpannableStringBuilder builder = new SpannableStringBuilder(score + " " + lastStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            // The span runs from the label's first character to the end of the text, so only the
            // appended label is resized.
            builder.setSpan(sizeSpan,builder.length() - lastStr.length(),builder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvScore.setText(builder);
        }else {
            tvScore.setText(score);
        }
    }

    @OnClick({R.id.cd_mine, R.id.iv_close, R.id.tv_sure, R.id.cl_setting, R.id.cl_quality, 2131296686,
            R.id.cl_card, R.id.tv_earnings, R.id.rl_service, R.id.rl_mid, R.id.rl_left, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                //退出登录
                userLogout();
                break;
            // Opens the income-details web page in the in-app browser.
            case R.id.rl_left://收益详情
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", CommonUrlConstants.INCOME_DETAILS);
                startActivity(intent);
                break;
            case R.id.rl_mid://我的服务
            // Both entries open the same service statistics page.
            case R.id.rl_service:
                pushBrowserActivity(2);
                break;
            case R.id.cl_quality://实名认证状态
                startActivity(new Intent(mContext, CertActivity2.class));
                break;
            case R.id.cl_card:
                Intent intent1 = new Intent(mContext, BrowserActivity.class);
                intent1.putExtra("url", CommonUrlConstants.BANK_CARD);
                startActivity(intent1);
                break;
            case R.id.cl_setting:
                Intent intent2 = new Intent(mContext, SettingActivity.class);
                // SettingActivity receives isClient set to false.
                intent2.putExtra("isClient", false);
                startActivity(intent2);
                break;
            case com.jk.personal.R.id.iv_close:
                // Hides the completion banner; setData does not make it visible again.
                clPerfect.setVisibility(View.GONE);
                break;
            case R.id.cd_mine:
            case R.id.tv_sure:
                pushBrowserActivity(1);
                break;
            case R.id.tv_earnings:
                // Flips between showing the amount and the mask, and updates the eye icon to
                // match.
                isOpen = !isOpen;
                setEarState(isOpen);
                break;
            default:
                break;
        }
    }

    private void setEarState(boolean isOpenEar) {
        // While hidden, the view shows five asterisks in place of the amount; money itself is kept
        // for the next toggle.
        tvMoney.setText(isOpenEar ? money : "*****");
        Drawable drawable2 = getResources().getDrawable(isOpenEar ? R.drawable.icon_eye : R.drawable.icon_eye_close);
        // setCompoundDrawables draws a drawable at its own bounds, so without these it would have
        // zero size.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());//必须设置图片大小，否则不显示
        tvEarnings.setCompoundDrawables(null, null, drawable2, null);//图标所处的位置
    }

    /**
     * The server call is made only when the user confirms. If it fails, only a toast is shown and
     * the local login state is kept.
     */
    private void userLogout(){
        SelectTypeDialog dialog = new SelectTypeDialog(mContext,Gravity.BOTTOM);
        dialog.setTvNoSave(R.string.cancel);
        dialog.setTvNotice(R.string.sureLogout);
        dialog.setTvSure(R.string.logout);
        dialog.setTvSureColor(R.color.basicColor);
        dialog.show();
        dialog.setOnSelectCallBack(sure -> {
            if(sure){
                ApiFactory.BASIC_API_SERVICE.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResponse<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                super.onSuccess(result);
                                //退出ddjk账号
                                AppConfig.getInstance().logout();
                                //清栈
                                ActivityManager.getInstance().clear();
                                //跳转登录
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);

                                // Finishes the host activity as well when it is MainActivity.
                                if(mContext instanceof MainActivity){
                                    ((MainActivity)mContext).finish();

                                }
                            }

                            @Override
                            public void onError(String e) {
                                super.onError(e);
                                ToastUtil.showToast(mContext, "退出登录失败");
                            }
                        });
            }
        });
    }

    /**
     *
     * @param type 1-我的 2-我的服务
     */
    private void pushBrowserActivity(int type){
        // Every type opens the personal-info route. Type 2 also passes page=doctorStatistics, and
        // any other value opens the plain profile page.
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO + "/#/personalInfo");
        if(type == 2){
            intent.putExtra("page", "doctorStatistics");
        }
        startActivity(intent);
    }
}
