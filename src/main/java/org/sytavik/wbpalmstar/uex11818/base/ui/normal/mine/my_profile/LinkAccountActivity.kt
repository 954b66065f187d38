/*
 * Links the signed-in user's Facebook or Google account to their profile. onCreate builds the
 * notice and toolbar fragments, shows or hides each provider row by app config, and registers the
 * Facebook callback and the Google One Tap request; onResume re-skins the rows and refreshes their
 * linked or unlinked labels. A provider token, from the Facebook callback or from onActivityResult
 * for Google, goes to updateThirdChannel, which asks UserViewModel to bind it. observeBinding
 * reports the outcome in a dialog and refetches user info, and observeUserInfo stores the fresh
 * info and refreshes the labels.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile

import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.AppContextHolder
import base.ui.activity.BaseActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult
import com.facebook.login.LoginManager as FacebookLoginManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import delegate.viewModel
import app.servicedialog.MessageDialog
import app.coroutines.commitWithBlock
import extensions.launch
import app.coroutines.setBackgroundColorByName
import dialog.NoticeDialogFragment
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BindingThirdChannelInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityLinkAccountBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.PersonalInformationItemView
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel
import app.panel.ToolbarPanel
import app.util.ClickTracker
import app.util.ScreenUtil
import viewbinding.ViewBindingMode
import delegate.viewBinding

/**
 * [綁定帳號]
 */

class LinkAccountActivity : BaseActivity() {

    /**
     * Tag for the Facebook callback logs; the user-info and Google logs use their own literal
     * tags.
     */
    private val logTag = LinkAccountActivity::class.java.simpleName

    /**
     * Inflated by the delegate on first access; onCreate hands its root to setContentView before
     * any other view work.
     */
    private val binding: ActivityLinkAccountBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * Source of both result streams observed here, and the target of the bind and fetch calls.
     */
    private val userViewModel: UserViewModel by viewModel(AppViewModelFactory.getInstance())


    /** Facebook */
    private val callbackManager by lazy {
        // Shared between the registered Facebook callback and onActivityResult, which forwards
        // Facebook results into it.
        CallbackManager.Factory.create()
    }
    /**
     * Lazy so the code is computed only when first read; onActivityResult reads it only after
     * FacebookSdk.isInitialized() has passed, since the && stops at a false first operand.
     */
    private val facebookRequestCode: Int by lazy { CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() }

    /** google */
    private val googleSignInRequestCode: Int = 200
    /**
     * Assigned only in setupGoogleChannel when the Google channel is enabled. onActivityResult
     * reads it only for the Google request code, which comes back only after the row's click
     * listener launched sign-in, and that listener exists only once this is set.
     */
    private lateinit var oneTapClient: SignInClient
    /**
     * Left unset when googleAppId is null; setupGoogleChannel then returns before attaching the
     * click listener, so beginSignIn never reads it.
     */
    private lateinit var signInRequest: BeginSignInRequest

    /**
     * Lays the content out under a transparent status bar and asks for dark status-bar icons when
     * the appearance is DAY, light icons otherwise.
     */
    override fun setupStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            AppContextHolder.getAppearance() == AppearanceStyle.DAY
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar()

        showNoticeFragment(binding)
        showToolbarFragment(binding)
        // The listener is attached before setupFacebookChannel decides visibility; when the
        // channel is disabled the row is GONE and cannot be tapped.
        setupFacebookClick(binding)
        setupFacebookChannel()
        setupGoogleChannel()

