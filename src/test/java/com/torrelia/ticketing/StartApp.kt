package com.torrelia.ticketing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not a test (surefire's default includes do not match the name): the
 * backend stand-in, then the app's launcher screen under Robolectric; prints the texts the screen
 * shows and writes its screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Throws if the package declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launcher).setup().get()
        // Work posted during setup, such as first requests and layout, runs before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Backend stand-in at ${backend.standIn.url}; screen ${screen.simpleName}:")

        val root = activity.window.decorView
        printTexts(root)
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory the test runs in.
        val file = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is also false when any ancestor is hidden, so hidden subtrees are skipped whole.
        if (!view.isShown) return
        if (view is TextView) {
            // The hint is appended only when the field has one, mainly so that empty input fields
            // are still identifiable.
            val hint = if (view.hint.isNullOrEmpty()) "" else "  (hint: ${view.hint})"
            println("  ${view.javaClass.simpleName}: ${view.text}$hint")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
