/*
 * Hosts a bridge-enabled WebView that loads the URL passed in the launching Intent and exposes a
 * JsBridge object to the page. A loading layout is shown while each page loads. Navigation stays
 * in the WebView only for links with the start URL's scheme and host. setDataToView copies the
 * Intent extras into fields, loads the URL, then calls initListener, which dereferences the
 * jsBridge created in initWebView, so initView must run before setDataToView. For image upload,
 * the page calls uploadImgSrc, the gallery (request 1) or camera (request 2) result is sent to the
 * crop screen (request 7), and the cropped path goes to the shared IconViewModel for upload.
 * onStart and onStop tell the page that the screen is appearing or disappearing.
 */
package com.teldanix.server.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.teldanix.lib.gallery.activity.ScreenshotImgActivity;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.lib.utils.PictureUtil;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.jsbridge.JsBridge;
import com.teldanix.server.entity.UserInfo;
import com.teldanix.server.ui.activity.mine.CertActivity2;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.IconViewModel;
import com.jk.libbase.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * desc  : H5
 */
public class BrowserActivity extends HealthBaseActivity {

    /**
     * Bound by BrowserActivity_ViewBinding from R.id.wb; every bridge and navigation call in this
     * class goes through it.
     */
    @BindView(R.id.wb)
    DWebView webView;
    /**
     * Made visible in onPageStarted and hidden in onPageFinished.
     */
    @BindView(R.id.ll_loading)
    LinearLayout loadingLl;
    /**
     * Filled from Intent extras in setDataToView. Some are pushed into JsBridge by initListener;
     * patientId, orderId and page are read only when the page asks through a listener callback.
     */
    String patientId, orderId, doctorTeamId, receiverType, partnerId, customerId, page, doctorId;

    /**
     * Output location for the camera capture. It is set in goCamera and read back in
     * onActivityResult for request 2, so it must survive until the camera returns.
     */
    Uri uri;
    private String partnerName, patientName;
    private IconViewModel iconViewModel;
    /**
     * Created in initWebView and registered with a null namespace; initListener configures it
     * afterwards.
     */
    private JsBridge jsBridge;

    @Override
    public void initView() {
        //透明状态栏：顶着状态栏
        BarUtils.transparentStatusBar(this);
        initWebView();
    }

