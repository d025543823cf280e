/*
 * Supplies only the vrFinance/selectOrderVerifyState path and holds no request fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class VerifyStateApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectOrderVerifyState"
    }
}
