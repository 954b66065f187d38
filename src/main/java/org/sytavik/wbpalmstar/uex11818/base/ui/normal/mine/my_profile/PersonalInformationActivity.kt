package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile

import android.content.Intent
import android.os.Bundle
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.PersonalInformationItemView
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar.ChangeNicknameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar.SettingBirthDayActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar.SettingEmailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar.SettingPhoneActivity

/**
 * 个人资料 (AppClassRegistry.personalInformationActivityClass: the profile bar's profile button, the
 * missions' personal-information redirect): the user's nickname, birthday, email and phone, each row
 * opening its page, and the linked accounts (LinkAccountActivity). The values are shown again when a
 * page returns.
 */
class PersonalInformationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_information)
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
        open(R.id.itemNickname, ChangeNicknameActivity::class.java)
        open(R.id.itemBirthday, SettingBirthDayActivity::class.java)
        open(R.id.itemEmail, SettingEmailActivity::class.java)
        open(R.id.itemPhone, SettingPhoneActivity::class.java)
        open(R.id.itemLinkAccount, LinkAccountActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        val info = UserDataManager.userInfo
        row(R.id.itemNickname).setTxtField(UserDataManager.nickname)
        row(R.id.itemBirthday).setTxtField(info.dateOfBirth.orEmpty())
        row(R.id.itemEmail).setTxtField(info.email.orEmpty())
        row(R.id.itemPhone).setTxtField(info.phone.orEmpty())
    }

    private fun row(id: Int): PersonalInformationItemView = findViewById(id)

    private fun open(id: Int, page: Class<*>) {
        row(id).setOnClickListener { startActivity(Intent(this, page)) }
    }
}
