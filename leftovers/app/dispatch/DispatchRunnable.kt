/*
 * One Runnable type whose kind selects what is done with payload. Most kinds forward the payload
 * to a single handler. Kind 1 runs a reserved task once, and kind 2 is the deferred dispatch of
 * d0_2. The last branch turns a download's byte counters into a whole percentage. Only when that
 * percentage changes does it update the status text, the progress bar and the notification, and
 * write a log line.
 */
package app.dispatch

import android.app.NotificationManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.d0_2
import androidx.activity.o_2
import app.res.StringIds
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions
import com.torrelia.ticketing.ui.activity.account.ChangePwdActivity
import com.torrelia.ticketing.ui.activity.account.`ChangePwdActivity$onClick$2`
import com.tencent.bugly.common.looper.FrameManager
import com.tencent.bugly.common.looper.IFrame
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.rmonitor.base.reporter.ReporterMachine
import com.tencent.rmonitor.looper.LooperReport
import download.DownloadTask
import functions.Action0
import http.AppContext
import http.AppLogger
import kotlin.jvm.internal.Ref
import notification.NotificationBuilder
import utils.PermissionUtils

class DispatchRunnable(
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> LooperReport.a(payload as ReportData)
            1 -> {
                // Clearing c after the task runs means a second run of this Runnable does nothing;
                // if run() throws, c stays set.
                val reservation = payload as o_2.f_2
                val task = reservation.c
                if (task != null) {
                    task.run()
                    reservation.c = null
                }
            }
            2 -> {
                val dispatcher = payload as d0_2
                // Under the dispatcher's lock, clears the pending flag first so a later d0_2.b()
                // may post again. Callback b and the queue drain run only if no hold was added
                // since posting (d is still 0) and draining has not happened yet (f is false).
                synchronized(dispatcher.c) {
                    dispatcher.e = false
                    if (dispatcher.d == 0 && !dispatcher.f) {
                        dispatcher.b.invoke()
                        dispatcher.a()
                    }
                    Unit
                }
            }
            3 -> {
                val ref = payload as Ref.ObjectRef<*>
                (ref.element as Action0?)?.invoke()
            }
            4 -> androidx.fragment.app.d0_2.c(4, payload as ArrayList<*>)
            5 -> (payload as PermissionChannelImplByRequestPermissions).handlerPermissionCallback()
            6 -> `ChangePwdActivity$onClick$2`.onPosted(payload as ChangePwdActivity)
            7 -> ReporterMachine.c(payload as Runnable)
            8 -> FrameManager.Companion.d(payload as IFrame)
            else -> {
                val task = payload as DownloadTask
                val file = task.file
                val completedCount = task.downloadedSize
                val totalCount = task.totalSize
                val call = task.call
                val listener = task.listener
                if (listener != null && PermissionUtils.isActive(call.owner)) {
                    totalCount.get()
                    completedCount.get()
                }
                val downloadTotal = totalCount.get()
                val downloadCompleted = completedCount.get()
                val handler = AppContext.handler
                // Progress stays -1 while the total is zero or negative, which also avoids
                // dividing by zero; e.g. 3 of 8 bytes gives 37.5, truncated to 37.
                var progress = -1
                if (downloadTotal > 0) {
                    progress = ((downloadCompleted.toDouble() / downloadTotal) * 100).toInt()
                }
                // Only a change in the whole percentage triggers the updates and the log line, so
                // there is at most one update per percent step.
                if (progress != task.lastProgress) {
                    task.lastProgress = progress
                    // lastProgress is already updated even when there is no listener or
                    // PermissionUtils.isActive rejects the owner; the log line is still written in
                    // that case.
                    if (listener != null && PermissionUtils.isActive(call.owner)) {
                        val current = task.lastProgress
                        val builder = listener.builder
                        val statusView: TextView? = builder.statusView()
                        if (statusView != null) {
                            val format = builder.getString(StringIds.update_status_running)
                            statusView.text = String.format(format ?: "", current)
                        }
                        val progressBar = (builder.progressBarLazy as Lazy<*>).value as ProgressBar?
                        if (progressBar != null) {
                            progressBar.progress = current
                        }
                        val manager: NotificationManager? = listener.notificationManager
                        if (manager != null) {
                            val notificationId = listener.notificationId
                            val notification = listener.notificationBuilder
                            val text = builder.getString(StringIds.update_status_running)
                            notification.contentText = NotificationBuilder.limitText(String.format(text ?: "", current))
                            // A maximum of 100 matches the percentage scale of current.
                            notification.progressMax = 100
                            notification.progress = current
                            notification.setFlag(16, false)
                            notification.setFlag(2, true)
                            manager.notify(notificationId, notification.build())
                        }
                    }
                    // The two counter objects are concatenated themselves, so the logged text
                    // depends on their toString.
                    AppLogger.print(
                        call,
                        "Download file progress change, downloaded: " + completedCount +
                            " / " + totalCount + ", progress: " + progress +
                            " %, file path = " + file.path,
                    )
                }
            }
        }
    }
}
