/*
 * Collects a display name and an avatar photo during registration and submits both to the server.
 * Tapping the avatar opens a sheet that takes a camera photo or picks from the gallery; either way
 * the 1:1 cropped image is uploaded through PhotoUploadManage, and only a successful upload sets
 * avatarUrl. The next button's icon follows whether both a name and avatarUrl are present, while
 * clickNext does the real validation. After validation, upload sends the name with avatarUrl and,
 * on success, marks the register step and opens the main and certification screens.
 */
package com.teldanix.server.ui.activity.mine

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.bumptech.glide.Glide
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.LoginUploadRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.MainActivity
import com.teldanix.server.ui.activity.work.RealPersonCertificationGuidanceActivity
import com.jk.libbase.dialog.ActionSheetDialog
import com.jk.libbase.imageupload.PhotoUploadManage
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.utils.custom.CustomImgPickerPresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.selectconfig.CropConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NameAvatarUploadActivity : HealthBaseActivity(), View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_name_avatar_upload
    }

    override fun setDataToView() {
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    /**
     * The order matters: bindingView assigns the lateinit views that initStatusBar and
     * showSoftInput read, and reading them earlier throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        bindingView()
        initStatusBar()
        KeyboardUtils.showSoftInput(etName)
    }

    private lateinit var llRootView: LinearLayout
    private lateinit var ivAdd: ImageView
    /**
     * Holds the server address returned by the upload, not the local file path. It stays null
     * until an upload succeeds, and clickNext refuses to continue while it is null or empty.
     */
    @JvmField
    var avatarUrl: String? = null;
    private lateinit var ivAvatar: ImageView
    /**
     * Built on the first tap and reused for every later tap.
     */
    private var selectImageDialog: ActionSheetDialog? = null
    private lateinit var etName: EditText
    private lateinit var ivNext: ImageView

    private fun bindingView() {
        llRootView = findViewById(R.id.ll_root_view)
        ivAvatar = findViewById(R.id.iv_avatar)
        ivAdd = findViewById(R.id.iv_add)
        etName = findViewById(R.id.et_name)
        ivNext = findViewById(R.id.iv_next)

        ivAvatar.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon swap is only a visual hint and does not trim. A name of spaces with an
                // avatar set shows the enabled icon, but clickNext still rejects it.
                if (!s.isNullOrEmpty() && !avatarUrl.isNullOrEmpty()) {
                    ivNext.setImageResource(R.drawable.icon_circle_next_enable)
                } else {
                    ivNext.setImageResource(R.drawable.icon_circle_next_normal)
                }
            }
        })
    }

    private fun initStatusBar() {
        // Moves the root layout down by the status bar height, so content sits below the bar.
        BarUtils.setStatusBarColor(this, Color.parseColor("#f2f2f2"))
        BarUtils.addMarginTopEqualStatusBarHeight(llRootView)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_avatar, R.id.iv_add -> {
                showSelectImageDialog()
            }
            R.id.iv_next -> {
                clickNext()
            }
        }
    }

    private fun showSelectImageDialog() {
        KeyboardUtils.hideSoftInput(etName)
        // The sheet and its click handler are set up once. Later taps only call show.
        if (selectImageDialog == null) {
            val items = arrayOf("拍照", "从相册中选取")
            selectImageDialog = ActionSheetDialog(this, items);
            selectImageDialog?.setOnActionSheetClick(object : ActionSheetDialog.onActionSheetClick {
                override fun onSheetClick(position: Int) {
                    // Position 0 is the first sheet entry. It asks for the CAMERA permission at
                    // runtime, and RxPermissions emits true only when the permission is granted.
                    if (position == 0) {
                        RxPermissions(this@NameAvatarUploadActivity)
                                .request(Manifest.permission.CAMERA)
                                .subscribe {
                                    if (it) {
                                        takePhotoAndCrop()
                                    } else {
                                        //没有权限
                                        ToastUtil.showCenterToast(R.string.pleaseAllowPhotoUser);
                                    }
                                }
                    } else if (position == 1) {
                        navigationToSelectImages()
                    }
                }
            })
        }
        selectImageDialog?.show()
    }

    /**
     * 跳转到选择图片
     */
    fun navigationToSelectImages() {
        // Multi-select picker with 4 columns and still images only, with GIF filtered out and the
        // in-grid camera hidden. Each pick is cropped to a 1:1 ratio with crop style 1.
        val builder = ImagePicker.withMulti(CustomImgPickerPresenter())
                .setColumnCount(4)//列数
                .mimeTypes(MimeType.ofImage())//只显示照片
                .filterMimeTypes(MimeType.GIF)//过滤类型
                .setSingleCropCutNeedTop(true)
                .showCamera(false)//不显示拍照按钮
                .cropSaveInDCIM(false)
                .cropStyle(1)
                .setCropRatio(1, 1)
        // Runs after cropping, with the picked items. avatarUrl takes the uploaded address only
        // when the upload succeeds.
        builder.crop(this) {
            // Collects each item's cropped file path, not its original path, for upload.
            val paths = arrayListOf<String>()
            it.forEach { item ->
                paths.add(item.cropUrl)
            }
            uploadImage(paths, 1, false)
        }
    }

    /**
     * 拍照
     */
    fun takePhotoAndCrop() {
        // Same 1:1 crop, style 1, square (non-circular) setup as the gallery path, so both sources
        // give the same avatar shape.
        val config = CropConfig()
        config.setCropRatio(1, 1)
        config.saveInDCIM(false)
        config.circle = false//圆形裁剪
        config.cropStyle = 1
        ImagePicker.takePhotoAndCrop(this, CustomImgPickerPresenter(), config) {
            val paths = arrayListOf<String>()
            it.forEach { item ->
                paths.add(item.cropUrl)
                //上传图片
                uploadImage(paths, 1, false)

            }
        }
    }

    /**
     * 上传图片
     * @param paths 位置
     */
    private fun uploadImage(paths: MutableList<String>, type: Int, isUploadVideo: Boolean) {
        // Both upload callbacks dismiss this loading dialog.
        showLoadingDialog(this)
        PhotoUploadManage.getInstance(this).uploadImageTask(paths, type, object : PhotoUploadManage.OnUploadImageCallBack {
            override fun onUploadSuccess(pictures: List<String>) {
                dismissDialog()
                // Touches the views on the main thread, where PhotoUploadManage also delivers
                // this callback.
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe {
                            ivAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
                            // The preview loads the local cropped file paths[0], while avatarUrl
                            // stores the server address pictures[0].
                            Glide.with(this@NameAvatarUploadActivity).load(paths[0]).into(ivAvatar)

                            avatarUrl = pictures[0]
                            val name = etName.text.toString()
                            // Here the name is trimmed before the check. The result decides the
                            // next icon, the same way the text watcher does when the name changes.
                            if (name.trim().isNotEmpty()) {
                                ivNext.setImageResource(R.drawable.icon_circle_next_enable)
                            } else {
                                ivNext.setImageResource(R.drawable.icon_circle_next_normal)
                            }
                        }
            }

            override fun onUploadFail(message: String) {
                // On failure avatarUrl keeps its earlier value, so a previous successful upload
                // still counts.
                ToastUtil.showCenterToast("图片上传失败")
                dismissDialog()
            }
        })
    }

    /**
     * Checks run in order: avatar first, then a blank name, then length and script, and the first
     * failure shows its toast and stops. Only input that passes all of them reaches upload.
     */
    private fun clickNext() {
        if (avatarUrl.isNullOrEmpty()) {
            ToastUtil.showCenterToast("请上传照片")
            return
        }

        if (etName.text.isNullOrBlank()) {
            ToastUtil.showCenterToast("请输入姓名")
            return
        }

        val name = etName.text.toString().trim()

        // Length is measured after trimming and must be from 2 to 6, and RegexUtils.isZh requires
        // Chinese characters. For example, " 王 " trims to "王" of length 1 and fails; "张三" has
        // length 2 and passes.
        if (name.length < 2 || name.length > 6 || !RegexUtils.isZh(name)) {
            ToastUtil.showCenterToast("请输2-6个汉字")
            return
        }

        KeyboardUtils.hideSoftInput(etName)

        upload(name)
    }

    /**
     * Sends the validated name with the current avatarUrl. The request runs on an io thread, and
     * its result is delivered on the main thread.
     */
    private fun upload(name: String) {
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .loginUpload(LoginUploadRequestEntity(name, avatarUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<Any>() {
                    override fun onSuccess(model: Any?) {
                        dismissDialog()

                        // Records in the shared AppConfig that this register step is done.
                        AppConfig.getInstance().isRegisterStep = true
                        // MainActivity is started first and the certification guidance second, in
                        // that order. This screen then finishes, so back navigation does not
                        // return here.
                        ActivityUtils.startActivity(MainActivity::class.java);
                        val intent = Intent(this@NameAvatarUploadActivity, RealPersonCertificationGuidanceActivity::class.java)
                        // Flags the guidance screen as entered from the main screen.
                        intent.putExtra("isFromMain", true);//从首页跳入认证
                        ActivityUtils.startActivity(intent);
                        finish()
                    }

                    // The server's message is shown as is. The user stays here with the entered
                    // name and avatar kept, so they can retry.
                    override fun onError(message: String) {
                        dismissDialog()
                        ToastUtil.showCenterToast(message)
                    }
                })
    }
}
