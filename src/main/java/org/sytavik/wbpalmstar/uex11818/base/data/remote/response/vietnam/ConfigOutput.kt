package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput

/**
 * Answer of the app config call (ApiUrl's index config): t holds the site switches, which the
 * callers read as "1" (on) / "0" (off) strings, the currency, the nation, the banner images and the
 * bottom navigation entries.
 */
class ConfigOutput(var t: Data? = null) : BaseOutput() {

    class Data(
        var serverTime: Long? = null,
        var platformName: String? = null,
        var timeZone: String? = null,
        var defaultLanguage: String? = null,
        var defaultSkin: String? = null,
        var resServerHost: String? = null,
        var chatHost: String? = null,
        var miniGameHost: String? = null,
        /** The smallest deposit the site takes when a channel names no minimum of its own. */
        var minRechMoney: String? = null,
        /** "1" when the third-party wallet conversion page is open to users. */
        var thirdOpen: String? = null,
        var lotteryLiveUrl: String? = null,
        /** The live video page of the drawn lotteries (the result list's live link). */
        var videoLotteryLiveUrl: String? = null,
        var agentUrl: String? = null,
        var sponsorUrlForPc: String? = null,
        var mobileAppDownUrl: String? = null,
        var mobileAppBackupDownUrl: String? = null,
        var customerServiceUrl: String? = null,
        var customerServiceUrl2: String? = null,
        var registerServiceUrl: String? = null,
        var registerServiceUrl2: String? = null,
        var customerServiceEntrance: String? = null,
        var customerFloatingButton: String? = null,
        var customerFloatingButtonLocation: String? = null,
        var captchaAppId: String? = null,
        var captchaServerUrl: String? = null,
        var smsResendButtonLockTime: String? = null,
        var rebateRatio: String? = null,
        var h5CarouselSize: String? = null,
        var h5PromoteLayout: String? = null,
        var enableAgentUrlRedirectSwitch: String? = null,
        var loginAndRegisterPromptWindowSwitch: String? = null,
        var thirdLoginAutoGenAccount: String? = null,
        var thirdLoginRegisterInfo: String? = null,
        var enableFacebookChannel: String? = null,
        var enableGoogleChannel: String? = null,
        var enableTelegramChannel: String? = null,
        var allAgentFlag: String? = null,
        var agentRegisterFlag: String? = null,
        var regAgentJumpFlag: String? = null,
        var showInviteCode: String? = null,
        var promoCodeEntrySwitch: String? = null,
        var disableUserRegistration: String? = null,
        var dateOfBirth: String? = null,
        var chatOpen: String? = null,
        var notLoginShowChat: String? = null,
        var chatAutoLogin: String? = null,
        var rankingOpen: String? = null,
        var pointSystemOpen: String? = null,
        var questSystemOpen: String? = null,
        var thirdTransferOpen: String? = null,
        var realTimeRebate: String? = null,
        var randomOnlinePay: String? = null,
        var isWithdrawalDoubleCheck: Boolean? = null,
        var isWithdrawalAllowed: Boolean? = null,
        var vipFlag: String? = null,
        var rouletteFloatBtn: Int? = null,
        var roulettePopup: Int? = null,
        var enableEasyPay: String? = null,
        /** "1": the mine page shows the 88Pay entrance. */
        var enable88Pay: String? = null,
        var hideInfo: String? = null,
        var casinoBGMLiveEnabled: String? = null,
        var casinoLiveSound: String? = null,
        /** "1": the floating jackpots are the platform-wide ones (no firmCode). */
        var globalJackpotEnabled: String? = null,
        /** "1": the platform-wide jackpots are shown by default. */
        var globalJackpotDefault: String? = null,
        var casinoLivePauseButton: String? = null,
        var casinoLiveCustomizedPreview: String? = null,
        /** "0": the live casino tables on the home page do not start playing by themselves. */
        var casinoLiveAutoPlay: String? = null,
        /** The live casino tables the home page shows. */
        var casinoLiveGamingTables: List<CasinoLiveGamingTable>? = null,
        var enableSystemCaptcha: String? = null,
        var enableRegCaptcha: String? = null,
        var enableLoginCaptcha: String? = null,
        var enableValidPhone: String? = null,
        var enableQuickRegister: String? = null,
        /** "1": the account login asks for the image verification code. */
        var enableValidCode: String? = null,
        var enableValidBetWithdrawCheck: String? = null,
        var enableNewWithdrawCheck: String? = null,
        var miniGameFloatBtn: String? = null,
        var enableRegValidCode: String? = null,
        var enableSmsValidCode: String? = null,
        var enableInviteCode: String? = null,
        var enableFundPwd: String? = null,
        var enableFullName: String? = null,
        var enablePhone: String? = null,
        var enableEmail: String? = null,
        var enableQQ: String? = null,
        var enableWechat: String? = null,
        var enableWhatsApp: String? = null,
        var enableTelegram: String? = null,
        var enableFacebook: String? = null,
        var enableZalo: String? = null,
        var enableWithdrawEmail: String? = null,
        var enableWithdrawPhone: String? = null,
        var enableWithdrawQQ: String? = null,
        var enableWithdrawWechat: String? = null,
        var mainEmail: String? = null,
        var mainPhone: String? = null,
        var mainQQUrl: String? = null,
        var mainWxUrl: String? = null,
        var mainAgentQQ: String? = null,
        var mainAgentTelegram: String? = null,
        var mainAgentZalo: String? = null,
        var facebook: String? = null,
        var telegram: String? = null,
        var telegramLink: String? = null,
        var whatsApp: String? = null,
        var whatsAppLink: String? = null,
        var zalo: String? = null,
        var currency: Currency? = null,
        var defaultNation: Nation? = null,
        var lhc: Lhc? = null,
        var imageList: List<ImageData>? = null,
        var bottomNavVOList: List<BottomNav>? = null,
    )

