package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.coroutines.HashUtils
import app.promotion.remote.MineInfoApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput

/**
 * Built by AppContainer on [MineInfoApi]. Its calls come with the data classes of the screens that make them.
 */
class MineInfoRepository(private val service: MineInfoApi) {

    suspend fun setUserInfo(input: SettingUserInfoInput): BaseOutput {
        return service.setUserInfo(input)
    }

    suspend fun editNickname(nickName: String): BaseOutput {
        return service.editNickname(mapOf("nickName" to nickName))
    }

    // dateOfBirth in the server's format (TimeUtil.localFormatToServer)
    suspend fun editDateOfBirth(dateOfBirth: String): BaseOutput {
        return service.editDateOfBirth(mapOf("dateOfBirth" to dateOfBirth))
    }

    suspend fun getUserInfo(): ApiOutput<UserInfoOutput> {
        return service.getUserInfo()
    }

    /** The plain passwords never go into the request: only their HashUtils.md5 hashes are sent. */
    suspend fun updatePassword(oldPassword: String, newPassword: String): BaseOutput {
        return service.updatePassword(mapOf("oldPwd" to HashUtils.md5(oldPassword), "newPwd" to HashUtils.md5(newPassword)))
    }
}
