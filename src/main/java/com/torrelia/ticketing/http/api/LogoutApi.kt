/*
 * Logout request with a fixed path and no parameters of its own.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class LogoutApi : PathProvider {
    override fun getPath(): String {
        return "user/logout"
    }
}
