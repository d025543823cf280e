/*
 * Points at the user/info path, and its Bean declares no fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class UserInfoApi : PathProvider {
    override fun getPath(): String {
        return "user/info"
    }

    class Bean 
}
