package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.coroutines.md5
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import standin.GameServerStandIn
import testing.waitFor

/**
 * The user data asked before a first withdrawal (SetUserDataFragment, FROM_GETTING_PAGE): a user with no
 * real name and no withdrawal password fills both; an empty name is refused on the page, then the stand-in
 * stores what was typed.
 */
@RunWith(RobolectricTestRunner::class)
class SetUserDataFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        server.stop()
    }

    @Test
    fun emptyNameIsRefusedThenNameAndPasswordAreStored() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["wd-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "wd-token", testFlag = 0)
        UserDataManager.userInfo = UserInfoOutput(fullName = null, updatePayPw = 1)
        var saved = false
        val fragment = SetUserDataFragment().setPage(SetUserDataFragment.Page.FROM_GETTING_PAGE)
        fragment.setSettingListener(object : SetUserDataFragment.OnSettingListener {
            override fun onShowLoading() {}
            override fun onHideLoading() {}
            override fun onSuccess() { saved = true }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        root.findViewById<View>(R.id.btnStartSet).performClick()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.lytNameSet).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.lytPwSet).visibility)

        // No name: the page shows the error and sends nothing
        root.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(View.VISIBLE, root.findViewById<TextView>(R.id.tvNameError).visibility)
        assertFalse(server.requestLog.any { it.endsWith("/api/front/user/setWdUserInfo") })

        root.findViewById<EditText>(R.id.editNameSet).setText("Nguyen  Van A")
        listOf(R.id.editPw1, R.id.editPw2, R.id.editPw3, R.id.editPw4).forEachIndexed { i, id ->
            root.findViewById<EditText>(id).setText("${i + 1}")
        }
        root.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { saved }

        assertTrue(saved)
        val stored = server.money.withdrawInfo["demo"]!!
        assertEquals("Nguyen Van A", stored["fullName"])
        assertEquals("1234".md5(), stored["fundPwd"])
        assertEquals(0, UserDataManager.userInfo.updatePayPw)
    }
}
