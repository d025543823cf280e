/*
 * Shows the signed-in user's profile from the JSON stored under "userData" and lets the user
 * change the nickname, department, position and avatar. A text edit goes from onClick to
 * goEditField, which opens SingleEditActivity. Its result comes back through editInfoLauncher to
 * updateTextInfoToBackend, which on success updates the visible text and rewrites the stored JSON.
 * An avatar change goes from openImageSelector (pick one image, crop it square) to
 * uploadAvatarToOss and then updateAvatarToBackend, which reloads the image and persists its URL.
 * The loading dialog opens when the upload starts and closes on upload failure or on the backend's
 * reply, and onDestroy cancels any upload still held in currentUploadTask.
 */
package com.torrelia.ticketing.ui.activity.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.ChangeInfoApi
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.manager.OssManager
import com.yalantis.ucrop.UCrop

import app.bridge.HttpRequest
import app.util.GlideImageEngine
import app.util.getString
import app.util.MmkvStore
import app.util.putValue

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import view.findActivityView

class ChangeInfoActivity : AppActivity() {

    /**
     * Each view is looked up through the findActivityView delegate and is nullable, so every later
     * use goes through ?. and silently does nothing when a view is absent.
     */
    private val avatarView: AppCompatImageView? by findActivityView(R.id.iv_change_avatar)
    private val nameView: AppCompatTextView? by findActivityView(R.id.tv_change_name)
    private val phoneView: AppCompatTextView? by findActivityView(R.id.tv_change_phone)
    private val departmentView: AppCompatTextView? by findActivityView(R.id.tv_change_department)
    private val positionView: AppCompatTextView? by findActivityView(R.id.tv_change_position)

    /**
     * These rows are the click targets, and onClick matches the clicked view against them by
     * equality.
     */
    private val llAvatar: View? by findActivityView(R.id.ll_change_avatar)
    private val llName: View? by findActivityView(R.id.ll_change_name)
    private val llPhone: View? by findActivityView(R.id.ll_change_phone)
    private val llDepartment: View? by findActivityView(R.id.ll_change_department)
    private val llPosition: View? by findActivityView(R.id.ll_change_position)

    // 阿里云上传任务
    private var currentUploadTask: OSSAsyncTask<PutObjectResult>? = null

