/*
 * Maps wallet and recharge data to display values: status codes and type keys become localized
 * strings, recharge limits get fallbacks, and bank or payment-channel names become drawable
 * resource IDs. Text lookups all go through one context captured when the object is first used,
 * while icon lookups fetch the application context on each call. Bank icons are matched first
 * against a fixed uppercase table, then by building an "ic_bank_" resource name, with a
 * Chinese-name table used only when the language is "cn". isDisplayUpload compares against the
 * same localized text that getRechargeStatus produces, so the two must stay in step.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.annotation.SuppressLint
import android.content.Context
import app.registry.AppContextHolder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import org.sytavik.wbpalmstar.uex11818.base.R
import app.coroutines.getResourceId
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/**
 * Singleton holding a Context in a static field; the lint warning for that is suppressed here, and
 * every string lookup below depends on this context.
 */
@SuppressLint("StaticFieldLeak")
object MoneyManager {
    /**
     * Mutable, nullable holder for recharge configuration, starting as null; nothing in this
     * object reads it.
     */
    var rechargeConfig: RechargeConfigOutput.Data? = null
    /**
     * Read once when the object is initialized, so every later getString call in this object uses
     * this same context instance.
     */
    private val mContext: Context = AppContextHolder.getContext()
    /**
     * Copied from AppConfigManager.DollarSign at initialization; because it is a var, later
     * changes on either side are not reflected in the other.
     */
    var DOLLAR_SIGN: String = AppConfigManager.DollarSign

    /**
     * Returns the raw text of the bundled RechargeConfig.json asset, or an empty string if it
     * cannot be read.
     */
    private fun getRechargeConfig(context: Context): String {
        return getAssetJsonConfig(context, "RechargeConfig.json")
    }

