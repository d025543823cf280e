package com.torrelia.ticketing

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.viewmodel.HomeViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

// Flows that several job tests share, beside TestBackend: what a user does on common screens.

/** Taps the row reading [text] in the list dialog shown last (the shop, pay-method, card-type... pickers). */
fun pickInLatestDialog(text: String) {
    val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
}

/**
 * On the staff home's entry page: waits for the shop list, taps the shop label, picks the shop
 * [name] and waits until the label shows it (the stand-in has then made it the user's shop).
 */
fun chooseShop(home: HomeActivity, name: String) {
    val shops = ViewModelProvider(home)[HomeViewModel::class.java]
    TestBackend.waitFor { !shops.getAllShop().isNullOrEmpty() }
    val label = home.findViewById<TextView>(R.id.btn_home_shop)
    label.performClick()
    pickInLatestDialog(name)
    TestBackend.waitFor { label.text.toString() == name }
}

/**
 * Brings [screen] back to the front as when a full screen it opened closes: it is paused and
 * stopped, then restarted and resumed.
 */
fun returnTo(screen: Activity) {
    ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller").pause().stop().restart().resume()
}

/** A small JPEG in [screen]'s pictures folder, as a photo the user keeps on the device. */
fun photo(screen: Activity): File =
    File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

/**
 * Lets the app read the pictures, opens the PictureSelector gallery with [open] (the user's tap),
 * picks [picture] and completes the choice; returns the gallery screen. PictureSelector ignores an
 * opening within 600 ms of its last one; the test clock restarts with each test while the library
 * keeps that time, so it is first set to 600 ms ago.
 */
fun pickInGallery(picture: File, open: () -> Unit): FragmentActivity {
    ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", SystemClock.elapsedRealtime() - 600)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    open()
    val gallery = TestBackend.nextActivity<FragmentActivity>()
    val grid = gallery.supportFragmentManager.fragments.first { it is PictureSelectorFragment } as PictureSelectorFragment
    grid.confirmSelect(LocalMedia.generateLocalMedia(gallery, picture.path), false)
    gallery.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
    return gallery
}

/** Presses [view] as a finger does for a long press: down, held past the long-press time, then up. */
fun longPress(view: View) {
    val looper = shadowOf(Looper.getMainLooper())
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    looper.idleFor(Duration.ofSeconds(1))
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    looper.idle()
}

/**
 * A slow reply: runs [request], a step that sends a request, lets the server answer it, and then runs
 * [next] while the server holds back what [next] sends; the reply to [request] reaches the app only
 * after [next], as when it arrives after the user has moved on. Returns what [request] gave, with
 * that reply handled and [next]'s replies not yet.
 */
fun <T> lateReply(backend: TestBackend, request: () -> T, next: (T) -> Unit): T {
    val looper = shadowOf(Looper.getMainLooper())
    val made = synchronized(backend.standIn.store) { request().also { looper.idle() } }
    val deadline = System.currentTimeMillis() + 30_000
    while (looper.isIdle) {
        check(System.currentTimeMillis() < deadline) { "no reply reached the main looper" }
        Thread.sleep(5)
    }
    synchronized(backend.standIn.store) {
        next(made)
        looper.idle()
    }
    return made
}
