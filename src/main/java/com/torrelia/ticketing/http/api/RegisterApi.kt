/*
 * Names the user/register endpoint, and phone, code and password have no setters, so they stay
 * null.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class RegisterApi : PathProvider {
    override fun getPath(): String {
        return "user/register"
    }

    class Bean

    private var phone: String? = null

    private var code: String? = null

    private var password: String? = null
}
