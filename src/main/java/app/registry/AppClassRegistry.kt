package app.registry

import androidx.fragment.app.DialogFragment
import app.base.CustomStyleManager
import skin.support.SkinCompatManager.SkinLoaderStrategy
import app.json.impl.DefaultSkinLoader
import app.page.DefaultPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.SkinStyle
import com.squareup.moshi.Moshi
import display.uiX
import kotlin.reflect.KClass
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.SkinListener
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.HomeFloatingButtons
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.BindingAccountActivity

// Registry of screen classes and shared settings.
object AppClassRegistry {

    /**
     * Every lateinit entry must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException. Nothing in this object assigns them, so callers must
     * set them during startup, before any screen reads them.
     */
    @get:JvmName("moshi")
    var moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** The one Moshi instance of the app (services, JsonUtils, error bodies). */
    fun getMoshi(): Moshi = moshi

    /** The third-party sign-in's bind dialog (app.config's login-dialog class). */
    fun thirdLoginDialogClass(): Class<*> = app.config.thirdLoginDialogClass()
    fun gson(): Moshi = moshi

    lateinit var customStyleManager: CustomStyleManager

    lateinit var mainActivityClass: Class<*>

    lateinit var navigationBarManagerClass: Class<*>

    lateinit var navHomeFragmentClass: Class<*>

    lateinit var navigationBarAdapterClass: Class<*>

    lateinit var homeGameSwitchFragmentClass: Class<*>

    lateinit var loginNewsDialogClass: Class<*>

    lateinit var menuFragmentClass: Class<*>

    lateinit var lotteryResultActivityCLass: Class<*>

    /** [lotteryResultActivityCLass] under the spelling the record pages read. */
    val lotteryResultActivityClass: Class<*> get() = lotteryResultActivityCLass

    lateinit var settleDetailActivityClass: Class<*>

    lateinit var bettingRecordActivityClass: Class<*>

    lateinit var promotionActivityClass: Class<*>

    lateinit var chatActivityClass: Class<*>

    lateinit var chatPrivateActivityClass: Class<*>

    lateinit var chatGroupActivityClass: Class<*>

    lateinit var chatSettingActivityClass: Class<*>

    lateinit var redEnpRainDialogClass: Class<*>

    lateinit var timingRedEnpDialogClass: Class<*>

    lateinit var redEnpRainPrepareTimerClass: Class<*>

    lateinit var redEnpRainGrabTimerClass: Class<*>

    lateinit var timingRedEnpClass: Class<*>

    lateinit var gameFunnyABetPageFragmentClass: Class<*>

    lateinit var gameFunnyBBetPageFragmentClass: Class<*>

    lateinit var viewModelFactoryClass: Class<*>

    lateinit var moneyAddActivityClass: Class<*>

    lateinit var moneyGetActivityClass: Class<*>

    lateinit var moneyHistoryActivityClass: Class<*>

    lateinit var moneyMainFragmentClass: Class<*>

    lateinit var loginActivityClass: Class<*>

    lateinit var vipLoginActivityClass: Class<*>

    lateinit var floatingWindowClass: Class<*>

    lateinit var registerActivityClass: Class<*>

    lateinit var registerAgentActivityClass: Class<*>

    lateinit var registerAgentRuleActivityClass: Class<*>

    lateinit var informationWebActivityClass: Class<*>

    lateinit var userIdentityViewClass: Class<*>

    lateinit var userInfoSettingClass: Class<*>

    lateinit var bindBankCardClass: Class<*>

    lateinit var agentActivityClass: Class<*>

    lateinit var agentOverviewFragmentClass: Class<*>

    lateinit var agentInfoHelperFragmentClass: Class<*>

    lateinit var agentTutorialFragmentClass: Class<*>

    lateinit var conversionQuotaActivityClass: Class<*>

    lateinit var gameTodayWinActivity: Class<*>

    lateinit var walletRecordActivityClass: Class<*>

    lateinit var fundingDetailActivityClass: Class<*>

