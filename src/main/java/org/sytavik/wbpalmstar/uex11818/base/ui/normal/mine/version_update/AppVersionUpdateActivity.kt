/*
 * Shows the installed app version, asks the launch view model whether a newer build exists, and
 * offers an in-app download with install or an external download link when one does. onCreate
 * wires the views, starts collecting the view model's update result, then triggers the check. Each
 * result either reveals both download buttons with the newer version text or hides them, and a
 * failure shows an error status instead. The in-app path runs from a permission request to
 * AppInstaller.download, which fills the progress bar and saves the APK path, and a second press
 * then installs that file. Force-update mode hides the back button and blocks leaving the screen.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.version_update

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.ui.activity.BaseActivity
import databinding.ActivityAppVersionUpdateBinding
import app.coroutines.PermissionResult
import app.coroutines.PermissionUtils
import helper.animationCollect
import app.coroutines.getResourceId
import app.coroutines.setBackgroundDrawableByName
import installer.AppInstaller
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import res.StringRes
import app.registry.ThemeManager
import app.util.ClickTracker
import app.util.ToastUtils
import app.util.UrlOpener
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import viewmodel.LaunchViewModel

/**
 * App 版本更新
 */



class AppVersionUpdateActivity : BaseActivity() {

    private val binding by bind<ActivityAppVersionUpdateBinding>(ViewBindingMode.INFLATE)


    //=========================================================================


    private var forceUpdate = false

    /**
     * Reads the lazy flag from the "EXTRA_FORCE_VERSION_UPDATE" extra, not the forceUpdate field,
     * which onCreate fills from "key_is_force_update"; onBackPressed uses this value while
     * onKeyDown uses the field.
     */
    val isForceUpdate: Boolean get() = forceUpdateFlag


    //=========================================================================


    private var skinEnable = false

    /**
     * skinEnable is never set to true in this class, so this always reports false.
     */
    override fun isSkinEnable(): Boolean = skinEnable


    //=========================================================================


    private val appViewModelFactory = AppViewModelFactory.getInstance()

    /**
     * The view model comes from the shared singleton factory, so its construction is left to
     * AppViewModelFactory.
     */
    private val launchViewModel by bind<LaunchViewModel> {
        ViewModelProvider(this, appViewModelFactory).get(LaunchViewModel::class.java)
    }


    //=========================================================================


    private val forceUpdateFlag by lazy {
        // Evaluated on first access, which happens in onCreate or onBackPressed, after the intent
        // is available.
        isForceUpdateExtra(this)
    }


    //=========================================================================


    private var apkFilePath = ""


    //=========================================================================


    private val downloadAction = PermissionUtils.requestFromActivity(
        this,
        PermissionUtils.getPermissions()
    ) { stateList ->
        val granted = stateList.firstOrNull { it is PermissionResult.Granted }
        // One granted permission in the result list is enough to start the download, even if
        // others were denied.
        if (granted != null) {
            startInternalDownload()
        } else {
            val denied =
                stateList.firstOrNull { it is PermissionResult.Denied }
            // An explicit denial gets a toast, and any other outcome, such as an empty list, gets
            // a message dialog with the same text.
            if (denied != null) {
                ToastUtils.showCenteredLongToast(
                    this, getString(StringRes.permission_denied, ""))
            } else {
                val message = getString(StringRes.permission_denied, "")
                showMessage(message) {}
            }
        }
    }


    //=========================================================================


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 檢查是否為強制更新
        try {
            // A missing extra defaults to false, so the back button stays visible unless the
            // caller sets it.
            forceUpdate = intent.getBooleanExtra("key_is_force_update", false)

            if (forceUpdate) {
                // 强制更新时隐藏返回按钮，但保留标题栏
                binding.btnBack.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 初始化返回按鈕
        initBackButton()

        // 初始化視圖
        initViews()

        // 强制更新时隐藏返回按钮，并强制覆盖
        if (isForceUpdate) {
            // Hides the button again when the other force flag is set, since either flag can be
            // true without the other.
            hideBackButton()
        }

        // Starts collecting results before the view model is asked to check, so the collector is
        // in place when the request begins.
        checkAppUpdate()

        launchViewModel.checkAppUpdate()
    }


    //=========================================================================


    private fun initViews() {
        // 设置 logo 图片
        binding.logo.setImageResource(
            getResourceId(context = this, "mipmap", "home_logo")
        )

        // 默认隐藏按鈕
        binding.btnInternalDownload.visibility = View.GONE
        // Both buttons stay hidden until a successful check finds a newer version.
        binding.btnExternalDownload.visibility = View.GONE

        // 默认隐藏进度条
        binding.progressBar.visibility = View.GONE

        // 设置按鈕点击事件
        binding.btnInternalDownload.setOnClickListener {
            // The label decides the action: while it reads the download string a press requests
            // permission and downloads, and once onComplete changes it to install a press installs
            // the saved APK.
            if (binding.btnInternalDownload.text == getString(StringRes.download)) {
                downloadAction.invoke()
            } else {
                installApk()
            }
        }
        binding.btnExternalDownload.setOnClickListener {
            ClickTracker.track(binding.btnExternalDownload)
            // Opens the backup download address when the theme holder says to use the backup URL,
            // otherwise the main address from app config.
            UrlOpener.open(
                this,
                url = if (ThemeManager.AppContextHolder.useBackupUrl())
                    AppConfigManager.appConfig.mobileAppBackupDownUrl
                else
                    AppConfigManager.appConfig.mobileAppDownUrl
            )
        }
    }

    private fun initBackButton() {
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }


    //=========================================================================


    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
        binding.btnInternalDownload.setBackgroundDrawableByName("skin_button_capsule_shape_${skinStyle.lowercase()}")
        binding.btnExternalDownload.setBackgroundDrawableByName("skin_button_capsule_shape_${skinStyle.lowercase()}")
    }

