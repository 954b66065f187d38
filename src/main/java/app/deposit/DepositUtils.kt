/*
 * Maps a deposit method, identified by a rechType string plus an optional numeric payID, to
 * display and lookup values: a localized title string, a title resource id, a channel key, numeric
 * order codes and a themed drawable resource id. It also has a helper that animates an
 * expand/collapse arrow. Each mapping is a `when` chain checked top to bottom, so the first
 * matching pair wins. Direct rechTypes are mostly keyed by payID 0, while "onlinePayment" is split
 * by specific payIDs, and a null payID matches only the branches that name it.
 * ThemeManager.getAssetTag() is the only shared state, read on each call to choose "cn" or "ph"
 * variants; the functions need no call order.
 */
package app.deposit

import android.content.Context
import android.util.Log
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.registry.ThemeManager
import res.StringRes
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix

/**
 * Holds no fields; each function depends only on its arguments, the given Context or view, and the
 * asset tag read at call time.
 */
object DepositUtils {
    /**
     * Resolves the title to text through the receiver Context, so it needs a Context that can load
     * string resources. Unmatched input gives a literal fallback or an empty string, never null.
     */
    fun Context.getBankPaymentTitle(rechType: String?, payID: Int?): String {
        // A null payID is logged as the text "null", because toString() on a nullable Int does not
        // throw.
        Log.d("DepositUtils(BankPaymentTitle)", payID.toString())
        val titleResId = when {
            // A payID of 0 and a null payID are different cases here: "bankTransfer" with a null
            // payID matches no branch and ends with an empty title.
            rechType == "bankTransfer" && payID == 0 -> StringRes.titleBankTransfer
            rechType == "alipay" && payID == 0 -> StringRes.titleAlipay
            rechType == "alipayAuto" && payID == 0 -> StringRes.titleAlipayAuto
            rechType == "weixin" && payID == 0 -> StringRes.titleWeixin
            rechType == "cft" && payID == 0 -> StringRes.titleCft
            rechType == "onlinePayment" && payID == 101 -> StringRes.titleOnlineBanking
            rechType == "onlinePayment" && payID == 102 -> StringRes.titleMomo
            rechType == "onlinePayment" && payID == 103 -> StringRes.titleZalopay
            rechType == "viettelpay" && payID == 0 -> StringRes.titleViettelpay
            rechType == "onlinePayment" && payID == 107 -> StringRes.titleViettelpayOnline
            // The same pair gives one of two string resources depending on the asset tag, so the
            // title for payID 11 can change with the theme and not only with the input.
            rechType == "onlinePayment" && payID == 11 -> if (ThemeManager.getAssetTag() == "cn") StringRes.titleUsdtCn else StringRes.titleUsdt
            rechType == "onlinePayment" && payID == 108 -> StringRes.titleChannel108
            // Three payIDs, 109 through 111, share one title, so the title alone cannot tell them
            // apart; getPaymentChannelName does keep them distinct.
            rechType == "onlinePayment" && payID == 109 -> StringRes.titleCashier
            rechType == "onlinePayment" && payID == 110 -> StringRes.titleCashier
            rechType == "onlinePayment" && payID == 111 -> StringRes.titleCashier
            rechType == "onlinePayment" && payID == 201 -> StringRes.titleJuanCash
            rechType == "onlinePayment" && payID == 203 -> StringRes.titleOnlineBank
            rechType == "onlinePayment" && payID == 204 -> StringRes.titleGcash
            rechType == "onlinePayment" && payID == 205 -> StringRes.titleGrabPay
            rechType == "onlinePayment" && payID == 206 -> StringRes.titleMaya
            rechType == "onlinePayment" && payID == 210 -> StringRes.titlePaypal
            rechType == "onlinePayment" && payID == 211 -> StringRes.titleDragonPay
            rechType == "onlinePayment" && payID == 212 -> StringRes.titleFortunePay
            rechType == "juancash" && payID == 0 -> StringRes.titleJuanCash
            rechType == "cgpay" && payID == 0 -> StringRes.titleCgPay
            rechType == "gcash" && payID == 0 -> StringRes.titleGcash
            rechType == "grabPay" && payID == 0 -> StringRes.titleGrabPay
            rechType == "maya" && payID == 0 -> StringRes.titleMaya
            rechType == "paypal" && payID == 0 -> StringRes.titlePaypal
            rechType == "dragonPay" && payID == 0 -> StringRes.titleDragonPay
            rechType == "fortunePay" && payID == 0 -> StringRes.titleFortunePay
            // The low onlinePayment ids 1 to 16 come after the direct types, but no earlier branch
            // uses them, so moving these lines would not change any result.
            rechType == "onlinePayment" && payID == 1 -> StringRes.titleWy
            rechType == "onlinePayment" && payID == 2 -> StringRes.titleZfb
            rechType == "onlinePayment" && payID == 3 -> StringRes.titleWxpay
            rechType == "onlinePayment" && payID == 4 -> StringRes.titleQqpay
            rechType == "onlinePayment" && payID == 7 -> StringRes.titleBdwallet
            rechType == "onlinePayment" && payID == 8 -> StringRes.titleJdpay
            rechType == "onlinePayment" && payID == 9 -> StringRes.titleYlpay
            rechType == "onlinePayment" && payID == 15 -> StringRes.titleWallet
            rechType == "onlinePayment" && payID == 16 -> StringRes.titleQtpay
            // Only the "cn" asset tag gives this null-payID pair a title. With any other tag it
            // falls to else, and because payID is null the fallback below returns an empty string.
            rechType == "alipay" && payID == null && ThemeManager.getAssetTag() == "cn" -> StringRes.titleZfb
            rechType == "weixin" && payID == null -> StringRes.titleWxpay
            rechType == "cft" && payID == null -> StringRes.titleCft

            else -> null
        }
        // A null id means no branch matched. In that case the literal fallback is keyed on payID
        // alone, ignoring rechType.
        return if (titleResId != null) {
            getString(titleResId)
        } else {
            // Traced example: ("onlinePayment", 104) matches no branch above, so the result is
            // "PhoneCard". A null payID reaches else and gives "". getPaymentTitleResId maps 104
            // and 105 to string resources instead.
            when (payID) {
                104 -> "PhoneCard"
                105 -> "WebbankApp"
                else -> ""
            }
        }
    }

