package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile

import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/** Keeps [phone] as the user's verified phone in the user info held for the session. */
fun updateUserPhone(phone: String) {
    UserDataManager.userInfo.validPhone = phone
}
