/*
 * Base activity that screens extend for shared behaviour. It registers itself in the activity
 * list, ties a loading dialog to the main view model's loading flow, shows notices from the
 * message service, and turns server errors into dialogs, where a 401 clears the session and shows
 * a kicked-out dialog. While resumed it watches the image store; a new file under a Screenshots
 * folder leads, after a permission request, to a fresh capture of the window stamped with device,
 * app, host and user text and saved to Pictures. The screenshot flow and setPendingAction share
 * one positive-callback slot, so whichever sets it last decides what a grant runs.
 */
package base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import crash.CrashHandler
import delegate.ViewModelDelegate
import delegate.getValue
import dialog.LoadingDialogFragment
import app.servicedialog.RichMessageDialog
import app.servicedialog.UserNoticeDialog
import base.BaseBindingDialogFragment
import app.util.LocaleContexts
import app.util.PopupManager
import app.util.ToastUtils
import app.util.syncLoginState
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.AppLog
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.UserMsgEntity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MessageManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.RedEnpRainManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addActivity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.currentActivity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.removeActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.service.MissionCheckService
import app.returnevent.ReturnEventHolder
import app.coroutines.DispatcherHolder
import utils.FlowUtils
import utils.PermissionState
import app.coroutines.PermissionUtils
import utils.SkinUtils
import utils.StackTraceUtils
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import viewmodel.ViewModelCache

/**
 * BaseActivity2
 * 统一处理：
 * - 用户通知拉取与展示（UserMessageService / UserNoticeDialog）
 * - 权限检查（回调由子类设置）
 * - 加载弹窗管理（showStackTraceFragment / dismissLoadingFragment）
 * - 并把后台 API 返回结果的共通处理集中到基类
 */
abstract class BaseActivity2 : AppCompatActivity() {
    /**
     * Scoped to this activity through ViewModelProvider. onCreate reads its loading flow, and
     * onPause and onResume report the foreground state to it.
     */
    val mainViewModel: MainViewModel by ViewModelDelegate {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    // 获取外部的ViewModel
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewModelDelegate {
            // Built with the shared factory from AppViewModelFactory. In this class,
            // clearUserSession is what resets its user state on logout.
            ViewModelProvider(this, factory).get(UserViewModel::class.java)
        }
    }

    /**
     * As a property initializer this registration runs during construction, before onCreate;
     * invoking the returned function asks for the required permissions. A single Granted state is
     * enough, so for states [Denied, Granted] onPositiveCallback runs. Otherwise a permanent
     * denial gets a toast and onNegativeCallback. An ordinary denial opens the settings dialog,
     * whose negative button runs onNegativeCallback.
     */
    val collector: () -> Unit = PermissionUtils.registerPermissionRequest(
        this, PermissionUtils.getRequiredPermissions()
    ) { stateList ->
        val isGranted = stateList.any { it is PermissionState.Granted }
        if (isGranted) {
            onPositiveCallback?.invoke()
        } else {
            val isPermanentlyDenied = stateList.any { it is PermissionState.PermanentlyDenied }
            if (isPermanentlyDenied) {
                // 永久拒绝，提示并回调 onNegativeCallback
                ToastUtils.showCenteredLongToast(this, getString(R.string.permission_denied_tip))
                onNegativeCallback?.invoke()
            } else {
                // 普通拒绝
                showPermissionDialog(getString(R.string.permission_denied_tip)) {
                    onNegativeCallback?.invoke()
                }
            }
        }
    }

    /**
     * The one error or message dialog. showErrorDialogNow dismisses a showing one before building
     * the next, so only the latest message stays on screen.
     */
    private var commonDialog: RichMessageDialog? = null
    private var statusBarView: View? = null
    /**
     * The tracked loading dialog. While it is non-null, showStackTraceFragment does nothing; only
     * dismissLoadingFragment clears it.
     */
    private var stackTraceFragment: LoadingDialogFragment? = null
    /**
     * While true, dismissLoadingFragment leaves the loading dialog up, so a loading-false signal
     * cannot close it.
     */
    private var fragmentDismissLocked = false

    // 登入後返回主頁
    private var backToHomeFlag: Boolean = true

    /**
     * These flags and the nullable fields below are read only by buildResultIntent; each one that
     * is set adds its own extra to the result intent.
     */
    private var loginExtraFlag: Boolean = false

    private var lotteryPageFlag: Boolean = false

    private var afterNoticeFlag: Boolean = false

    private var closeRouterFlag: Boolean = false
    private var bindingSuccessFlag: Boolean = false

    private var userList: ArrayList<Any>? = null
    private var nickName: String? = null
    private var phoneNumber: String? = null
    private var birthDate: String? = null

    /**
     * Main-looper handler behind runOnMainThread. Posting always queues the work, even from the
     * main thread, so it runs after the current message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Gate read by ScreenshotObserver; avoidFastDoubleClick turns it off for a time window after
     * each accepted change.
     */
    private var screenshotEnabled = true
    /**
     * The permission-settings dialog. It is kept in a field so showPermissionDialog never stacks a
     * second one and onResume can close it once permissions are granted.
     */
    private var noticeDialog: RichMessageDialog? = null
    /**
     * Run by the collector's result handler. Set them before invoking collector, because the
     * result reads whatever the slot holds at that moment.
     */
    private var onPositiveCallback: (() -> Unit)? = null
    private var onNegativeCallback: (() -> Unit)? = null

