package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.identity.Identity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.endStart
import testing.logIn
import testing.overlappingTexts
import testing.startSplash
import testing.touch

/**
 * Linking a Google account: the start's channel config gives the Google sign-in its client id; the
 * one-tap sign-in's token is bound on the server and the row then reads linked. Facebook's likewise.
 */
@RunWith(RobolectricTestRunner::class)
class LinkAccountActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var page: ActivityController<LinkAccountActivity>? = null
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        page?.pause()?.stop()?.destroy()
        if (FacebookSdk.isInitialized()) AccessToken.setCurrentAccessToken(null)
        AppConfigManager.fbAppId = null
        AppConfigManager.fbClientToken = null
        Identity.setStandInIdToken(null)
        AppConfigManager.setAppConfig(null)
        AppConfigManager.googleAppId = null
        UserDataManager.setLoginData(null)
        endStart(server, splash)
    }

    private fun <T> await(read: () -> T?): T = testing.await({ "no result within 15 s; requests: ${server.requestLog}" }, read = read)

    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())


    @Test
    fun theStartGivesTheGoogleSignInItsClientId() {
        // The server's sign-in channels: Google's client id
        server.thirdLoginChannels += mapOf("thirdChannel" to "1", "appId" to "standin-google-client", "isEnable" to true)
        startSplash(server) { splash = it }
        assertEquals("standin-google-client", await { AppConfigManager.googleAppId })
    }

    /** The linked-accounts page of a logged-in user, after a start with the stand-in's Google sign-in (and, with [facebook], Facebook's) switched on. */
    private fun openLinkPage(facebook: Boolean = true): LinkAccountActivity {
        server.enableGoogleChannel = "1"
        server.thirdLoginChannels += mapOf("thirdChannel" to "1", "appId" to "standin-app", "isEnable" to true)
        if (facebook) {
            server.enableFacebookChannel = "1"
            server.thirdLoginChannels += mapOf("thirdChannel" to "2", "appId" to "standin-fb", "clientToken" to "standin-fb-token", "isEnable" to true)
        }
        startSplash(server) { splash = it }
        logIn(server, "tok")
        return Robolectric.buildActivity(LinkAccountActivity::class.java).setup().also { page = it }.get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGoogleSignInIsBoundToTheAccountOnAGoogleOnlySite() {
        // The first Google account the user signs in with is another user's: the server refuses it, and a second one is linked
        server.thirdAccounts["google:google-token-0"] = "bob"
        // No Facebook row: the start leaves the Facebook SDK as it was, uninitialised (an earlier test's start may have initialised it)
        (FacebookSdk::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        val activity = openLinkPage(facebook = false)
        val google = activity.findViewById<View>(R.id.google)
        assertEquals(View.VISIBLE, google.visibility)
        assert(activity.getString(R.string.account_unlinked) in google.texts())
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))

        // The notice the page shows after each sign-in
        val notices = listOf("google-token-0", "google-token-1").map { token ->
            Identity.setStandInIdToken(token)
            touch(google)
            val signIn = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
            // (the notice, not a loading dialog shown before it)
            val notice = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tvMessage) != null } }
            notice.dismiss()
            notice.findViewById<TextView>(R.id.tvMessage).text.toString()
        }
        assertEquals(listOf("already bound to another account", "The account is now linked."), notices)
        assertEquals(mapOf("google:google-token-0" to "bob", "google:google-token-1" to "demo"), server.thirdAccounts.toMap())
        await { google.texts().takeIf { activity.getString(R.string.account_linked) in it } }
    }

    @Test
    fun aFacebookSignInIsBoundToTheAccount() {
        val activity = openLinkPage()
        val facebook = activity.findViewById<View>(R.id.facebook)
        assertEquals(View.VISIBLE, facebook.visibility)
        assert(activity.getString(R.string.account_unlinked) in facebook.texts())

        facebook.performClick()
        // Facebook's sign-in page answers the started FacebookActivity with a token for the asked permissions
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token-1", "standin-fb", "fb-user", request.permissions, null, null, null, null, null, null)
        val result = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result)

        await { server.thirdAccounts["facebook:fb-token-1"] }
        assertEquals("demo", server.thirdAccounts["facebook:fb-token-1"])
        await { facebook.texts().takeIf { activity.getString(R.string.account_linked) in it } }
    }
}