    /** [getBankPaymentTitle] in the form that takes the context first. */
    @JvmName("bankPaymentTitleOf")
    fun getBankPaymentTitle(context: Context, rechType: String?, payID: Int?): String = context.getBankPaymentTitle(rechType, payID)

    /**
     * Looks only at bankCode, and only when rechType is "onlinePayment". Any other rechType, or a
     * null or unlisted bankCode, gives 2000.
     */
    fun getOnlineChannelCode(rechType: String?, bankCode: String?): Int {
        return when {
            // The codes rise in steps of 10 in branch order, not in the order of the numbers
            // inside bankCode: "22pay" gives 60 and "33pay" gives 70.
            rechType == "onlinePayment" && bankCode == "88pay" -> 10
            rechType == "onlinePayment" && bankCode == "99pay" -> 20
            rechType == "onlinePayment" && bankCode == "66pay" -> 30
            rechType == "onlinePayment" && bankCode == "55pay" -> 40
            rechType == "onlinePayment" && bankCode == "44pay" -> 50
            rechType == "onlinePayment" && bankCode == "22pay" -> 60
            rechType == "onlinePayment" && bankCode == "33pay" -> 70
            else -> 2000
        }
    }

    /**
     * Returns an integer code per method. 2000 is the default shared with getOnlineChannelCode.
     * Codes are not unique across categories: a direct type and an onlinePayment id can give the
     * same number.
     */
    fun getPaymentOrderCode(rechType: String?, payID: Int?): Int {
        return when {
            // Direct rechTypes accept either null or 0 as payID here, unlike the title and channel
            // functions, which treat null and 0 differently.
            rechType == "bankTransfer" && (payID == null || payID == 0) -> 0
            rechType == "alipay" && (payID == null || payID == 0) -> 10
            rechType == "alipayAuto" && (payID == null || payID == 0) -> 20
            rechType == "weixin" && (payID == null || payID == 0) -> 30
            rechType == "cft" && (payID == null || payID == 0) -> 40
            rechType == "viettelpay" && (payID == null || payID == 0) -> 50
            rechType == "juancash" && (payID == null || payID == 0) -> 60
            rechType == "cgpay" && (payID == null || payID == 0) -> 70
            rechType == "gcash" && (payID == null || payID == 0) -> 80
            rechType == "grabPay" && (payID == null || payID == 0) -> 90
            rechType == "maya" && (payID == null || payID == 0) -> 100
            rechType == "paypal" && (payID == null || payID == 0) -> 110
            rechType == "dragonPay" && (payID == null || payID == 0) -> 120
            rechType == "fortunePay" && (payID == null || payID == 0) -> 130
            // Example of overlap: ("onlinePayment", 101) gives 10, the same code as the direct
            // type two branches above it with a null or 0 payID.
            rechType == "onlinePayment" && payID == 101 -> 10
            rechType == "onlinePayment" && payID == 102 -> 20
            rechType == "onlinePayment" && payID == 103 -> 30
            rechType == "onlinePayment" && payID == 104 -> 40
            rechType == "onlinePayment" && payID == 105 -> 50
            rechType == "onlinePayment" && payID == 107 -> 60
            rechType == "onlinePayment" && payID == 201 -> 70
            rechType == "onlinePayment" && payID == 203 -> 80
            rechType == "onlinePayment" && payID == 204 -> 90
            rechType == "onlinePayment" && payID == 205 -> 100
            rechType == "onlinePayment" && payID == 206 -> 110
            rechType == "onlinePayment" && payID == 210 -> 120
            rechType == "onlinePayment" && payID == 211 -> 130
            rechType == "onlinePayment" && payID == 212 -> 140
            // Ids 16 and 15 get 198 and 199, so they sit just below payID 1 (200) rather than
            // following their numeric order.
            rechType == "onlinePayment" && payID == 16 -> 198
            rechType == "onlinePayment" && payID == 15 -> 199
            rechType == "onlinePayment" && payID == 1 -> 200
            rechType == "onlinePayment" && payID == 2 -> 210
            rechType == "onlinePayment" && payID == 3 -> 220
            rechType == "onlinePayment" && payID == 4 -> 230
            rechType == "onlinePayment" && payID == 9 -> 240
            rechType == "onlinePayment" && payID == 8 -> 250
            rechType == "onlinePayment" && payID == 7 -> 260
            rechType == "onlinePayment" && payID == 11 -> 270
            // 108 gives 500 and 109 gives 1000. Ids 110, 111 and 112 have no branch and take the
            // 2000 default.
            rechType == "onlinePayment" && payID == 108 -> 500
            rechType == "onlinePayment" && payID == 109 -> 1000
            else -> 2000
        }
    }

