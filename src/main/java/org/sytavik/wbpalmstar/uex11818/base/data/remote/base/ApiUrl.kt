/*
 * Builds the absolute URLs the app calls from a saved host, the device's country and environment
 * flags, and holds the relative endpoint paths that callers join onto a base URL. The host comes
 * from HostManager. setBaseUrl saves it, getBaseUrl and staticResDomain read it back. getBaseUrl
 * turns the host into an "api" host, while the static-resource URLs keep the host as stored. The
 * update and download URLs start with a country prefix from getCountrySubdomain and then add a
 * server host. For getAppDownloadUrl that host comes from setCurrentServerUrl, so that call must
 * come first or the text "null" lands in the URL.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.base

import app.registry.AppContextHolder
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/**
 * A singleton, so the two cached fields below are shared by every caller in the process and keep
 * their values until overwritten.
 */
object ApiUrl {

    /**
     * Host URL as last set by setBaseUrl or loaded by getBaseUrl; null until one of them runs.
     * staticResDomain reads it but never fills it.
     */
    private var mBaseUrl: String? = null

    /**
     * Server host set through setCurrentServerUrl and read only by getAppDownloadUrl; null until
     * set, and a null is written into the URL as the text "null".
     */
    private var mCurrentServerUrl: String? = null

    private fun parseURLPlatformCode(domainUrl: String): String {
        return domainUrl.substringAfter("//").substringBefore(".")
    }

    private fun toApiUrl(url: String): String {
        // A blank URL is returned as is; splitting it would give one empty part, and reading index
        // -1 would throw.
        if (url.isBlank()) return url

        val parts = parseDomain(url).split('.')

        return if (AppContextHolder.isTestEnvironment()) {
            // dev / test 环境：拼上平台 code
            val code = parseURLPlatformCode(url)
            "https://api-$code.${parts[parts.lastIndex - 1]}.${parts.last()}"
        } else {
            // 生产环境：使用固定 api 前缀
            "https://api.${parts[parts.lastIndex - 1]}.${parts.last()}"
        }
    }

    /**
     * Joins the raw static host, the configured home path and the image path exactly as given,
     * adding or removing no slashes; the same pattern feeds the other logo and icon getters below.
     */
    fun getAgentLogoUrl(): String {
        val phHomePath = AppConfigManager.phHomePath
        return staticResDomain() + phHomePath + "/img/logo_agent.png"
    }

    fun getAgentQRCodeIcon(): String {
        val phHomePath = AppConfigManager.phHomePath
        return staticResDomain() + phHomePath + "/img/favicon.ico"
    }

    /**
     * Loads the saved host only when the cache is null or blank. A blank result is loaded again on
     * the next call, and toApiUrl hands back a blank string without change.
     */
    fun getBaseUrl(): String {
        if (mBaseUrl.isNullOrBlank()) {
            mBaseUrl = HostManager.loadHostUrl()
        }

        return toApiUrl(mBaseUrl ?: HostManager.loadHostUrl())
    }


