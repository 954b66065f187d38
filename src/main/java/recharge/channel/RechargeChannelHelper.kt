/*
 * Turns the recharge configs held by MoneyManager into data for a paged channel picker and works
 * out the rebate or fee shown for each quick amount. A filtered, sorted config list feeds
 * buildChannelEntities or buildBankEntities. Their rows feed groupIntoPages, and buildSelection
 * walks the pages it returns. The helper keeps no state of its own: selection lives in the
 * isSelected flags of the entities, which groupIntoPages and buildSelection change in place.
 */
package recharge.channel

import app.deposit.DepositUtils
import app.recharge.ChannelBankEntity
import app.recharge.ChannelBankPageEntity
import app.recharge.QuickRechargeEntity
import app.registry.ThemeManager
import res.DrawableRes
import app.util.formatNumber
import app.util.parseAndFormat
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.RechConfig
import java.math.RoundingMode
import kotlin.math.absoluteValue

class RechargeChannelHelper {

    /**
     * A selection with no walletType (null, empty, or no selection at all) matches on rechType
     * plus onlineType; otherwise walletType alone decides. With a null selection, only items whose
     * rechType and onlineType are both null match.
     */
    fun isSameChannel(item: RechConfig, selectedItem: RechConfig?): Boolean {
        return if (selectedItem?.walletType.isNullOrEmpty()) {
            item.rechType == selectedItem?.rechType
                && item.onlineType == selectedItem?.onlineType
        } else {
            item.walletType == selectedItem?.walletType
        }
    }

    /**
     * Rewrites isSelected so that only the item whose id equals entity.id stays selected. A page
     * that already had a selection goes to the reset side, even if it also holds the target; a
     * page with none that holds the target goes to the select side. Indexes start at -1 and keep
     * the last matching page. Example: a selection on page 0 and the target on page 2 give
     * resetPage 0 and selectPage 2.
     */
    fun buildSelection(
        pages: MutableList<ChannelBankPageEntity>,
        entity: ChannelBankEntity
    ): ChannelSelectEntity {
        var resetPage = -1
        var selectPage = -1
        var resetEntities: MutableList<ChannelBankEntity> = mutableListOf()
        var selectEntities:  MutableList<ChannelBankEntity> = mutableListOf()
        pages.forEachIndexed { index, page ->
            val currentSelection = page.itemList.firstOrNull { it.isSelected}
            val select = page.itemList.firstOrNull { it.id == entity.id }
            if (currentSelection != null) {
                // map is used only for its side effect; the mapped list is dropped and the flags
                // change on the page's own items.
                page.itemList.map {
                    it.isSelected = (select != null && it.id == entity.id)
                    it
                }
                resetEntities.addAll(page.itemList)
                resetPage = index
            } else if (select != null) {
                page.itemList.map {
                    it.isSelected = (it.id == entity.id)
                    it
                }
                selectEntities.addAll(page.itemList)
                selectPage = index
            }
        }
        return ChannelSelectEntity(resetPage, selectPage, resetEntities, selectEntities)
    }

    fun calcRebateAmount(value: String?, item: RechConfig?): String? {
        //      获取 返点限额
        val rehlimit = item?.rechRebateLimit ?: 0.0
        val amount = value?.length ?: 0
        return if (!value.isNullOrEmpty() && amount >= 1) {
            val rebateAmount = value.toDouble() * getRebateFeeValue(item)
            if (rehlimit != 0.0 && rebateAmount > rehlimit) {

                rehlimit.formatNumber(roundingMode = RoundingMode.DOWN)
            } else {

                rebateAmount.formatNumber(roundingMode = RoundingMode.DOWN)
            }
        } else if (amount < 1) {

            "0".parseAndFormat()
        } else {

            ""
        }
    }

    /**
     * The result is never positive, because the product is made absolute and then negated: "500"
     * with fee 0.01 or with fee -0.01 both give -5 before formatting. No limit applies here.
     */
    fun calcFeeAmount(value: String?, item: RechConfig?): String? {

        val prcAmt = item?.rebateFee ?: 0.0
        return if (!value.isNullOrEmpty()) {

            (prcAmt * value.toDouble()).absoluteValue
                .times(-1)
                .formatNumber(roundingMode = RoundingMode.DOWN)
        } else {

            "0".parseAndFormat()
        }
    }