    /** The OTP dialog (a BaseOtpVerifyDialog) that sends the SMS code to the "phone" argument. */
    lateinit var bindOtpVerifyDialog: Class<out DialogFragment>

    fun otpVerifyDialogClass(): Class<out DialogFragment> = bindOtpVerifyDialog
    fun getOtpVerifyDialogClass(): Class<out DialogFragment> = bindOtpVerifyDialog

    /** The login page's colours and background drawable by name; null keeps the skin's own. */
    var loginBackgroundColorValue: String? = null
    var loginTitleColorValue: String? = null
    var loginBackgroundNameValue: String? = null

    fun loginBackgroundColor(): String? = loginBackgroundColorValue
    fun loginTitleColor(): String? = loginTitleColorValue
    fun loginBackgroundName(): String? = loginBackgroundNameValue

    /** The register page takes the login page's colours and background. */
    fun getRegisterBgColor(): String? = loginBackgroundColorValue
    fun getRegisterTitleColor(): String? = loginTitleColorValue
    fun getRegisterBgName(): String? = loginBackgroundNameValue

    lateinit var joinCooperationActivityClass: Class<*>

    @get:JvmName("commissionInfoDialogClass")
    lateinit var commissionInfoDialogClass: Class<*>

    /** The help dialog of the commission check page: a Dialog with a (Boolean, Context) constructor. */
    fun getCommissionInfoDialogClass(): Class<*> = commissionInfoDialogClass

    lateinit var appVersionUpdateActivityClass: Class<*>

    lateinit var cardsActivityClass: Class<*>

    lateinit var vipActivityClass: Class<*>

    lateinit var vipDetailActivityClass: Class<*>

    lateinit var inviteFriendDialogFragmentClass: Class<*>

    fun inviteFriendDialogClass(): Class<*> = inviteFriendDialogFragmentClass

    lateinit var personalInformationActivityClass: Class<*>

    lateinit var noticesPopupDialogFragmentClass: Class<*>

    lateinit var myMessageActivityClass: Class<*>

    lateinit var disclaimerDialogFragmentClass: Class<*>

    lateinit var customWebActivity: Class<*>

    lateinit var firstTimeLoginSettingsDialog: Class<*>

    /** The dialog a first third-party sign-in opens (showThirdLoginVerify): a ThirdLoginDialog, given the channel and its token. */
    @JvmName("firstTimeLoginSettingsDialogOf")
    fun getFirstTimeLoginSettingsDialog(): Class<out app.password.ThirdLoginDialog> =
        firstTimeLoginSettingsDialog.asSubclass(app.password.ThirdLoginDialog::class.java)

    /** The OTP dialog (bindOtpVerifyDialog), as the dialogs' helpers read it. */
    @JvmName("bindOtpVerifyDialogOf")
    fun getBindOtpVerifyDialog(): Class<out DialogFragment> = bindOtpVerifyDialog

    lateinit var obsanorGameActivity: Class<*>

    lateinit var promotionCodeActivityClass: Class<*>

    /**
     * Unlike the lateinit entries, this has a working default, so reads succeed even if nothing is
     * ever assigned.
     */
    var skinLoader: SkinLoaderStrategy = DefaultSkinLoader()

    var sharedState: SharedState? = null

    /**
     * Defaults to DefaultPage, so it can be read without being registered first.
     */
    var defaultPageClass: Class<*> = DefaultPage::class.java

    var enabledFlag: Boolean = false

    var isPreloadEnabled: Boolean = false

    /**
     * Starts null until something assigns it, so readers must handle null.
     */
    var navHomeTabIndex: Int? = null

    var styleName: String? = null

    var gameIconsDir: String = "gameicons"

    var isChatTabVisible: Boolean = false

    /**
     * Despite the name, this holds a SkinStyle instance, not a Class. It is lateinit, so it must
     * be set before first use like the class entries.
     */
    lateinit var skinStyleClass: SkinStyle

    var isStatusBarDark: Boolean = false

    var isTabAnimated: Boolean = false

    var isThemeLoaded: Boolean = false