    /**
     * Builds a drawable resource name from the rechType and looks it up by name at runtime. It
     * returns null when the Context has no resources or no drawable has that name.
     */
    fun getBankItemTextResourceId(context: Context, rechType: String?): Int? {
        // Android resource names must be lowercase, so the type is trimmed, lowercased and
        // stripped of spaces first; " Grab Pay " becomes "grabpay". A null rechType stays null and
        // is written as "null" in the name below.
        val rech = rechType?.trim()?.lowercase()?.replace(" ", "")
        // 记录充值类型
        AppLog.logger.log("getDepositBankItemTextResource: rechType: $rech")
        // 选择添加马甲
        val designSuffix = if (ThemeManager.getAssetTag() == "ph") addAppearanceSuffix("") else ""

        // With the "ph" asset tag the name gets whatever addAppearanceSuffix("") returns; other
        // tags add nothing. getIdentifier returns 0 for a missing name, and takeIf turns that 0
        // into null.
        return context.resources?.getIdentifier("selector_deposit_bank_item_text_${rech}${designSuffix}", "drawable", context.getPackageName())
            ?.takeIf { it != 0 }
    }

    /**
     * Returns a channel key string. Anything unmatched falls back to rechType itself, so unknown
     * direct types pass through unchanged and a null rechType gives null.
     */
    fun getPaymentChannelName(rechType: String?, payID: Int?): String? {
        return when {
            rechType == "onlinePayment" && payID == 1 -> "wy"
            rechType == "onlinePayment" && payID == 2 -> "zfb"
            rechType == "onlinePayment" && payID == 3 -> "wxpay"
            rechType == "onlinePayment" && payID == 4 -> "qqpay"
            rechType == "onlinePayment" && payID == 7 -> "bdwallet"
            rechType == "onlinePayment" && payID == 8 -> "jdpay"
            rechType == "onlinePayment" && payID == 9 -> "ylpay"
            rechType == "onlinePayment" && payID == 15 -> "wallet"
            rechType == "onlinePayment" && payID == 16 -> "qtpay"
            rechType == "onlinePayment" && payID == 201 -> "JuanCash"
            rechType == "onlinePayment" && payID == 203 -> "OnlineBank"
            rechType == "onlinePayment" && payID == 204 -> "Gcash"
            rechType == "onlinePayment" && payID == 205 -> "GrabPay"
            rechType == "onlinePayment" && payID == 206 -> "Maya"
            rechType == "onlinePayment" && payID == 210 -> "Paypal"
            rechType == "onlinePayment" && payID == 211 -> "DragonPay"
            rechType == "onlinePayment" && payID == 212 -> "FortunePay"
            // From here the direct types need payID exactly 0. A null payID only matches the null
            // branches further down; otherwise it returns rechType unchanged.
            rechType == "bankTransfer" && payID == 0 -> "bankTransfer"
            rechType == "juancash" && payID == 0 -> "JuanCash"
            rechType == "cgpay" && payID == 0 -> "CGPay"
            rechType == "gcash" && payID == 0 -> "Gcash"
            rechType == "grabPay" && payID == 0 -> "GrabPay"
            rechType == "maya" && payID == 0 -> "Maya"
            rechType == "paypal" && payID == 0 -> "Paypal"
            rechType == "dragonPay" && payID == 0 -> "DragonPay"
            rechType == "fortunePay" && payID == 0 -> "FortunePay"
            rechType == "onlinePayment" && payID == 101 -> "online_bank"
            rechType == "onlinePayment" && payID == 102 -> "momo"
            rechType == "onlinePayment" && payID == 103 -> "zalopay"
            rechType == "viettelpay" && payID == 0 -> "viettelpay"
            rechType == "onlinePayment" && payID == 107 -> "viettelpay"
            rechType == "onlinePayment" && payID == 11 -> "usdt"
            // These two ids deliberately give an empty key instead of falling to else, which would
            // have returned "onlinePayment".
            rechType == "onlinePayment" && payID == 104 -> ""
            rechType == "onlinePayment" && payID == 105 -> ""
            rechType == "onlinePayment" && payID == 109 -> "cashier"
            // Outside the "cn" asset tag this pair gets the same key as ("onlinePayment", 102).
            // Ids 108 and 112 are not listed, so they return "onlinePayment".
            rechType == "alipay" && payID == null -> {
                if (ThemeManager.getAssetTag() == "cn") "zfb" else "momo"
            }
            // Unlike the title functions, 109, 110 and 111 get three different keys here.
            rechType == "onlinePayment" && payID == 110 -> "c2cwallet"
            rechType == "onlinePayment" && payID == 111 -> "ewallet"
            rechType == "weixin" && payID == null -> "wxpay"
            rechType == "cft" && payID == null -> "cft"
            else -> rechType
        }
    }

