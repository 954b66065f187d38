/*
 * Runs the launch screen and decides where the app goes next. onCreate inflates the layout, starts
 * background device and fingerprint work, and collects three StartupViewModel flows: welcome
 * events, host state and update results. Host state drives the sequence: Idle adds a loading view
 * and syncs server time, the two error states offer a retry of that sync, and Success applies the
 * launch config and asks for an update check. The update result either goes straight to home or
 * enters a chain of permission, install and store dialogs. pendingStoreCallback tells the single
 * permission launcher which branch runs, and updateDialog holds the current version dialog,
 * dismissed in onDestroy.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.registry.AppContextHolder
import viewbinding.ViewBindingMode
import com.fingerprintjs.android.fingerprint.Fingerprinter
import app.coroutines.DispatcherHolder
import app.coroutines.PermissionResult
import app.coroutines.PermissionUtils
import app.coroutines.collectIn
import app.coroutines.getResourceId
import databinding.ViewModelUserBinding
import delegate.ViewBindingLazy
import app.ui.VersionDialog
import install.InstallHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.servicedialog.BaseLoadingView
import app.servicedialog.IconLoadingView
import app.servicedialog.LoadingView
import loading.ProgressLoadingView
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SharedPreferencesManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.SkinStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.changeSkin
import org.sytavik.wbpalmstar.uex11818.base.model.data.getSkinStyleFromName
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.update.DownloadApkService
import res.StringRes
import base.ui.activity.BaseActivity2
import app.util.LocaleContexts
import app.util.PopupManager
import util.UpdateChecker
import app.util.UrlOpener
import app.lottery.AppViewModelFactory
import app.lottery.StartupViewModel

class SplashActivity : BaseActivity2() {

    /**
     * Set just before each storeLoader() call, so the one launcher's results reach whichever flow
     * asked. While it is null, results are dropped.
     */
    private var pendingStoreCallback: ((List<PermissionResult>) -> Unit)? = null

    /**
     * Created with the activity. Invoking it requests the permission list, and the per-permission
     * results are passed to pendingStoreCallback.
     */
    private val storeLoader = PermissionUtils.requestFromActivity(this, PermissionUtils.getPermissions()) { stateList ->
        pendingStoreCallback?.invoke(stateList)
    }

    /**
     * Held in this activity's ViewModelStore, so a recreated splash gets the same instance and its
     * current flow state.
     */
    private val launchViewModel: StartupViewModel by ViewBindingLazy(
        LaunchViewModelFactory(this, AppViewModelFactory.getInstance())
    )

    /**
     * Inflated on first access, which is setContentView in onCreate. Every later use gets that
     * same binding.
     */
    private val binding: ViewModelUserBinding by ViewBindingLazy(
        LaunchBindingFactory(this, ViewBindingMode.INFLATE)
    )

    @SuppressLint("SetTextI18n")
    private fun sendDeviceInfo() {
        // Build and package data are read off the main thread. The text is set back on Main
        // because views may only be changed there.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher) {
            val manufacturer = Build.BRAND.toString()
            var model = Build.MODEL.toString()
            // The check is case-sensitive. Brand "samsung" with model "SM-G991B" gives "samsung
            // SM-G991B", while a model that already holds the brand string is kept as it is.
            if (!model.contains(manufacturer)) {
                model = "$manufacturer $model"
            }
            val version = Build.VERSION.RELEASE.toString()
            val apkVersion = packageManager?.getPackageInfo(packageName, 0)?.versionName
            // For example "Google Pixel 7-14\n1.2.3". A null versionName shows as "null".
            val allTxt = "$model-$version\n$apkVersion"
            withContext(Dispatchers.Main) {
                binding.deviceInfoText.text = allTxt
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it outlives each activity instance. applyLaunchConfig sets it
         * to true when the default skin is used.
         */
        private var isSkinChanged = false
        fun applySkinChanged(newValue: Boolean) {
            isSkinChanged = newValue
        }
    }

    private lateinit var loadingView: BaseLoadingView

    private fun addLoadingView() {
        // anim_loading is present when getResourceId returns non-zero. Then language "ph" gets
        // IconLoadingView and any other language gets ProgressLoadingView. If anim_loading is
        // absent, plain LoadingView is used.
        loadingView = if (this.getResourceId("drawable", "anim_loading") != 0) {
            if (AppContextHolder.getLanguageCode() == "ph") {
                IconLoadingView(this)
            } else {
                ProgressLoadingView(this)
            }
        } else {
            LoadingView(this)
        }
        // The view needs an id before a ConstraintSet can refer to it. A generated id does not
        // clash with the layout's own ids.
        loadingView.id = View.generateViewId()
        loadingView.showMessage(getString(StringRes.loadingText))
        loadingView.setVerticalBias(0.8f)
        binding.rootLayout.addView(loadingView)

        val constraintSet = ConstraintSet()
        // Cloned after addView, so the set includes the new view. MATCH_CONSTRAINT plus all four
        // edges tied to the parent stretch it over the whole root layout.
        constraintSet.clone(binding.rootLayout)
        constraintSet.constrainWidth(loadingView.id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(loadingView.id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        constraintSet.connect(loadingView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(loadingView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(loadingView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(loadingView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.rootLayout)
    }

    private fun handleUpdateCheck(isNeedUpdate: Boolean) {
        // No update: the stored update flag is cleared and the app moves on. Update needed: a
        // blank store URL leads to a permission request before installing in-app, and any other
        // URL leads to the store dialog.
        if (!isNeedUpdate) {
            InstallHelper.clearUpdateFlag(this)
            navigateToHome()
        } else {

            val url = AppConfigManager.storeURL
            if (url.isNullOrBlank()) {
                // Any Granted result wins, even if other permissions were refused. Failing that,
                // any Denied result gives the retry dialog, and anything else, including an empty
                // list, shows an error message whose retry opens the same dialog.
                pendingStoreCallback = { stateList ->
                    val granted =
                        stateList.any { it is PermissionResult.Granted }
                    if (granted) {
                        checkInstallPermission()
                    } else {
                        val denied =
                            stateList.any { it is PermissionResult.Denied }
                        if (denied) {
                            showRetryDialog()
                        } else {
                            // "#1" sets this message apart from the "#2" message raised in
                            // showRetryDialog.
                            showMessageWithRetry(getString(StringRes.permissionRequestError, "#1")) {
                                showRetryDialog()
                            }
                        }
                    }
                }
                storeLoader()
            } else {
                showStoreDialog()
            }
        }
    }

    /**
     * Null until a dialog is first shown. showClickDialog reuses an existing one, while
     * showUpdateDialog always creates a new one and replaces this reference.
     */
    private var updateDialog:VersionDialog? = null

    private fun showStoreDialog() {
        showClickDialog{
            UrlOpener.openUrl(this, AppConfigManager.storeURL?.let { url ->
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    "https://$url"
                } else {
                    url
                }
            })
        }
    }

    private fun checkInstallPermission() {
        // With permission, the download is handed to DownloadApkService and the splash leaves for
        // home at once. Without it, any earlier dialog is dismissed so only the new install dialog
        // is showing.
        if (InstallHelper.hasInstallPermission(this)) {
            startService(Intent(this, DownloadApkService::class.java))
            navigateToHome()
        } else {
            updateDialog?.dismiss()
            showUpdateDialog()
        }
    }

    private fun showUpdateDialog() {
        val dialog = VersionDialog(this).apply {
            setVersionText()
            setPositiveClickListener {
                // Tells onRestart to resume checkInstallPermission when the user comes back with
                // install permission granted.
                awaitingInstallPermission = true
                InstallHelper.requestInstallPermission(this@SplashActivity)
            }
            // Only optional updates get a secondary button, which records when the dialog was
            // skipped and goes home. A forced update offers just the positive action.
            if (!UpdateChecker.isForceUpdate())
                setSecondaryClickListener{
                    AppConfigManager.saveLastShowUpdateTime(System.currentTimeMillis())
                    navigateToHome()
                    dismiss()
                }
        }
        updateDialog = dialog
        dialog.show()
    }

    private var awaitingInstallPermission = false

    /** Back from the settings screen the install dialog opened: once installing is allowed, the update goes on. */
    override fun onRestart() {
        super.onRestart()
        if (awaitingInstallPermission && InstallHelper.hasInstallPermission(this)) checkInstallPermission()
    }

    private fun navigateToHome() {
        // Several paths end here (errors, dialogs, the download service), and this guard stops a
        // second navigation after finish() has been called.
        if (isFinishing) return
        // In backup mode PopupManager chooses between home and login. Otherwise the main home page
        // opens.
        if (AppContextHolder.isBackupMode()) {
            PopupManager.openHomeOrLogin(this)
        } else {
            PopupManager.navigate(this, navPage = NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes sure no version dialog stays showing for a destroyed activity.
        updateDialog?.dismiss()
    }

    private fun loadSplashBackground() {
        // Any failure while resolving or setting the image is swallowed, and the splash carries on
        // without the background.
        runCatching {
            binding.splashImage.setImageResource(this.getResourceId("mipmap", "splash_bg"))
        }
    }

    private fun checkAppUpdate() {
        launchViewModel.indexResultsFlow.collectIn(this) {
            // An Error, or a Success without data, marks the update config as empty and goes home.
            // Any other result state is ignored.
            when (it) {
                is RepoApiResult.Error -> {
                    Log.e("SplashActivity", "檢查 APP 更新版本 失敗!!!")
                    AppConfigManager.isAppUpdateConfigEmpty = true
                    navigateToHome()
                }
                is RepoApiResult.Success -> {
                    if (it.data == null) {
                        Log.e("SplashActivity", "檢查 APP 更新版本 失敗!!!")
                        AppConfigManager.isAppUpdateConfigEmpty = true
                        navigateToHome()
                        return@collectIn
                    }

                    // The config is stored whether or not an update is needed. The check is given
                    // the installed versionCode and versionName, falling back to 0 and "" when
                    // package info is missing.
                    AppConfigManager.setAppUpdate(it.data)
                    // 檢查更新
                    val isNeedUpdate = UpdateChecker.check(
                        response = it.data,
                        versionCode = packageManager?.getPackageInfo(packageName, 0)?.versionCode ?: 0,
                        versionName = packageManager?.getPackageInfo(packageName, 0)?.versionName ?: "",
                    )
                    // 處理更新結果
                    handleUpdateCheck(isNeedUpdate)
                }
                else -> Unit
            }

        }
    }

    private fun loadFingerprint() {
        // The fingerprint is computed off the main thread. Its result arrives in the callback and
        // is kept in UserDataManager.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher) {
            UserDataManager.getFingerPrinter(this@SplashActivity).getFingerprint(
                Fingerprinter.Version.V_6
            ) {
                Log.d("SplashActivity", "onLogin: fingerprint: $it")
                UserDataManager.setMFingerprinter(it)
            }
        }
    }

    private fun observeLaunchState() {
        launchViewModel.hostStateFlow.collectIn(this) {
            when (it) {
                StartupViewModel.HostState.Idle -> {
                    addLoadingView()
                    launchViewModel.syncServerTime()
                }
                is StartupViewModel.HostState.LocalHostError -> showMessageWithAction(getString(StringRes.localHostError)) {
                    // Both host error states offer the same retry, a new server time sync.
                    launchViewModel.syncServerTime()   // 與下方同一個 action
                }
                is StartupViewModel.HostState.RemoteHostError -> showMessageWithAction(getString(StringRes.remoteHostError)) {
                    launchViewModel.syncServerTime()   // 與上方同一個 action
                }
                is StartupViewModel.HostState.Success -> {
                    // A splash recreated by applyLaunchConfig's skin refresh gets Success first from the
                    // kept view model: the config is applied already, only its loading view is new.
                    if (::loadingView.isInitialized) applyLaunchConfig(it.config.t) else addLoadingView()
                    launchViewModel.checkAppUpdate()
                }
            }
        }
    }

    private fun openWelcomePage() {
        // Every event opens the wh.html page on the static resource domain and closes the splash.
        // The event value itself is not read.
        launchViewModel.eventsFlow.collectIn(this) {
            UrlOpener.openUrlWithTitle(
                this,
                "${ApiUrl.staticResDomain()}/wh.html",
                getString(StringRes.webPageTitle)
            )
            finish()
        }
    }

    private fun openDownloadUrl(action: (() -> Unit)? = null) {
        // The optional action runs before the URL is chosen. Backup mode reads the backup download
        // URL, and a blank URL gives a mode-specific toast instead of starting a view intent.
        action?.invoke()
        val downloadUrl = if (AppContextHolder.isBackupMode())
            AppConfigManager.appConfig.mobileAppBackupDownUrl.orEmpty()
        else
            AppConfigManager.appConfig.mobileAppDownUrl.orEmpty()
        if (downloadUrl.isNotBlank()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        } else {
            showToast(getString(if (AppContextHolder.isBackupMode()) StringRes.backupDownloadUrlMissing else StringRes.downloadUrlMissing))
        }
    }

    private fun showRetryDialog() {
        // The second permission attempt routes results differently from handleUpdateCheck. Granted
        // still goes to the install check, but a refusal, or an unclear result after its message,
        // opens the download URL in a browser instead.
        showClickDialog {
            pendingStoreCallback = { stateList ->
                val granted =
                    stateList.any { it is PermissionResult.Granted }
                if (granted) {
                    checkInstallPermission()
                } else {
                    val denied =
                        stateList.any { it is PermissionResult.Denied }
                    if (denied) {
                        openDownloadUrl()
                    } else {
                        showMessageWithRetry(getString(StringRes.permissionRequestError, "#2")) {
                            openDownloadUrl()
                        }
                    }
                }
            }
            storeLoader()
        }
    }

    private fun showClickDialog(listener: View.OnClickListener) {
        // A dialog is built only when none exists. An existing updateDialog is shown again with
        // the listeners it already has.
        if (updateDialog == null) {
            updateDialog = VersionDialog(this).apply {
                setVersionTextAlt()
                setPositiveClickListener(listener)
                if (!UpdateChecker.isForceUpdate())
                    setSecondaryClickListener{
                        AppConfigManager.saveLastShowUpdateTime(System.currentTimeMillis())
                        navigateToHome()
                        dismiss()
                    }
            }
        }

        // Showing only a hidden dialog stops repeated calls from stacking windows.
        if (updateDialog?.isShowing == false) {
            updateDialog?.show()
        }
    }

    private fun applyLaunchConfig(config: ConfigOutput.Data?) {
        val languageKey =
            SharedPreferencesManager(this).get("languageKey")
        val langCode = AppConfigManager.findLangCodeByNation()

        // The nation's language is applied only while the user has no saved languageKey. The
        // loading text is then re-read through a context wrapped in the current language code.
        if (languageKey.isNullOrEmpty()) {
            AppContextHolder.setLocale(LocaleContexts.wrapWithLocale(applicationContext, langCode))
        }
        loadingView.showMessage(
            LocaleContexts.wrapWithLocale(this, AppConfigManager.getLangCode(this)).getString(
                StringRes.loadingText
            )
        )
        // With the default skin, the config's defaultSkin name is mapped to a SkinStyle and
        // isSkinChanged is set. Otherwise the user's stored skin style is applied.
        if (SystemSettingsManager.isDefaultSkin()) {
            isSkinChanged = true

            val skinEnum: SkinStyle?
            val defaultSkin = config?.defaultSkin

            // 1. 先將字串轉為 Enum
            skinEnum = getSkinStyleFromName(defaultSkin)

            // When no SkinStyle was found, changeSkin receives null.
            applySkin(changeSkin(skinEnum?.name))
        } else {
            applySkin(changeSkin(SystemSettingsManager.getSkinStyle()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale holder is updated before super.onCreate and before any view is inflated.
        AppContextHolder.setLocale(LocaleContexts.wrapWithLocale(applicationContext, AppConfigManager.getLangCode(this)))
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        // 設置沉浸式全螢幕
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // A layout-fullscreen flag plus a transparent status bar let the splash image extend
        // behind the status bar.
        window.statusBarColor = Color.TRANSPARENT  // 透明狀態列

        loadSplashBackground()

        sendDeviceInfo()
        loadFingerprint()
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher) {
            AppConfigManager.checkAgentInfo()
        }
        // Login data is cleared on every splash start, before any later screen opens.
        UserDataManager.clear()
        UserDataManager.setLoginData(null)
        // All three collectors are tied to this activity through collectIn. The welcome-event
        // collector is registered before host state starts the launch sequence.
        openWelcomePage()
        observeLaunchState()
        checkAppUpdate()
    }
}