    /**
     * Hands AppCompat the delegate from SkinAppCompatDelegateImpl instead of the default one,
     * passing this activity as both arguments.
     */
    override fun getDelegate(): AppCompatDelegate {
        return SkinAppCompatDelegateImpl.get(this, this@BaseActivity2)
    }

    open fun isLoginExtra(): Boolean = loginExtraFlag

    open fun isLotteryPage(): Boolean = lotteryPageFlag

    open fun isBindingSuccessReturn(): Boolean = bindingSuccessFlag

    /**
     * backToHomeFlag starts true and no setter in this class changes it. Unless a subclass
     * overrides this, each finish adds if_back_to_home and therefore sets RESULT_OK.
     */
    open fun isBackToHome(): Boolean = backToHomeFlag

    open fun isCloseRouter(): Boolean = closeRouterFlag

    open fun setLoginExtraFlag(flag: Boolean) {
        loginExtraFlag = flag
    }

    open fun setLotteryPageFlag(flag: Boolean) {
        lotteryPageFlag = flag
    }

    open fun setBindingSuccessFlag(flag: Boolean) {
        bindingSuccessFlag = flag
    }

    open fun setAfterNoticeFlag(flag: Boolean) {
        afterNoticeFlag = flag
    }

    companion object {
        /**
         * A default MutableSharedFlow has no replay and no buffer, so collectors of
         * sharedNoticeFlow see only values emitted after they subscribe. Living in the companion,
         * it is shared by all instances.
         */
        private val noticeFlow = MutableSharedFlow<Any>()
        val sharedNoticeFlow: SharedFlow<Any> = noticeFlow.asSharedFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing this screen first is what lets currentActivity() return null when it was the
        // last one, which the crash-handler check below relies on.
        removeActivity(this)
        // The crash handler serves every screen: it goes only with the last one.
        if (currentActivity() == null) (Thread.getDefaultUncaughtExceptionHandler() as? CrashHandler)?.uninstall()
        // Closes the permission dialog so it is not left showing on a destroyed screen.
        noticeDialog?.dismiss()
        noticeDialog = null
    }

