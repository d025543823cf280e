/*
 * Builds an app update dialog that slides in from the bottom, downloads a new package and hands it
 * to the system installer. The update button works as a small state machine. While readyToInstall
 * is false and no download is running, a tap calls requestPermissionAndDownload, which runs
 * downloadApk once the install-packages permission is granted. ApkDownloadCallback then feeds
 * progress into the button text, the progress bar and an ongoing notification, and sets
 * readyToInstall when the download finishes. A later tap installs through
 * requestPermissionAndInstall, or downloads again if the file is gone.
 */
package com.torrelia.ticketing.ui.dialog

import action.AnimAction
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import base.BaseDialog
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.CheckNet
import com.torrelia.ticketing.aop.SingleClick
import java.io.File
import request.IFileCallback
import model.HttpMethod
import app.permission.PermissionDialogHost as PermissionDescription
import permission.PermissionRequestInterceptor
import request.DownloadRequest

class UpdateDialog {

    /**
     * Holds all the update state itself; the outer UpdateDialog class holds nothing but this
     * builder.
     */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Receives the download events from downloadApk. It keeps the builder, to reach its views
         * and flags, plus the notification manager, id and builder made there, so the dialog and
         * the notification show the same progress.
         */
        private class ApkDownloadCallback(
            private val builder: Builder,
            private val manager: NotificationManager?,
            private val uid: Int,
            private val notification: NotificationCompat.Builder
        ) :
            IFileCallback<File> {

            override fun onDownloadProgress(file: File, progress: Int) {
                // Progress is treated as a percentage: it fills the status format on the button
                // and is shown against a maximum of 100, so 42 shows as 42 of 100.
                val status = String.format(builder.getString(R.string.update_status_running), progress)
                builder.updateButton?.text = status
                builder.progressBar?.progress = progress
                // Each update reposts the same uid, so one notification is replaced in place;
                // being ongoing keeps it from being swiped away during the download.
                manager?.notify(uid, notification.setContentText(status).setProgress(100, progress, false)
                    .setAutoCancel(false).setOngoing(true).build())
            }

            /**
             * Resets and hides the bar and flips the state, so the next tap on the update button
             * installs instead of downloading.
             */
            override fun onDownloadFinished(file: File) {
                // 隐藏进度条
                builder.progressBar?.progress = 0
                builder.progressBar?.visibility = View.GONE
                builder.downloading = false
                builder.readyToInstall = true

                // 如果不是强制更新就允许用户关闭对话框
                if (!builder.forceUpdate) {
                    builder.setCancelable(true)
                } else {
                    return
                }
            }
        }

        /**
         * Public; its text becomes part of the saved file name, so it must be filled in before a
         * download starts, for example text 2.1 makes the name end in _v2.1.apk.
         */
        val nameView by lazy { findViewById<TextView>(R.id.tv_update_name) }
        private val detailsView by lazy { findViewById<TextView>(R.id.tv_update_details) }
        private val progressBar by lazy { findViewById<ProgressBar>(R.id.pb_update_progress) }

        /**
         * Also shows the download status text, which ApkDownloadCallback writes into it.
         */
        val updateButton by lazy { findViewById<TextView>(R.id.tv_update_update) }
        private val closeButton by lazy { findViewById<TextView>(R.id.tv_update_close) }

        /**
         * Changed only by setForceUpdate; while it is true, nothing in this builder makes the
         * dialog cancelable.
         */
        private var forceUpdate = false
        /**
         * onClick starts a download only while this is false; the finish callback clears it.
         */
        private var downloading = false

        /**
         * Where downloadApk saves the package. It stays null until the first download starts, and
         * createInstallIntent points the installer at it.
         */
        private var apkFile: File? = null
        /**
         * Set by the finish callback; from then on a tap on the update button tries to install
         * rather than download.
         */
        var readyToInstall = false

        var downloadUrl : String? = null

