/*
 * Holds four optional profile fields for the updateUserInfo path, each null until its setter runs.
 * The class has no logic beyond storing these values and naming that path.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ChangeInfoApi : PathProvider {
  private var img: String? = null
  private var dept: String? = null
  private var nickName: String? = null
  private var position: String? = null

  fun setDept(dept: String?) {
    this.dept = dept
  }

  fun setImg(img: String?) {
    this.img = img
  }

  override fun getPath(): String {
    return "vrFinance/updateUserInfo"
  }

  fun setNickName(nickName: String?) {
    this.nickName = nickName
  }

  fun setPosition(position: String?) {
    this.position = position
  }
}