    private void initListener() {
        // Returning true consumes long presses, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(v -> {
            return true;
        });
        jsBridge.setOnConsultListener(new JsBridge.OnConsultListener() {
            @Override
            public String getPatientId() {
                return patientId;
            }
        });
        jsBridge.setOnH5CallBackListener(new JsBridge.OnH5CallBackListener() {
            @Override
            public void onBack() {
                // Bridge calls can arrive off the main thread, so the navigation is posted to the
                // UI thread. It steps back in page history when possible and otherwise closes the
                // screen.
                runOnUiThread(() -> {
                    if (webView.canGoBack()) webView.goBack();
                    else finish();
                });
            }

            @Override
            public void goCert() {
                Intent intent = new Intent(BrowserActivity.this, CertActivity2.class);
                startActivity(intent);
            }

            @Override
            public void uploadImgSrc(CompletionHandler<String> handler) {
                // Sets up the shared IconViewModel with this activity and request code 1 for the
                // gallery path; the selected image comes back through onActivityResult.
                IconViewModel.getInstance()
                        .setContext(BrowserActivity.this)
                        .init()
                        .setActivityResult(1)
                        .setOnIconUploadCallBack(new IconViewModel.OnIconUploadCallBack() {
                            @Override
                            public void goCamera() {
                                // The file Uri is created before the camera starts so the capture
                                // is written there; onActivityResult rebuilds the file path from
                                // this field.
                                uri = PictureUtil.createImagePathUri(BrowserActivity.this);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 设置照相之后的uri位置
                                startActivityForResult(intent, 2);
                            }

                            @Override
                            public void callBackList(List<String> list) {
                                // Only the first path is used. It goes back to the page as the
                                // handler result and is then sent as the new user info.
                                handler.complete(list.get(0));
                                ApiFactory.BASIC_API_SERVICE
                                        .updateUserInfo(new UserInfo(list.get(0)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new HttpResponse<UserInfo>() {
                                            @Override
                                            public void onSuccess(UserInfo obj) {
                                                super.onSuccess(obj);
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                super.onError(msg);
                                            }
                                        });
                            }
                        });
            }

            @Override
            public String onOrderIdCallBack() {
                return orderId;
            }

            @Override
            public String goH5Page() {
                return page;
            }
        });

        // Copies the remaining context values into the bridge once, at setup. Later changes to
        // these fields are not seen by the bridge, unlike the values read through the listeners
        // above.
        jsBridge.setPartnerName(partnerName);
        jsBridge.setDoctorId(doctorId);
        jsBridge.setPatientName(patientName);
        jsBridge.setCustomerId(customerId);
        jsBridge.setPartnerId(partnerId);
        jsBridge.setDoctorTeamId(doctorTeamId);
        jsBridge.setReceiverType(receiverType);
        jsBridge.setSourceType(getIntent().getStringExtra("sourceType"));
        jsBridge.setPaperUserAnswerId(getIntent().getStringExtra("paperUserAnswerId"));
        jsBridge.setSendItemId(getIntent().getStringExtra("sendItemId"));
        jsBridge.setSessionId(getIntent().getStringExtra("SessionId"));
        jsBridge.setSessionStatus(getIntent().getStringExtra("SessionStatus"));
        jsBridge.setPatientSex(getIntent().getStringExtra("PatientSex"));
        jsBridge.setPatientAge(getIntent().getStringExtra("PatientAge"));
        jsBridge.setFupSourceType(getIntent().getStringExtra("fupSourceType"));
        jsBridge.setTemplateId(getIntent().getStringExtra("TemplateId"));
        // The card id falls back to -1 when the extra is absent.
        jsBridge.setCardId(getIntent().getIntExtra("followUpCardId", -1));
    }

    /**
     * The outer switch is on the result code. A RESULT_OK result is dispatched by request code,
     * while result code 7 is handled whatever the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1://图库回调
                        // The gallery returns a list under "selectPhotos". Only its first path is
                        // cropped, and a null or empty list is ignored.
                        ArrayList<String> mList = data.getStringArrayListExtra("selectPhotos");
                        if (mList != null && mList.size() > 0) {
                            toCrop(mList.get(0));
                        }
                        return;
                    case 2://文件拍照
                        // Concatenation turns the Uri into its string form, or "null" when it is
                        // unset.
                        String u = uri + "";
                        String filePath = u.contains("content") ? PictureUtil.getRealPathFromURI(this, uri) : u.contains("file:///") ? u.substring(7, u.length()) : data.getData().toString();
                        toCrop(filePath);
                        return;
                    case 13://症状、指标、疗效详情返回：回调页面
                        // Request 13 completes the page's pending health callback, but only if one
                        // was registered.
                        if (jsBridge.healthCompletionHandler != null) jsBridge.healthCompletionHandler.complete();
                        return;
                }
                return;
            // The crop screen's result is matched on result code 7, not on the request code it was
            // started with.
            case 7://裁剪图片返回
                String iconPath = data.getStringExtra("iconPath");
                List<String> list = new ArrayList<>();
                list.add(iconPath);
                // Hands the cropped path, wrapped in a one-element list, to the shared
                // IconViewModel with type 1.
                IconViewModel.getInstance().uploadImage(list, 1);
                return;
        }
    }

    private void toCrop(String filePath) {
        // Opens the crop screen on the given path with request code 7.
        Intent intent = new Intent(this, ScreenshotImgActivity.class);
        intent.putExtra("ImgPath", filePath);
        startActivityForResult(intent, 7);
    }

    /**
     * Registers the bridge object before any page loads, since loadUrl only runs later from
     * setDataToView. It also allows file-scheme pages to read other file URLs and appends a fixed
     * token to the default user agent so served pages can recognise this app.
     */
    @SuppressLint("CheckResult")
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.setVerticalScrollBarEnabled(false);
        jsBridge = new JsBridge(this);
        webView.addJavascriptObject(jsBridge, null);
        webView.getSettings().setBuiltInZoomControls(false);
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " DDJK/1.0.1");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activty_web;
    }

    /**
     * -1 together with isNeedHeader returning false turns off the base class header; the page
     * draws edge to edge under the transparent status bar.
     */
    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public void setDataToView() {
        Intent intent = getIntent();
        // Without an Intent the screen neither loads a page nor wires the bridge listeners.
        if (intent == null) return;
        String url = intent.getStringExtra("url");
        patientId = intent.getStringExtra("patientId");
        orderId = intent.getStringExtra("orderId");
        partnerId = intent.getStringExtra("partnerId");
        customerId = intent.getStringExtra("customerId");
        doctorTeamId = intent.getStringExtra("doctorTeamId");
        receiverType = intent.getStringExtra("receiverType");
        patientName = intent.getStringExtra("patientName");
        partnerName = intent.getStringExtra("partnerName");
        page = intent.getStringExtra("page");
        doctorId = intent.getStringExtra("doctorId");
        // The page load is started before the listeners are set up; bridge calls are handled only
        // once initListener has attached them.
        loadUrl(url);
        initListener();
    }

    private void loadUrl(String url) {
        //设置loadURL目录 setWebViewClient作用：拦截URL处理跳转、在 WebView 中响应HTTP的请求、上下文事件的回调（如onPageFinished）
        final Uri startUri = url == null ? null : Uri.parse(url);
        webView.setWebViewClient(new WebViewClient() {
            //与初始页面同源的链接在本app中显示打开，其他链接交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                // Scheme and host must both match. A link that differs only in path or query stays
                // in this WebView, while one with another host or with http instead of https goes
                // to an ACTION_VIEW Intent.
                if (startUri != null && TextUtils.equals(startUri.getScheme(), target.getScheme())
                        && TextUtils.equals(startUri.getHost(), target.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        // When no app can open the link, it is only logged and the page stays
                        // where it is.
                        LogUtil.i("no activity for " + url);
                    }
                }
                // Both branches handle the URL themselves, so the WebView's default loading is
                // always suppressed.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The null check covers callbacks that arrive after the view binding has been
                // cleared.
                if (NotNull.isNotNull(loadingLl)) loadingLl.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (NotNull.isNotNull(loadingLl)) loadingLl.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        // Reports the loaded URL to the SensorsData tracker after the load starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through WebView history first and closes the screen only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) webView.goBack();
            else finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, including after returning from the
        // camera or crop screens. The page's return value is only logged.
        webView.callHandler("viewWillAppear", new Object[]{}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.i("onStart>>>viewWillAppear");
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Mirror of onStart: tells the page the screen is going out of view each time it stops.
        webView.callHandler("viewWillDisappear", new Object[]{}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.i("onStop>>>viewWillDisappear");
            }
        });
    }
}
