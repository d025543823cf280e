/*
 * Names the endpoint that returns a temporary storage token, and Bean holds its four values as
 * nullable strings.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class OssInfoApi : PathProvider {

    class Bean {
        var accessKeyId: String? = null

        var accessKeySecret: String? = null

        var expiration: String? = null

        var securityToken: String? = null
    }

    /**
     * These match the Bean fields but have no setters, so they stay null here.
     */
    private var accessKeyId: String? = null

    private var accessKeySecret: String? = null

    private var expiration: String? = null

    private var securityToken: String? = null

    override fun getPath(): String {
        return "vrFinance/findOssRoleToken"
    }
}
