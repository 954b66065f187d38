package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The user's VIP state from /api/front/vip/queryVipInfo: level, growth and bets, the privileges of
 * every level and the per-game rebate additions. The server sends numbers as text.
 */
class QueryVipInfoData(
    var vipLevel: String? = null,
    var vipGrowth: String? = null,
    var accumulativeVipGrowth: String? = null,
    var growth: String? = null,
    var validBet: String? = null,
    var vipPrivilegeList: List<VipPrivilege>? = null,
    var gameAdditionList: List<GameAddition>? = null,
)

/** What one VIP level gives and asks; status "1" when the level is in use. */
class VipPrivilege(
    var vipId: String = "0",
    var status: String = "0",
    var levelUpgradeRequireValue: String? = null,
    var relegationRequireValue: String? = null,
    var levelUpPrize: String = "0",
    var weekSalary: String = "0",
    var weekSalaryRequireGrowthValue: String = "0",
    var monthSalary: String = "0",
    var monthSalaryRequireGrowthValue: String = "0",
    var privateCustomerService: String = "0",
    var speedWithdraw: String = "0",
)

/** A game category's VIP rebate additions, game by game. */
class GameAddition(
    var cateName: String? = null,
    var gameList: List<Game> = emptyList(),
) {
    /** open/sysOpen are "1" when the game is open for the user and for the system. */
    class Game(
        var name: String? = null,
        var open: String? = null,
        var sysOpen: String? = null,
        var addition: String? = null,
    )
}