    /**
     * Returns the resource id without resolving it, so no Context is needed, and it is null when
     * nothing matches. Most branches match getBankPaymentTitle, but this one also covers 104, 105
     * and 112.
     */
    fun getPaymentTitleResId(rechType: String?, payID: Int?): Int? {
        Log.d("DepositUtils(PaymentTitle)", "$rechType , $payID")
        return when {
            rechType == "bankTransfer" && payID == 0 -> StringRes.titleBankTransfer
            rechType == "alipay" && payID == 0 -> StringRes.titleAlipay
            rechType == "alipayAuto" && payID == 0 -> StringRes.titleAlipayAuto //支付宝自动
            rechType == "weixin" && payID == 0 -> StringRes.titleWeixin  //微信
            rechType == "cft" && payID == 0 -> StringRes.titleCft     //财付通
            rechType == "onlinePayment" && payID == 101 -> StringRes.titleOnlineBanking //网银支付
            rechType == "onlinePayment" && payID == 102 -> StringRes.titleMomo
            rechType == "onlinePayment" && payID == 103 -> StringRes.titleZalopay
            rechType == "viettelpay" && payID == 0 -> StringRes.titleViettelpay
            rechType == "onlinePayment" && payID == 107 -> StringRes.titleViettelpayOnline
            rechType == "onlinePayment" && payID == 11 -> if (ThemeManager.getAssetTag() == "cn") StringRes.titleUsdtCn else StringRes.titleUsdt
            // Here 104 and 105 get string resources, while getBankPaymentTitle returns the literal
            // strings "PhoneCard" and "WebbankApp" for them.
            rechType == "onlinePayment" && payID == 104 -> StringRes.titlePhoneCard
            rechType == "onlinePayment" && payID == 105 -> StringRes.titleWebbankApp
            rechType == "onlinePayment" && payID == 108 -> StringRes.titleChannel108
            rechType == "onlinePayment" && payID == 109 -> StringRes.titleCashier      // 收银台
            rechType == "onlinePayment" && payID == 110 -> StringRes.titleCashier
            rechType == "onlinePayment" && payID == 111 -> StringRes.titleCashier
            // 112 reuses the title of 108.
            rechType == "onlinePayment" && payID == 112 -> StringRes.titleChannel108
            rechType == "onlinePayment" && payID == 201 -> StringRes.titleJuanCash
            rechType == "onlinePayment" && payID == 203 -> StringRes.titleOnlineBank
            rechType == "onlinePayment" && payID == 204 -> StringRes.titleGcash
            rechType == "onlinePayment" && payID == 205 -> StringRes.titleGrabPay
            rechType == "onlinePayment" && payID == 206 -> StringRes.titleMaya
            rechType == "onlinePayment" && payID == 210 -> StringRes.titlePaypal
            rechType == "onlinePayment" && payID == 211 -> StringRes.titleDragonPay
            rechType == "onlinePayment" && payID == 212 -> StringRes.titleFortunePay
            rechType == "juancash" && payID == 0 -> StringRes.titleJuanCash
            rechType == "cgpay" && payID == 0 -> StringRes.titleCgPay
            rechType == "gcash" && payID == 0 -> StringRes.titleGcash
            rechType == "grabPay" && payID == 0 -> StringRes.titleGrabPay
            rechType == "maya" && payID == 0 -> StringRes.titleMaya
            rechType == "paypal" && payID == 0 -> StringRes.titlePaypal
            rechType == "dragonPay" && payID == 0 -> StringRes.titleDragonPay
            rechType == "fortunePay" && payID == 0 -> StringRes.titleFortunePay
            rechType == "onlinePayment" && payID == 1 -> StringRes.titleWy
            rechType == "onlinePayment" && payID == 2 -> StringRes.titleZfb
            rechType == "onlinePayment" && payID == 3 -> StringRes.titleWxpay
            rechType == "onlinePayment" && payID == 4 -> StringRes.titleQqpay
            rechType == "onlinePayment" && payID == 7 -> StringRes.titleBdwallet
            rechType == "onlinePayment" && payID == 8 -> StringRes.titleJdpay
            rechType == "onlinePayment" && payID == 9 -> StringRes.titleYlpay
            rechType == "onlinePayment" && payID == 15 -> StringRes.titleWallet
            rechType == "onlinePayment" && payID == 16 -> StringRes.titleQtpay
            rechType == "alipay" && payID == null && ThemeManager.getAssetTag() == "cn" -> StringRes.titleZfb
            rechType == "weixin" && payID == null -> StringRes.titleWxpay
            rechType == "cft" && payID == null -> StringRes.titleCft
            else -> null
        }
    }