    fun buildChannelEntities(sortRechConfigs: List<RechConfig>, item: RechConfig?): List<ChannelBankEntity> {
        val list = mutableListOf<ChannelBankEntity>()

        // The title starts as the selection's rechType and is replaced by the localized string
        // when DepositUtils maps it to a resource id.
        var selectTitle = item?.rechType ?: ""
        val titleResId = DepositUtils.getPaymentTitleResId(selectTitle, item?.onlineType)
        titleResId?.let {
            selectTitle = ThemeManager.getContext().getString(it)
        }

        // The lambda's item shadows the parameter. Unnamed configs get the title plus their
        // 1-based position in the whole list, named ones included: with title "Bank", an unnamed
        // config at index 2 becomes "Bank3".
        sortRechConfigs.forEachIndexed { index, item ->
            list.add(
                if (item.frontendDisplayName.isNullOrEmpty()) {
                    ChannelBankEntity(
                        id = selectTitle + (index + 1),
                        bankIcon = MoneyManager.getChannelIcon(item.onlineType.toString()),
                        bankName = selectTitle + (index + 1),
                        rebateFee = item.rebateFee
                    )
                } else {
                    ChannelBankEntity(
                        id = item.id.toString() ?: "",
                        bankIcon = MoneyManager.getChannelIcon(item.onlineType.toString()),
                        bankName = item.frontendDisplayName ?: "",
                        rebateFee = item.rebateFee
                    )
                }
            )
        }
        return list
    }

    fun getFilteredRechConfigs(item: RechConfig?): List<RechConfig> {
        val rechargeConfig = MoneyManager.rechargeConfig
        // Keeps configs that isSameChannel matches and whose pcMobile is not 1. A missing config
        // or config list yields an empty list.
        return rechargeConfig?.rechCfgs?.filter {
            isSameChannel(
                it,
                item
            ) && !(it.pcMobile?.toInt() == 1)
        }?.sortedWith(
            LowerCaseNameComparator(
                DigitFirstComparator()
            )
        ) ?: mutableListOf()
    }

    /**
     * itemType is 2 for a positive rebate fee and 1 for a zero or negative one. Example:
     * commonMoney "100,,500" gives options 100 and 500, because the empty piece is skipped.
     */
    fun buildMoneyOptions(item: RechConfig?): MutableList<QuickRechargeEntity> {
        var moneyOptions = mutableListOf<QuickRechargeEntity>()
        var itemType = 2
        if (getRebateFeeValue(item) <= 0) {
            itemType = 1
        }

         val list = item?.commonMoney?.split(",")

        list?.forEach {

            // A negative fee prices through calcFeeAmount; zero or positive prices through
            // calcRebateAmount.
            val value =
                if (getRebateFeeValue(item) < 0) calcFeeAmount(
                    it,
                    item
                ) else calcRebateAmount(it, item)
            if (it.isNotEmpty()) {
                var param = QuickRechargeEntity(it, value, itemType)
                param.selected = false
                moneyOptions.add(param)
            }
        }
        return moneyOptions
    }

    fun getRebateFeeValue(item: RechConfig?): Double {

        val value = if (item?.rebateFee != null) {
            (item?.rebateFee ?: 0.0)
        } else {
            0.0
        }
        return value
    }

    fun buildBankEntities(
        sortRechConfigs: List<RechConfig>,
        paymentType: String?,
        channelTitle: String
    ): List<ChannelBankEntity> {
        val list = mutableListOf<ChannelBankEntity>()

        // Picks one of four shapes, by whether a display name exists (null, empty and the text
        // "null" all count as missing) and whether paymentType is "bankTransfer". Bank transfers
        // use the config id and a bank icon looked up by rechName. Other types without a name get
        // channelTitle plus their 1-based position, so "Card" at index 2 gives "Card3"; with a
        // name they get the default channel icon.
        sortRechConfigs.forEachIndexed { index, item ->
            list.add(
                if (item.frontendDisplayName.isNullOrEmpty() || item.frontendDisplayName == "null") {
                    if (paymentType == "bankTransfer") {
                        ChannelBankEntity(
                            id = item.id.toString() ?: "",
                            bankIcon = MoneyManager.getBankIcon(item.rechName.toString()),
                            bankName = item.rechName.toString() ?: "",
                            rebateFee = item.rebateFee
                        ).apply {
                            // A null rechName turns into the text "null" here.
                            note = item.rechName.toString()
                        }
                    } else {
                        ChannelBankEntity(
                            id = channelTitle + (index + 1),
                            bankIcon = MoneyManager.getChannelIcon(item.rechType),
                            bankName = channelTitle + (index + 1),
                            rebateFee = item?.rebateFee
                        ).apply {
                            note = item.rechName.toString()
                        }
                    }
                } else {
                    if (paymentType == "bankTransfer") {
                        ChannelBankEntity(
                            id = item.id.toString() ?: "",
                            bankIcon = MoneyManager.getBankIcon(item.rechName.toString()),
                            bankName = item.frontendDisplayName ?: "",
                            rebateFee = item?.rebateFee
                        ).apply {
                            note = item.rechName.toString()
                        }
                    } else {
                        ChannelBankEntity(
                            id = item.id.toString() ?: "",
                            bankIcon = DrawableRes.defaultChannelIcon,
                            bankName = item.frontendDisplayName.toString() ?: "",
                            rebateFee = item?.rebateFee
                        ).apply {
                            note = item.rechName.toString()
                        }
                    }
                }
            )
        }
        return list
    }

