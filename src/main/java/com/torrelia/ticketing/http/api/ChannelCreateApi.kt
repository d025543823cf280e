/*
 * Holds channel fields that are set one at a time, and picks the update or add path from the edit
 * flag fixed at construction.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ChannelCreateApi(private val isEdit: Boolean) : PathProvider {
  private var id: String? = null
  private var name: String? = null
  /**
   * Boolean? keeps three states, so null means the value was never set, which differs from false.
   */
  private var isOnline: Boolean? = null
  private var isMultiGroup: Boolean? = null
  /**
   * The rate is kept as a string, so it isn't checked or parsed as a number here.
   */
  private var rate: String? = null


  fun setId(id: String?) {
    this.id = id
  }

  fun setMultiGroup(multiGroup: Boolean?) {
    isMultiGroup = multiGroup
  }

  override fun getPath(): String {
    return if (isEdit) "vrFinance/updateChannels" else "vrFinance/addChannels"
  }

  fun setOnline(online: Boolean?) {
    isOnline = online
  }

  fun setName(name: String?) {
    this.name = name
  }

  fun setRate(rate: String?) {
    this.rate = rate
  }
}