    /**
     * Stopping the screenshot watch here means only the resumed activity reacts to new images.
     * When PopupManager.skipForegroundUpdate is set, the background report is skipped; the next
     * onResume clears the flag instead of reporting, so one pause/resume pair leaves the
     * foreground state untouched.
     */
    override fun onPause() {
        super.onPause()
        contentResolver.unregisterContentObserver(screenshotObserver)
        if (!PopupManager.skipForegroundUpdate) {
            mainViewModel.setForeground(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so a skin changed on another screen shows here on return.
        applySkin(SystemSettingsManager.getSkinStyle())
        // Outside SplashActivity, the message service is started when its job is missing or
        // inactive. CasinoLobbyService starts only when the configured bottom navigation holds an
        // item with that fixed value.
        if (this !is SplashActivity) {
            if (UserMessageService.job?.isActive != true) {
                startService(Intent(this, UserMessageService::class.java))
            }
            if (AppConfigManager.bottomNavItems?.find { it.value == "ONSEXY" } != null) {
                startService(Intent(this, CasinoLobbyService::class.java))
            }
        }
        // After 200 ms, a kicked-out message stored by showTokenExpiredDialog, possibly on a
        // screen that was not current, is shown here. That call stores it again and acts only if
        // this is the current activity.
        lifecycleScope.launch(DispatcherHolder.getDispatcher()) {
            delay(200L)
            val kickedOutMsg = LoginManager.getKickedOutMessage()
            if (kickedOutMsg != null) {
                showTokenExpiredDialog(kickedOutMsg)
            }
        }
        // If the permission dialog is still up on return, for example from the app settings its
        // button opens, permissions are checked again and a grant closes it. The empty lambda
        // means a denial leaves it showing.
        if (true == noticeDialog?.isShowing) {
            PermissionUtils.checkPermissions(this, PermissionUtils.getRequiredPermissions(), {
                noticeDialog?.dismiss()
                noticeDialog = null
            }) {}
        }
        // 注册截图监听
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver
        )

        // Pairs with onPause: a set skip flag is consumed here instead of reporting the foreground
        // state.
        if (!PopupManager.skipForegroundUpdate) {
            mainViewModel.setForeground(true)
        } else {
            PopupManager.skipForegroundUpdate = false
        }
    }

    // 添加 ContentObserver 用于监听屏幕截图
    private val screenshotObserver = ScreenshotObserver(Handler(Looper.getMainLooper()))

    /**
     * Accepts only URIs under the external images collection, and only while the gate is open.
     * Each accepted change closes the gate for one second, so further changes in that second are
     * ignored. It then replaces the positive callback with handleScreenshotUri, overwriting any
     * action from setPendingAction, and asks for permissions.
     */
    inner class ScreenshotObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            uri?.let {
                if (uri.toString()
                        .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                ) {
                    if (!isScreenshotEnabled()) {
                        return@let
                    }

                    // 短时间内不重复处理截图
                    avoidFastDoubleClick()

                    // 权限通过后执行的回调
                    setOnPositiveCallback { handleScreenshotUri(uri) }
                    // 请求权限
                    collector.invoke()
                }
            }
        }
    }

    /**
     * Overlapping calls each schedule their own re-enable, so the earliest one reopens the gate.
     * For example, calls at 0 ms and 500 ms reopen it at 1000 ms, not 1500 ms.
     */
    fun avoidFastDoubleClick(delayTimes: Long = 1000L) {
        // 禁用截圖功能，防止重複截圖
        screenshotEnabled = false
        // 指定時間後重新啟用截圖功能
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            screenshotEnabled = true
        }, delayTimes)
    }

    /**
     * Re-registers the status-bar listener, then lets the subclass restyle its own views. Reached
     * from applySkin on each onResume.
     */
    open fun onSkinStyleChanged(skinStyle: String) {
        registerLayoutListener()
        applySkinStyle(skinStyle)
    }

    /** The screen's own views for [skinStyle]; called with every skin update. */
    open fun applySkinStyle(skinStyle: String) {}

    /**
     * A subclass returning false gets neither the initial status-bar update nor the layout
     * listener.
     */
    open fun shouldRegisterLayout(): Boolean = true

    /**
     * Each layout change of the decor view reapplies the status-bar skin, so the background keeps
     * it when the window lays out again.
     */
    private val statusBarLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateStatusBarSkin()
    }

    private fun registerLayoutListener() {
        // An IdleHandler returning false runs once, when the main queue next goes idle, and is
        // then dropped. Removing before adding keeps exactly one listener, even though onResume
        // calls this each time.
        Looper.myQueue().addIdleHandler {
            if (shouldRegisterLayout()) {
                updateStatusBarSkin()
                window.decorView.removeOnLayoutChangeListener(statusBarLayoutListener)
                window.decorView.addOnLayoutChangeListener(statusBarLayoutListener)
            }
            false
        }
    }

    /**
     * 回調上一頁
     */
    override fun finish() {
        // The result is built first so setResult is in place before super.finish delivers it to
        // the caller.
        buildResultIntent()
        super.finish()
    }

    /**
     * 封裝回調參數
     */
    fun buildResultIntent() {
        // Each set flag or field adds one extra. An Intent with no extras has null extras, so
        // RESULT_OK is set only when at least one extra exists; otherwise the result is left as it
        // was. The checks differ: a nickname of spaces is sent, while a birth date of spaces is
        // skipped. With only a nickname set and isBackToHome overridden to false, the result
        // carries just nickNameResult.
        val resultIntent = Intent()
        if (isBackToHome()) {
            resultIntent.putExtra("if_back_to_home", true)
        }
        if (isLoginExtra()) {
            resultIntent.putExtra("is_login_extra", true)
        }
        if (isLotteryPage()) {
            resultIntent.putExtra("page_type", NavPage.Main.LotteryGame())
        }
        if (isCloseRouter()) {
            resultIntent.putExtra("close_router", true)
        }
        if (isBindingSuccessReturn()) {
            resultIntent.putExtra("bindingSuccessReturn", true)
        }
        if (getUserList() != null) {
            resultIntent.putExtra(
                "org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_GROUP_USER_LIST", getUserList()
            )
        }
        if (getNickName()?.isNotEmpty() == true) {
            resultIntent.putExtra("nickNameResult", getNickName())
        }
        if (!getPhoneNumber().isNullOrEmpty()) {
            resultIntent.putExtra("bindingPhoneNumberReturn", getPhoneNumber())
        }
        if (!getBirthDate().isNullOrBlank()) {
            resultIntent.putExtra("dateOfBirthResult", getBirthDate())
        }
        if (resultIntent.extras?.isEmpty == false) setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Starts the launch activity in a fresh task, then ends the process with status 0, so nothing
     * after this call runs.
     */
    fun restartApp(context: Context) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
        Runtime.getRuntime().exit(0)
    }

    /**
     * 把 onActivityResult 递归分发给 Fragment 及其子 Fragment
     */
    @Suppress("DEPRECATION")
    fun dispatchActivityResultToFragment(
        fragment: Fragment?, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Depth-first: a fragment gets the result before its children, and each child before its
        // own children.
        fragment?.onActivityResult(requestCode, resultCode, data)
        fragment?.childFragmentManager?.fragments?.forEach {
            dispatchActivityResultToFragment(it, requestCode, resultCode, data)
        }
    }

    fun captureScreenshotWithText(targetView: View, recordText: String) {
        // Capture starts off the main thread, but PixelCopy delivers on the main looper, so saving
        // and compressing run on the main thread. Exceptions thrown there are caught inside the
        // callback.
        Thread {
            try {
                targetView.captureScreenshotToFile(window) { sourceBitmap ->
                    try {
                        saveScreenshotBitmap(sourceBitmap, recordText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLog.error("createNewScreenshot fail Exception: " + e.message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.error("createNewScreenshot fail Exception: " + e.message)
            }
        }.start()
    }

    /**
     * Copies the window pixels under this view's rectangle into a new RGB_565 bitmap of the view's
     * size. For example, a 1080×600 view placed at (0, 200) in the window copies the rect
     * (0,200)–(1080,800). Only a SUCCESS result calls bitmapCallback; any other result ends
     * silently.
     */
    fun View.captureScreenshotToFile(window: Window, bitmapCallback: (Bitmap) -> Unit) {
        val srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val location = IntArray(2)
        getLocationInWindow(location)
        val px = location[0]
        PixelCopy.request(
            window, Rect(
                px, location[1], width + px, location[1] + height
            ), srcBitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    bitmapCallback(srcBitmap)
                }
            }, Handler(Looper.getMainLooper())
        )
    }

    /**
     * Stamps the text band, writes a JPEG at quality 100 to the public Pictures folder under a
     * name from the local time, then asks the media scanner to index it. FileOutputStream
     * overwrites, so two captures in the same second share one file. The file sits directly under
     * Pictures, so its path lacks the /Screenshots segment that handleScreenshotUri checks for.
     */
    private fun saveScreenshotBitmap(srcBitmap: Bitmap, bitmapCallbackText: String) {
        val bitmap = cropScreenshotBitmap(srcBitmap, bitmapCallbackText)
        val fileName =
            "Screenshot_${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(Date())}.jpg"
        // 将图片保存到外部存储的图片目录中
        val storageDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(storageDirectory.path, fileName)
        FileOutputStream(file).use { outputStream ->
            // 将截图图片写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
        }
        MediaScannerConnection.scanFile(
            this, arrayOf(file.absolutePath), null,
            object : MediaScannerConnection.MediaScannerConnectionClient {
                override fun onMediaScannerConnected() {
                    AppLog.info("createNewScreenshot onMediaScannerConnected")
                }

                override fun onScanCompleted(path: String?, uri: Uri?) {
                    AppLog.info("createNewScreenshot onScanCompleted")
                }
            })
    }

    /**
     * Copies the source into an ARGB_8888 bitmap of the same size and paints a black band at alpha
     * 51 (20%) across the bottom, tall enough for all lines. Each line adds its text-bounds height
     * plus fontMetrics.bottom to allTextHeight.
     */
    fun cropScreenshotBitmap(srcBitmap: Bitmap, bitmapCallbackText: String): Bitmap {
        // 創建一個空白圖
        val withTextBitmap = Bitmap.createBitmap(
            srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888
        )
        val withTextCanvas = Canvas(withTextBitmap)

        // 绘制原始图片
        withTextCanvas.drawBitmap(srcBitmap, 0f, 0f, null)

        // 在图片上绘制文字
        // Create a black background paint
        val backgroundPaint = Paint()
        backgroundPaint.color = Color.argb(51, 0, 0, 0)

        // Create a text paint
        val textPaint = Paint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 30f
        textPaint.textAlign = Paint.Align.LEFT

        // Measures the whole joined string rather than one line, and every line uses the same x.
        // For example, a 1080-wide bitmap with textWidth 600 gives x = (1080 − 300) / 2 = 390.
        val textWidth = textPaint.measureText(bitmapCallbackText)
        val bounds = Rect()
        var allTextHeight = 0
        val textArray: Array<String>
        bitmapCallbackText.split("\n").toTypedArray().apply {
            textArray = this
            this.forEach {
                textPaint.getTextBounds(it, 0, it.length, bounds)
                allTextHeight += bounds.height() + textPaint.fontMetrics.bottom.toInt()
            }
        }
        withTextCanvas.drawRect(
            RectF(
                0f,
                srcBitmap.height.toFloat().minus(allTextHeight),
                srcBitmap.width.toFloat(),
                srcBitmap.height.toFloat()
            ),
            backgroundPaint
        )
        val textX = (srcBitmap.width.toFloat() - textWidth / 2) / 2
        // 逐行绘制文字
        var top = srcBitmap.height.toFloat().minus(allTextHeight).plus(32f)
        textArray.forEach {
            withTextCanvas.drawText(it, textX, top, textPaint)
            top += textPaint.textSize
        }
        return withTextBitmap
    }

    /**
     * Device, app and user values are gathered at once. The stamped capture happens only for a
     * path containing /Screenshots, after a one-second delay, and covers the whole decor view. The
     * bundle is only logged and keeps the full host URL rather than the shortened host.
     */
    fun handleScreenshotUri(uri: Uri) {
        // 处理截图数据
        val mDeviceModel = Build.MODEL
        // The match is case-sensitive. With brand "acme", a model "acme X1" is used as is, while a
        // model "X1" becomes "acme X1".
        val mAppBrand = if (Build.MODEL.contains(Build.BRAND)) {
            mDeviceModel
        } else {
            "${Build.BRAND} $mDeviceModel"
        }
        val androidVersion = "Android ${Build.VERSION.RELEASE}"
        val appVersion =
            "v${packageManager?.getPackageInfo(packageName, 0)?.versionName}"
        val hostUrl = HostManager.loadHostUrl()
        val host = hostUrl.replace("https:", "").replace("www.", "")
            .replace(".com", "").replace(".", "").replace("/", "")
        val userId = UserDataManager.loginData.userId.toString()
        val nickname = UserDataManager.nickname
        val bundle = bundleOf(
            "brand" to mAppBrand,
            "android_version" to androidVersion,
            "version" to appVersion,
            "host" to hostUrl,
            "user_id" to userId,
            "user_account" to nickname,
        )
        AppLog.debug("ScreenshotObserver screen_shot, bundle: $bundle")
        // 檢查 URI 對應的資料路徑，看是否為截圖
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // A null cursor skips everything. A missing DATA column makes getColumnIndexOrThrow throw,
        // which the catch below prints.
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            try {
                if (cursor.moveToFirst()) {
                    val path = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    )
                    if (path.contains("/Screenshots")) {
                        lifecycleScope.launch(DispatcherHolder.getDispatcher()) {
                            // 延遲執行
                            delay(1000L)
                            val recordTextLine0 =
                                "$mAppBrand\n$androidVersion | $appVersion\n$host"
                            // When logged in, " | userId | nickname" is appended to the host line,
                            // so the text has three lines either way.
                            val recordTextLine1 = if (LoginManager.isLogin()) {
                                " | $userId | $nickname"
                            } else {
                                ""
                            }
                            val recordText = recordTextLine0 + recordTextLine1
                            AppLog.debug("createNewScreenshot recordText: $recordText")
                            captureScreenshotWithText(window.decorView, recordText)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers this screen, then ties the loading dialog to the view model's loading flow for
     * this lifecycle. It starts notice collection and installs a new CrashHandler on each create;
     * onDestroy uninstalls it only when no screen remains.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addActivity(this)
        // 根据加载状态显示或关闭加载弹窗
        FlowUtils.collectWithLifecycle(mainViewModel.getLoadingFlow(), this) {
            if (it) {
                showStackTraceFragment()
            } else {
                dismissLoadingFragment()
            }
        }
        // 訊息及通知輪詢處理
        collectUserNotices()
        CrashHandler().install(this)
    }

    // 显示加载弹窗，已有同 tag 的弹窗时复用
    fun showStackTraceFragment() {
        // Does nothing while loading is disabled or a dialog is already tracked. Otherwise a
        // dialog found under the class-name tag, such as one the fragment manager restored, is
        // reused and shown again if hidden. Only a new instance gets the current stack trace as
        // its argument.
        if (!loadingEnabled) return
        if (stackTraceFragment == null) {
            val arguments = bundleOf(
                "key_stack_trace" to StackTraceUtils.currentStackTrace()
            )
            var fragment: DialogFragment? = null
            val tag = LoadingDialogFragment::class.java.simpleName
            val fragmentManager = supportFragmentManager
            val fragmentByTag = fragmentManager.findFragmentByTag(tag) as? LoadingDialogFragment
            if (fragmentByTag != null) {
                if (!fragmentByTag.isVisible) {
                    fragmentByTag.show(fragmentManager, tag)
                }
                fragment = fragmentByTag
            }
            if (fragment == null) {
                fragment = LoadingDialogFragment::class.java.getConstructor().newInstance()
                fragment.arguments = arguments
                fragment.show(fragmentManager, tag)
            }
            stackTraceFragment = fragment as LoadingDialogFragment
        }
    }

    /**
     * Keeps a single dialog: if one exists, its message stays as first set. The settings button
     * opens the app settings without closing it, so the dialog stays until its negative button is
     * pressed or onResume sees a grant. Region "ph" applies that skin path.
     */
    fun showPermissionDialog(message: String, onNegative: () -> Unit) {
        if (noticeDialog == null) {
            noticeDialog = RichMessageDialog(this).apply {
                setUseDefaultSkin(true)
                setTitleText(null)
                setMessage(message)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setPositiveText(getString(R.string.go_to_settings))
                setNegativeClickListener {
                    onNegative()
                    dismiss()
                    noticeDialog = null
                }
                setPositiveClickListener {
                    PermissionUtils.openAppSettings(this@BaseActivity2)
                }
                if (AppContextHolder.getRegionCode() == "ph") setSkinPath("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
            }
        }

        if (noticeDialog?.isShowing != true) noticeDialog?.show()
    }

    /**
     * FlowUtils ties collection to this activity's lifecycle, and each emitted entity goes to
     * handleUserNotice.
     */
    fun collectUserNotices() {
        FlowUtils.collectWithLifecycle(UserMessageService.userNoticesFlow, this) { msgEntity ->
            handleUserNotice(msgEntity)
        }
    }

    /**
     * 在主线程 post
     */
    fun runOnMainThread(runnable: Runnable) {
        try {
            // The catch covers only the post itself; an exception thrown by the runnable surfaces
            // later on the main thread.
            mainHandler.post(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 后台 API 返回的共用错误处理入口
     */
    fun handleDialogMessage(error: ErrorOutput) {
        // Always uses the default-skin variant (isVipRequest true).
        handleErrorOutput(error, true)
    }

    /**
     * A 401 status goes to the kicked-out flow. Anything else shows the server message in the
     * error dialog, after first logging details when the code is 2610 or the message starts with
     * "[2610]". Any exception while deciding falls back to a generic unknown-error dialog.
     */
    fun handleErrorOutput(error: ErrorOutput, isVipRequest: Boolean) {
        try {
            if (error.statusCode?.toInt() == 401) {
                showTokenExpiredDialog(error.msg ?: "", isVipRequest)
            } else {
                if (error.code?.toInt() == 2610 || (error.msg?.startsWith("[2610]") == true)) {
                    val tagName = ErrorOutput::class.java.simpleName
                    Log.e(
                        tagName,
                        "Old token used in new host.\nStatus Code:${error.statusCode}, Code:${error.code}, Message:${error.msg}, Info:${error.info}"
                    )
                }
                showErrorDialog(getString(R.string.error_dialog_title), error.msg, isVipRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog(getString(R.string.error_dialog_title), getString(R.string.unknown_error))
        }
    }

    /**
     * Wipes the local session: user data and token, cached view models, the win-bet cache, and
     * mission promotions. It sets the popup-pending and refresh flags to true, resets the user
     * view model state, and stops the message, mission-check and chat services. The win-bet clear
     * runs in a coroutine, so it may finish after this returns.
     */
    fun clearUserSession() {
        UserDataManager.clear()
        UserDataManager.loginData = null
        LoginManager.removeToken()
        ViewModelCache.clear()
        clearWinBetCache()
        RedEnpRainManager.setFirstTimnigRedEnp(true)
        ReturnEventHolder.setNeedsRefresh(true)
        PopupManager.homePopupPending = true
        PopupManager.signInPopupPending = true
        PopupManager.promotionPopupPending = true
        PromotionManager.getMissionPromotionList().clear()
        userViewModel.clearUserState()
        stopService(Intent(this, UserMessageService::class.java))
        stopService(Intent(this, MissionCheckService::class.java))
        stopService(Intent(this, ChatService::class.java))
    }

    fun clearWinBetCache() {
        lifecycleScope.launch(DispatcherHolder.getDispatcher()) {
            UserDataManager.clearWinBetStatisticNoticeCacheList()
        }
    }

    fun showTokenExpiredDialog(message: String?, isVipRequest: Boolean = true) {
        // Saved before the current-screen check, so a screen that is not current leaves the
        // message for the next onResume to show.
        LoginManager.saveKickedOutMessage(message)
        if (currentActivity() == this) {

            clearUserSession()

            // Cancel is disabled. The positive button clears the stored message, posts
            // LogoutEvent, navigates to login when redirect is enabled, and closes both this and
            // the global dialog.
            val kickedOutDialog = RichMessageDialog(this).apply {
                setUseDefaultSkin(isVipRequest)
                setTitleText(getString(R.string.kicked_out_title))
                setMessage(message)
                setNegativeText(null)
                setCanceledOnTouchOutside(false)
                setPositiveClickListener {
                    LoginManager.saveKickedOutMessage(null)
                    EventBus.getDefault().post(LogoutEvent())
                    if (AppContextHolder.isLoginRedirectEnabled()) {
                        PopupManager.navigateToLogin(this@BaseActivity2)
                    }
                    this.dismiss()
                    PopupManager.globalDialog?.dismiss()
                    PopupManager.globalDialog = null
                }
                setCancelable(false)
            }

            kickedOutDialog.show()
        }

    }

    /**
     * Unlike the kicked-out dialog, this does not call clearUserSession itself; confirming only
     * posts LogoutEvent and may navigate to login.
     */
    fun showLogoutDialog() {
        val logoutDialog = RichMessageDialog(this)
        logoutDialog.setTitleText(getString(R.string.logout_title))
        logoutDialog.setMessage(getString(R.string.logout_message))
        logoutDialog.setPositiveClickListener {
            EventBus.getDefault().post(LogoutEvent())
            if (AppContextHolder.isLoginRedirectEnabled()) {
                PopupManager.navigateToLogin(this)
            }
            logoutDialog.dismiss()
        }
        logoutDialog.show()
    }

    /**
     * 供 Java 或子类统一显示错误信息（带确认按钮）
     */
    fun showErrorDialogSimple(message: String?) {
        // Forwards with no title, the default skin and no listener.
        showErrorDialog(null, message, true, null)
    }

    /** A titled message (the register page's phone check) in the error dialog. */
    fun showMessageDialog(title: String?, message: String?, listener: View.OnClickListener?) =
        showErrorDialog(title, message, true, listener)

    /** A failed call's message from the server (ErrorOutput.msg) in the error dialog. */
    open fun showError(output: ErrorOutput?) = showErrorDialogSimple(output?.msg)

    /**
     * 供 Java 或子类显示“带确认回调”的错误信息
     */
    fun showErrorDialogWithListener(message: String?, listener: View.OnClickListener?) {
        showErrorDialog(null, message, true, listener)
    }

    /**
     * 供 Java 或子类显示“带标题 + 确认回调”的错误信息
     */
    fun showErrorDialog(
        title: String? = null,
        message: String?,
        listener: View.OnClickListener? = null
    ) {
        // Same as the four-argument form with the default skin.
        showErrorDialog(title, message, true, listener)
    }

    fun showErrorDialog(
        title: String? = null,
        message: String?,
        isVipRequest: Boolean = true,
        listener: View.OnClickListener? = null
    ) {
        // Posted even from the main thread, so callers on any thread can use it and the dialog
        // appears after the current message.
        runOnMainThread { showErrorDialogNow(isVipRequest, title, message, listener) }
    }

    /**
     * Builds a new dialog on each call. With a listener, the positive button calls it with a null
     * view and then dismisses the current commonDialog. Without one, the dialog's own click
     * handling applies. Cancel and outside touches are disabled.
     */
    private fun showErrorDialogNow(
        isVipRequest: Boolean, title: String?, message: String?, listener: View.OnClickListener?
    ) {
        try {
            if (commonDialog != null && commonDialog!!.isShowing) {
                commonDialog?.dismiss()
            }
            commonDialog = RichMessageDialog(this).apply {
                setUseDefaultSkin(isVipRequest)
                setTitleText(title)
                setMessage(message)
                setNegativeText(null)
                if (listener != null) {
                    setPositiveClickListener {
                        listener.onClick(null)
                        commonDialog?.dismiss()
                    }
                }
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }

            commonDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭加载弹窗
     */
    fun dismissLoadingFragment() {
        // When locked, both the dialog and the field stay, so a later show still sees it as
        // tracked and does nothing.
        if (fragmentDismissLocked) return
        stackTraceFragment?.dismiss()
        stackTraceFragment = null
    }

    /**
     * 處理公告彈窗
     */
    fun handleUserNotice(msgEntity: UserMsgEntity) {
        // A hide setting returns before errors are handled too. A null list goes to the error
        // path; otherwise the popup lock can stop both groups. Notices with a popupType go
        // full-screen, the rest to UserNoticeDialog; for example, three notices with one popupType
        // give two general and one full-screen. A visible dialog with the same tag is dismissed
        // first, so notices replace rather than stack. An empty list shows nothing.
        if (AppConfigManager.isNoticeHideInfo()) return
        val userNoticeList = msgEntity.userNoticeList
        if (userNoticeList == null) {
            handleDialogMessage(msgEntity.error)
        } else {
            if (MessageManager.popupNoticeLock) return
            // popupType 不为空的公告以全螢幕彈窗顯示
            val coveredNoticeList =
                userNoticeList.filterTo(ArrayList()) { it.popupType != null }

            // 一般公告
            val generalNoticeList =
                userNoticeList.filterTo(ArrayList()) { it.popupType == null }

            val fragmentManager = supportFragmentManager
            // 一般彈窗
            if (generalNoticeList.isNotEmpty()) {
                val userNoticeTag = UserNoticeDialog::class.simpleName
                (fragmentManager.findFragmentByTag(userNoticeTag) as? DialogFragment)?.apply {
                    if (this.isVisible) this.dismiss()
                }
                UserNoticeDialog(generalNoticeList).show(fragmentManager, userNoticeTag)
            }
            // 全螢幕彈窗
            if (coveredNoticeList.isNotEmpty()) {
                val noticesTag =
                    AppClassRegistry.noticesPopupDialogFragmentClass.simpleName
                (fragmentManager.findFragmentByTag(noticesTag) as? DialogFragment)?.apply {
                    if (this.isVisible) this.dismiss()
                }
                // The class comes from AppClassRegistry and is built through its no-argument
                // constructor, so it must have one and must extend BaseBindingDialogFragment for
                // the cast to hold.
                val dialog = AppClassRegistry.noticesPopupDialogFragmentClass.getConstructor()
                    .newInstance() as BaseBindingDialogFragment<*>
                dialog.setNoticeList(coveredNoticeList)
                dialog.show(
                    fragmentManager,
                    AppClassRegistry.noticesPopupDialogFragmentClass.simpleName
                )
            }
        }
    }

    /**
     * 更新状态栏皮肤
     */
    open fun updateStatusBarSkin() {
        // The system status-bar view is looked up once and cached; if the window has none, nothing
        // is applied. Lower-casing in Locale.ROOT keeps the name independent of the user's
        // language, so a style "Dark" gives "skin_bar_dark".
        if (statusBarView == null) {
            statusBarView = window.findViewById(resources.getIdentifier("statusBarBackground", "id", "android"))
        }
        statusBarView?.let { statusBar ->
            SkinUtils.applySkinBackground(
                statusBar,
                "skin_bar_${
                    SystemSettingsManager.getSkinStyle().lowercase(
                        Locale.ROOT
                    )
                }"
            )
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        Log.d(
            "BaseActivity",
            "attachBaseContext: AppConfigManager.getLangCode(this): ${AppConfigManager.getLangCode(newBase)}"
        )
        // The context is wrapped with the configured language here, before onCreate, so resources
        // load in that language.
        val newContext = newBase?.let { LocaleContexts.wrap(it, AppConfigManager.getLangCode(newBase)) }
        super.attachBaseContext(ContextWrapper(newContext))
    }

    /**
     * Besides the normal handling, each top-level fragment and all its descendants receive the
     * result. A null entry is logged with the request code in hex (16 shows as 0x10), and
     * exceptions are caught.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)

            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment == null) {
                    Log.w(
                        "BaseActivity",
                        "Activity result no fragment exists for index: 0x" + Integer.toHexString(
                            requestCode
                        )
                    )
                    return@forEach
                }
                dispatchActivityResultToFragment(fragment, requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 隐藏键盘
    fun hideKeyboard(activity: Activity) {
        try {
            // 获取输入法管理器
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            val currentFocus = activity.currentFocus
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a finger down outside the focused EditText's visible rect, the keyboard is hidden and
        // focus cleared. The event is still dispatched in every case, so the tap reaches its
        // target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus

            // 如果焦点不是 EditText，不处理
            if (currentFocus !is EditText) {
                return super.dispatchTouchEvent(ev)
            }

            // 检查触摸位置是否在当前焦点的 EditText 上
            val rect = Rect()
            currentFocus.getGlobalVisibleRect(rect)
            val touchX = ev.rawX.toInt()
            val touchY = ev.rawY.toInt()

            if (!rect.contains(touchX, touchY)) {
                hideKeyboard(this)  // 隐藏键盘并清除焦点
                currentFocus.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun runDelayedRunnable(target: AlertDialog?) {
        // Posts the show; a null dialog does nothing.
        runOnMainThread {
            target?.show()
        }
    }

    open fun getUserList(): ArrayList<Any>? {
        return userList
    }

    open fun getNickName(): String? {
        return nickName
    }

    open fun getPhoneNumber(): String? {
        return phoneNumber
    }

    open fun getBirthDate(): String? {
        return birthDate
    }

    fun getStackTraceFragment(): LoadingDialogFragment? {
        return stackTraceFragment
    }

    fun isScreenshotEnabled(): Boolean {
        return screenshotEnabled
    }

    open fun setNickName(name: String?) {
        nickName = name
    }

    open fun setPhoneNumber(phone: String?) {
        phoneNumber = phone
    }

    open fun setBirthDate(date: String?) {
        birthDate = date
    }

    open fun setUserList(list: ArrayList<Any>?) {
        userList = list
    }

    /**
     * One shared slot: a screenshot change replaces whatever was stored here or through
     * setPendingAction.
     */
    fun setOnPositiveCallback(callback: (() -> Unit)?) {
        onPositiveCallback = callback
    }

    fun setOnNegativeCallback(callback: (() -> Unit)?) {
        onNegativeCallback = callback
    }

    /** The action to run once the required permissions are granted (the picture sheet's camera / gallery). */
    fun setPendingAction(action: (() -> Unit)?) = setOnPositiveCallback(action)

    /** Asks for the required permissions ([collector]); the pending action runs once one is granted. */
    fun pendingActionStarter(): () -> Unit = collector

    /** Whether loading signals may show the loading dialog (a page turns it off once its content is placed). */
    private var loadingEnabled = true

    /**
     * Only gates showing; turning it off does not close a dialog already up.
     */
    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    fun setFragmentDismissLocked(locked: Boolean) {
        fragmentDismissLocked = locked
    }

    /**
     * Applies a skin to this screen (onResume calls it with the current skin); the base re-registers
     * the status-bar skin update. Subclasses add their own views.
     */
    open fun applySkin(skinStyle: String) {
        // Called from onResume with the current style, so overrides run on each resume.
        onSkinStyleChanged(skinStyle)
    }

    open fun showToast(message: String?) {
        // A null message is shown as empty text.
        ToastUtils.showCenteredLongToast(this, message.orEmpty())
    }

    /** A message dialog whose confirm button runs [action] and closes it. */
    fun showMessage(message: String?, action: () -> Unit = {}) {
        // This and the two methods below forward identically: the confirm button runs the action,
        // then closes the dialog.
        showErrorDialog(null, message, true) { action() }
    }

    /** A message dialog whose confirm button runs [action] (e.g. the retry of a failed step). */
    fun showMessageWithAction(message: String?, action: () -> Unit) {
        showErrorDialog(null, message, true) { action() }
    }

    /** A message dialog whose confirm button retries with [retry]. */
    fun showMessageWithRetry(message: String?, retry: () -> Unit) {
        showErrorDialog(null, message, true) { retry() }
    }

    /** The loading dialog as the account pages switch it (showStackTraceFragment / dismissLoadingFragment). */
    val loadingController = LoadingController()

    inner class LoadingController {
        // Maps loading true to showStackTraceFragment and false to dismissLoadingFragment, so the
        // loadingEnabled and lock rules still apply.
        fun setLoading(loading: Boolean) = if (loading) showStackTraceFragment() else dismissLoadingFragment()
        fun showFullScreenProgress(show: Boolean) = setLoading(show)
    }

    fun hideSoftKeyboard(activity: Activity) = hideKeyboard(activity)

    /** After a log-in ([isLogin] true) the open screens reload the user. */
    fun setLoginState(isLogin: Boolean) {
        // False does nothing; only a log-in triggers syncLoginState.
        if (isLogin) syncLoginState()
    }

    /** Third-party login (Facebook, Google) of the account pages: see [ThirdLogin]. */
    protected val thirdLogin = ThirdLogin(this) { showError(it) }

    /**
     * ThirdLogin reports failures through showError, so a server message ends up in the error
     * dialog.
     */
    fun loginWithFacebook() = thirdLogin.loginWithFacebook()

    fun loginWithGoogle() = thirdLogin.loginWithGoogle()
}