    /** moneyShowIndex: decimals shown; baseMoney: the amount multiplier. */
    class Currency(
        var currency: String? = null,
        var sign: String? = null,
        var moneyShowIndex: Int? = null,
        var baseMoney: Int? = null,
    )

    /** language: the nation's language codes, comma separated. */
    class Nation(var language: String? = null)

    class Lhc(var lhcAnimalDateList: List<LhcAnimalDate>? = null)

    /** The zodiac code valid from startTime to endTime, both inclusive (ms). */
    class LhcAnimalDate(var startTime: Long = 0L, var endTime: Long = 0L, var code: String = "")

    /**
     * A configured image (banners, popups, login page): imageType says where it shows, imageStatus 1
     * means on; inviteCodes and superIds are ";"-separated lists that limit who sees it.
     */
    class ImageData(
        var imageType: Int? = null,
        var imageStatus: Int? = null,
        var sortNo: Int? = null,
        /** Order of the image among the login page's banner images (ascending). */
        var imageSort: Int? = null,
        var imageWidth: Int? = null,
        var imageName: String? = null,
        var imageName1: String? = null,
        var imageUrl: String? = null,
        var imageUrl1: String? = null,
        var imageUrl2: String? = null,
        var imageText: String? = null,
        var imageText1: String? = null,
        var imageText2: String? = null,
        val imageLink: String? = null,
        var imageLink1: String? = null,
        var activityId: String? = null,
        var activityType: String? = null,
        /** Where a tap leads: "0" a recommended activity, "2" an activity, "3" an in-app page, else imageLink. */
        var jumpLink: String? = null,
        var firmType: String? = null,
        var firmCode: String? = null,
        var gameCode: String? = null,
        var gameId: String? = null,
        var inviteCodes: String? = null,
        var superIds: String? = null,
    ) {
        /** [imageSort] as the register page reads it. */
        val imageOrder: String?
            get() = imageSort?.toString()
    }

    /** A bottom navigation entry; value names the page ("HOME", "MINE", "LOTTERY" ...). */
    class BottomNav(
        var value: String? = null,
        var name: String? = null,
        /** The title shown when the item has no built-in one (TG, FB). */
        var entranceName: String? = null,
        /** The link a TG or FB item opens. */
        var url: String? = null,
        /** The game a MINIGAME item opens. */
        var gameId: Long? = null,
        /** 1 when a LOTTERY item opens the draw history. */
        var historyStatus: Int? = null,
        /** The game firm a DZ, LIVE, SP or BINGO item opens. */
        var firmType: String? = null,
        var firmCode: String? = null,
    )

    /** A live casino table with its stream urls; isM3u8Source and isResultConsumed are kept by the list. */
    class CasinoLiveGamingTable(
        var tableNo: String? = null,
        var roundNo: String? = null,
        var gameCode: String? = null,
        var flv: String? = null,
        var m3u8: String? = null,
        var isM3u8Source: Boolean = false,
        var isResultConsumed: Boolean = false,
    )
}
