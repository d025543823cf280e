/*
 * Targets the code/checkout path and holds code and phone values that start null.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class VerifyCodeApi : PathProvider {

    private var code: String? = null
    private var phone: String? = null


    override fun getPath(): String {
        return "code/checkout"
    }

}
