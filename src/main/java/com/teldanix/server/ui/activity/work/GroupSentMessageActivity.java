/*
 * Composes one group message of up to 500 characters of text and up to three images, then sends it
 * to every team id passed in the launching Intent. initView reads the ids and wires up the text
 * watcher, the add-image footer tile and the draggable three-column image grid. A camera or album
 * pick fills the image adapter, and showHideAddView, changeSendButtonStatus and scrollToBottom
 * then refresh the screen. The send menu runs clickSendMessage, which checks the content and asks
 * for confirmation; sendMessage then posts each part to each team through the NIM message service.
 * The adapter's data list is the shared state that the limit checks, the footer and the send loop
 * all read.
 */
package com.teldanix.server.ui.activity.work;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teldanix.server.R;
import com.teldanix.server.ui.adapter.ImagesSelectListAdapter;
import com.jk.libbase.dialog.ActionSheetDialog;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.utils.custom.CustomImgPickerPresenter;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description : 群发消息
 * PackageName : com.teldanix.server.ui.activity.work
 */
public class GroupSentMessageActivity extends HealthBaseActivity implements View.OnClickListener, OnItemChildClickListener {


    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_surplus_input_count)
    TextView tvSurplusInputCount;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ns)
    NestedScrollView ns;
    /**
     * Holds the selected ImageItems. Its order, which drag sorting can change, is the order the
     * images are sent in, and its size drives the three-image limit and the send color.
     */
    ImagesSelectListAdapter imagesAdapter;
    /**
     * Footer tile that initAddView builds once and showHideAddView attaches or detaches. Its
     * iv_add_image click goes to onClick.
     */
    private View addView;
    /**
     * Team session ids from the "teamIds" Intent extra. Each id receives the whole message, and
     * the list size is shown as the recipient count.
     */
    private ArrayList<String> teamIds;
    /**
     * Created lazily on the first request and then reused, so its sheet click handler is
     * registered only once.
     */
    private ActionSheetDialog selectImageDialog;
    /**
     * Declares one text header menu with id R.id.tv_send, starting in c_adadad, the same color
     * changeSendButtonStatus uses when there is nothing to send.
     */
    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        IActivity.HeadMenu headMenu = new IActivity.HeadMenu();
        headMenu.menuType = IActivity.MenuType.TEXT;
        headMenu.id = R.id.tv_send;
        headMenu.colorSrc = R.color.c_adadad;
        headMenu.titleResId = R.string.send;
        return new IActivity.HeadMenu[]{headMenu};
    }

    /**
     * Only one menu is declared, so any header menu click starts the send flow.
     */
    @Override
    public void onMenuClick(View which) {
        super.onMenuClick(which);
        clickSendMessage();
    }

    /**
     * Order matters here. teamIds must be read before the count text is built, and addView must
     * exist before any pick result calls showHideAddView. The text watcher is registered before
     * imagesAdapter exists, but it only fires on later edits.
     */
    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        getPutData();
        showSendCountText();
        initEditEvent();
        initAddView();
        initImagesList();

        tvSurplusInputCount.getPaint().setFakeBoldText(true);

        KeyboardUtils.showSoftInput(etContent);
    }

    private void getPutData() {
        teamIds = getIntent().getStringArrayListExtra("teamIds");
    }

    /**
     * Requires the "teamIds" extra. Without it, getPutData leaves teamIds null and the size call
     * here cannot run.
     */
    private void showSendCountText() {
        tvSendCount.setText("您将发送给 " + teamIds.size() + " 位患者");
    }

    private void initEditEvent() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                showInputCount(length);
            }
        });
    }

    /**
     * Shows the distance from the 500-character limit as an absolute value. With 480 characters it
     * shows 20 in c_fff5f5f5; with 520 it also shows 20, but in c_FFD8D6. The send color here uses
     * the untrimmed length, unlike changeSendButtonStatus, which trims first.
     */
    private void showInputCount(int length) {
        int count = 500 - length;
        tvSurplusInputCount.setText("" + Math.abs(count));

        tvSurplusInputCount.setTextColor(getResources().getColor(count >= 0 ? R.color.c_fff5f5f5 : R.color.c_FFD8D6));
        int color = length <= 0 && imagesAdapter.getData().size() <= 0 ? R.color.c_adadad : R.color.c_44CC77;
        tvSend.setTextColor(getResources().getColor(color));
    }

    /**
     * Reached both from the bound iv_select_image and from the footer's iv_add_image. Unless three
     * images are already chosen, it hides the keyboard and opens the source sheet.
     */
    @Override
    @OnClick(R.id.iv_select_image)
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_add_image || i == R.id.iv_select_image) {
            KeyboardUtils.hideSoftInput(this);
            if (imagesAdapter.getData().size() >= 3) {
                ToastUtil.showCenterToast("最多选择3张图片");
            } else {
                showSelectImageDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Option 0 asks for the camera permission and appends the photo items to the adapter. Option 1
     * opens the album picker, whose result replaces the list.
     */
    private void showSelectImageDialog() {

        if (selectImageDialog == null) {

            String[] stringArray = {"拍照", "从相册中选取"};
            selectImageDialog = new ActionSheetDialog(this, stringArray);
            selectImageDialog.setOnActionSheetClick(new ActionSheetDialog.onActionSheetClick() {
                @Override
                public void onSheetClick(int position) {
                    if (position == 0) {

                        //拍照
                        RxPermissions rxPermissions = new RxPermissions(GroupSentMessageActivity.this);
                        // The permission result arrives asynchronously. A denial only shows a
                        // toast and leaves the images unchanged.
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                            if (aBoolean) {
                                ImagePicker.takePhoto(GroupSentMessageActivity.this, null, true, new OnImagePickCompleteListener() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                        imagesAdapter.addData(items);
                                        showHideAddView();
                                        changeSendButtonStatus();
                                        scrollToBottom();
                                    }
                                });

                            } else {
                                ToastUtil.showCenterToast(R.string.pleaseAllowPhotoUser);
                            }
                        });


                    } else if (position == 1) {
                        //从相册中选择,跳转到图片选择页面
                        navigationToSelectImages();
                    }
                }
            });
        }

        selectImageDialog.show();

    }

    /**
     * The add tile appears only with one or two images; it is removed at zero and again at three.
     * hasFooterLayout prevents attaching the same footer twice as the count moves between one and
     * two.
     */
    final void showHideAddView() {
        if (imagesAdapter.getData().size() >= 3 || imagesAdapter.getData().size() == 0) {
            imagesAdapter.removeAllFooterView();
        } else {
            if (!imagesAdapter.hasFooterLayout()) {
                imagesAdapter.addFooterView(addView);
            }
        }
    }

    /**
     * Seeds the picker with the current images and caps it at three, excluding GIFs. The result
     * replaces the adapter data, so images deselected in the picker disappear here too.
     */
    final void navigationToSelectImages() {

        ImagePicker.withMulti(new CustomImgPickerPresenter())//指定presenter
                .setMaxCount(3)//设置选择的最大数
                .showCamera(true)//展示相机
                .setColumnCount(4)//设置列数
                .setLastImageList((ArrayList<ImageItem>) imagesAdapter.getData())//设置之前已经选过的数据
                .mimeTypes(MimeType.ofImage())//设置选择类型
                .filterMimeTypes(MimeType.GIF)//设置不想要的类型可多项
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        //设置数据
                        imagesAdapter.setList(items);
                        //显示或隐藏添加View
                        showHideAddView();
                        //改变发送时的显示状态
                        changeSendButtonStatus();
                        scrollToBottom();
                    }
                });
    }

    /**
     * 滚动到底部
     */
    final void scrollToBottom() {

        // The 200 ms delay lets the grid lay out the new images before fullScroll measures the
        // content height.
        ns.postDelayed(() -> {
            ns.fullScroll(NestedScrollView.FOCUS_DOWN);
        }, 200);

    }

    /**
     * Three columns match the three-image limit. With the footer set as flow, the add tile takes
     * the next grid cell. Drag sorting reorders the adapter data and therefore the send order.
     */
    private void initImagesList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);
        imagesAdapter = new ImagesSelectListAdapter(R.layout.item_image_select_group);
        rvImage.setAdapter(imagesAdapter);
        imagesAdapter.setFooterViewAsFlow(true);

        imagesAdapter.setOnItemChildClickListener(this);

        //设置拖拽排序
        imagesAdapter.getDraggableModule().setDragEnabled(true);

    }

    private void initAddView() {
        // Inflated with the grid's parent for layout params but not attached; showHideAddView
        // attaches it later.
        addView = LayoutInflater.from(this).inflate(R.layout.item_image_select_group_add, (ViewGroup) rvImage.getParent(), false);
        addView.findViewById(R.id.iv_add_image).setOnClickListener(this);
    }


    /**
     * Any child click the adapter reports removes the image at that position, then the footer and
     * send color are recomputed. Removing the third image brings the add tile back.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        imagesAdapter.remove(imagesAdapter.getItem(position));

        //显示或隐藏添加View
        showHideAddView();

        changeSendButtonStatus();
    }


    /**
     * Uses trimmed text, so blank or whitespace-only input with no images keeps c_adadad. Either
     * real text or one image switches to c_44CC77.
     */
    final void changeSendButtonStatus() {
        boolean isEmptyInput = etContent.getText().toString().trim().length() <= 0;
        boolean isEmptyImages = imagesAdapter.getData().size() <= 0;

        tvSend.setTextColor(getResources().getColor(!isEmptyInput || !isEmptyImages ? R.color.c_44CC77 : R.color.c_adadad));
    }

    /**
     * Stops with a toast when there is nothing to send or the trimmed text exceeds 500 characters.
     * The text and files are captured as finals, so the confirmation callback sends exactly this
     * snapshot.
     */
    private void clickSendMessage() {
        final String textMessage = etContent.getText().toString().trim();
        final List<File> files = new ArrayList<>();
        for (ImageItem item : imagesAdapter.getData()) {
            files.add(new File(item.path));
        }

        if (TextUtils.isEmpty(textMessage) && files.size() == 0) {
            ToastUtil.showCenterToast("请输入或选择需要发送的内容");
            return;
        }

        int length = textMessage.length();
        if (length > 500) {
            ToastUtil.showCenterToast("请输入不大于500字的消息内容");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        SelectTypeDialog dialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        dialog.setTvSure(R.string.confirm);//右边
        dialog.setTvNoSave(R.string.cancel);
        dialog.setTvNotice(R.string.is_confirm_send_message_to_patient);
        dialog.setTvSureColor(R.color.c_44CC77);
        dialog.setTvRightSizeBold(18, true);
        dialog.setTvLeftSizeBold(16, false);
        dialog
                .setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
                    @Override
                    public void onCallBack(boolean isOK) {
                        if (isOK) {
                            sendMessage(textMessage, files);

                        }
                    }
                });
        dialog.show();
    }

    /**
     * Closing happens on a fixed two-second timer observed on the main thread, not on the send
     * results. Meanwhile the loop queues, per team, one text message if text exists and one image
     * message per file. For example, 4 teams with text and 2 images queue 12 messages.
     */
    private void sendMessage(String textMessage, List<File> files) {
        showLoadingDialog(this);
        Observable
                .timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        GroupSentMessageActivity.this.dismissDialog();
                        ToastUtil.showCenterToast("发送完成");
                        finish();

                        // Also finishes any open SelectAddresseeActivity, so going back does not
                        // return to it.
                        ActivityUtils.finishActivity(SelectAddresseeActivity.class);

                    }
                });
        for (String teamId : teamIds) {

            if (!TextUtils.isEmpty(textMessage)) {
                //文字
                IMMessage textTeamMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, textMessage);
                NIMClient.getService(MsgService.class).sendMessage(textTeamMessage, true);
            }
            for (File file : files) {
                //图片上传
                IMMessage imageTeamMessage = MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, file);
                NIMClient.getService(MsgService.class).sendMessage(imageTeamMessage, true);
            }
        }
    }

    /**
     * Asks for exit confirmation only when there is trimmed text or at least one image; otherwise
     * it finishes at once.
     */
    @Override
    public void popBack() {
        String textMessage = etContent.getText().toString().trim();
        final List<File> files = new ArrayList<>();
        for (ImageItem item : imagesAdapter.getData()) {
            files.add(new File(item.path));
        }
        if (!TextUtils.isEmpty(textMessage) || files.size() != 0) {

            KeyboardUtils.hideSoftInput(this);
            SelectTypeDialog dialog = new SelectTypeDialog(this, Gravity.BOTTOM);
            dialog.setTvSure(R.string.exit);//右边
            dialog.setTvNoSave(R.string.cancel);
            dialog.setTvNotice(R.string.is_confirm_exit);
            dialog.setTvSureColor(R.color.color_333333);
            dialog.setTvLeftSizeBold(16, false);
            dialog.setTvRightSizeBold(16, false);
            dialog
                    .setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
                        @Override
                        public void onCallBack(boolean isOK) {
                            if (isOK) {
                                finish();
                            }
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_group_sent_message;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.group_sent_message;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void setDataToView() {

    }
}