    fun hideBackButton() {
        binding.btnBack.visibility = View.GONE
    }

    /**
     * In force-update mode the call is swallowed, so the back button and system back do nothing.
     */
    override fun onBackPressed() {
        // 强制更新时不允许返回
        if (!isForceUpdate) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming KEYCODE_BACK here stops the key before it reaches the default back handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && forceUpdate) {
            // 强制更新时屏蔽返回键
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    fun installApk() {
        try {
            // Uses the path saved by onComplete; before a download finishes it is still the empty
            // initial value.
            AppInstaller.install(this, apkFilePath)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception from the installer is caught and shown as a toast rather than ending
            // the activity.
            ToastUtils.showCenteredLongToast(
                this, getString(StringRes.install_failed))
        }
    }

    fun startInternalDownload() {
        // Disabling the button prevents a second download from starting while this one runs;
        // onComplete and onError re-enable it.
        binding.btnInternalDownload.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE

        AppInstaller.download(this,
            callback = object : AppInstaller.DownloadCallback {
                override fun onProgress(progress: Float, total: Long) {
                    AppLog.d("[PreDownload] doInternalDownload onProgress: ${progress}")
                    // Progress is treated as a fraction, so 0.42 sets the bar to 42.
                    binding.progressBar.progress = (progress * 100).toInt()
                }

                override fun onComplete(apkFilePath: String) {
                    binding.progressBar.progress = 100
                    binding.btnInternalDownload.isEnabled = true
                    binding.btnInternalDownload.setText(StringRes.install)
                    // The outer property is named explicitly because the parameter shadows it.
                    this@AppVersionUpdateActivity.apkFilePath = apkFilePath
                }

                override fun onError(throwable: Throwable) {
                    binding.btnInternalDownload.isEnabled = true
                    // On error the bar is hidden but the label keeps the download text, so the
                    // next press retries the download.
                    binding.progressBar.visibility = View.GONE
                    ToastUtils.showCenteredLongToast(
                        this@AppVersionUpdateActivity, getString(StringRes.download_failed))
                }
            })
    }


    //檢查最新版本
    fun checkAppUpdate() {

        // Each emission drives the screen: Loading shows the dialog, Success compares versions,
        // Error shows the failed state, and other result types are ignored.
        launchViewModel.indexResultsFlow.animationCollect(owner = this) { apiResult ->
            when (apiResult) {
                is RepoApiResult.Loading -> {
                    loadingDialog().setLoading(true)
                }
                is RepoApiResult.Success -> {

                    Log.i("AppVersionUpdate", "檢查 更新版本 成功!!!")

                    //成功
                    try {

                        loadingDialog().setLoading(false)

                        // A null payload is treated as a failed check rather than as being up to
                        // date.
                        val result = apiResult.data as CheckAppUpdateForAndroidOnlyOutput?
                        if (result == null) {
                            showCheckFailed(ErrorOutput())
                            return@animationCollect
                        }

                        //新版本判斷
                        val isUpgradeVisible = let {
                            // The server version is split on "_": the part before it is compared
                            // with the installed versionCode and the part after it with the
                            // versionName segments.
                            val newestVersion = result.version?.split("_")?.getOrNull(0) ?: ""
                            val newestInternalVersion = result.version?.split("_")?.get(1) ?: ""

                            fun String.splitTokenList(): List<String> {
                                return this.split(".")
                            }
                            fun getVersionNumbers(_name: String): List<Int> {
                                fun String.convertDigitInt(): Int {
                                    // Blank segments count as 0, so "1..2" reads as [1, 0, 2]; a
                                    // non-numeric segment throws, and the catch below shows the
                                    // failed state.
                                    return if (this.isBlank()) 0 else this.toInt()
                                }
                                    val numberList = mutableListOf<Int>()
                                    val splitVersionList = _name.splitTokenList()
                                    splitVersionList.forEachIndexed { index, text ->
                                        val number = text.convertDigitInt()
                                        numberList.add(number)
                                    }
                                    return numberList
                            }
                            fun getCurrentAppVersionInfo(activity: Activity): List<Int> {
                                val resultList = mutableListOf<Int>()
                                // The first element is the numeric versionCode, matching the first
                                // element built from the server string.
                                resultList.add(
                                    activity.packageManager?.getPackageInfo(activity.packageName, 0)?.versionCode ?: 0
                                )
                                activity.packageManager
                                    ?.getPackageInfo(activity.packageName, 0)?.versionName
                                    ?.let { name: String ->
                                        val numberList = getVersionNumbers(name)
                                        resultList.addAll(numberList)
                                    }
                                return resultList
                            }

                            val isVersionAvailable = run {
                                // 第一位為 "_" 之前的版本號，其後為內部版本號各段
                                val newestVersionList = mutableListOf<Int>()
                                newestVersionList.add(if (newestVersion.isBlank()) 0 else newestVersion.toInt())
                                newestVersionList.addAll(getVersionNumbers(newestInternalVersion))
                                // Example: server "3_1.2.0" gives [3, 1, 2, 0]; installed code 2
                                // with name "1.2" gives [2, 1, 2], padded to [2, 1, 2, 0];
                                // position 0 has 3 > 2, so an update is offered.
                                val appVersionInfoList = getCurrentAppVersionInfo(this).toMutableList()
                                // The two lists are compared position by position. The shorter one
                                // is padded with 0, so "1.2" compares like "1.2.0".
                                while (newestVersionList.size < appVersionInfoList.size) newestVersionList.add(0)
                                while (appVersionInfoList.size < newestVersionList.size) appVersionInfoList.add(0)
                                if (newestVersionList.size != appVersionInfoList.size)
                                    return@run false

                                // The first differing position decides the result, and equal lists
                                // fall through to false, so the same version is not an update.
                                for (pos in newestVersionList.indices) {
                                    if (newestVersionList[pos] > appVersionInfoList[pos])
                                        return@run true
                                    else if (newestVersionList[pos] < appVersionInfoList[pos]) {
                                        return@run false
                                    }
                                }

                                false
                            }

                            isVersionAvailable
                        }


                        // Always shows the installed versionName, whatever the check found.
                        binding.tvVersion.text = "v${packageManager?.getPackageInfo(packageName, 0)?.versionName}"
                        if (isUpgradeVisible) {
                            // The status text shows only the part after "_", the version name, not
                            // the build number.
                            val resultVersion = result.version?.split("_")?.get(1) ?: ""
                            binding.tvUpdateStatus.text =
                                "${
                                    getString(StringRes.new_version_found)
                                }(v${resultVersion})${getString(StringRes.new_version_suffix)}"
                            binding.btnExternalDownload.visibility = View.VISIBLE
                            binding.btnInternalDownload.visibility = View.VISIBLE
                        } else {
                            binding.tvUpdateStatus.text = getString(StringRes.already_latest_version)
                            binding.btnExternalDownload.visibility = View.GONE
                            binding.btnInternalDownload.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // Any exception during parsing or comparison ends in the same failed view
                        // as a server error.
                        e.printStackTrace()
                        showCheckFailed(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    // The error payload is passed through but showCheckFailed only logs and shows
                    // a generic request-error text.
                    showCheckFailed(apiResult.error)
                }
                else -> {}
            }
        }
    }

    /**
     * A failure says the request failed (not that the app is up to date), and both download
     * buttons stay hidden, so the user is never left in a half-updated view.
     */
    private fun showCheckFailed(error: ErrorOutput?) {
        // Also closes a loading dialog opened by the Loading state, so the screen is not left
        // blocked.
        Log.e("AppVersionUpdate", "檢查 更新版本 失敗!!!")

        loadingDialog().setLoading(false)

        binding.tvVersion.text = "v${packageManager?.getPackageInfo(packageName, 0)?.versionName}"
        binding.tvUpdateStatus.text = getString(StringRes.request_error)
        binding.btnExternalDownload.visibility = View.GONE
        binding.btnInternalDownload.visibility = View.GONE
    }


    //=========================================================================


    companion object {

        private fun isForceUpdateExtra(activity: AppVersionUpdateActivity): Boolean {
            // Reads a different extra key from the one onCreate reads, so the two force-update
            // flags are set independently.
            return activity.intent.getBooleanExtra("EXTRA_FORCE_VERSION_UPDATE", false)
        }

    }


}