    /**
     * Registered as a field so the launcher exists before the activity starts, as the Activity
     * Result API requires. A result is used only with RESULT_OK and a field type. A missing new
     * value becomes an empty string, and that empty string is still sent to the backend.
     */
    private val editInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            val fieldType = data.getStringExtra("key_field_type") ?: return@registerForActivityResult
            val newValue = data.getStringExtra("key_new_value") ?: ""
            updateTextInfoToBackend(fieldType, newValue)
        }
    }

    companion object { @Log
    fun start(context: Context) { context.startActivity(Intent(context, ChangeInfoActivity::class.java)) } }

    override fun getLayoutId() = R.layout.change_info_activity

    override fun initView() {
        // All five rows share this activity as their click listener, and onClick dispatches on
        // which row was clicked.
        setOnClickListener(llAvatar, llName, llPhone, llDepartment, llPosition)
    }

    override fun initData() {
        // If nothing is stored under "userData", the screen keeps its layout defaults. Otherwise
        // each text field is filled straight from the parsed bean.
        val userDataString = MmkvStore.getString("userData")
        if (!TextUtils.isEmpty(userDataString)) {
            val bean = GsonFactory.getSingletonGson().fromJson(userDataString, LoginApi.Bean::class.java)
            // The avatar is loaded only when an image URL is present. It is center-cropped with
            // corners rounded to the dp_15 dimension, the same transform used after a new upload.
            if (!TextUtils.isEmpty(bean.img)) {
                avatarView?.let {
                    Glide.with(context).load(bean.img).transform(
                        CenterCrop(),
                        RoundedCorners(context.resources.getDimension(R.dimen.dp_15).toInt())
                    ).into(it)
                }
            }
            nameView?.text = bean.name
            phoneView?.text = bean.phone
            departmentView?.text = bean.dept
            positionView?.text = bean.position
        }
    }

    override fun onClick(view: View) {
        when (view) {
            llAvatar -> openImageSelector()
            llName -> goEditField("nickName", "名字", nameView?.text.toString())
            // The phone row never opens an editor. It only shows a toast saying the number is
            // bound and cannot be changed here.
            llPhone -> Toaster.show("手机号已绑定不可修改，更换手机号请联系管理员")
            llDepartment -> goEditField("dept", "部门", departmentView?.text.toString())
            llPosition -> goEditField("position", "职位", positionView?.text.toString())
        }
    }

    /**
     * The fieldType string is sent out and comes back in the result extras. It must be one of
     * "nickName", "dept" or "position", because updateTextInfoToBackend selects the API setter and
     * the view to update by these exact values.
     */
    private fun goEditField(fieldType: String, title: String, currentValue: String) {
        val intent = Intent(this, SingleEditActivity::class.java).apply {
            putExtra("key_field_type", fieldType)
            putExtra("key_title", title)
            putExtra("key_current_value", currentValue)
        }
        editInfoLauncher.launch(intent)
    }

    private fun openImageSelector() {
        // Gallery limited to images and a single selection. The crop engine forces a 1:1 crop with
        // the grid, frame and bottom controls hidden, so the result is always a square avatar.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine)
            .setMaxSelectNum(1)
            .setCropEngine { fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int ->
                val options = UCrop.Options().apply {
                    setCircleDimmedLayer(false)
                    setShowCropFrame(false)
                    setShowCropGrid(false)
                    setHideBottomControls(true)
                }
                // UCrop is started from the picker's fragment with the request code the picker
                // supplies, so the cropped result returns to the picker and shows up as isCut on
                // the media.
                UCrop.of(srcUri, destinationUri, dataSource).apply {
                    withOptions(options)
                    withAspectRatio(1f, 1f)
                }.start(fragment.requireActivity(), fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // The path is chosen in order: the cropped file if the image was cropped, then
                    // realPath, then availablePath. For example, a cropped pick uploads cutPath.
                    // An empty result gives "" and no upload starts.
                    val media = result?.firstOrNull()
                    val imagePath = when {
                        media == null -> ""
                        media.isCut -> media.cutPath
                        media.realPath != null -> media.realPath
                        else -> media.availablePath
                    }

                    if (!imagePath.isNullOrEmpty()) {
                        uploadAvatarToOss(imagePath) // 重点：上传至阿里云
                    }
                }

                // Cancelling the picker leaves everything unchanged, and no loading dialog has
                // been shown yet.
                override fun onCancel() {}
            })
    }

    // 更新后端信息
    private fun updateTextInfoToBackend(fieldType: String, newValue: String) {
        // Only the setter that matches fieldType is called on the fresh ChangeInfoApi.
        val api = ChangeInfoApi()
        when (fieldType) {
            "nickName" -> api.setNickName(newValue)
            "dept" -> api.setDept(newValue)
            "position" -> api.setPosition(newValue)
        }
        HttpRequest(this)
            .api(api)
            .request(object : HttpCallbackProxy<HttpData<Any>>(this) {
                // On success the toast is shown first, then the matching view is updated, then the
                // stored JSON is rewritten so that a later initData shows the new value.
                override fun onHttpSuccess(result: HttpData<Any>) {
                    super.onHttpSuccess(result)
                    Toaster.show("修改成功")
                    when (fieldType) {
                        "nickName" -> nameView?.text = newValue
                        "dept" -> departmentView?.text = newValue
                        "position" -> positionView?.text = newValue
                    }
                    // The nickName field type maps onto the bean's name property, while dept and
                    // position map onto properties of the same name.
                    updateLocalUserData { oldBean ->
                        when (fieldType) {
                            "nickName" -> oldBean.name = newValue
                            "dept" -> oldBean.dept = newValue
                            "position" -> oldBean.position = newValue
                        }
                    }
                }
            })
    }

    /**
     * 重点：上传图片至阿里云OSS
     */
    private fun uploadAvatarToOss(localPath: String) {
        // 显示加载框（提示用户正在上传）
        showLoadingDialog()

        // 生成唯一文件名（时间戳+.jpg，避免重复）
        val fileName = "${System.currentTimeMillis()}.jpg"

        // 调用OssManager上传图片
        // 参数：文件名、本地路径、OSS目录
        currentUploadTask = OssManager.upload(
            fileName = fileName,
            localFilePath = localPath,
            folder = "AppImg/avatar",
            callback = object : OssManager.UploadCallback {
                // 上传中（不显示进度）
                override fun onProgress(request: PutObjectRequest) {
                }

                // 上传成功
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // The result is handled on the main thread through lifecycleScope, so the
                    // following UI work runs there and is dropped once the activity's lifecycle
                    // has ended. The loading dialog stays open here, and updateAvatarToBackend
                    // closes it.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // 拼接OSS上传后的完整图片地址
                        val imgUrl = "https://oss-bucket.example/${request.objectKey}"
                        // 后端更新头像地址
                        updateAvatarToBackend(imgUrl)
                    }
                }

                // 上传失败
                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // On failure the dialog is closed, and the message comes from the client
                    // exception first, then the service exception, then a fixed fallback text.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // 隐藏加载框
                        hideLoadingDialog()
                        // 提取失败原因
                        val errorMsg = clientException?.message
                            ?: serviceException?.message
                            ?: "未知错误"
                        Toaster.show("图片上传失败: $errorMsg")
                    }
                }
            }
        )
    }

    /**
     * Finishes the avatar flow started by uploadAvatarToOss. Both the failure and success
     * callbacks hide the loading dialog that the upload opened.
     */
    private fun updateAvatarToBackend(imgUrl: String) {
        val api = ChangeInfoApi().apply { setImg(imgUrl) }
        HttpRequest(this)
            .api(api)
            .request(object : HttpCallbackProxy<Any>(this) {
                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    hideLoadingDialog()
                    Toaster.show("更新头像信息失败")
                }
                override fun onHttpSuccess(result: Any) {
                    super.onHttpSuccess(result)
                    hideLoadingDialog()
                    Toaster.show("头像修改成功")

                    // The new URL is loaded with the same center-crop and rounded-corner transform
                    // as initData, so the avatar looks the same before and after a change.
                    avatarView?.let {
                        Glide.with(this@ChangeInfoActivity)
                            .load(imgUrl)
                            .transform(CenterCrop(),
                                RoundedCorners(context.resources.getDimension(R.dimen.dp_15).toInt()))
                            .into(it)
                    }
                    // The local copy is updated only after the backend accepts the URL, so a
                    // failed update leaves the stored avatar as it was.
                    updateLocalUserData { oldBean -> oldBean.img = imgUrl }
                }
             })
    }

    /**
     * Read-modify-write of the stored user JSON: it is parsed, changed in place by action, then
     * serialized back under the same key. Fields the action does not touch are kept, so changing
     * the department leaves the name, phone and img as they were. When nothing is stored, no
     * action runs and nothing is written.
     */
    private fun updateLocalUserData(action: (oldBean: LoginApi.Bean) -> Unit) {
        val userDataString = MmkvStore.getString("userData")
        if (!TextUtils.isEmpty(userDataString)) {
            val gson = GsonFactory.getSingletonGson()
            val oldBean = gson.fromJson(userDataString, LoginApi.Bean::class.java)
            action(oldBean!!)
            gson.toJson(oldBean).putValue("userData")
        }
    }

    /**
     * 页面销毁时，取消上传任务
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops an upload that is still in flight, so its callbacks do not go on
        // to reach the backend update for a screen that is gone.
        currentUploadTask?.cancel()
    }
}
