package com.torrelia.ticketing

import android.os.Looper
import backend.BackendStandIn
import config.HttpConfig
import factory.OssClientFactory
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * A fresh backend stand-in for each test (`@get:Rule val backend = TestBackend()`), with the app
 * (already started by Robolectric) pointed at it. The OSS client, once made, keeps its endpoint.
 */
class TestBackend : ExternalResource() {
    lateinit var standIn: BackendStandIn

    override fun before() {
        standIn = BackendStandIn.start()
        val config = HttpConfig.getInstance()
        config.serverUrl = standIn.url
        // The config outlives the test's Application here: drop an earlier test's login token.
        config.headers.clear()
        OssClientFactory.endpoint = standIn.url.removeSuffix("/")
    }

    override fun after() = standIn.close()

    companion object {
        /** Runs the main looper, where request callbacks arrive, until [done] holds (10 s at most). */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                check(System.currentTimeMillis() < deadline) { "timed out waiting on the main looper" }
                Thread.sleep(10)
            }
        }
    }
}
