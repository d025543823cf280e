/*
 * Builds the update check request for the vrFinance/checkUpdate path, with platform fixed to
 * android, and Bean gives the reply shape.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class UpdateApi : PathProvider {
    private var platform: String = "android"
    /**
     * Has no setter of its own, and only resetVersionNum changes it.
     */
    private var versionNum: String = ""

    // Sets the version reported to the server as the installed one
    fun resetVersionNum() {
        versionNum = "1.0.5"
    }

    override fun getPath(): String {
        return "vrFinance/checkUpdate"
    }

    data class Bean(
        val hasNewVersion: Boolean,
        val needUpdate: Int,
        val latestVersion: String,
        val downloadUrl: String,
        val updateContent: String,
        val message: String
    )
}