    var isTipShown: Boolean = false

    var isTrialMode: Boolean = false

    var isUpdateChecked: Boolean = false

    var isWalletVisible: Boolean = false

    var isVibrateEnabled: Boolean = false

    var isSwipeEnabled: Boolean = false

    var isSettleEnabled: Boolean = false

    /**
     * This is the only Boolean flag here that starts true; all the others start false.
     */
    var isShowBalance: Boolean = true

    var bottomTabIndex: Int = 0

    /**
     * The SkinListener is built once, when the registry object is first accessed.
     * Assigning a new one replaces it for all later readers.
     */
    var eventListener: SkinListener = SkinListener()

    lateinit var jackpotBannerManagerClass: Class<*>

    /** The JackpotBannerView each jackpot banner row is drawn with (JackpotAdapter builds one per row). */
    lateinit var jackpotBannerViewClass: Class<*>

    lateinit var jackpotPrizeManagerClass: Class<*>

    lateinit var jackpotSignManagerClass: Class<*>

    lateinit var jackpotNumManagerClass: Class<*>

    lateinit var homeTopBarFragmentClass: Class<*>

    lateinit var homeBannerFragmentClass: Class<*>

    lateinit var homeMarqueeFragmentClass: Class<*>

    lateinit var homeGameSwitchGridAdapterClass: Class<*>

    lateinit var homeStartPageFragmentClass: Class<*>

    lateinit var homeDzCatecoryFragmentClass: Class<*>

    lateinit var homeLiveFragmentClass: Class<*>

    lateinit var homeNoTabFragmentClass: Class<*>

    lateinit var homeMiniFragmentClass: Class<*>

    lateinit var homeCategoryFragmentClass: Class<*>

    lateinit var homeTabFragmentClass: Class<*>

    lateinit var leaveRegisterConfirmDialogClass: Class<*>

    var isDepositEnabled: Boolean = false

    var currentTabIndex: Int = 0

    var isGuestMode: Boolean = false

    var isFloatingEnabled: Boolean = false

    /**
     * This is lateinit, so it must be assigned before any login or register screen reads it.
     */
    lateinit var loginRegisterAppearanceStyle: AppearanceStyle

    var logoPath: String? = null

    var loginRegisterEnabled: Boolean = false

    lateinit var loginDialogClass: Class<*>

    lateinit var registerDialogClass: Class<*>

    @get:JvmName("loginFragmentClassValue")
    lateinit var loginFragmentClass: Class<*>

    @get:JvmName("registerFragmentClassValue")
    lateinit var registerFragmentClass: Class<*>

    // The login dialog's pages as the pager (TabPagerAdapter) makes them
    @Suppress("UNCHECKED_CAST")
    fun getLoginFragmentClass(): Class<out app.register.LoginFragmentBase> = loginFragmentClass as Class<out app.register.LoginFragmentBase>

    @Suppress("UNCHECKED_CAST")
    fun getRegisterFragmentClass(): Class<out app.register.BaseRegisterFragment> = registerFragmentClass as Class<out app.register.BaseRegisterFragment>

    /**
     * This has a default, so assigning it is optional, unlike the lateinit class entries around
     * it.
     */
    @get:JvmName("bindingAccountActivityClassValue")
    var bindingAccountActivityClass: Class<*> = BindingAccountActivity::class.java
    fun getBindingAccountActivityClass(): Class<*> = bindingAccountActivityClass

    lateinit var forgotPasswordDialogClass: Class<*>

    var loginRegisterHint: String? = null

    var loginRegisterTitle: String? = null

    var loginRegisterNotice: String? = null

    var titleText: String? = null

    var homeSectionConfig: String? = null

    var homePageConfig: String? = null

    /**
     * Starts as an empty string, not null, so readers need no null check. The String? fields above
     * start null instead.
     */
    var noticeText: String = ""

    /**
     * Nullable and null by default, unlike defaultPageClass, so readers must handle the unset
     * case.
     */
    var extraPageClass: Class<*>? = null

