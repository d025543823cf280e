/*
 * Request to the code/get path that carries one optional phone parameter.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class GetCodeApi : PathProvider {
    override fun getPath(): String {
        return "code/get"
    }
    var phone: String ?= null
}
