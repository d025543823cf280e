/*
 * Names the password update endpoint and holds the new password, which setNewPassword stores as
 * given, null included.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class PasswordApi : PathProvider {
    private var newPassword: String? = null

    fun setNewPassword(newPassword: String?) {
        this.newPassword = newPassword
    }

    override fun getPath(): String {
        return "vrFinance/updatePassword"
    }
}
