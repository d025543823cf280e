package com.torrelia.ticketing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import backend.Store
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import config.HttpConfig
import factory.OssClientFactory
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The backend stand-in with fresh data for each test (`@get:Rule val backend = TestBackend()`), with
 * the app (already started by Robolectric) pointed at it. The tests of a JVM share one server: the
 * OSS client OssManager makes once keeps its endpoint (Robolectric keeps static state).
 */
class TestBackend : ExternalResource() {
    lateinit var standIn: BackendStandIn

    override fun before() {
        standIn = shared ?: BackendStandIn.start().also { shared = it }
        standIn.store = Store(File("stubs/server/seed.json"))
        standIn.asked.clear()
        val config = HttpConfig.getInstance()
        config.serverUrl = standIn.url
        // The config outlives the test's Application here: drop an earlier test's login token.
        config.headers.clear()
        OssClientFactory.endpoint = standIn.url.removeSuffix("/")
    }

    /** Opens the launcher screen, logs in as a user would and returns the home screen it opens. */
    fun login(phone: String, password: String = "123456"): Activity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        login.findViewById<EditText>(R.id.et_login_password).setText(password)
        login.findViewById<View>(R.id.btn_login_commit).performClick()
        return nextActivity()
    }

    companion object {
        private var shared: BackendStandIn? = null

        /** Runs the main looper, where request callbacks arrive, until [done] holds (30 s at most). */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                check(System.currentTimeMillis() < deadline) { "timed out waiting on the main looper" }
                Thread.sleep(10)
            }
        }

        /**
         * Waits, letting the main looper's clock run on, until a screen asks to start another
         * activity, then creates, starts and resumes that activity as the system would.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Activity> nextActivity(): T {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val deadline = System.currentTimeMillis() + 30_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                val intent = app.nextStartedActivity
                if (intent != null) {
                    val cls = Class.forName(intent.component!!.className) as Class<T>
                    return Robolectric.buildActivity(cls, intent).setup().get()
                }
                check(System.currentTimeMillis() < deadline) { "no activity was started" }
                Thread.sleep(10)
            }
        }
    }
}
