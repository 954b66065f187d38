/*
 * Registers the app's concrete activities, fragments, dialogs, views and helpers in
 * AppClassRegistry, so code that opens a page or builds a view can look up its class there rather
 * than naming it. configure() does all the work in one apply block on the registry. It assigns
 * Class objects, two object singletons, one new SkinResourceResolver, fixed flags and one size
 * derived from TypefaceUtils.scale. GameListConfig, from this package, is handed over as the style
 * manager. The registry entries hold these values only after configure() has run.
 */
package app.res

import agent.ui.AgentTutorialFragment
import app.agent.help.AgentInfoHelperFragment
import app.config.AuxCfg
import app.menu.MenuFragment
import app.home2.HomeTopBarFragment
import app.home3.HomeGameSwitchFragment
import app.invite.InviteFriendDialog
import app.home.category.HomeBannerFragment
import app.home.category.NavHomeFragmentC
import app.registry.AppClassRegistry
import app.skin.SkinManager
import app.skin.SkinResourceResolver
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import jackpot.ui.FloatingJackpotHolder
import jackpot.ui.JackpotDigitHolder
import jackpot.ui.JackpotListHolder
import jackpot.ui.SeparatorHolder
import login.LoginPageStyler
import nav.view.BottomNavigationBar
import ui.vip.PlainUserLevelBadgeView
import nav.view.PushMsgDialog
import register.GameAdapter
import notices.DisclaimerDialogFragment
import notices.VnNoticesDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.VipActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.AgentActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorV2Activity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.join_cooperation.JoinCooperationActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.RegisterAgentRuleActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.version_update.AppVersionUpdateActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.MiniListFragment
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.LiveListFragment
import org.sytavik.wbpalmstar.uex11818.ui.menu.CustomWebActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.promotion_code.PromotionCodeActivity
import org.sytavik.wbpalmstar.uex11818.ui.register.AppLoginActivity

/**
 * Declared lateinit, so reading either one before it has been assigned throws
 * UninitializedPropertyAccessException.
 */
lateinit var bannerContainerFragmentClass: Class<*>
lateinit var categoryContainerFragmentClass: Class<*>

/**
 * Each call re-runs every assignment below. A second call therefore resets entries changed in
 * between and replaces the skin loader with a fresh SkinResourceResolver.
 */
