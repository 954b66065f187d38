package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.util.ActivityUtil
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.ui.mine.bank.BankActivity

/**
 * The profile completion (the registry's userInfoSettingClass): the real name and withdrawal password
 * the mine page's bank row asks for (SetUserDataFragment, FROM_GETTING_PAGE). Once the server took
 * them the page closes; opened for completion (ActivityUtil.EXTRA_PROFILE_COMPLETION) it goes on to
 * the card list.
 */
class UserInfoSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.flUserData }
        setContentView(container)
        showSetUserData(container, null, SetUserDataFragment.Page.FROM_GETTING_PAGE) {
            if (intent.getBooleanExtra(ActivityUtil.EXTRA_PROFILE_COMPLETION, false)) {
                startActivity(Intent(this, BankActivity::class.java))
            }
            finish()
        }
    }
}