    /**
     * Matches on rechType alone, with no onlineType, walletType or pcMobile check.
     */
    fun filterByRechType(item: RechConfig?): List<RechConfig> {
        val rechargeConfig = MoneyManager.rechargeConfig
        return rechargeConfig?.rechCfgs?.filter {
            it.rechType == item?.rechType
        }?.sortedWith(
            LowerCaseNameSortComparator(
                DigitFirstSortComparator()
            )
        ) ?: mutableListOf()
    }

    /**
     * Selects the first entity and clears all others. Pages are numbered from 0: 14 entities give
     * pages of 6, 6 and 2, and an empty list gives no pages.
     */
    fun groupIntoPages(channelBankEntities: List<ChannelBankEntity>): MutableList<ChannelBankPageEntity> {
        val bankPages = mutableListOf<ChannelBankPageEntity>()
        var tempPage = 0

        var currentList = mutableListOf<ChannelBankEntity>()

        channelBankEntities.forEachIndexed { index, bankEntity ->
            bankEntity.isSelected = (index == 0)
            currentList.add(bankEntity)

            // 每页 6 个，最后一个不足也单独成页
            if ((index % 6 == 5) || (index == (channelBankEntities.size - 1))) {
                // The page gets a copy because currentList is cleared and reused; storing
                // currentList itself would leave every page sharing one list.
                bankPages.add(ChannelBankPageEntity(ArrayList(currentList), tempPage))
                tempPage++
                currentList.clear()
            }
        }
        return bankPages
    }

    class DigitFirstComparator :
        Comparator<RechConfig> {
        /**
         * compareValues sorts null before false before true. So a null name comes first, then
         * names starting with a non-digit, then names starting with a digit. An empty rechName
         * sorts like a null name.
         */
        override fun compare(a: RechConfig, b: RechConfig): Int {
            return compareValues(a.rechName?.firstOrNull()?.isDigit(), b.rechName?.firstOrNull()?.isDigit())
        }
    }

    /**
     * A null name sorts first. Names that differ only in case compare equal, and sortedWith is
     * stable, so they keep their input order.
     */
    class LowerCaseNameComparator(private val comparator: Comparator<RechConfig>) :
        Comparator<RechConfig> {
        override fun compare(a: RechConfig, b: RechConfig): Int {
            // 先用数字在前的比较器
            val comparisonResult = comparator.compare(a, b)
            if (comparisonResult != 0) return comparisonResult

            // 然后比较小写后的名字
            return compareValues(a.rechName?.lowercase(), b.rechName?.lowercase())
        }
    }

    /**
     * Same rule as DigitFirstComparator; this pair orders filterByRechType, while the other orders
     * getFilteredRechConfigs.
     */
    class DigitFirstSortComparator :
        Comparator<RechConfig> {
        override fun compare(a: RechConfig, b: RechConfig): Int {
            return compareValues(
                a.rechName?.firstOrNull()?.isDigit(),
                b.rechName?.firstOrNull()?.isDigit()
            )
        }
    }

    class LowerCaseNameSortComparator(private val comparator: Comparator<RechConfig>) :
        Comparator<RechConfig> {
        override fun compare(a: RechConfig, b: RechConfig): Int {
            // 先用数字在前的比较器
            val comparisonResult = comparator.compare(a, b)
            if (comparisonResult != 0) return comparisonResult

            // 然后比较小写后的名字
            return compareValues(a.rechName?.lowercase(), b.rechName?.lowercase())
        }
    }
}