    /**
     * 根据展开状态旋转ImageView的箭头
     *
     * @param iv_arrow 要旋转的ImageView箭头
     * @param isExpand 是否展开
     */
    fun rotateArrow(iv_arrow: ImageView, isExpand: Boolean) {
        //展开收缩箭头动画
        iv_arrow.isSelected = isExpand
        // Each branch starts from a fixed angle, not from the arrow's current one. Calls should
        // therefore alternate between expand and collapse, or the arrow jumps to the start angle
        // before it animates.
        if (isExpand) {
            // Rotates from 0 to -180 degrees, counterclockwise, around the view's centre: a pivot
            // of 0.5 relative to itself on both axes.
            val rotateAnimation = RotateAnimation(
                0f,
                -180f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            // Expanding takes 150 ms; collapsing below takes only 50 ms.
            rotateAnimation.duration = 150
            // fillAfter keeps the final angle after the animation ends. Without it the view would
            // snap back to its unrotated drawing.
            rotateAnimation.fillAfter = true
            iv_arrow.startAnimation(rotateAnimation)
        } else {
            // The reverse turn, from -180 back to 0, ends at the resting angle. The view's
            // selected state was already changed above, before either animation starts.
            val rotateAnimation = RotateAnimation(
                -180f,
                0f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            // The shorter duration makes collapsing look quicker than expanding. fillAfter again
            // keeps the end angle, here the unrotated position.
            rotateAnimation.duration = 50
            rotateAnimation.fillAfter = true
            iv_arrow.startAnimation(rotateAnimation)
        }
    }

}