    /**
     * Reads an asset line by line into one string; line breaks are dropped, which is harmless for
     * JSON but joins lines with no separator.
     */
    private fun getAssetJsonConfig(context: Context, path: String): String {
        val result = StringBuilder()
        try {
            val manager = context.assets
            val file = BufferedReader(InputStreamReader(manager.open(path)))
            var line = file.readLine()
            while (line != null) {
                result.append(line)
                line = file.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result.toString()
    }

    /**
     * Uses the config's maxMoney when both the config and that field are non-null, otherwise the
     * fixed fallback 9999999.0.
     */
    fun getMaxMoney(rechConfig: RechargeConfigOutput.RechConfig?): Double {
        return rechConfig?.maxMoney ?: 9999999.0
    }

    /**
     * Falls back to the app-wide minimum when the config or its minMoney is null; in that case
     * minRechMoney must be non-null, or the !! throws a NullPointerException.
     */
    fun getMinMoney(rechConfig: RechargeConfigOutput.RechConfig?): Double {
        return rechConfig?.minMoney ?: AppConfigManager.appConfig.minRechMoney!!.toDouble()
    }

    /**
     * Maps a recharge status code to its label; codes 1 and 4 share one label, as do 3 and 5, and
     * null or any other code gives an empty string.
     */
    fun getRechargeStatus(status: Int?): String {
        return when (status) {
            1 -> mContext.getString(R.string.wallet_record_status_1)
            2 -> mContext.getString(R.string.wallet_record_status_2)
            3 -> mContext.getString(R.string.wallet_record_status_3)
            4 -> mContext.getString(R.string.wallet_record_status_1)
            5 -> mContext.getString(R.string.wallet_record_status_3)
            else -> ""
        }
    }

    /**
     * Maps a withdrawal status code from 1 to 6 to its label; null or any other value gives an
     * empty string, so callers get blank text rather than an error.
     */
    fun getWithdrawStatus(status: Int?): String {
        return when (status) {
            1 -> mContext.getString(R.string.wallet_record_status_1)
            2 -> mContext.getString(R.string.result_home_all_status_paying)
            3 -> mContext.getString(R.string.result_home_all_status_payed)
            4 -> mContext.getString(R.string.result_home_all_status_frozen)
            5 -> mContext.getString(R.string.result_home_all_status_auth_fail)
            6 -> mContext.getString(R.string.result_home_all_status_auth_return)
            else -> ""
        }
    }

    /**
     * Matches the recharge type key exactly and case-sensitively to its tip text; an unknown key
     * or null gives an empty string.
     */
    fun getRechRule(rechType: String?): String {
        return when (rechType) {
            "bankTransfer" -> mContext.getString(R.string.recharge_tip_type_bankTransfer)
            "onlinePayment" -> mContext.getString(R.string.recharge_tip_type_onlinePayment)
            "cryptoPay" -> mContext.getString(R.string.recharge_tip_type_cryptoPay)
            "alipay" -> mContext.getString(R.string.recharge_tip_type_alipay)
            "weixin" -> mContext.getString(R.string.recharge_tip_type_weixin)
            "cft" -> mContext.getString(R.string.recharge_tip_type_cft)
            else -> ""
        }
    }

    /**
     * Only "adminAddMoney" gets its own label; any other non-null value, including an empty
     * string, is shown as a deposit record, and null gives an empty string.
     */
    fun getRechType(rechType: String?): String {
        return if (rechType == "adminAddMoney") {
            mContext.getString(R.string.text_payment_type_adminAddMoney)
        } else if (rechType != null) {
            mContext.getString(R.string.text_payment_type_depositRecord)
        } else {
            ""
        }
    }

    // Chinese bank names mapped to the suffix of their icon drawable
    private val bankMap: HashMap<String, String> = hashMapOf(
        "988pay" to "988pay",
        "KDpay" to "KDpay",
        "OKpay" to "OKpay",
        "QTpay" to "QTpay",
        "上海银行" to "BOS",
        "上饶银行" to "SRYH",
        "东莞农村商业银行" to "BRC",
        "东莞银行" to "dwyh",
        "中信银行" to "ECITIC",
        "中原银行" to "zyyh",
        "中国银行" to "BOC",
        "中山农商银行" to "zsyh",
        "九江银行" to "jjhh",
        "云南省农村信用社" to "YNNCXYS",
        "云南红塔银行" to "FZYw",
        "交通银行" to "BOCO",
        "光大银行" to "CEBBANK",
        "兴业银行" to "CIB",
        "内蒙古农村信用社" to "nmgxys",
        "农业银行" to "ABC",
        "北京农商" to "BRCB",
        "北京银行" to "BCCB",
        "华夏银行" to "HXB",
        "南京银行" to "NJYH",
        "南宁江南国民村镇银行" to "gmyh",
        "南洋商业银行" to "NYSYYH",
        "厦门银行" to "XMYH",
        "友利银行" to "YLYH",
        "台州银行" to "tzyh",
        "吉林省农村信用社" to "jlns",
        "吉林银行" to "JLYH",
        "嘉兴银行" to "jsb",
        "四川农信" to "SCNX",
        "四川天府银行" to "sctfyh",
        "天津银行" to "TJYH",
        "威海市商业银行" to "WHYH",
        "宁夏银行" to "NSBANK",
        "宁安融兴村镇银行" to "HEBYH",
        "宁波银行" to "nbyh",
        "安徽农金明光农村商业银行" to "AHBGYH",
        "安徽明光民丰村镇银行" to "AHMGMFCZYH",
        "安徽省农村信用社" to "AHNSYH",
        "富滇银行" to "FZYH",
        "富邦银行" to "FBYH",
        "山东农信" to "AHNSY",
        "山西信用社" to "SXSYS",
        "山西银行" to "SXYH",
        "工商银行" to "ICBC",
        "平安银行" to "PINGAN",
        "广东华兴银行" to "gdyh",
        "广东南海农村商业银行" to "NHNS",
        "广东省农村信用社" to "GDRC",
        "广发银行" to "CGB",
        "广州农村商业银行" to "gzns",
        "广州银行" to "gzyh",
        "广西农村信用社" to "SWIFT CODE",
        "广西北部湾银行" to "GXBANK",
        "建设银行" to "CCB",
        "徽商银行" to "HUISHANG BANK",
        "恒丰银行" to "HFYH",
        "恒生银行" to "HSYH",
        "成都农商银行" to "cdns",
        "招商银行" to "CMB",
        "日照银行" to "RZYH",
        "昆仑银行" to "KLYH",
        "昆山农商银行" to "QSNSBANK",
        "星展银行" to "XZYH",
        "晋商银行" to "JSHANGYH",
        "杭州银行" to "hzbnak",
        "柳州银行" to "LZCCB",
        "桂林银行" to "GUILIN BANK",
        "民生银行" to "CMBC",
        "永丰银行" to "bsp",
        "汇丰银行" to "HHFyh",
        "江苏丹徒蒙银村镇银行" to "DTMYCZ",
        "江苏农信" to "JSNX",
        "江苏省农村信用社" to "JSSNCXYS",
        "江苏省农村信用社联合社" to "SDNX1",
        "江苏银行" to "JSYH",
        "江西省农村信用社" to "JXNX",
        "江西银行" to "JXYH",
        "沧州银行" to "CZYH",
        "河北农村信用社" to "HBNCXYS",
        "河北银行" to "HBYH",
        "河南省农村信用社" to "HNNCXYS",
        "泉州银行" to "QZYH",
        "泰隆村镇银行" to "TLCZYH",
        "泸州市商业银行" to "rzyhA",
        "洛阳银行" to "BANK",
        "济宁银行" to "QNYH",
        "浙商银行" to "CZBANK",
        "浙江民泰商业银行" to "zjyhl",
        "浙江泰隆商业银行" to "ZJTLCB",
        "浙江省农村信用社联合社" to "zjnx",
        "浦发村镇银行" to "pfcz",
        "浦发银行" to "SPDB",
        "海南信用社" to "HNXYS",
        "深圳农村商业银行" to "nsyh",
        "渣打银行" to "zdyh",
        "渤海银行" to "BHYH",
        "温州银行" to "wzhh",
        "湖北省农村信用社" to "hbnx",
        "湖南省农村信用社" to "nby1",
        "湖南银行" to "HNYH",
        "潜江中银富登村镇银行" to "JMMXYH",
        "珠海华润银行" to "zhyh",
        "甘肃农信" to "GSNX",
        "甘肃省农村信用社" to "GZNX2",
        "盛京银行" to "SJYH",
        "石嘴山银行" to "SZSYH",
        "福州农商银行" to "fznsyh",
        "福建省农村信用社" to "GZSNCXY",
        "西安银行" to "XAYH",
        "贵州农信" to "GZNX",
        "贵州省农村信用社" to "GZSNCXYS",
        "贛州銀行" to "gzyhh",
        "辽宁省农村信用社" to "lnnx",
        "达州银行" to "dzyh",
        "邮政银行" to "POST",
        "鄂尔多斯银行" to "ORBANK",
        "重庆农村商业银行" to "cqyh",
        "锦州银行" to "jzyh",
        "长安银行" to "CAYH",
        "长沙银行" to "CSBANK",
        "陕西省农村信用社联合社" to "SXSNCXYS",
        "青海省农村信用社" to "qhnx",
        "青隆村鎮銀行" to "QLCZYH",
        "鞍山银行" to "asyh",
        "韩亚银行" to "QBank",
        "順德農商銀行" to "dsns",
        "齊魯銀行" to "QLYH",
        "龍江銀行" to "LJYH"
    )

    /**
     * Returns a drawable ID for a bank name and never returns 0, because every miss ends at
     * ic_bank_default.
     */
    fun getBankIcon(bankName: String): Int {
        // The fixed table is matched after trimming and uppercasing, so "  vietcombank " becomes
        // "VIETCOMBANK" and maps to ic_bank_vietcombank; several keys, such as "NAMA" and
        // "NAMABANK", share one icon.
        when (bankName.trim().uppercase()) {
            "ACB" -> return R.drawable.ic_bank_acb
            "AGRIBANK" -> return R.drawable.ic_bank_agribank
            "ANZBANK" -> return R.drawable.ic_bank_anzbank
            "AUB" -> return R.drawable.ic_bank_aub
            "BACABANK" -> return R.drawable.ic_bank_bacabank
            "BAOVIERBANK" -> return R.drawable.ic_bank_baoviet_bank
            "BAOVIETBANK" -> return R.drawable.ic_bank_baovietbank
            "BDO" -> return R.drawable.ic_bank_bdo_main
            "BIDV" -> return R.drawable.ic_bank_bidv
            "BN" -> return R.drawable.ic_bank_bn
            "BOM" -> return R.drawable.ic_bank_bom
            "BPI" -> return R.drawable.ic_bank_bpi
            "CHINABANK" -> return R.drawable.ic_bank_chinabank
            "CIMB" -> return R.drawable.ic_bank_cimb
            "CITIBANK" -> return R.drawable.ic_bank_citibank
            "CLB" -> return R.drawable.ic_bank_clb
            "CBBANK" -> return R.drawable.ic_bank_cb_pcbank
            "COINS" -> return R.drawable.ic_bank_coins
            "CO-OPBANK" -> return R.drawable.ic_bank_coop_bank
            "DBP" -> return R.drawable.ic_bank_dbp
            "DEUT" -> return R.drawable.ic_bank_deut
            "DONGABANK" -> return R.drawable.ic_bank_dongabank
            "DRAGONPAY" -> return R.drawable.ic_bank_dragonpay
            "EASTWEST" -> return R.drawable.ic_bank_eastwest
            "EXIMBANK" -> return R.drawable.ic_bank_eximbank
            "FP" -> return R.drawable.ic_bank_fp
            "FORTUNEPAY" -> return R.drawable.ic_bank_fortunepay
            "GCASH" -> return R.drawable.ic_bank_gcash
            "GRABPAY" -> return R.drawable.ic_bank_grabpay
            "GPBANK" -> return R.drawable.ic_bank_gpbank
            "HDBANK" -> return R.drawable.ic_bank_hdbank
            "HONGLEONGBANK" -> return R.drawable.ic_bank_hongleong_bank
            "HSBC" -> return R.drawable.ic_bank_hsbc
            "IBK" -> return R.drawable.ic_bank_ibk
            "IVB" -> return R.drawable.ic_bank_ivb
            "JUANCASH" -> return R.drawable.ic_bank_juancash
            "KBANK" -> return R.drawable.ic_bank_kbank
            "KIENLONGBANK" -> return R.drawable.ic_bank_kienlong_bank
            "LIENVIETPOSTBANK" -> return R.drawable.ic_bank_lien_viet_post_bank
            "LANDBANK" -> return R.drawable.ic_bank_landbank
            "LIOBANK" -> return R.drawable.ic_bank_lio_bank
            "MALAYANBANK" -> return R.drawable.ic_bank_malayan_bank
            "MAYA" -> return R.drawable.ic_bank_maya
            "MAYBANK" -> return R.drawable.ic_bank_maybank
            "MB" -> return R.drawable.ic_bank_mb
            "MCCB" -> return R.drawable.ic_bank_mccb
            "METROBANK" -> return R.drawable.ic_bank_metrobank
            "MSB" -> return R.drawable.ic_bank_msb
            "NAMA" -> return R.drawable.ic_bank_namabank
            "NAMABANK" -> return R.drawable.ic_bank_namabank
            "NCB" -> return R.drawable.ic_bank_ncb
            "NHB" -> return R.drawable.ic_bank_nhb
            "OCB" -> return R.drawable.ic_bank_ocb
            "OCEANBANK" -> return R.drawable.ic_bank_oceanbank
            "PAYMAYA" -> return R.drawable.ic_bank_paymaya
            "PBB" -> return R.drawable.ic_bank_pbb
            "PBCOM" -> return R.drawable.ic_bank_pbcom
            "PGBANK" -> return R.drawable.ic_bank_pg_bank
            "PNB" -> return R.drawable.ic_bank_pnb
            "PNBOBP" -> return R.drawable.ic_bank_pnbobp
            "PSB" -> return R.drawable.ic_bank_psb
            "PTC" -> return R.drawable.ic_bank_ptc
            "PUBLICBANK" -> return R.drawable.ic_bank_publicbank
            "PVB" -> return R.drawable.ic_bank_pvb
            "PVCOMBANK" -> return R.drawable.ic_bank_pvcombank
            "RCBC" -> return R.drawable.ic_bank_rcbc
            "ROBINSONSBANK" -> return R.drawable.ic_bank_robinsons_bank
            "SAIGONBANK" -> return R.drawable.ic_bank_saigonbank
            "SB" -> return R.drawable.ic_bank_sb
            "SCB" -> return R.drawable.ic_bank_scb
            "SEABANK" -> return R.drawable.ic_bank_seabank
            "SECURITY" -> return R.drawable.ic_bank_security
            "SHINHANBANK" -> return R.drawable.ic_bank_shinhanbank
            "SHB" -> return R.drawable.ic_bank_shb
            "SACOMBANK" -> return R.drawable.ic_bank_sacombank
            "STANDARD" -> return R.drawable.ic_bank_standard
            "TECHCOMBANK" -> return R.drawable.ic_bank_techcombank
            "TPBANK" -> return R.drawable.ic_bank_tpbank
            "UNIONBANK" -> return R.drawable.ic_bank_unionbank
            "UOB" -> return R.drawable.ic_bank_uob
            "UBANK" -> return R.drawable.ic_bank_ubank
            "UCPB" -> return R.drawable.ic_bank_ucpb
            "VIB" -> return R.drawable.ic_bank_vib
            "VIETBANK" -> return R.drawable.ic_bank_viet_bank
            "VIETCAPITALBANK" -> return R.drawable.ic_bank_viet_capital_bank
            "VIETCOMBANK" -> return R.drawable.ic_bank_vietcombank
            "VIETINBANK" -> return R.drawable.ic_bank_vietinbank
            "VPBANK" -> return R.drawable.ic_bank_vp_bank
            "VRB" -> return R.drawable.ic_bank_vrb
            "WOORIBANK" -> return R.drawable.ic_bank_woori_bank
            "CAKEBYVPBANK" -> return R.drawable.ic_bank_cakebyvpbank
            "BVBANK" -> return R.drawable.ic_bank_bv_bank
            "88PAY" -> return R.drawable.ic_bank_88_pay
            "YOLO" -> return R.drawable.ic_bank_yolo
            "BDONB" -> return R.drawable.ic_bank_bdo
            "COOPBANK" -> return R.drawable.ic_bank_coopbank
            "BACBANK" -> return R.drawable.ic_bank_bacbank
            "ABBANK" -> return R.drawable.ic_bank_abbank
            else -> {
                // No fixed icon: resolve the drawable by name, falling back to the default icon
                val resId = if (AppContextHolder.getLanguage() == "cn") {
                    // The Chinese table is looked up with the untrimmed name, so a key only
                    // matches if the name has no extra surrounding spaces.
                    val englishName = bankMap[bankName]
                    // A table hit builds the resource name from the mapped value: "工商银行" maps to
                    // "ICBC", giving "ic_bank_icbc", and "GUILIN BANK" gives
                    // "ic_bank_guilin_bank".
                    if (englishName != null)
                        getResourceId(
                            AppContextHolder.getContext(),
                            "drawable", "ic_bank_" + englishName.trim().replace(" ", "_")
                                .lowercase()
                        )
                    else if (bankName.startsWith("ico-")) {
                        // Spaces become underscores and every "ico-" is removed before
                        // lowercasing, so "ico-Foo Bar" resolves to "ic_bank_foo_bar".
                        val avoidNull = bankName.trim().replace(" ", "_")
                            .replace("ico-", "").lowercase()
                        getResourceId(AppContextHolder.getContext(), "drawable", "ic_bank_${avoidNull}")
                    } else {
                        // In Chinese mode, a name that is neither in the table nor "ico-" prefixed
                        // is used directly, in the same form as the non-Chinese path.
                        val avoidNull = bankName.trim().replace(" ", "_").lowercase()
                        getResourceId(AppContextHolder.getContext(), "drawable", "ic_bank_${avoidNull}")
                    }
                } else {
                    // Outside Chinese mode, the name is trimmed, spaces become underscores and it
                    // is lowercased, so "Bank Name" becomes "ic_bank_bank_name".
                    val avoidNull = bankName.trim().replace(" ", "_").lowercase()
                    getResourceId(AppContextHolder.getContext(), "drawable", "ic_bank_${avoidNull}")
                }
                // A zero ID from getResourceId is treated as no matching drawable, and the default
                // bank icon is returned instead.
                if (resId == 0)
                    return R.drawable.ic_bank_default
                else
                    return resId
            }
        }
    }

    /**
     * Returns a fast-recharge icon ID, or null when the input is null or not one of the four known
     * keys; keys are compared after trimming and uppercasing.
     */
    fun getFastRechBankIcon(rechIcon: String?): Int? {
        // For "CASHIER" the drawable name comes from the current skin style, such as
        // "selector_cashier_" plus the lowercased style, and the getResourceId result is returned
        // directly, without the zero check that getBankIcon applies.
        return when (rechIcon?.trim()?.uppercase()) {
            "MOMO" -> R.drawable.icon_momo
            "ZALO" -> R.drawable.icon_zalo
            "VIETTELPAY" -> R.drawable.icon_viettelpay
            "CASHIER" -> getResourceId(
                AppContextHolder.getContext(),
                "drawable", "selector_cashier_" + SystemSettingsManager.getSkinStyle()
                    .lowercase()
            )

            else -> null
        }
    }

    /**
     * Chooses a payment-channel icon from a keyword that may be a numeric code or a name; only the
     * "cn" language uses the table, and every other language always gets the default bank icon.
     */
    fun getChannelIcon(keyword: String?): Int {
        if (AppContextHolder.getLanguage() == "cn") {
            // Matching is exact and case-sensitive; numeric and named keys can share an icon, as
            // "2" and "alipay" do, and "3" and "weixin" do, while unknown keys or null fall back
            // to ic_bank_default.
            return when (keyword) {
                "2" -> R.drawable.ic_pay_alipay
                "cft" -> R.drawable.ic_pay_cft
                "4" -> R.drawable.ic_pay_easypay_bank
                "9" -> R.drawable.ic_pay_others
                "16" -> R.drawable.ic_pay_crypto
                "8" -> R.drawable.ic_pay_flowers
                "weixin" -> R.drawable.ic_pay_weixin
                "7" -> R.drawable.ic_pay_binpay
                "11" -> R.drawable.modal_recharge_vc
                "3" -> R.drawable.ic_pay_weixin
                "1" -> R.drawable.ic_pay_channel_1
                "15" -> R.drawable.ic_pay_bank
                "alipay" -> R.drawable.ic_pay_alipay
                else -> R.drawable.ic_bank_default
            }
        } else
            return R.drawable.ic_bank_default
    }

    /**
     * Always returns the same drawable that getChannelIcon uses for key "11" in Chinese mode.
     */
    fun getVcIcon(): Int {
        return R.drawable.modal_recharge_vc
    }

    /**
     * True only on the recharge record page when the displayed status equals the status_1 text;
     * since getRechargeStatus gives that text for codes 1 and 4, both qualify, and the pageType
     * check excludes withdrawal status 1, which shares the same text.
     */
    fun isDisplayUpload(statusText: String, pageType: NavPage.Companion.WalletRecordPage): Boolean {
        return statusText == mContext.getString(R.string.wallet_record_status_1) && pageType == NavPage.Companion.WalletRecordPage.RECHARGE
    }
}
