/*
 * Robolectric tests that drive the update check through the real screens against TestBackend. A
 * newer version from the backend shows an update dialog on login, the Mine page's version label
 * opens it again, and a current version gives only a toast. updateDialogs finds shown dialogs by
 * their version-name view, and newUpdateDialog waits for one not seen before, so a reopened dialog
 * can be told apart from the first. The download test follows the dialog's button through two
 * taps: the first downloads and reports progress, and the second starts the installer.
 */
package com.torrelia.ticketing

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Checking for an app update, downloading it and handing it to the installer (job J7). */
@RunWith(RobolectricTestRunner::class)
class AppUpdateJobTest {
    @get:Rule
    val backend = TestBackend()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A dialog counts only while it is showing and only if its layout holds the version-name view,
     * so a closed dialog drops out.
     */
    private fun updateDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.tv_update_name) != null }

    /** Waits for an update dialog other than those in [before] and returns it. */
    private fun newUpdateDialog(before: List<Dialog> = emptyList()): Dialog {
        TestBackend.waitFor { (updateDialogs() - before.toSet()).isNotEmpty() }
        // Subtracting the earlier dialogs picks out the newly opened one; single fails if none or
        // more than one has appeared.
        return (updateDialogs() - before.toSet()).single()
    }

    /** Shows the Mine page of the staff home and taps its version label. */
    private fun tapVersion(home: Activity) {
        // Index 2 is the Mine page; the looper is idled so the page lays out before its version
        // label is looked up.
        home.findViewById<ViewPager>(R.id.vp_home_pager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.tv_set_version).performClick()
    }

    @Test
    fun openingHomeShowsTheNewerForcedVersion() {
        backend.standIn.store.update.apply { version = "1.1.0"; needUpdate = 2 }
        backend.login("13800000001")

        val dialog = newUpdateDialog()
        assertEquals("1.1.0", dialog.findViewById<TextView>(R.id.tv_update_name).text.toString())
        // With needUpdate at 2 the close button is hidden and the dialog cannot be cancelled.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_close).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun updateFromTheMinePageDownloadsThePackageAndOpensTheInstaller() {
        // Install permission is granted up front, so the second tap can start the installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val home = backend.login("13800000001")
        val opened = newUpdateDialog()
        // Login already opened a dialog for the backend's version; closing it means the version
        // tap must open a new one.
        opened.findViewById<View>(R.id.tv_update_close).performClick()
        tapVersion(home)
        val dialog = newUpdateDialog(listOf(opened))

        val update = dialog.findViewById<View>(R.id.tv_update_update)
        update.performClick()
        TestBackend.waitFor { dialog.findViewById<View>(R.id.pb_update_progress).visibility == View.GONE }
        // The package is expected in the app's Downloads folder, with the version in its file
        // name.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Torrelia票务_v1.0.6.apk")
        assertArrayEquals(backend.standIn.store.update.apk, file.readBytes())
        // The notification is looked up by the app's uid; at the end it must read 100 percent and
        // still be ongoing.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(app.applicationInfo.uid)
        assertEquals("正在下载 100%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The button's own text mirrors the notification.
        assertEquals("正在下载 100%", (update as TextView).text.toString())

        update.performClick()
        // Started activities are drained until the VIEW intent turns up, because other activities
        // were started earlier in the test.
        val install = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(FileProvider.getUriForFile(app, "com.torrelia.ticketing.provider", file), install.data)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The read grant lets the installer open the FileProvider URI.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun theCurrentVersionShowsTheMessageAndNoDialog() {
        // Version 1.0.5 is the app's current version, so the check finds nothing newer.
        backend.standIn.store.update.version = "1.0.5"
        tapVersion(backend.login("13800000001"))

        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        // The check comes after the toast, so by then the reply has been handled and any dialog
        // would be showing.
        assertTrue(updateDialogs().isEmpty())
    }
}