        init {
            setContentView(R.layout.update_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            // Starts non-cancelable; setForceUpdate or a finished download can change this.
            setCancelable(false)

            setOnClickListener(
                this.updateButton,
                this.closeButton
            )

            // Lets release notes that are longer than the view scroll inside it.
            detailsView?.movementMethod = ScrollingMovementMethod()
        }

        /**
         * 请求安装权限后下载安装包
         */
        fun requestPermissionAndDownload(){
            // If any permission comes back denied, the callback does nothing and no download
            // starts.
            XXPermissions.with(getContext())
                .permission(PermissionLists.getRequestInstallPackagesPermission())
                .interceptor(PermissionRequestInterceptor())
                .description(PermissionDescription())
                .request { _, deniedList ->
                    if (deniedList.isEmpty()) {
                        // 下载新版本文件安装包
                        downloadApk()
                    }
                }
        }

        @CheckNet
        private fun downloadApk() {
            // Locks the dialog while the download runs, even when the update is not forced.
            setCancelable(false)
            val context = getContext()

            // 开始下载通知
            val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            // The app's uid is used as the notification id, so every download reuses one
            // notification.
            val uid = context.applicationInfo.uid

            val notification: NotificationCompat.Builder
            // 兼容 Android 8.0 适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 创建通知渠道
                val channel = NotificationChannel(
                    getString(R.string.update_notification_channel_id),
                    getString(R.string.update_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
                // 设置是否绕过请勿打扰模式（是否允许该通知跳过 Do Not Disturb 模式）
                channel.setBypassDnd(true)
                // 设置锁屏上的通知可见性
                channel.lockscreenVisibility =
                    Notification.VISIBILITY_PUBLIC
                // 设置震动模式
                channel.vibrationPattern = longArrayOf(0)
                channel.enableVibration(false)
                // 将渠道添加到通知管理器
                manager?.createNotificationChannel(channel)
                // On Android 8.0 and later a notification needs a channel, so a low-importance
                // silent channel is registered first; registering it again on a later download
                // does not add a second channel.
                notification = NotificationCompat.Builder(context, channel.id)
            } else {
                // Before Android 8.0 there are no channels, so nothing is registered.
                notification = NotificationCompat.Builder(context, "")
            }

            // 创建下载通知
            notification
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        getContext().getResources(),
                        R.mipmap.app_logo
                    )
                )
                .setDefaults(8)
                .setVibrate(longArrayOf(0))
                .setSound(null)

            // Saves into the app's own external Downloads folder, with a name built from app_name
            // and the version text in nameView.
            apkFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                getString(R.string.app_name) + "_v" + nameView?.text + ".apk"
            )

            val callback = ApkDownloadCallback(this, manager, uid, notification)

            // downloadUrl must already be set through setDownloadUrl when this request starts.
            DownloadRequest(dialog)
                .method(HttpMethod.GET)
                .file(apkFile)
                .url(downloadUrl)
                .cancelRepeatRequest()
                .onResponse(callback)
                .start()
        }

        /**
         * Close always dismisses. The update button installs once a download has finished and the
         * file still exists, downloads again if the file is missing, and otherwise downloads only
         * when no download is running.
         */
        @SingleClick
        override fun onClick(view: View) {
            if (view === this.closeButton) {
                dismiss()
                return
            }

            if (view === this.updateButton) {
                if(readyToInstall){
                    //已经下载成功
                    if(apkFile?.isFile ?: false){
                        //安装
                        requestPermissionAndInstall()
                    }else{
                        requestPermissionAndDownload()
                    }
                }else{
                    //未开始下载
                    if(!downloading) {
                        requestPermissionAndDownload()
                    }
                }
            }
        }

        /**
         * Builds a VIEW intent for the saved package through FileProvider, so the installer gets a
         * content URI rather than a raw path; the authority must match a provider declared with
         * that name. With no apkFile yet, the intent carries no data.
         */
        fun createInstallIntent(): Intent {
            val context = getContext()
            val installIntent = Intent(Intent.ACTION_VIEW)
            val file = apkFile
            if(file!=null){
                val apkUri = FileProvider.getUriForFile(
                    context,
                    "com.torrelia.ticketing.provider",
                    file
                )

                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                // NEW_TASK lets the intent start from a context that is not an activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // 有读取权限、写入权限
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            return installIntent
        }

        /**
         * 设置强制更新
         */
        fun setForceUpdate(force: Boolean) {
            // Keeps three things in step: the flag read by the download callback, the close
            // button's visibility and whether the dialog can be cancelled.
            forceUpdate = force
            closeButton?.visibility = if (force) View.GONE else View.VISIBLE
            // 设置点击外部是否消失
            setCancelable(!forceUpdate)
        }

        /**
         * 设置应用新版本的更新日志
         */
        fun setDetails(details: String?) {
            detailsView?.text = details
            // Only null hides the view; an empty string still shows it.
            detailsView?.visibility = if (details == null) View.GONE else View.VISIBLE
        }

        /**
         * 设置下载地址
         */
        fun setDownloadUrl(url: String?): Builder? {
            // Only stored here; downloadApk reads it when it starts the request.
            downloadUrl = url
            return this
        }

        /**
         * 请求安装权限后拉起应用安装页
         */
        fun requestPermissionAndInstall() {
            // Checks the install-packages permission again right before the installer opens; if
            // any is denied, no installer opens.
            val context = getContext()
            XXPermissions.with(context)
                .permission(PermissionLists.getRequestInstallPackagesPermission())
                .interceptor(PermissionRequestInterceptor())
                .description(PermissionDescription())
                .request { _, deniedList ->
                    if (deniedList.isEmpty()) {
                        // 拉起应用安装页
                        context.startActivity(createInstallIntent())
                    }
                }
        }
    }
}
