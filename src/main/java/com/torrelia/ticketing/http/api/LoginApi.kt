/*
 * Login request with nullable phone and password parameters, and Bean as the response shape.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class LoginApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/accountLogin"
    }

    var phone: String ?=null
    var password: String ?=null
    /**
     * role, token, sid and phone may stay null, while img, name, position and dept are lateinit
     * and throw if read before they are set.
     */
    class Bean {
        var role:Int?=null
        lateinit var img: String
        lateinit var name: String
        lateinit var position: String
        lateinit var dept: String
        var token:String?=null
        var sid:String?=null
        var phone:String?=null
    }
}
