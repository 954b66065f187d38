package base.ui.activity

import android.content.Intent
import android.content.IntentSender
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.lifecycle.ViewModelProvider
import app.config.thirdLoginDialogClass
import app.coroutines.launchCollect
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel
import app.password.ThirdLoginDialog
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

/** Base of the account screens (login, registration, password); same services as [BaseActivity]. */
abstract class BaseActivity3 : BaseActivity() {

    /** The blocking loading indicator the account screens switch while a request runs. */
    val loadingController: LoadingController by lazy { LoadingController(this) }

    class LoadingController(private val activity: BaseActivity) {
        fun setLoading(loading: Boolean) = activity.setLoading(loading)
        fun showFullScreenProgress(show: Boolean) = activity.setLoading(show)
    }

    /** The same indicator as the promotion screens name it (progressController.showFullScreenProgress). */
    val progressController: LoadingController
        get() = loadingController

    /**
     * A failed request's message (the default error message when it has none) with one OK button;
     * [onDismiss] runs once the dialog is closed.
     */
    fun showErrorDialog(message: String?, onDismiss: (() -> Unit)? = null) {
        showMessageDialog(null, if (message.isNullOrBlank()) getString(R.string.default_error_message) else message, onDismiss)
    }

    /** The same loading indicator, for the screens that ask for it by call. */
    fun loadingHelper(): LoadingController = loadingController

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** A message with one OK button. */
    fun showMessage(message: String?) = showMessageDialog(null, message, null as (() -> Unit)?)

    /** The same loading indicator, as the login page asks for it. */
    fun loadingViewModel(): LoadingController = loadingController

    /** Shows the server's message of a failed request, or the default error message when it has none. */
    open fun showErrorOutput(output: ErrorOutput?) {
        val message = output?.msg
        showToast(if (message.isNullOrBlank()) getString(R.string.default_error_message) else message)
    }

    /** After the account logged in ([isLogin] true), the screen reloads what depends on the account. */
    open fun updateLoginState(isLogin: Boolean) {
        if (isLogin) refreshAfterLogin()
    }

    /*
     * Third-party login (Facebook, Google) of the account screens: the channel's token is checked
     * with the server (UserViewModel.verifyThirdLogin); status "1" logs in and leaves the screen,
     * "0" is a refusal, "2" asks to bind an account first (ThirdLoginDialog).
     */

    /** The same instance registers the callback and starts the login, so results reach it. */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    private var thirdLoginInput: VerifyThirdLoginInput? = null
    private var thirdLoginObserved = false

    private val thirdLoginViewModel: UserViewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory.getInstance()).get(UserViewModel::class.java)
    }

    private val googleSignInLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
        // A closed sheet carries no credential: getSignInCredentialFromIntent throws, nothing is sent.
        try {
            val idToken = Identity.getSignInClient(this).getSignInCredentialFromIntent(result.data).googleIdToken
            if (idToken != null) verifyThirdLogin(VerifyThirdLoginInput(thirdLoginChannelName = "google", googleIdToken = idToken))
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun loginWithFacebook() {
        try {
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
            FacebookLoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loginWithGoogle() {
        val googleAppId = AppConfigManager.googleAppId
        if (googleAppId.isNullOrEmpty()) return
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
        Identity.getSignInClient(this).beginSignIn(request)
            .addOnSuccessListener(this) { result ->
                try {
                    googleSignInLauncher.launch(IntentSenderRequest.Builder(result.pendingIntent).build())
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener(this) { e ->
                // No usable account on the device: the system's add-account screen for Google.
                e.printStackTrace()
                startActivity(
                    Intent(Settings.ACTION_ADD_ACCOUNT)
                        .putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                )
            }
    }

    private fun verifyThirdLogin(input: VerifyThirdLoginInput) {
        thirdLoginInput = input
        observeThirdLogin()
        thirdLoginViewModel.verifyThirdLogin(input)
    }

    private fun observeThirdLogin() {
        if (thirdLoginObserved) return
        thirdLoginObserved = true
        thirdLoginViewModel.thirdLoginResult.launchCollect(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    val channelData = result.data.t
                    when (channelData?.status) {
                        "0" -> showToast(getString(R.string.third_login_rejected))
                        "1" -> {
                            UserDataManager.setLoginData(channelData.tokenInfo)
                            LoginManager.saveToken(channelData.tokenInfo?.token)
                            syncLoginState()
                            finish()
                        }
                        "2" -> {
                            val input = thirdLoginInput
                            val bindDialog = thirdLoginDialogClass().getConstructor().newInstance() as ThirdLoginDialog
                            bindDialog.setChannelName(input?.thirdLoginChannelName ?: "")
                            bindDialog.setToken(
                                when (input?.thirdLoginChannelName) {
                                    "facebook" -> input.facebookAccessToken ?: ""
                                    "google" -> input.googleIdToken ?: ""
                                    else -> ""
                                }
                            )
                            bindDialog.show(supportFragmentManager, null)
                        }
                    }
                }
                is RepoApiResult.Error -> showErrorOutput(result.error)
            }
        }
    }
}
