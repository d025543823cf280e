/*
 * Names the user/phone endpoint, and phone, code and preCode have no setters, so they stay null.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class PhoneApi : PathProvider {
    override fun getPath(): String {
        return "user/phone"
    }

    private var phone: String? = null

    private var code: String? = null

    private var preCode: String? = null
}
