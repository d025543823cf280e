/*
 * Detects the soft keyboard by measuring, on every layout pass, how much of the window's bottom
 * the visible frame leaves out, and reports only the changes between open and closed. It registers
 * with the view tree and the application when created and unregisters from both when its own
 * activity is destroyed.
 */
package keyboard

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a screen's visible height and tells the [listener] when the soft keyboard opens (with
 * its height) or closes; it stops when the screen is destroyed.
 */
class KeyboardWatcher private constructor(private val activity: Activity) :
    ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Each call makes a new watcher with its own registrations; set listener afterwards to get
         * events.
         */
        fun with(activity: Activity): KeyboardWatcher = KeyboardWatcher(activity)
    }

    private val contentView: View = activity.findViewById(android.R.id.content)

    var listener: OnKeyboardListener? = null

    /**
     * The last reported state, so each open or close is sent once and not on every layout pass.
     */
    private var keyboardOpened = false

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        contentView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = contentView.rootView.height
        // Example: a root 2400 px tall with the visible frame ending at 1500 gives 900. That is
        // above 400 (2400 / 6), so opened is reported with 900.
        val keyboardHeight = screenHeight - visible.bottom
        // More than a sixth of the screen hidden from below is taken as the keyboard.
        if (!keyboardOpened && screenHeight > 0 && keyboardHeight > screenHeight / 6) {
            keyboardOpened = true
            listener?.onSoftKeyboardOpened(keyboardHeight)
        } else if (keyboardOpened && keyboardHeight <= screenHeight / 6) {
            keyboardOpened = false
            listener?.onSoftKeyboardClosed()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The callback hears every activity in the app, so only this watcher's own activity ends
        // the watch.
        if (activity === this.activity) {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.application.unregisterActivityLifecycleCallbacks(this)
            listener = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    interface OnKeyboardListener {

        fun onSoftKeyboardOpened(keyboardHeight: Int)

        fun onSoftKeyboardClosed()
    }
}
