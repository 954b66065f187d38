package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent

/**
 * Keeps the nickname the server accepted as the one shown (UserDataManager.nickname) and tells the
 * profile views to show it. Nothing is kept for a null nickname.
 */
fun ChangeNicknameActivity.saveNickname(nickname: String?) {
    if (nickname == null) return
    UserDataManager.loginData.userName = nickname
    EventBus.getDefault().post(UpdateProfileEvent(UpdateProfileEvent.Type.NICKNAME))
}

/**
 * Keeps the birthday the server accepted (its format, as sent) in the user's profile. Nothing is
 * kept for a null birthday.
 */
fun SettingBirthDayActivity.saveBirthday(dateOfBirth: String?) {
    if (dateOfBirth == null) return
    UserDataManager.userInfo = UserDataManager.userInfo.apply { this.dateOfBirth = dateOfBirth }
    EventBus.getDefault().post(UpdateProfileEvent(UpdateProfileEvent.Type.ALL))
}