    /** The skin model whose sealed subclasses are the colour skins offered (see SkinStyleKt). */
    var skinStyle: KClass<out SkinStyle> = SkinStyle::class

    /** Set at start (app.res.configure). */
    var auxFlagV0: Boolean = false

    /** Turns the login/register dialog on regardless of the server switch (as getAuxFlagE reads auxFlagE); set by no theme here. */
    @get:JvmName("isAuxFlag")
    var auxFlag: Boolean = false

    fun getAuxFlag(): Boolean = auxFlag

    /** Set at start (app.res.configure); shows the favourite mark on third-party game items. */
    @get:JvmName("isAuxFlagE")
    var auxFlagE: Boolean = false

    fun getAuxFlagE(): Boolean = auxFlagE

    /** Whether the "vn_origin_j" resource pack and its lobby layout are used instead of "vn_origin_c". */
    @get:JvmName("isAuxFlagA0")
    var auxFlagA0: Boolean = false

    fun getAuxFlagA0(): Boolean = auxFlagA0

    /** The system status bar's height in px, or null when the system does not say. */
    fun getStatusBarHeight(): Int? {
        val res = android.content.res.Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else null
    }

    /** Whether the hot-game list draws its special first items. */
    @get:JvmName("isAuxFlagW0")
    var auxFlagW0: Boolean = false

    fun getAuxFlagW0(): Boolean = auxFlagW0
    fun auxFlagW0(): Boolean = auxFlagW0

    /** Whether officially recommended firms show their recommendation tag (instead of the hot tag). */
    var showFlag: Boolean = false

    var auxCountG0: Int = 0

    /** Whether log in / register open as a dialog over the screen (else the login activity opens). */
    var isAuthDialogEnabled: Boolean = false

    /** Which tabs keep a pending automatic login prompt: all, all and across restarts, or home only. */
    var isLoginPromptGlobal: Boolean = false
    var isLoginPromptPersistent: Boolean = false
    var isLoginPromptHomeOnly: Boolean = false

    /**
     * The bottom bar height in px, set at start; null until then (NavHomeFragmentC waits for it).
     */
    var integerValue: Int? = null

    /** [integerValue] for the callers that read it through a getter call. */
    @JvmName("integerValueOrNull")
    fun getIntegerValue(): Int? = integerValue

    /**
     * The home page layout whose game rows leave room for the jackpot banner instead of the fixed
     * background image. Nothing switches it on: the home pages keep the background image layout.
     */
    var useNewHomeLayout: Boolean = false

    /** The bottom bar height in px: [integerValue], or the 50-unit design height until it is set. */
    fun navBarHeight(): Int = integerValue ?: 50.uiX

    /** Suffix of the "menu/navigation" resource folder of the bottom bar icons. */
    @get:JvmName("extraText")
    var extraText: String = ""
    fun getExtraText(): String = extraText

    /**
     * The BottomNavManager bar's tabs whose icons load from the skin's online "menu/navigation"
     * folder instead of the app's drawables: LIVE (when [liveIconMode] is not 0), SP, CUSTOMER.
     * Off unless a theme's configure() turns them on.
     */
    var liveIconEnabled: Boolean = false
    @get:JvmName("liveIconModeValue")
    var liveIconMode: Int = 0
    var sportIconEnabled: Boolean = false
    var customerIconEnabled: Boolean = false
    fun isLiveIconEnabled(): Boolean = liveIconEnabled
    fun getLiveIconMode(): Int = liveIconMode
    fun isSportIconEnabled(): Boolean = sportIconEnabled
    fun isCustomerIconEnabled(): Boolean = customerIconEnabled

    /** The JSON parser the config files are read with: the app's Moshi. */
    fun jsonParser(): Moshi = moshi

    /** The menu entries of the home page's combined floating button (NavHomeFragmentC). */
    @get:JvmName("floatingButtonValue")
    var floatingButton: HomeFloatingButtons = HomeFloatingButtons()
    fun getFloatingButton(): HomeFloatingButtons = floatingButton
}