fun configure() {
    AppClassRegistry.apply {
        mainActivityClass = MainActivity::class.java
        skinLoader = SkinResourceResolver()
        // SkinManager is passed as a value, so every configure call registers that same instance
        // as the event listener.
        eventListener = SkinManager
        navHomeFragmentClass = NavHomeFragmentC::class.java
        timingRedEnpClass = app.redpacket.TimingRedEnvelopeView::class.java
        timingRedEnpDialogClass = app.redpacket.TimingRedEnpDialog::class.java
        menuFragmentClass = MenuFragment::class.java
        loginNewsDialogClass = PushMsgDialog::class.java
        bannerContainerFragmentClass = HomeBannerFragment::class.java
        categoryContainerFragmentClass = app.home.category.CategoryFragment::class.java
        // Both flags are set to true on every call, whatever the registry held before.
        auxFlagV0 = true
        auxFlagE = true
        navigationBarManagerClass = BottomNavigationBar::class.java
        // AuxCfg.auxCount is read once, when configure runs; a later reassignment of it is not
        // seen through this entry.
        auxCountG0 = AuxCfg.auxCount

        // 56 scaled by the display factor, converted to the requested number type
        val scaled = (56 * TypefaceUtils.scale)
        // Because type is fixed to Int::class, the when takes the Int branch, and its Int result
        // is what the as Int cast receives; the Float, Double and Long branches are not reached
        // here.
        val type: KClass<*> = Int::class
        integerValue = when (type) {
            Float::class -> scaled
            Double::class -> scaled.toDouble()
            // A value strictly between 0 and 1 is raised to 1 before rounding, so a tiny positive
            // size never becomes 0. Scale 0.005 gives 0.28, which is lifted to 1; scale 0.75 gives
            // 42; scale 1.5 gives 84. A scale of 0 stays 0, a negative scale gives a negative
            // size, and NaN makes roundToInt throw.
            Int::class -> (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToInt()
            Long::class -> (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToLong()
            else -> throw IllegalStateException("Type not supported")
        } as Int
        extraText = "/v2"
        // The pages and dialogs the code opens through the registry, each the class that holds it
        customWebActivity = CustomWebActivity::class.java
        loginActivityClass = AppLoginActivity::class.java
        // registerDialogClass below also points at LoginPageStyler, so the login and register
        // dialog entries resolve to the same class.
        loginDialogClass = LoginPageStyler::class.java
        // Log in / register open as the dialog where the server's switch (loginAndRegisterPromptWindowSwitch) allows it
        isAuthDialogEnabled = true
        registerDialogClass = LoginPageStyler::class.java
        loginFragmentClass = login.LoginInputStyler::class.java
        registerFragmentClass = login.MoneyPasswordFragment::class.java
        forgotPasswordDialogClass = notices.LoginFormStyler::class.java
        firstTimeLoginSettingsDialog = app.password.ThirdLoginDialog::class.java
        bindOtpVerifyDialog = app.password.OtpVerifyDialog::class.java
        promotionCodeActivityClass = PromotionCodeActivity::class.java
        promotionActivityClass = org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity::class.java
        // The bottom bar's CHAT tab (NavPage.Others.Chat), the private chat its messages open, and that chat's settings
        chatActivityClass = org.sytavik.wbpalmstar.uex11818.ui.chat.ChatActivity::class.java
        chatPrivateActivityClass = org.sytavik.wbpalmstar.uex11818.ui.chat.ChatPrivateMessageActivity::class.java
        chatSettingActivityClass = org.sytavik.wbpalmstar.uex11818.ui.chat.ChatSettingActivity::class.java
        myMessageActivityClass = MyMessageActivity::class.java
        disclaimerDialogFragmentClass = DisclaimerDialogFragment::class.java
        noticesPopupDialogFragmentClass = VnNoticesDialog::class.java
        appVersionUpdateActivityClass = AppVersionUpdateActivity::class.java
        // The profile bar's profile button and the missions' personal-information redirect
        personalInformationActivityClass = org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.PersonalInformationActivity::class.java
        homeTopBarFragmentClass = HomeTopBarFragment::class.java
        // GameListConfig's getters read its uiConfig at call time, so assigning
        // GameListConfig.uiConfig after configure still changes what this style manager returns.
        customStyleManager = GameListConfig
        homeGameSwitchFragmentClass = HomeGameSwitchFragment::class.java
        homeGameSwitchGridAdapterClass = GameAdapter::class.java
        homeMiniFragmentClass = MiniListFragment::class.java
        homeLiveFragmentClass = LiveListFragment::class.java
        homeStartPageFragmentClass = app.homestart.HomeStartPageFragment::class.java
        // This is home.category.CategoryFragment, not the app.home.category.CategoryFragment given
        // to categoryContainerFragmentClass; the two entries share a simple name but resolve to
        // different classes.
        homeNoTabFragmentClass = home.category.CategoryFragment::class.java
        moneyMainFragmentClass = org.sytavik.wbpalmstar.uex11818.ui.money.NavMoneyFragment::class.java
        moneyAddActivityClass = org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.DepositActivity::class.java
        // The withdraw page (the money tab's get button and withdraw row) and its add-card page
        moneyGetActivityClass = org.sytavik.wbpalmstar.uex11818.ui.money.get.MoneyGetActivity::class.java
        bindBankCardClass = org.sytavik.wbpalmstar.uex11818.ui.mine.bank.AddBankActivity::class.java
        // The money tab's record rows: red envelope, transfer and rebate records (one page by type), funding details
        walletRecordActivityClass = org.sytavik.wbpalmstar.uex11818.ui.money.record.WalletRecordActivity::class.java
        fundingDetailActivityClass = org.sytavik.wbpalmstar.uex11818.ui.money.record.FundingDetailActivity::class.java
        // The profile completion the mine page's bank row opens first (real name, withdrawal password)
        userInfoSettingClass = org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data.UserInfoSettingActivity::class.java
        vipActivityClass = VipActivity::class.java
        vipDetailActivityClass = VipDetailActivity::class.java
        // The agent page (NavMineFragment's agent entry, the MEMBER_LINE popup) and its registry tabs
        agentActivityClass = AgentActivity::class.java
        agentInfoHelperFragmentClass = AgentInfoHelperFragment::class.java
        agentTutorialFragmentClass = AgentTutorialFragment::class.java
        bettingRecordActivityClass = TaldaTorV2Activity::class.java
        lotteryResultActivityCLass = GameVietnamLotteryResultActivity::class.java
        gameFunnyBBetPageFragmentClass = app.game.bet.FunnyGameBBetFragment::class.java
        // The lottery tab's Obsanor games (BaseActivity.goToPage)
        obsanorGameActivity = app.obsanor.ObsanorGameActivity::class.java
        // The plays of the lottery game page (GameVietnamBetPageActivity)
        gameFunnyABetPageFragmentClass = app.gardelix.GameVietnamBetFunFragment::class.java
        userIdentityViewClass = PlainUserLevelBadgeView::class.java
        // The jackpot banner rows and their rolling digits
        jackpotBannerViewClass = FloatingJackpotHolder::class.java
        jackpotPrizeManagerClass = JackpotListHolder::class.java
        jackpotSignManagerClass = SeparatorHolder::class.java
        jackpotNumManagerClass = JackpotDigitHolder::class.java
        inviteFriendDialogFragmentClass = InviteFriendDialog::class.java
        joinCooperationActivityClass = JoinCooperationActivity::class.java
        registerAgentRuleActivityClass = RegisterAgentRuleActivity::class.java
        registerAgentActivityClass = org.sytavik.wbpalmstar.uex11818.ui.register.RegisterAgentActivity::class.java
        registerActivityClass = org.sytavik.wbpalmstar.uex11818.base.ui.normal.register.RegisterNewActivity::class.java
        commissionInfoDialogClass = app.ui.dialog.HelpDialog::class.java
    }
}
