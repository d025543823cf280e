package com.torrelia.ticketing.http

import app.bridge.HttpRequest
import com.hjq.http.listener.OnHttpListener
import com.torrelia.ticketing.TestBackend
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.http.model.HttpData
import lifecycle.AppContextHolder
import net.rentarex.PathProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRequestTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Records the callbacks so the test thread can read them after the main looper has delivered
     * them.
     */
    private class Outcome : OnHttpListener<HttpData<LoginApi.Bean>> {
        var result: HttpData<LoginApi.Bean>? = null
        var error: Throwable? = null
        // Set by onHttpEnd, which runs after either a success or a failure, so waiting on it
        // covers both outcomes.
        var ended = false

        override fun onHttpSuccess(result: HttpData<LoginApi.Bean>) {
            this.result = result
        }

        override fun onHttpFail(throwable: Throwable) {
            error = throwable
        }

        override fun onHttpEnd(api: PathProvider) {
            ended = true
        }
    }

    private fun login(phone: String, password: String): Outcome {
        val outcome = Outcome()
        HttpRequest(AppContextHolder.INSTANCE)
            .api(LoginApi().apply {
                this.phone = phone
                this.password = password
            })
            .request(outcome)
        // The callbacks arrive on the main looper, which waitFor keeps running until the request
        // has ended.
        TestBackend.waitFor { outcome.ended }
        return outcome
    }

    @Test
    fun seededAccountGetsItsRoleAndToken() {
        val outcome = login("13800000002", "123456")

        assertNull(outcome.error)
        val bean = outcome.result!!.getData()!!
        // The seed gives this account role 2.
        assertEquals(2, bean.role)
        assertEquals("赵后台", bean.name)
        val account = backend.standIn.store.accounts.first { it.phone == "13800000002" }
        assertEquals(account.id, backend.standIn.store.tokens[bean.token!!])
    }

    @Test
    fun wrongPasswordFailsWithTheServerMessage() {
        val outcome = login("13800000001", "654321")

        assertNull(outcome.result)
        assertNotNull(outcome.error)
        // The failure carries the server's message text as it is.
        assertEquals("手机号或密码错误", outcome.error!!.message)
    }
}
