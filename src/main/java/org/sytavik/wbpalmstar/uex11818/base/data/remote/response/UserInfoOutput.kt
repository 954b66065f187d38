package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The logged-in user's profile (/api/front/user/info), kept in UserDataManager.userInfo. The
 * "…Status" and hideInfo flags are "1" when set; updatePayPw is 1 while the fund password is still
 * to be set; agentRegister is 1 for an agent account.
 */
class UserInfoOutput(
    var userId: Int? = null,
    var fullName: String? = null,
    var phone: String? = null,
    var validPhone: String? = null,
    var email: String? = null,
    var qq: String? = null,
    var wechat: String? = null,
    var iconUrl: String? = null,
    var hideInfo: String? = null,
    var updatePayPw: Int? = null,
    var agentRegister: Int? = null,
    var userLevelParam: Int? = null,
    var dateOfBirth: String? = null,
    var telegramBindStatus: String? = null,
    var googleBindStatus: String? = null,
    var facebookBindStatus: String? = null,
    var rechargeCheckBankCard: String? = null,
    var userRebateList: List<UserRebate>? = null,
) {
    /** The user's own rebate points for one game category. */
    class UserRebate(
        var cateId: Long? = null,
        var rebate: Double? = null,
    )
}
