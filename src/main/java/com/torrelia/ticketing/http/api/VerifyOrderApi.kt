/*
 * Names the vrFinance/verifyOrder path and declares the error reply shapes, while the request
 * itself carries no fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider
import java.util.ArrayList

class VerifyOrderApi : PathProvider {

    override fun getPath(): String {
        return "vrFinance/verifyOrder"
    }

    data class ErrorProductBean(
        val name: String,
        val experienceCount: String,
        val backendCount: String
    )

    /**
     * Groups ErrorProductBean entries under one shopName.
     */
    data class ErrorOrderBean(
        val shopName: String,
        val list: ArrayList<ErrorProductBean>
    )
}
