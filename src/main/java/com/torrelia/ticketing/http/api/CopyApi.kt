/*
 * Template request with an empty path and a Bean that has no fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class CopyApi : PathProvider {
    override fun getPath(): String {
        return ""
    }

    class Bean
}
