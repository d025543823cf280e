/*
 * Describes a session-card check by phone; phone is lateinit, so reading it before it is set
 * throws.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class CheckSessionCardByPhoneApi:PathProvider {
    override fun getPath(): String {
        return "vrFinance/checkSessionCardByPhone"
    }
    lateinit var phone:String
}