    /**
     * Puts the token onto the api form of the host. URLEncoder form-encodes it, so "a b&c" is sent
     * as "a+b%26c".
     */
    fun getGoldEggUrl(token: String?): String? {
        return try {
            // A null token or UnsupportedEncodingException maps to a null result; any other
            // exception from encode propagates to the caller.
            val encodeToken = URLEncoder.encode(token ?: return null, "utf-8")
            val showUrl =
                getBaseUrl() + "/activity/newyear?token=" + encodeToken

            showUrl
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the scheme plus a country label with no trailing dot, because every caller appends
     * "." before the server host. Other countries take "vi"'s label, as they take its server list.
     */
    fun getCountrySubdomain(): String {
        return when (AppContextHolder.getCountryCode()) {
            "cn" -> "https://dlcn"
            "vi" -> "https://dlvn"
            "ph" -> "https://dlph"
            else -> "https://dlvn"  // 兜底处理，避免 url 为空
        }
    }

    /**
     * Unlike the other logo getters, no home path is inserted; the fixed "/home" folder follows
     * the host directly.
     */
    fun getCustomLogoUrl(): String {
        return staticResDomain() + "/home/img/custom_login_logo.png"
    }

    fun getLoginLogoUrl(): String {
        val phHomePath = AppConfigManager.phHomePath
        return staticResDomain() + phHomePath + "/img/logo_login.png"
    }

    /** The same, read as a property. */
    val loginLogoUrl: String
        /**
         * Renamed on the JVM because the property's default getter would also be named
         * getLoginLogoUrl, clashing with the function above.
         */
        @JvmName("loginLogoUrlValue") get() = getLoginLogoUrl()

    /**
     * Same host and home-path joining as getAgentLogoUrl, for the general logo image.
     */
    fun getLogoUrl(): String {
        val phHomePath = AppConfigManager.phHomePath
        return staticResDomain() + phHomePath + "/img/logo.png"
    }

    /**
     * Same joining again, for the default avatar image.
     */
    fun getPlatformAvatar(): String {
        val phHomePath = AppConfigManager.phHomePath
        return staticResDomain() + phHomePath + "/img/avatar.png"
    }

    /**
     * 活动页地址，游客登录时带测试标记
     */
    fun getRecommendedUrl(activityType: String): String {
        // The if is parenthesised ahead of the route fragment. Guests also get "&testFlag=1", and
        // everyone gets the "#/sysactivity/" fragment for activityType.
        return staticResDomain() + "/activity/mobile.html?skin=" + SystemSettingsManager.getSkinStyle() +
            "&mode=vn&locale=" + AppConfigManager.xLang + "&equip=2&token=" +
            UserDataManager.loginData.token +
            (if (LoginManager.isGuestLogin()) "&testFlag=1" else "") + "#/sysactivity/$activityType"
    }

    // 静态资源域名，未设置时取已保存的主机地址
    fun staticResDomain(): String {
        return mBaseUrl ?: HostManager.loadHostUrl()
    }

    /**
     * 检测cp更新 请求地址
     */
    fun getCheckAppUpdateUrl(serverUrl: String?): String {
        // VVIP builds add one more "/vvip" level under the platform folder.
        val platformPath = if (AppContextHolder.isVvip()) {
            "/platform/${AppContextHolder.getPlatformCode()}/vvip"
        } else {
            "/platform/${AppContextHolder.getPlatformCode()}"
        }
        val url: String =
            getCountrySubdomain() + if (AppContextHolder.getAgentCode()
                    .isEmpty()
            ) ".$serverUrl$platformPath/version-Android.json" else {
                ".${serverUrl}$platformPath/agent/config/${AppContextHolder.getAgentCode()}.json"
            }

        return url
    }

    /**
     * 检测 cocos 更新 请求地址
     */
    fun getCheckCocosUpdateUrl(serverUrl: String?): String {
        val url: String =
            getCountrySubdomain() + if (AppContextHolder.isTestEnvironment()) {
                ".${serverUrl}/qwcocos/test/ver.json"
            } else {
                ".${serverUrl}/qwcocos/ver.json"
            }

        return url
    }

    fun getServerUrlList(): List<String> {
        // A non-empty list from AppContextHolder wins and is returned as given; the built-in lists
        // below are used only when it is empty.
        AppContextHolder.getServerUrls().takeIf { it.isNotEmpty() }?.let { return it }
        // Test mode returns its single host for every country.
        return if (AppContextHolder.isTestEnvironment()) {
            listOf(
                "test-host.example"
            )
        } else {
            // Hosts are bare names with no scheme, matching the serverUrl form that the update and
            // download builders put after the country prefix. "vi" and unknown codes share one
            // list, as they share one prefix.
            when (AppContextHolder.getCountryCode()) {
                "cn" -> listOf("cn-host1.example", "cn-host2.example", "cn-host3.example", "cn-host4.example")
                "ph" -> listOf("ph-host1.example", "ph-host2.example", "ph-host3.example", "ph-host4.example")
                "vi" -> listOf("host1.example", "host2.example","host3.example", "host4.example", "host5.example")
                else -> listOf("host1.example", "host2.example","host3.example", "host4.example", "host5.example")
            }
        }
    }

    fun parseDomain(domainUrl: String): String {
        return domainUrl.split("://").last()
    }

    fun getAppDownloadUrl(): String {
        val url: String =
            getCountrySubdomain() + if (AppContextHolder.isVvip()) {
                ".${mCurrentServerUrl}/platform/${AppContextHolder.getPlatformCode()}/vvip/cp.apk"
            } else {
                ".${mCurrentServerUrl}/platform/${AppContextHolder.getPlatformCode()}/cp.apk"
            }

        return url
    }

    /**
     * Saves first and then updates the cache, so the next getBaseUrl or staticResDomain call uses
     * the new host. The value is stored without any checking.
     */
    fun setBaseUrl(url: String) {
        HostManager.saveHostUrl(url)
        mBaseUrl = url
    }

    /**
     *  API 服务端分配当前的线路
     */
    fun setCurrentServerUrl(url: String?) {
        // Passing null clears the server, and the download URL then carries "null".
        mCurrentServerUrl = url
    }

    /**
     * 用户连接列表
     */
    const val USER_INDEX_ONLINE_USER = "/api/front/index/onlineUser"

    /**
     * Paths below are relative; the code here builds none of them into a URL, so whatever joins
     * them supplies the host.
     */
    const val API_TIME = "/api/front/time"
    /**
     * Points to a static JSON file rather than an /api route.
     */
    const val API_MAINTAIN = "/static/data/maintain.json"
    /**
     * 好友邀请
     */
    const val API_QUERY_FRIEND_COMM = "/api/front/memberAgent/queryFriendComm"
    const val API_MEMBER_AGENT_OVERVIEW = "/api/front/memberAgent/overview"
    const val API_MEMBER_AGENT_QUERY_MONTH = "/api/front/memberAgent/queryMonth"
    const val API_MEMBER_AGENT_QUERY_PLAN = "/api/front/memberAgent/queryPlan"
    const val API_MEMBER_AGENT_QUERY_LOWER_BET_COMM = "/api/front/memberAgent/queryLowerBetComm"
    const val API_MEMBER_AGENT_QUERY_LOWER_RECH_COMM = "/api/front/memberAgent/queryLowerRechComm"
    const val API_USER_LOWER_USERS_ADD = "/api/front/user/invite/sub/addUser"
    const val API_USER_LOWER_BET_LIST = "/api/front/user/invite/sub/bet"
    const val API_MEMBER_AGENT_TRANSFER_IN = "/api/front/memberAgent/transferIn"

    /**
     * 个人中心 - 账户资料
     */
    const val PROFILE_GET_USER_INFORMATION = "/api/front/user/info"
    const val PROFILE_GET_USER_MONEY = "/api/front/user/money"
    const val PROFILE_UPDATE_PASSWORD = "/api/front/user/updatepwd"
    const val PROFILE_UPDATE_FUND_PASSWORD = "/api/front/user/updatefundpwd"
    const val PROFILE_SET_USER_WITHDRAW_INFO = "/api/front/user/setWdUserInfo"
    const val PROFILE_SET_USER_RECHARGE_INFO = "/api/front/user/setRechargeInfo"
    const val PROFILE_EDIT_DATE_OF_BIRTH = "/api/front/user/editDateOfBirth"
    const val PROFILE_EDIT_ICON = "/api/front/user/editIconUrl"
    const val PROFILE_EDIT_NICKNAME = "/api/front/user/editNickName"
    const val PROFILE_UPLOAD_IMG = "/api/upload/image"
    const val USER_HIDEINFO = "/api/front/user/hideInfo"

    /**
     * 个人中心 - 银行卡
     */
    const val USER_BANK_MY_LIST = "/api/front/user/bank/myList"
    const val USER_BANK_ADD_CARD = "/api/front/user/bank/add"
    const val USER_BANK_UPDATE_DEFAULT_STATUS = "/api/front/user/bank/updateDefaultStatus"
    const val USER_BANK_DELETE_CARD = "/api/front/user/bank/delete"
    const val USER_BANK_REVEAL_ACCOUNT = "/api/front/user/bank/revealUwAccount"

    /**
     * 个人中心 - 线上入款
     */
    const val API_RECHCFG_EASYPAY = "/api/front/rechcfg/easypay"

    const val USER_VISITOR_DATA_COLLECT = "/api/front/index/visitorDataCollect/user"
    const val BET_RECORD_QUERY_THIRD_ORDER = "/api/front/thirdapi/queryThirdOrder"

    /**
     * 系统
     */
    const val SERVER_API = "/api/front/domainconfig/appdomain"

    /**
     * 个人中心 - 票卷记录
     */
    const val BET_UNSETTLE_SUMMARY = "/api/front/bet/unsettlesummary"

    /**
     * 个人中心 - 会员等级
     */
    const val API_QUERY_VIP_CONFIG = "/api/front/vip/queryConfig"
    const val API_QUERY_VIP_AWARD = "/api/front/vip/querySytaZo"
    const val API_QUERY_VIP_INFO = "/api/front/vip/queryVipInfo"
    const val API_APPLY_AWARD = "/api/front/vip/applyAward"

    /**
     * Push message
     */
    const val PUSH_MESSAGE_LIST = "/api/front/pushmsg/list"

    /*
        所有接口地址在这里,请基于现有的基本的baseurl 不要传递
    */


    /**
     * 首页汇总接口
     */
    const val INDEX_ALL = "/api/front/index/all/1/v2"
    /**
     * Same summary route as INDEX_ALL with a "/user" suffix.
     */
    const val INDEX_ALL_USER = "/api/front/index/all/1/v2/user"
    const val INDEX_CONFIG = "/api/front/index/config"

    /**
     * pop-up promotion banner (route: /api/front/quest/promotionPopups)
     */
    const val API_GET_PROMOTION_POPUPS = "/api/front/quest/promotionPopups"


    /**
     * 获取当前页面周期
     */
    const val API_SCHEDULED_RED_ENVELOPE_GET_CYCLE = "/api/front/activity/scheduledRedEnvelope/getCycle"
    /**
     * 获取当前页面周期
     */
    const val API_SCHEDULED_RED_ENVELOPE_GET_CYCLE_V2 = "/api/front/activity/scheduledRedEnvelope/v2/getCycle"
    const val API_SCHEDULED_RED_ENVELOPE_GET_USER_CYCLE_V2 = "/api/front/activity/scheduledRedEnvelope/v2/getUserCycle"
    const val API_SCHEDULED_RED_ENVELOPE_APPLY_AWARD = "/api/front/rewardlog/applyAward/scheduledRedEnvelope"

    /**
     * 领取奖励
     */
    const val API_BONUS_COLLECT = "api/front/rewardlog/bonusCollect"

    /**
     * 领取红利 redirectEvent
     */
    const val API_BONUS_REDIRECT_EVENT = "api/front/rewardlog/bonusCollect/redirectEvent"
    const val API_REWARDING_BONUSUNCOLLECT = "/api/front/rewardlog/bonusUnCollect"


    /**
     * 重置密码
     */
    const val API_RESET_PASSWORD = "/api/front/index/forget/resetPassword"


    /**
     * 赔率
     */
    const val PLAY_ODDS_QUOTA_ALL = "/api/front/valrera/user"
    const val PLAY_ODDS_QUOTA_ALL_BY_GUEST = "/api/front/oddsquota/guest/allV2"
    /**
     * Contains the literal "{oddsVersion}" token, which has to be replaced before the path is
     * requested.
     */
    const val PLAY_ODDS_QUOTA = "/home/data/valreRa.{oddsVersion}"
    const val PLAY_ODDS_QUOTA_TARGET_GAME_TURN = "/api/front/valrera/variableOdds/currentOdds"

    /**
     * 领取奖励排名记录
     */
    const val API_ROULETTE_AWARD_RECORD_LIST = "/api/front/rewardlog/type/list"

    /**
     * 收藏
     */
    const val API_FAVORITE_LIST = "/api/front/myFavorite/list"
    const val API_FAVORITE_SAVE = "/api/front/myFavorite/save"
    const val API_FAVORITE_REMOVE = "/api/front/myFavorite/remove"
    const val API_UPLOAD_FEEDBACK_IMAGE = "/api/front/userrech/uploadFeedbackImage"
    /**
     * Like the next line, this path has no leading slash, unlike most entries, so joining it by
     * plain concatenation onto a host would run the two together.
     */
    const val API_PROMOTION = "api/front/activity/listimage"//活动界面
    const val API_PROMOTION_LOGIN = "api/front/activity/listinfo"//优惠界面

    //输赢走势数据
    const val ROAD_MAP_DATA = "/api/front/roadMap/game"
    /**
     * Contains the literal "{thirdDictVersion}" token, which has to be replaced before use.
     */
    const val THIRD_DICT_DATA = "/home/data/thirdDictData.{thirdDictVersion}"
    const val REAL_CATE_INFO = "/api/front/index/realCateInfo"
    const val GET_API_VERSION = "/api/front/index/data/versions"
    const val GET_IS_AVAILABLE_COUNTRY_IP = "/api/front/index/getIsAvailableCountryIp"

    //滚轴抽奖
    //活动
    const val API_ROULETTE_GET = "api/front/activity/roulette/get"
    const val API_ROULETTE_GET_GUEST = "api/front/activity/roulette/guest"
    const val API_ROULETTE_PRIZE = "api/front/activity/roulette/prize"
    const val API_ROULETTE_RECEIVE = "api/front/activity/roulette/receive"
    const val API_ROULETTE_LUCKYDRAW = "api/front/activity/roulette/luckdraw"
    const val API_ROULETTE_WINNING_LIST = "api/front/activity/roulette/winninglist"
    const val API_ROULETTE_REWARD_LIST = "/api/front/rewardlog/listPeriod"

    //公告
    const val USER_NOTICE_LIST = "/api/front/user/notice/list"
    const val USER_NOTICE_READ = "/api/front/user/notice/readed"
    const val USER_NOTICE_BATCH_READ = "/api/front/user/notice/batchRead"
    const val USER_NOTICE_BATCH_DELETE = "/api/front/user/notice/batchDelete"
    //首页状态
    const val USER_NOTICE_STATUS_REMINDER = "/api/front/user/userStatusReminder"


    //好友邀请
    const val USER_COMMISSION_DATA_LIST = "/api/front/userwithdraw/getUwCheck"
    const val USER_INVITE_LIST = "/api/front/user/invite/list"



    //反馈界面
    const val USER_SEND_FEEDBACK = "/api/front/feedback/save"
    const val USER_FEEDBACK_LIST = "/api/front/feedback/querylist"
    const val USER_REPLY_FEEDBACK = "/api/front/feedback/reply"
    const val USER_FEEDBACK_DETAIL = "/api/front/feedback/querydetail"

    //游戏记录
    const val BET_INSTANT_ADD = "/api/front/bet/add/instant"
    const val BET_OFFICIAL_LIST = "/api/front/bet/official/list"
    const val BET_UNSETTLE_LIST = "/api/front/bet/unsettlelist"
    const val BET_UNSETTLE_LIST_BY_GAME_ID = "/api/front/bet/gameUnsettlelist/game"
    const val BET_TODAY_SETTLED_LIST = "/api/front/bet/todaysettledlist"
    const val BET_WEEK_REPORT = "/api/front/bet/weekreport"
    const val BET_DAILY_REPORT = "/api/front/bet/dailyreport/date"
    const val BET_RECORD_SETTLE_LIST = "/api/front/bet/settlelist/game/date"
    const val BET_RECORD_UNSETTLE_LIST = "/api/front/bet/unsettlelist/game/date"
    const val BET_LIST_BY_GAME_AND_DATE = "/api/front/bet/betlist/game/date"

    //追号
    const val CHASE_LIST = "/api/front/chase/list"
    /**
     * Note the pair: this name maps to the shorter "/chase/cancel", while CHASE_CANCEL below maps
     * to "/chase/cancel/bet".
     */
    const val CHASE_CANCEL_ING = "/api/front/chase/cancel"
    const val CHASE_ADD = "/api/front/chase/add"
    const val CHASE_DETAIL = "/api/front/chase/detail"
    const val CHASE_CANCEL = "/api/front/chase/cancel/bet"


    //资金明细
    const val USER_FUNDING_DETAIL_BILL = "/api/front/userBill/queryuserbill"
    const val USER_FUNDING_DETAIL_BILL_NEW = "/api/front/activity/queryrewardlog"
    const val USER_FUNDING_DETAIL_TYPE = "/api/front/userBill/querytrantypes"

    //忘记密码
    const val API_CHECK_QUICK_REGISTER = "/api/front/index/forget/checkQuickRegister"

    //网页路径
    const val ACTION_GET_USERS_WIN_LIST = "/api/front/index/bet/win/list"
    /**
     * The ".do" paths in this group sit outside "/api/front" and are joined to whatever base their
     * caller uses.
     */
    const val ACTION_CHAT_QUERY_FOLLOW_USER = "/chat/queryFollowingUsers.do"
    const val ACTION_CHAT_GET_LIKE_COUNT = "/chat/getLikeCountByUser.do"
    const val ACTION_CHAT_GET_UNPACKET_IDS = "/chat/getUnPacketIds.do"
    const val ACTION_CHAT_GET_GROUP_UNPACKET_IDS = "/groupPacket/getGroupUnPacketIds.do"
    const val ACTION_LUCKY_BAG = "/chat/luckyBag.do"
    const val ACTION_CHAT_GROUP_LUCKY_BAG = "/groupPacket/luckyBag.do"
    const val ACTION_CHAT_LIKE = "/chat/like.do"
    const val ACTION_UPDATE_PUSHBET = "/chat/updatePushBet.do"
    const val ACTION_GET_RANKS_BY_USER = "/chat/getRanksByUser.do"
    const val ACTION_RANKS_FOLLOW = "/follower/follow.do"
    const val ACTION_RANKS_UNFOLLOW = "/follower/unfollow.do"
    const val ACTION_WH_WEB = "/wh.html"
    const val ACTION_SEND_AUDIO = "/upload/audio.do"
    /**
     * Begins with a "{guest}" token instead of a slash, so a caller must replace it to form the
     * path's front.
     */
    const val ACTION_CHAT_INIT = "{guest}/chat/init.do"
    const val ACTION_CHAT_GROUP_ADD_RED_PACKET = "/groupPacket/addPacket.do"
    const val ACTION_CHAT_GROUP_UPDATE_MUTE_STATUS = "/group/updateMuteStatus.do"
    const val CHAT_GET_SIGN = "/api/front/chat/getSignV2"
    const val UPDATE_PUB_ROOM_STATUS = "/chat/updatePubRoomStatus.do"
    const val CHECK_BET_AND_RECHARGE = "/api/front/chat/checkBetAndRecharge"

    const val CHAT_BET_FOLLOW = "/api/front/bet/follow"
    const val GAME_JACKPOT_CURRENT_MONEY = "/api/front/gameJackpot/currentMoney"
    const val GAME_JACKPOT_WIN_HISTORY = "/api/front/gameJackpot/gameJackpotWinHistory"
    const val GAME_JACKPOT_PRIZE_INFO = "/api/front/gameJackpot/jackpotPrizeInfo"
    const val API_GET_ALL_GAME_JACKPOT_MONEY = "/api/front/gameJackpot/getAllGameJackpotMoney"
    const val GAME_JACKPOT_WIN_HISTORY_DETAIL = "/api/front/gameJackpot/gameJackpotWinHistoryDetail"
    /**
     * Also outside "/api/front": a ".do" route under "/front".
     */
    const val CHECK_CHAT_TOKEN = "/front/token/check.do"



    //第三方游戏
    const val THIRD_GAME_LOGIN = "/api/front/thirdapi/login"
    const val THIRD_GAME_GUEST_LOGIN = "/api/front/thirdapi/guestLogin"
    const val THIRD_GAME_AUTO_TRANSFER = "/api/front/thirdapi/autoTransfer"

    const val LOTTERY_RESULT_PAGE_BY_GAME_ID = "/api/front/lottery/getLotteryResultByPage"
    const val LOTTERY_RESULT_PAGE_BY_GAME_ID_BY_GUEST = "/api/front/lottery/guest/getLotteryResultByPage"
    const val LOTTERY_LAST_BY_GAME_ID = "/api/front/lottery/lastlottery"
    const val LOTTERY_LAST_10_BY_GAME_ID = "/api/front/lottery/last10lottery"
    const val LOTTERY_LAST_PAGE_BY_GAME_ID = "/api/front/lottery/lastLotteries/paged"
    const val LOTTERY_ANALYSIS_RESULT = "/api/front/lottery/getAnalysisResult"
    const val LOTTERY_TODAY_OPEN_GAME_LIST = "/api/front/index/game/offical/today-open-game-list"
    const val API_OPEN_GAME_LIST = "/api/front/index/game/offical/open-game-list"
    const val API_LIVE_LOBBY_GAME_TABLES = "/api/front/index/live/gaming/tables"

    const val GAME_TIME_ALL = "/api/front/index/gametime/all"
    const val GAME_TIME_BY_GAME_ID = "/api/front/gametime/game"
    const val GAME_TIME_NEXT60_BY_GAME_ID = "/api/front/gametime/next60/game"

    const val USER_TIMELINE = "/api/front/user/timeline/game"
    /**
     * Guest counterpart of USER_TIMELINE; it ends in "/guest" where the user route ends in
     * "/game".
     */
    const val USER_TIMELINE_GUEST = "/api/front/user/timeline/guest"

    const val BET_CANCEL_ORDER = "/api/front/bet/cancelorder"
    const val BET_ADD = "/api/front/bet/add"

    /*****************大游戏*********************/
    const val THIRD_SECOND_ORDERS = "/api/front/thirdapi/querySecondOrders"
    const val THIRD_TRANSFER = "/api/front/thirdapi/transfer"
    const val THIRD_REFRESH_BALANCE = "/api/front/thirdapi/refreshBalance"
    const val THIRD_GET_ALL_BALANCE = "/api/front/thirdapi/getAllBalance"
    const val THIRD_QUERY_FIRST_ORDERS = "/api/front/thirdapi/queryFirstOrders"
    const val THIRD_QUERY_TRANSFERS_LIST = "/api/front/thirdapi/queryTransfers"
    const val THIRD_ALL_TRANSFER_OUT = "/api/front/thirdapi/allTransferOut"



    /****************提款*******************/
    const val WITHDRAW_GET_TYPE = "/api/front/userwithdraw/getUwType"
    const val WITHDRAW_ADD = "/api/front/userwithdraw/add"
    const val WITHDRAW_LIST = "/api/front/userwithdraw/list"
    const val WITHDRAW_TOTAL = "/api/front/userwithdraw/total"
    const val WITHDRAW_GET_USER_ACTIVITY = "/api/front/userwithdraw/getUserWdActivity"

    /******************充值*****************/
    const val RECHARGE_CONFIG = "/api/front/rechcfg/map"
    const val USER_RECHARGE_LIST = "/api/front/userrech/list"
    const val USER_RECHARGE_TOTAL = "/api/front/userrech/total"
    const val USER_RECHARGE_ADD = "/api/front/userrech/add"
    const val USER_RECHARGE_ONLINE_PAY = "/api/front/userrech/onlinepay"
    const val USER_RECHARGE_88PAY_LOBBY = "/api/front/userrech/88pay/lobby"



    /**********************菜单上的 网页*******************/
    const val REGISTER_AGENT_NEGATIVE_PROFIT = "api/front/index/agent/getDefaultZdl"

    const val USER_INDEX_ACTIVE_OTP = "/api/front/index/quick/bind"
    const val USER_INDEX_CHANGE_VERIFIED_PHONE = "/api/front/user/quick/rebind"
    const val USER_INDEX_LOGIN = "/api/front/index/login"
    const val USER_INDEX_LOGIN_GUEST = "/api/front/index/loginforguestV2"
    const val USER_INDEX_LOGIN_WITH_OTP = "/api/front/index/quick/login"
    const val USER_INDEX_LOGOUT = "/api/front/index/logout"
    const val USER_INVITE_INDEX = "/api/front/user/invite/index/type"
    const val USER_INDEX_PROMOTE_NOTICE = "/api/front/index/promotenotice"
    const val API_NOTIFY_PIXEL = "/api/front/userrech/remove/pixel"
    const val API_NOTIFY_FIRST_PIXEL = "/api/front/userrech/remove/firstPixel"
    const val API_SAVE_CRYPTO = "/api/front/userrech/saveCrypto"

    /************************* Third login channel APIS *******************************/
    const val USER_GET_THIRD_LOGIN_CHANNEL_CONFIG = "/api/front/index/getThirdLoginChannelConfig"
    const val USER_VERIFY_THIRD_LOGIN_CHANNEL = "/api/front/index/verifyThirdLoginChannel"
    const val USER_BINDING_THIRD_CHANNEL = "/api/front/user/bindingThirdChannel"
    const val USER_THIRD_CHANNEL_LOGIN_REGISTER = "/api/front/index/thirdChannelLoginRegister"

    const val USER_INDEX_CHECK_TOKEN = "/api/front/index/checktoken"
    const val USER_INDEX_REGISTER = "/api/front/index/register"
    const val USER_INDEX_REGISTER_WITH_OTP = "/api/front/index/quick/register"
    const val USER_INDEX_SEND_SMS = "/api/front/index/sendSms"
    const val USER_INDEX_SEND_OTP = "/api/front/index/sendOtp"
    const val USER_INDEX_CHECK_OTP = "/api/front/index/checkOtp"
    const val USER_FORGET_CHECK_OTP = "/api/front/index/forget/checkOtp"
    const val USER_INDEX_CHECK_EXIST_ACCOUNT = "/api/front/index/checkexistName"
    const val USER_INDEX_GET_VALIDATE_CODE = "/api/front/index/getvalidatecode"
    const val USER_INVITE_GAME_CATE = "/api/front/user/invite/getGameCate"
    const val USER_INVITE_GAME_REBATE = "/api/front/user/invite/getGameRebate"
    const val USER_INVITE_REBATE = "/api/front/user/invite/getUserRebate/sub"
    const val USER_INVITE_REPORT = "/api/front/user/invite/sub/report"
    const val USER_INVITE_SAVE = "/api/front/user/invite/save/sub"
    const val USER_INVITE_USER_COUNT = "/api/front/user/invite/sub/userCount"
    const val USER_INVITE_USER_LIST = "/api/front/user/invite/sub/user"
    const val INDEX_AGENT_GET_VALIDATE_CODE = "/api/front/index/agent/getvalidatecode"
    const val USER_INDEX_AGENT_REGISTER = "/api/front/index/agent/register"
    const val USER_NAVIGATE = "/api/front/index/navigateV2"

    /*******************新增游戏开奖完接口****************************/
    const val INDEX_GAMING_RECORD = "/api/front/index/gamingRecord"
    const val INDEX_REWARD_RECORD = "/api/front/index/rewardRecord"

    //积分
    const val API_POINTS_PRODUCT_REDEEM = "/api/front/product/redeem"
    const val API_POINTS_PRODUCT_REDEEM_LIST = "/api/front/product/redeemList"
    const val API_POINTS_BILL = "/api/front/point/pointBill"
    const val API_POINTS_MALL_INDEX = "/api/front/product/index"
    const val API_POINTS_MALL_GUEST_INDEX = "/api/front/product/guest/index"


    //监控动作上报用
    const val GUEST_VISITOR_DATA_COLLECT = "/api/front/index/visitorDataCollect"


    const val ACTION_BET_BATCH = "/bet/batch.do"
    const val ACTION_BET_FOLLOW_MONEY = "/api/front/bet/followMoney"
    const val ACTION_GET_FOLLOW_PLAN_PROJECT_MONEY = "/api/front/bet/getFollowPlanProjectMoney"
    const val ACTION_REWARD_FOLLOW_BET = "/api/front/user/rewardFollowBet"
    const val ACTION_LOTTERY_BET = "/lottery/bet.do"
    const val ACTION_BET_USER_INFO = "/api/front/index/player-info"

    const val RED_ENP_RAIN_INFO = "/api/front/redenp/rain/info"
    const val RED_ENP_RAIN_GRAB = "/api/front/redenp/rain/snatch"
    const val API_GET_BET_GAME_INFO = "/api/front/returnEvent/getBetGameInfo"


    const val API_COLLECT_APPLY_AWARD = "/api/front/rewardlog/applyAward"
    /**
     * Relief-fund paths are mixed: this one and API_RELIEF_FUND_GET_USER_PROFIT_INFO lack the
     * leading slash that the rescue-fund info path has.
     */
    const val API_RELIEF_FUND_APPLY = "api/front/activity/rescueFund/apply"
    const val API_RELIEF_FUND_GET_RESCUE_FUND_INFO = "/api/front/activity/getRescueFundInfo"
    const val API_RELIEF_FUND_GET_USER_PROFIT_INFO = "api/front/activity/getUserProfitInfo"


    const val API_RETURN_EVENT_APPLY_AWARD = "/api/front/returnEvent/applyAward"

    //USER CHAT
    const val USER_CHAT_PACKET_LIST = "/api/front/user/userPacket/list"
    const val USER_CHAT_REWARD_LIST = "/api/front/user/userFollowBetReward/list"
    /*******************新增玩法红利的功能领取****************************/
    //玩法红利
    const val API_GET_THIRD_DEBATE = "/api/front/rebate/getThirdDebate"

    //玩法红利 领取
    const val API_THIRD_DEBATE_CLAIM = "/api/front/rebate/thirdDebateClaim"

    //玩法红利 已领取
    const val API_GET_CLAIMED_THIRD_DEBATE = "/api/front/rebate/getClaimedThirdDebate"

    const val API_GET_RETURN_EVENT = "/api/front/returnEvent/getReturnEvent"


    /***********************PromoCode**********************************/
    const val API_PROMOTION_CODE_GET_DESC = "/api/front/promoCode/getDesc"
    const val API_PROMOTION_CODE_REDEEM_PROMO_CODE = "/api/front/promoCode/redeemPromoCode"
    /**
     * Versioned under "/api/v1" rather than "/api/front".
     */
    const val API_CAPTCHA_VERIFY = "/api/v1/captcha/verify"

    const val QUEST_INFO = "/api/front/quest/info"
    /**
     * Belongs to the returnEvent group despite sitting among the quest routes.
     */
    const val API_APPLY_ALL_AWARD = "/api/front/returnEvent/applyAllAward"

    const val CLAIM_REWARD = "/api/front/quest/claimReward"
    const val CLAIM_ALL_REWARD = "/api/front/quest/claimAllReward"
    /**
     * Guest form of QUEST_INFO, with "/guest" before "/info".
     */
    const val QUEST_INFO_FOR_GUEST = "/api/front/quest/guest/info"
    const val QUEST_JOIN = "/api/front/quest/join"
    const val QUEST_CHECK = "/api/front/quest/check"

    /**
     * Last route; like the rest it is only a path and gets its host from the caller.
     */
    const val FLY_LOGIN = "/api/front/fly/login"
}
