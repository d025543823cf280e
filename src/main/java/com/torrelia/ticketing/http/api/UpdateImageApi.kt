/*
 * Names the update/image path and holds an optional image File, which starts null.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider
import java.io.File

class UpdateImageApi : PathProvider {
    private var image: File? = null

    override fun getPath(): String {
        return "update/image"
    }
}