        // Both observers start here, after the provider rows are configured.
        observeBinding()
        observeUserInfo()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, including after the Facebook or Google UI closes, so
        // colours and labels reflect the current appearance and LoginManager flags.
        setupBindingRoot(binding)
        updateBindingState(binding)
    }

    private fun setupBindingRoot(binding: ActivityLinkAccountBinding) {
        with(binding) {
            // Colour names are built from base names by the suffix helpers; the root background
            // gets both the appearance suffix and the skin suffix, the dividers only the
            // appearance suffix.
            clRoot.setBackgroundColorByName(addSkinColorSuffix(addAppearanceSuffix("main_container_bg")))
            vTabDivider.setBackgroundColorByName(addAppearanceSuffix("ph_all_area_divider"))
            divider1.setBackgroundColorByName(addAppearanceSuffix("ph_all_item_divider"))
            divider2.setBackgroundColorByName(addAppearanceSuffix("ph_all_item_divider"))

            with(facebook) {
                setIcon("ic_link_account_facebook")
                setTextTitleColor(addAppearanceSuffix("ph_primary_text"))
                setTxtFieldColor(addAppearanceSuffix("ph_secondary_text"))
                setIvArrow(addAppearanceSuffix("ic_wallet_arrow"))
            }
            with(google) {
                setIcon("ic_link_account_google")
                setTextTitleColor(addAppearanceSuffix("ph_primary_text"))
                setTxtFieldColor(addAppearanceSuffix("ph_secondary_text"))
                setIvArrow(addAppearanceSuffix("ic_wallet_arrow"))
            }
        }
    }

    private fun setupFacebookChannel() {
        // The row and divider1 follow the config flag; when disabled the method returns before
        // registering any callback.
        if (AppConfigManager.isEnableFacebookChannel()) {
            binding.facebook.visibility = View.VISIBLE
            binding.divider1.visibility = View.VISIBLE
        } else {
            binding.facebook.visibility = View.GONE
            binding.divider1.visibility = View.GONE
            return
        }
        try {
            FacebookLoginManager.getInstance().registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        Log.d(logTag, "FacebookCallback: onSuccess")
                        // Reads the token from the current AccessToken rather than from result; if
                        // none is present an empty string is still sent to the bind request.
                        updateThirdChannel("facebook", AccessToken.getCurrentAccessToken()?.token ?: "")
                    }

                    override fun onCancel() {
                        Log.d(logTag, "FacebookCallback: onCancel")
                    }

                    override fun onError(exception: FacebookException) {
                        Log.d(logTag, "FacebookCallback: onError")
                        // On an authorization error that left a current token, logs out of
                        // Facebook so the next tap starts a new login.
                        if (exception is FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                FacebookLoginManager.getInstance().logOut()
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            // A failed registration is only printed; the row stays visible and tapping it still
            // starts a login whose result no callback handles.
            e.printStackTrace()
        }
    }

    private fun setupGoogleChannel() {
        if (AppConfigManager.isEnableGoogleChannel()) {
            binding.google.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
        } else {
            binding.google.visibility = View.GONE
            binding.divider2.visibility = View.GONE
            return
        }
        // The client is created before the googleAppId check, so with no id the row stays visible
        // but has no click listener.
        oneTapClient = Identity.getSignInClient(this)

        val key = AppConfigManager.googleAppId ?: return
        // Offers saved passwords and Google ID tokens from any account on the device, since
        // filtering to authorized accounts is off, with googleAppId as the server client id and no
        // automatic selection.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            ).setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(key)
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()

        binding.google.setOnClickListener {
            // An already linked Google account makes the tap do nothing.
            if (LoginManager.isGoogleBined()) return@setOnClickListener

            oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this) { result ->
                    try {
                        // The One Tap UI returns its credential through onActivityResult under
                        // googleSignInRequestCode.
                        startIntentSenderForResult(
                            result.pendingIntent.intentSender, googleSignInRequestCode, null, 0, 0, 0
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
                .addOnFailureListener(this) { e ->
                    e.printStackTrace()
                    // When One Tap fails, opens the system add-account screen limited to Google
                    // accounts; after adding one the user has to tap the row again.
                    val intent = Intent(Settings.ACTION_ADD_ACCOUNT).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                    startActivity(intent)
                }
        }
    }

    /**
     * Loading is ignored; only a successful response whose success flag is true stores the user
     * info and refreshes the labels, while every failure is just logged.
     */
    private fun observeUserInfo() {
        userViewModel.userInfoResult.launch(this) { apiResult ->
            when (apiResult) {
                is RepoApiResult.Loading -> {}
                is RepoApiResult.Success -> {
                    if (apiResult.data?.success == true) {
                        Log.i("BaseActivity", "獲取 用戶信息 成功!!!")
                        UserDataManager.setUserInfo(apiResult.data.t)
                        updateBindingState(binding)
                    } else {
                        val msg = apiResult.data?.errorOutput?.msg
                        Log.i("BaseActivity", "獲取 用戶信息 失敗!!!$msg")
                    }
                }
                is RepoApiResult.Error -> {
                    val msg = apiResult.error.msg
                    Log.i("BaseActivity", "獲取 用戶信息 失敗!!!$msg")
                }

            }
        }
    }

    /**
     * Loading turns the spinner on. On success a dialog reports the result and user info is
     * refetched; if either throws, the generic failure dialog appears with an empty ErrorOutput.
     */
    private fun observeBinding() {
        userViewModel.bindThirdChannelResult.launch(this) { apiResult ->
            when (apiResult) {
                is RepoApiResult.Loading -> {
                    loadingHelper.setLoading(true)
                }

                is RepoApiResult.Success -> {
                    try {
                        // A true isSuccess() shows the dialog from showUnbindError; a false or
                        // missing result shows the default failure dialog.
                        if (apiResult.data?.isSuccess() == true) {
                            showUnbindError()
                        } else {
                            showBindError()
                        }
                        // The refetch feeds observeUserInfo, which updates UserDataManager and
                        // then the linked labels.
                        userViewModel.fetchUserInfo()
                        loadingHelper.setLoading(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showErrorOutput(ErrorOutput())
                    }
                }

                is RepoApiResult.Error -> {
                    showErrorOutput(apiResult.error)
                }

            }
        }
    }

    /**
     * Hides the spinner before the dialog; a null msg makes showBindError fall back to its default
     * text.
     */
    private fun showErrorOutput(errorOutput: ErrorOutput) {
        loadingHelper.setLoading(false)
        showBindError(errorDesc = errorOutput.msg)
    }

    /**
     * Reuses a fragment already registered under the tag, such as one restored after recreation,
     * and just shows it; otherwise builds a non-cancelable notice and puts it in the notice
     * container.
     */
    private fun showNoticeFragment(binding: ActivityLinkAccountBinding) {
        val containerViewId = binding.noticeContainer.id

        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager

        val existingFragment = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment

        if (existingFragment != null) {
            fragmentManager.commitWithBlock(existingFragment, tag, false, null) {
                show(existingFragment)
            }
        } else {
            val fragment = NoticeDialogFragment.builder(
                message = getString(R.string.link_account_notice_message),
                cancelable = false,
            )
            // Confirming the notice leaves the screen.
            fragment.setOnPositiveClick { onBackPressed() }
            // The negative action toggles the side drawer that holds the toolbar panel.
            fragment.setOnNegativeClick {
                hideKeyboard(this)
                // Toggle the side panel; refresh the game menu before opening it
                if (binding.drawerLayout.isDrawerOpen(binding.toolbarContainer)) {
                    binding.drawerLayout.closeDrawers()
                } else {
                    EventBus.getDefault().post(GameMenuRefreshEvent())
                    binding.drawerLayout.openDrawer(binding.toolbarContainer)
                }
            }

            fragmentManager.commitWithBlock(fragment, tag, false, null) {
                replace(containerViewId, fragment, tag)
            }
        }
    }

    private fun showToolbarFragment(binding: ActivityLinkAccountBinding) {
        val containerViewId = R.id.fl_toolbar_panel
        val tag = ToolbarPanel::class.java.simpleName
        val fragmentManager = supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(tag) as? ToolbarPanel

        // Whichever instance is used, existing or new, gets the bar click listener below.
        val fragment = if (existingFragment != null) {
            fragmentManager.commitWithBlock(existingFragment, tag, false, null) {
                show(existingFragment)
            }
            existingFragment
        } else {
            val instance = ToolbarPanel.createInstance(true)
            fragmentManager.commitWithBlock(instance, tag, false, null) {
                replace(containerViewId, instance, tag)
            }
            instance
        }
        fragment.setOnBarClickListener { onToolbarClick(binding, it) }

        // Makes the drawer content as wide as the screen.
        binding.toolbarContainer.layoutParams.width = ScreenUtil.screenWidth()
    }

    private fun onToolbarClick(binding: ActivityLinkAccountBinding, view: View) {
        // Every toolbar bar click just closes the drawer.
        binding.drawerLayout.closeDrawers()
    }

    private fun setupFacebookClick(binding: ActivityLinkAccountBinding) {
        binding.facebook.setOnClickListener {
            onFacebookBindClick(it)
        }
    }

    private fun onFacebookBindClick(view: View) {
        // Tapping an already linked Facebook row does nothing; otherwise the tap is tracked and a
        // read-permission login starts, whose result reaches onActivityResult and then the
        // callback's onSuccess.
        if (LoginManager.isFacebookBined()) return
        ClickTracker.track(view)
        // 只給公開給你的資料
        FacebookLoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("public_profile")
        )
    }

    private fun updateBindingState(binding: ActivityLinkAccountBinding) {
        // Each row's text comes from the LoginManager bound flag, so the labels change only after
        // UserDataManager has new info.
        binding.facebook.setTxtField(getString(if (LoginManager.isFacebookBined()) R.string.account_linked else R.string.account_unlinked))
        binding.google.setTxtField(getString(if (LoginManager.isGoogleBined()) R.string.account_linked else R.string.account_unlinked))
    }

    private fun updateThirdChannel(thirdLoginChannelName: String, accessToken: String) {
        // The token goes into the field matching the channel name, e.g. ("google", idToken) sets
        // googleIdToken; any other name sends only the channel name.
        val input = BindingThirdChannelInput(thirdLoginChannelName = thirdLoginChannelName).apply {
            when (thirdLoginChannelName) {
                "telegram" -> telegramAccessToken = accessToken
                "google" -> googleIdToken = accessToken
                "facebook" ->  facebookAccessToken = accessToken
            }
        }
        userViewModel.bindThirdChannel(input)
    }


    private fun showBindError(errorDesc: String? = null) {
        // The default text formats common_failed with two empty arguments.
        val default = String.format(getString(R.string.common_failed), "", "")
        val dialog = MessageDialog(this)
        dialog.setTitleText(getString(R.string.personal_info_field_notify))
        dialog.setMessage(errorDesc ?: default)
        dialog.setPositiveText(getString(R.string.common_determine))
        dialog.setPositiveClickListener { dialog.dismiss() }
        dialog.setNegativeVisible(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Shown when the bind response reports success; it carries the link_account_bind_error_notice
     * text.
     */
    fun showUnbindError() {
        val dialog = MessageDialog(this)
        dialog.setTitleText(getString(R.string.personal_info_field_notify))
        dialog.setMessage(getString(R.string.link_account_bind_error_notice))
        dialog.setPositiveText(getString(R.string.common_determine))
        dialog.setPositiveClickListener { dialog.dismiss() }
        dialog.setNegativeVisible(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A site that serves no Facebook row never initialises the SDK (ThirdLoginConfigHandler), and its
        // request code can't be asked for then: no Facebook login was started, so the result is not one.
        if (FacebookSdk.isInitialized() && requestCode == facebookRequestCode) {
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == googleSignInRequestCode) {
            try {
                // getSignInCredentialFromIntent throws ApiException when sign-in was cancelled or
                // failed; that is printed and nothing is sent.
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                if (idToken != null) {
                    Log.d("GoogleCallback", "idToken received")
                    updateThirdChannel("google", idToken)
                } else {
                    Log.d("GoogleCallback", "googleIdToken is null")
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
        // Called for every request code, handled here or not, so the base activity and fragments
        // still receive their results.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
