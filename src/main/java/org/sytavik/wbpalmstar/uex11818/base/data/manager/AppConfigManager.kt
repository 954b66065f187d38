/*
 * Keeps the app's runtime configuration in one process-wide object: the server config passed to
 * setAppConfig, update and version data from setAppUpdate, the chosen language, and agent and
 * invite data kept in shared preferences. Most switch methods compare a field of the stored config
 * with the string "1", so they return false until setAppConfig has stored a config.
 * isRegisterOpen, isServiceEntrance, isRouletteFloatOpen, isCustomerFloatingButtonLocationLeft and
 * isEnableNewWithdrawCheck return true when the config is missing. setAppConfig also derives the
 * currency fields, the language list and the bottom bar through updateBottomNav, which reads
 * safeMode, isCountryIpAvailable and the login state as they stand when it runs. Properties paired
 * with @JvmName getters give Java callers both a method form and a property form of the same
 * value.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import app.registry.AppClassRegistry
import app.registry.AppContextHolder

import res.StringRes

import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

object AppConfigManager {

    const val DISCLAIMER_KEY = "disclaimerKey"
    const val LANGUAGE_KEY = "languageKey"
    /**
     * Null until setAppConfig stores a value. Readers use ?., so a missing config makes a "1"
     * comparison false.
     */
    private var mConfigOutput: ConfigOutput.Data? = null
    var isCountryIpAvailable: Boolean = false
    var apkName: String = ""
    var platformId: Int? = null// 平台id
    var fbAppId: String? = null
    var fbClientToken: String? = null
    var googleAppId: String? = null
    var targetVersion: String = ""
    var storeURL: String? = ""

    //檢測是否配置或接口監測成功 false=有接通  true=沒有接通
    var isAppUpdateConfigEmpty = false
    var serverTime: Long? = null
    var diffTimeWithServer: Long = 0
    /**
     * Only initLang assigns this from the stored language. setLangCode does not change it, so it
     * can differ from newLang until initLang runs again.
     */
    var xLang: String = "vi"

    /** The same as [xLang], for callers that call its getter. */
    @JvmName("xLangValue")
    fun getXLang(): String = xLang
    var newLang: LocaleType = LocaleType.VN // 新的语言类型
    var isDirectPlat: Boolean = false
    var platformTargetVersionCode: String? = null
    var isTimingRedEnpTimerShown = true
    var isYHDWinnerDialogShown = true
    var bottomNavItems: List<ConfigOutput.BottomNav>? = null

    /** The bottom bar items updateBottomNav kept (Java name differs from the property's getter). */
    @JvmName("bottomNavItemList")
    fun getBottomNavItems(): List<ConfigOutput.BottomNav>? = bottomNavItems

    // 是否开始安全模式
    var safeMode = false
    /**
     * Builds a new default ConfigOutput.Data on each read while no config is stored, so changes
     * made to the returned object are not kept.
     */
    val appConfig: ConfigOutput.Data get() = mConfigOutput ?: ConfigOutput.Data()


    /**
     * Any value other than "0" turns safe mode on. With "0", safe mode is on only while the
     * installed versionCode is at most platformTargetVersionCode. For example, a target of "120"
     * gives true for 118 and false for 121. A target that does not parse as a number counts as 0.
     * getPackageInfo can throw NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setSafeMode(value: String) {
        val packageName = AppContextHolder.getContext().packageName
        val packageInfo = AppContextHolder.getContext().packageManager.getPackageInfo(packageName, 0)
        val versionCode = packageInfo.versionCode
        safeMode = if (value == "0") {
            if (!platformTargetVersionCode.isNullOrEmpty()) {
                versionCode <= (platformTargetVersionCode?.toIntOrNull() ?: 0)
            } else {
                false
            }
        } else {
            true
        }
        Log.d("SafeMode", "PackageName => $packageName"
                + "\nSafeMode => $safeMode"
                + "\nVersionCode => $versionCode"
                + "\nplatformTargetVersionCode => $platformTargetVersionCode")
    }

    /**
     * platformTargetVersionCode must be assigned before setSafeMode, because setSafeMode reads it.
     * If setSafeMode throws, the earlier fields are already updated, but isAppUpdateConfigEmpty
     * keeps its old value.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setAppUpdate(appUpdate: CheckAppUpdateForAndroidOnlyOutput) {
        apkName = appUpdate.name ?: ""
        targetVersion = appUpdate.version ?: ""
        storeURL = appUpdate.storeURL
        platformTargetVersionCode = appUpdate.platformTargetVersionCode
        setSafeMode(appUpdate.safeMode)
        ApiUrl.setCurrentServerUrl(appUpdate.host)
        isAppUpdateConfigEmpty = false
    }


    fun isEnableAgentUrlRedirectSwitch(): Boolean {
        return mConfigOutput?.enableAgentUrlRedirectSwitch == "1"
    }

    fun isLoginRegisterDialogAvailable(): Boolean {
        // The dialog also shows when AppClassRegistry.getAuxFlag() is true, even if no config is
        // stored.
        return mConfigOutput?.loginAndRegisterPromptWindowSwitch == "1" || AppClassRegistry.getAuxFlag()
    }

    fun enableThirdLoginAutoGenAccount(): Boolean {
        return mConfigOutput?.thirdLoginAutoGenAccount == "1"
    }

    fun enableThirdLoginRegisterInfo(): Boolean {
        return mConfigOutput?.thirdLoginRegisterInfo == "1"
    }

    fun isEnableFacebookChannel(): Boolean {
        // Needs the config switch and also non-empty fbAppId and fbClientToken, which are set
        // apart from setAppConfig.
        return mConfigOutput?.enableFacebookChannel == "1" && !fbAppId.isNullOrEmpty() && !fbClientToken.isNullOrEmpty()
    }

    fun isEnableGoogleChannel(): Boolean {
        return mConfigOutput?.enableGoogleChannel == "1" && !googleAppId.isNullOrEmpty()
    }

    fun isEnableTelegramChannel(): Boolean {
        return mConfigOutput?.enableTelegramChannel == "1"
    }

    fun isEnableAgent() = mConfigOutput?.allAgentFlag == "1"

    fun isDisplayAgentRegister(): Boolean {
        return mConfigOutput?.agentRegisterFlag == "1"
    }

    fun isRegAgentJumpFlag(): Boolean {
        return mConfigOutput?.regAgentJumpFlag == "1"
    }

    /**
     * 邀请码
     */
    fun enableInvite(): Boolean {
        return mConfigOutput?.showInviteCode == "1"
    }

    /** The same as [isFeaturesHiding], for callers that read it as a property. */
    val isFeaturesHiding: Boolean
        /**
         * The getter gets its own JVM name because its default name would clash with the
         * isFeaturesHiding() function.
         */
        @JvmName("featuresHidingValue") get() = isFeaturesHiding()

    /** The same as [appConfig], for callers that call its getter. */
    @JvmName("appConfigValue")
    fun getAppConfig(): ConfigOutput.Data = appConfig

    /** The same as [availableLanguageList], for callers that call its getter. */
    @JvmName("availableLanguageListValue")
    fun getAvailableLanguageList(): List<LocaleType> = availableLanguageList

    /**
     * Returns false unless AppContextHolder enables feature hiding.
     */
    fun isFeaturesHiding(): Boolean {
        if (!AppContextHolder.isFeaturesHidingEnabled()) {
            return false
        }

        // && binds before ||. Features are hidden when (no country IP and safe mode) or when the
        // update config is empty. For example, a country IP with safeMode on and the update config
        // present gives false.
        return !isCountryIpAvailable && safeMode || isAppUpdateConfigEmpty
    }

    /**
     * 是否开启优惠码入口
     */
    fun isPromotionCodeOpen(): Boolean {
        return !isFeaturesHiding() && mConfigOutput?.promoCodeEntrySwitch == "1"
    }

    fun isRegisterOpen(): Boolean {
        // True when no config is stored or when the flag is anything other than "1".
        return mConfigOutput?.disableUserRegistration != "1" //可以注册
    }

    fun isDateOfBirthOpen(): Boolean {
        return mConfigOutput?.dateOfBirth == "1"
    }


    fun isChatOpen(): Boolean {

        if (isFeaturesHiding()) {
            return false
        }

        // Logged-out users see chat unless notLoginShowChat is exactly "0". A missing config or a
        // null field counts as shown.
        return appConfig.chatOpen == "1" && (LoginManager.isLogin() || mConfigOutput?.notLoginShowChat != "0")
    }

    //检测liveChat 是否登录自动开启了
    fun isChatAutoLoginIsOpen() = appConfig.chatOpen == "1" && mConfigOutput?.chatAutoLogin == "1"


    fun isPromotionCategoryVertical() = mConfigOutput?.h5PromoteLayout == "1"

    /**
     * 是否有排行榜
     */
    /** The same as [isRankingsOpen], for callers that read it as a property. */
    val isRankingsOpen: Boolean
        @JvmName("rankingsOpenValue") get() = isRankingsOpen()

    /**
     * Rankings also need chatOpen, so turning chat off hides rankings too.
     */
    fun isRankingsOpen() = appConfig.rankingOpen == "1" && appConfig.chatOpen == "1"


    fun isMelnoVikOpen() = mConfigOutput?.pointSystemOpen == "1"
    fun isMissionCenterOpen() = mConfigOutput?.questSystemOpen == "1"


    // 是否是第三方平转账开关
    fun isThirdTransferOpen(): Boolean {
        return mConfigOutput?.thirdTransferOpen == "1"
    }

    // 是否是第三方返点开关
    fun isGalroLinOpen(): Boolean {
        return mConfigOutput?.realTimeRebate == "1"
    }

    fun isRandomOnlinePay(): Boolean {
        return mConfigOutput?.randomOnlinePay == "1"
    }

    // 是否提现时二次校验
    fun isWithdrawalDoubleCheck(): Boolean {
        return mConfigOutput?.isWithdrawalDoubleCheck ?: false
    }

    // 是否允许提现
    fun isWithdrawalAllowed(): Boolean {
        return mConfigOutput?.isWithdrawalAllowed ?: false
    }

    fun isVipFlag(): Boolean {
        return mConfigOutput?.vipFlag == "1"
    }

    fun isRouletteFloatOpen(): Boolean {
        // The field is numeric. A missing config or a null field falls back to 1, which means
        // open. isRouletteDialogTurnOn has no such fallback and returns false.
        return (mConfigOutput?.rouletteFloatBtn ?: 1) == 1
    }

    fun isRouletteDialogTurnOn(): Boolean {
        return mConfigOutput?.roulettePopup == 1
    }

    fun isCustomerFloatingButton() = mConfigOutput?.customerFloatingButton == "1"

    fun isCustomerFloatingButtonLocationLeft(): Boolean {
        // The button sits on the left for "0" or a missing value. Any other value returns false.
        return when (mConfigOutput?.customerFloatingButtonLocation) {
            "0", null -> true
            else -> false
        }
    }

    fun isEnableEasyPay(): Boolean {
        return mConfigOutput?.enableEasyPay == "1"
    }

    /** Whether the mine page shows the 88Pay entrance. */
    fun is88PayEntranceOpen(): Boolean {
        return mConfigOutput?.enable88Pay == "1"
    }

    fun isHideInfo(): Boolean {
        return mConfigOutput?.hideInfo == "1"
    }

    fun isNoticeHideInfo(): Boolean {
        // Needs both the config flag and the current user's hideInfo to be "1".
        return mConfigOutput?.hideInfo == "1" && UserDataManager.getUserInfo().hideInfo == "1"
    }

    fun isAppearanceStyleIsNight(): Boolean {
        return AppContextHolder.getAppearanceStyle() == AppearanceStyle.NIGHT
    }

    fun isCasinoBGMLiveEnabled(): Boolean {
        return mConfigOutput?.casinoBGMLiveEnabled == "1"
    }

    // 是否开启 直播间-游戏内-游戏开局背景音乐
    fun isCasinoBGMLiveSoundEnabled(): Boolean {
        return mConfigOutput?.casinoLiveSound == "1"
    }

    fun isServiceEntrance(): Boolean {
        // Also true when the field is null, including when no config is stored.
        return mConfigOutput?.customerServiceEntrance == "1" ||
                mConfigOutput?.customerServiceEntrance == null
    }

    /**
     * Beyond the entrance switch, at least one of the two service URLs must be non-empty.
     */
    fun isShowServiceButton() = isServiceEntrance() && (
            !mConfigOutput?.customerServiceUrl.isNullOrEmpty() ||
                    !mConfigOutput?.customerServiceUrl2.isNullOrEmpty())

    fun isShowServiceFloatingButton() = isShowServiceButton()

    fun isEnableSystemCaptcha(): Boolean {
        return mConfigOutput?.enableSystemCaptcha == "1"
    }


    fun isEnableRegCaptcha(): Boolean {
        return mConfigOutput?.enableRegCaptcha == "1"
    }

    fun isEnableLoginCaptcha(): Boolean {
        return mConfigOutput?.enableLoginCaptcha == "1"
    }

    fun isEnableValidPhone(): Boolean {
        return appConfig.enableValidPhone == "1"
    }

    fun isEnableQuickRegister(): Boolean {
        return appConfig.enableQuickRegister == "1"
    }

    /* The same switches, for the login page that reads them as properties. */
    val isEnableQuickRegister: Boolean
        @JvmName("enableQuickRegisterValue") get() = isEnableQuickRegister()

    val isChatAutoLoginIsOpen: Boolean
        @JvmName("chatAutoLoginValue") get() = isChatAutoLoginIsOpen()

    /** The promotion page's category list stands vertically (config h5PromoteLayout "1"). */
    val isPromotionCategoryVertical: Boolean
        @JvmName("promotionCategoryVerticalValue") get() = isPromotionCategoryVertical()

    val isEnableValidPhone: Boolean
        @JvmName("enableValidPhoneValue") get() = isEnableValidPhone()

    val isEnableFacebookChannel: Boolean
        @JvmName("enableFacebookChannelValue") get() = isEnableFacebookChannel()

    val isEnableGoogleChannel: Boolean
        @JvmName("enableGoogleChannelValue") get() = isEnableGoogleChannel()

    val isRegisterOpen: Boolean
        @JvmName("registerOpenValue") get() = isRegisterOpen()

    val isEnableSystemCaptcha: Boolean
        @JvmName("enableSystemCaptchaValue") get() = isEnableSystemCaptcha()

    val isEnableLoginCaptcha: Boolean
        @JvmName("enableLoginCaptchaValue") get() = isEnableLoginCaptcha()

    val isEnableRegCaptcha: Boolean
        @JvmName("enableRegCaptchaValue") get() = isEnableRegCaptcha()

    val agentInfo: AgentInfo
        @JvmName("agentInfoValue") get() = getAgentInfo()

    fun isEnableValidBetWithdrawCheck(): Boolean {
        return mConfigOutput?.enableValidBetWithdrawCheck == "1"
    }

    fun isEnableNewWithdrawCheck(): Boolean {
        // ?: binds tighter than ==, so this reads (field ?: "1") == "1". A missing config or field
        // gives true.
        return mConfigOutput?.enableNewWithdrawCheck ?: "1" == "1"
    }

    fun isMiniGameFloatBtn(): Boolean {
        // Parsed as (field ?: "0") == "1", so a missing config or field gives false.
        return mConfigOutput?.miniGameFloatBtn ?: "0"  == "1"
    }

    /**
     * Tries the given code first, then the config's defaultLanguage in lower case, then
     * AppContextHolder's default language. If LocaleType.fromLangCode finds no match, the result
     * is EN.
     */
    fun findLangCodeByNation(langCode: String? = null): LocaleType {
        var tempLang = langCode
        if (tempLang.isNullOrBlank()) {
            tempLang = mConfigOutput?.defaultLanguage?.lowercase() ?: ""
        }
        return LocaleType.fromLangCode(tempLang.ifBlank {
            AppContextHolder.getDefaultLanguage()
        }) ?: LocaleType.EN
    }

    fun getCurrentLanguageName(context: Context = AppContextHolder.getContext()): String {
        return context.getString(newLang.stringResId)
    }

    /**
     * A null context falls back to the application context. If the stored locale id maps to no
     * LocaleType, or nothing is stored, the code falls back to findLangCodeByNation.
     */
    fun getLangCode(context: Context?): LocaleType {
        val preferenceManager = SharedPreferencesManager(context ?: AppContextHolder.getContext())
        val lang = preferenceManager.get(LANGUAGE_KEY)
        // 返回存储的语言类型
        return LocaleType.fromLocaleId(lang) ?: findLangCodeByNation()
    }

    fun initLang(context: Context) {
        val type = getLangCode(context) // 获取语言类型
        xLang = type.langCode // 设置当前语言代码
        newLang = type // 设置新语言类型
    }

    /**
     * Updates only newLang and writes the locale id in the background. xLang keeps its value until
     * initLang reads the stored id again.
     */
    fun setLangCode(context: Context?, type: LocaleType) {
        newLang = type // 设置新语言类型
        SharedPreferencesManager(context ?: AppContextHolder.getContext()).putByAsync(LANGUAGE_KEY, newLang.localeId())
    }

    fun getLangFolderName(): String {
        // "zh-CN" maps to the folder "cn". Every other code is used unchanged.
        return if (xLang == "zh-CN") "cn" else xLang
    }

    fun getPlatformName(): String? {
        // An empty name becomes null, so callers see only null or a non-empty name.
        return mConfigOutput?.platformName.takeIf {
            !(it.isNullOrEmpty())
        }
    }

    /**
     * 默认是 GMT+8
     */
    fun timezone(): String {
        return mConfigOutput?.timeZone ?: "GMT+8"
    }

    fun getMiniGameHost(): String {
        return mConfigOutput?.miniGameHost ?: ""
    }

    /**
     * Starts from a country default. setAppConfig replaces it with the config's moneyShowIndex
     * when the config has one.
     */
    var currencyDecimals = when (AppContextHolder.getCountryCode()) {
        "vi" -> 0
        "ph" -> 2
        "cn" -> 2
        else -> 0
    }
        private set

    /**
     * An unknown country code gives 0, so getCurrentMoneyMagnification returns 0 until a config
     * supplies baseMoney.
     */
    var baseMoneyMagnification = when (AppContextHolder.getCountryCode()) {
        "vi" -> 1000
        "ph" -> 1
        "cn" -> 1
        else -> 0
    }
        private set

    /** 币种名称 */
    var currency = "—"
        @JvmName("currencyValue") get
        private set

    /** The same as [currency], for callers that call its getter. */
    fun getCurrency(): String = currency

    /** 币种符号 */
    var currencySign = "—"
        @JvmName("currencySignValue") get
        private set

    /** The same as [currencySign], for callers that call its getter. */
    fun getCurrencySign(): String = currencySign

    /** 美元符号 */
    var DollarSign = "—"
        private set

    /** 可用语言列表 */
    var availableLanguageList = listOf<LocaleType>()
        private set

    /** H5广告横幅尺寸 */
    var h5CarouselSize = "big"
        private set

    /**
     * Widening to Long keeps the product from overflowing Int. The final toInt keeps only the low
     * 32 bits if the quotient is outside the Int range.
     */
    fun getCurrentMoneyMagnification(orgMoney: Int): Int {
        // The multiply runs before the division, so the remainder is kept until the end. For
        // example, 1999 with a magnification of 1000 gives 1999 × 1000 / 1000 = 1999. With a
        // magnification of 1 it gives 1. A magnification of 0 always gives 0.
        return (orgMoney.toLong() * baseMoneyMagnification / 1000).toInt()
    }

    /**
     * Passing null resets each derived field to its default: country-based decimals and
     * magnification, "—" for the currency strings, an empty language list and "big".
     */
    fun setAppConfig(value: ConfigOutput.Data?) {
        mConfigOutput = value

        // 小数位数
        currencyDecimals = value?.currency?.moneyShowIndex
            ?: when (AppContextHolder.getCountryCode()) {
                "vi" -> 0
                "ph" -> 2
                "cn" -> 2
                else -> 0
            }

        // 金额倍率
        baseMoneyMagnification = value?.currency?.baseMoney
            ?: when (AppContextHolder.getCountryCode()) {
                "vi" -> 1000
                "ph" -> 1
                "cn" -> 1
                else -> 0
            }

        // 币种名称
        currency = value?.currency?.currency ?: "—"

        // 币种符号
        currencySign = when (currency.uppercase()) {
            "PHP" -> AppContextHolder.getContext().getString(StringRes.currency_sign_php)
            "RMB" -> AppContextHolder.getContext().getString(StringRes.currency_sign_rmb)
            "USD" -> AppContextHolder.getContext().getString(StringRes.currency_sign_usd)
            "VND" -> AppContextHolder.getContext().getString(StringRes.currency_sign_vnd)
            else -> value?.currency?.sign ?: "—"
        }

        // 美元符号
        DollarSign = value?.currency?.sign ?: "—"

        // 可用语言列表
        availableLanguageList = value?.defaultNation?.language
            ?.split(",")
            ?.mapNotNull { it.let(LocaleType::fromLangCode) }
            ?: listOf()

        // H5广告横幅尺寸
        h5CarouselSize = value?.h5CarouselSize ?: "big"

        // Runs last because its filters read the config that was just stored.
        updateBottomNav()
    }

    /**
     * Stores only non-empty values, so an empty super user id or invite code never overwrites one
     * saved earlier.
     */
    fun checkAgentInfo() {
        val manager = SharedPreferencesManager(AppContextHolder.getContext())
        if (AppContextHolder.getSuperUserId().isNotEmpty()) {
            manager.put(KEY_SUPER_USER_ID, AppContextHolder.getSuperUserId())
        }
        if (AppContextHolder.getInviteCode().isNotEmpty()) {
            manager.put(KEY_INVITE_CODE, AppContextHolder.getInviteCode())
        }
    }

    /**
     * Prefers the saved values and falls back to the current AppContextHolder values when nothing
     * is saved.
     */
    fun getAgentInfo(): AgentInfo {
        val manager = SharedPreferencesManager(AppContextHolder.getContext())
        return AgentInfo(
            manager.get(KEY_SUPER_USER_ID, AppContextHolder.getSuperUserId()),
            manager.get(KEY_INVITE_CODE, AppContextHolder.getInviteCode())
        )
    }



    val KEY_LAST_SHOW_UPDATE_TIME = "key-last-show-update-time"
    val KEY_SUPER_USER_ID = "key_super_user_id"
    val KEY_INVITE_CODE = "key_invite_code"
    /**
     * Returns 0 when no time has been saved.
     */
    fun loadLastShowUpdateTime(): Long {
        return SharedPreferencesManager(AppContextHolder.getContext()).get(KEY_LAST_SHOW_UPDATE_TIME, 0L)
    }

    fun saveLastShowUpdateTime(lastTimeMillis: Long) {
        SharedPreferencesManager(AppContextHolder.getContext()).put(KEY_LAST_SHOW_UPDATE_TIME, lastTimeMillis)
    }

    fun removeLastShowUpdateTime() {
        SharedPreferencesManager(AppContextHolder.getContext()).remove(KEY_LAST_SHOW_UPDATE_TIME)
    }

    /**
     * Items with unknown values are kept, and only the first 6 items left after filtering are
     * used. For example, 8 items with chat closed lose CHAT, and the first 6 of the remaining 7
     * stay. The filters depend on login and safe-mode state when the method runs, so calling it
     * again can give a different bar.
     */
    fun updateBottomNav() {
        val availableBottomNavItems = mConfigOutput?.bottomNavVOList?.filter {
            when (it.value) {
                "NOTICE" -> !isNoticeHideInfo()
                "MARKETING" -> isEnableAgent()
                "CUSTOMER" -> isServiceEntrance()
                "PROMOTIONS" -> isFeaturesHiding().not()
                "PRODUCT" -> isMelnoVikOpen()
                "CHAT" -> isChatOpen()
                "QUEST" -> isMissionCenterOpen()
                else -> true
            }
        }?.take(6)

        // If no config is stored, or the filter leaves nothing, the bar falls back to HOME and
        // MINE.
        bottomNavItems = availableBottomNavItems?.takeIf { it.isNotEmpty() } ?: listOf(
            ConfigOutput.BottomNav(
                value = "HOME",
            ),
            ConfigOutput.BottomNav(
                value = "MINE",
            ),
        )
    }

    /**
     * 国家代码为 vi 时请求路径带/home
     */
    val phHomePath: String get() {
        // Yields "/home" only when the country code is "vi". Otherwise it yields an empty path.
        return if (isHasHomePath()) "/home" else ""
    }

    fun isHasHomePath() = AppContextHolder.getCountryCode() == "vi"
}
