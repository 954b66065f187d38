/*
 * Runs a Facebook or Google sign-in and hands the token it yields to verifyThirdLogin, which
 * stores the input, starts one collector on the view model's result flow and then sends the check.
 * The Facebook route needs the host activity to pass its onActivityResult calls to this object,
 * because callbackManager only sees the login result that way. The Google route returns through
 * googleSignInLauncher, registered at construction. The stored input is read again only when the
 * server asks for binding, so the bind dialog gets the same channel and token. Loading results are
 * ignored.
 */
package base.ui.activity

import android.content.Intent
import android.content.IntentSender
import android.provider.Settings
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.config.thirdLoginDialogClass
import app.coroutines.launchCollect
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel
import app.password.ThirdLoginDialog
import app.util.ToastUtils
import app.util.syncLoginState
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import com.facebook.login.LoginManager as FacebookLoginManager

/**
 * The account screens' third-party login, shared by their bases (BaseActivity2, BaseActivity3). Made
 * while [activity] is constructed (it registers an activity-result launcher); a failed check goes to
 * [onError].
 */
class ThirdLogin(private val activity: AppCompatActivity, private val onError: (ErrorOutput) -> Unit) {

    /*
     * Third-party login (Facebook, Google) of the account screens: the channel's token is checked
     * with the server (UserViewModel.verifyThirdLogin); status "1" logs in and leaves the screen,
     * "0" is a refusal, "2" asks to bind an account first (ThirdLoginDialog).
     */

    /** The same instance registers the callback and starts the login, so results reach it. */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * The input of the latest verify call. Each call overwrites it, so a bind dialog always takes
     * the most recently sent channel and token.
     */
    private var thirdLoginInput: VerifyThirdLoginInput? = null
    /**
     * Keeps the result flow collected once per object. Without it, each login attempt would add a
     * collector, and one server result would be handled once per attempt, for example opening
     * several bind dialogs.
     */
    private var thirdLoginObserved = false

    /**
     * Lazy, so the view model is looked up at the first verify and not while the activity is being
     * constructed and is not yet attached. The activity and factory decide which UserViewModel
     * instance is shared.
     */
    private val thirdLoginViewModel: UserViewModel by lazy {
        ViewModelProvider(activity, AppViewModelFactory.getInstance()).get(UserViewModel::class.java)
    }

    /**
     * A property initializer, so registration happens while the activity is constructed, before it
     * is STARTED, as the activity-result API requires.
     */
    private val googleSignInLauncher = activity.registerForActivityResult(StartIntentSenderForResult()) { result ->
        // A closed sheet carries no credential: getSignInCredentialFromIntent throws, nothing is sent.
        try {
            // A credential without a Google ID token, for example a password credential, sends
            // nothing.
            val idToken = Identity.getSignInClient(activity).getSignInCredentialFromIntent(result.data).googleIdToken
            if (idToken != null) verifyThirdLogin(VerifyThirdLoginInput(thirdLoginChannelName = "google", googleIdToken = idToken))
        } catch (e: ApiException) {
            // A failed read is only printed, and the user gets no message.
            e.printStackTrace()
        }
    }

    /**
     * The host activity must call this from its own onActivityResult, or a Facebook login never
     * reaches its callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun loginWithFacebook() {
        try {
            // The callback is registered before the login starts, so it is in place when the
            // result comes back through onActivityResult.
            FacebookLoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    verifyThirdLogin(
                        VerifyThirdLoginInput(
                            thirdLoginChannelName = "facebook",
                            facebookAccessToken = AccessToken.getCurrentAccessToken()?.token ?: "",
                        )
                    )
                }

                override fun onCancel() {
                    Log.d("BaseActivity", "FacebookCallback: onCancel")
                }

                override fun onError(error: FacebookException) {
                    // A failed authorization with a cached token logs out to clear it.
                    if (error is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                        FacebookLoginManager.getInstance().logOut()
                    }
                }
            })
            // Asks for the public_profile read permission only and uses the same callbackManager
            // that carries the callback.
            FacebookLoginManager.getInstance().logInWithReadPermissions(activity, callbackManager, listOf("public_profile"))
        } catch (e: Exception) {
            // Any exception from the SDK while registering or launching is only printed.
            e.printStackTrace()
        }
    }

    fun loginWithGoogle() {
        val googleAppId = AppConfigManager.googleAppId
        // With no Google app ID configured, null or empty, the Google button does nothing.
        if (googleAppId.isNullOrEmpty()) return
        // Asks for an ID token for the configured server client. Filtering by authorized accounts
        // is off, so any Google account on the device is offered, and auto-select is off, so the
        // user always picks.
        val request = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(googleAppId)
                    .setFilterByAuthorizedAccounts(false)
                    .build(),
            )
            .setAutoSelectEnabled(false)
            .build()
        // beginSignIn runs asynchronously. The listeners are tied to the activity, so Play
        // services removes them when the activity stops.
        Identity.getSignInClient(activity).beginSignIn(request)
            .addOnSuccessListener(activity) { result ->
                try {
                    // Shows the account picker, and its result arrives at googleSignInLauncher.
                    googleSignInLauncher.launch(IntentSenderRequest.Builder(result.pendingIntent).build())
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener(activity) { e ->
                // No usable account on the device: the system's add-account screen for Google.
                e.printStackTrace()
                activity.startActivity(
                    Intent(Settings.ACTION_ADD_ACCOUNT)
                        .putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                )
            }
    }

    /**
     * The order matters: the input is stored before the request, so a status "2" reply can read
     * it, and collection starts before the request is sent.
     */
    private fun verifyThirdLogin(input: VerifyThirdLoginInput) {
        thirdLoginInput = input
        observeThirdLogin()
        thirdLoginViewModel.verifyThirdLogin(input)
    }

    private fun observeThirdLogin() {
        if (thirdLoginObserved) return
        thirdLoginObserved = true
        thirdLoginViewModel.thirdLoginResult.launchCollect(activity) { result ->
            when (result) {
                is RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    // A null channel payload, or a status other than "0", "1" or "2", matches no
                    // branch and nothing happens.
                    val channelData = result.data.t
                    when (channelData?.status) {
                        "0" -> ToastUtils.showCenteredLongToast(activity, activity.getString(R.string.third_login_rejected))
                        "1" -> {
                            // Saves the login data, then the token, then syncs login state, then
                            // closes the screen.
                            UserDataManager.setLoginData(channelData.tokenInfo)
                            LoginManager.saveToken(channelData.tokenInfo?.token)
                            syncLoginState()
                            activity.finish()
                        }
                        "2" -> {
                            val input = thirdLoginInput
                            // The dialog class is configured elsewhere. It is created by
                            // reflection through a public no-argument constructor and must be a
                            // ThirdLoginDialog, or this line throws.
                            val bindDialog = thirdLoginDialogClass().getConstructor().newInstance() as ThirdLoginDialog
                            bindDialog.setChannelName(input?.thirdLoginChannelName ?: "")
                            // The token is chosen to match the channel name. An unknown channel,
                            // or a missing token, gives an empty string.
                            bindDialog.setToken(
                                when (input?.thirdLoginChannelName) {
                                    "facebook" -> input.facebookAccessToken ?: ""
                                    "google" -> input.googleIdToken ?: ""
                                    else -> ""
                                }
                            )
                            bindDialog.show(activity.supportFragmentManager, null)
                        }
                    }
                }
                is RepoApiResult.Error -> onError(result.error)
            }
        }
    }
}
