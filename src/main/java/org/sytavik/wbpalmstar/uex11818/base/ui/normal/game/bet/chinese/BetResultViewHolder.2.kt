package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.registry.ThemeManager
import res.ColorRes
import res.DrawableRes
import res.ViewIds
import style.FgBetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.LotteryZhBetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.widget.AutoLineLayoutManager

/**
 * Binds one draw result into rvBetResultList, with a separate setter per lottery type. The holder
 * is reused across types, so each setter decides whether to replace the layout manager. Both
 * adapters are read with ?., so a setter only builds its list and changes the layout while the
 * adapter is still null.
 */
class BetResultViewHolder(
        itemView: View,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val mBetResultRule: BetResultRule = BetResultRule()
    private val mBetResultStyleRule: BetResultStyleRule = BetResultStyleRule()
    private val mFgBetResultStyleRule: FgBetResultStyleRule = FgBetResultStyleRule()
    private val mLotteryZhBetResultStyleRule: LotteryZhBetResultStyleRule = LotteryZhBetResultStyleRule()

    /**
     * Looked up once here, so every setter works on the same RecyclerView instance for the life of
     * this holder.
     */
    private val rvBetResultList: RecyclerView = itemView.findViewById(ViewIds.rvBetResultList)

    private var mRVAdapter: RVAdapter? = null
    private var mSubRVAdapter: SubRVAdapter? = null

    /**
     * This setter does not set a layout manager, so the list keeps whatever layout the previous
     * bind on this holder installed.
     */
    fun setNumberSyxw(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultSyxwNumber(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { _, s ->
                    BetResultNumberItem().apply {
                        content = s
                        contentColor = ColorRes.BET_SYXW_HEADER_BALL_COLOR
                        drawable = DrawableRes.BET_SYXW_OPEN_BALL_DRAWABLE
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberSsc(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultSscNumber(data)
                .mapTo(ArrayList<BetResultNumberItem>()) { s ->
                    BetResultNumberItem().apply {
                        content = s
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToSSC(true)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
                    }
                }

        // A fresh AutoLineLayoutManager replaces any GridLayoutManager left by setNumberKl8 when
        // this holder is rebound to another type.
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberPl3(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultPl3Number(data)
                .mapTo(ArrayList<BetResultNumberItem>()) { s ->
                    BetResultNumberItem().apply {
                        content = s
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToPL3(true)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3
                    }
                }
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberPk10(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultPk10Number(data)
                .mapTo(ArrayList<BetResultNumberItem>()) { s ->
                    BetResultNumberItem().apply {
                        content = s
                        // The drawable depends on the ball value, unlike SSC and PL3, which pass a
                        // fixed flag.
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToPk10Bg(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
                    }
                }

        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberKl8(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultKl8Number(data)
                .mapTo(ArrayList<BetResultNumberItem>()) { s ->
                    BetResultNumberItem().apply {
                        content = s
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToKL8(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8
                    }
                }

        // Removes the decoration added by an earlier Kl8 bind so repeated binds do not stack them.
        // Only index 0 is removed, so this relies on this holder adding at most one decoration.
        if (rvBetResultList.itemDecorationCount > 0) {
            rvBetResultList.removeItemDecorationAt(0)
        }
        // Ten fixed columns, so 15 numbers would lay out as a row of 10 and a row of 5. Other
        // setters swap this back to AutoLineLayoutManager.
        rvBetResultList.layoutManager = GridLayoutManager(rvBetResultList.context, 10)
        // An empty decoration adds no offsets. It is still added so the removal above has exactly
        // one entry to take off on the next bind.
        rvBetResultList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        mRVAdapter?.setDatas { list }
    }

    fun setNumberLhc(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultLHCNumber(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        content = s
                        contentColor = ColorRes.BET_LHC_HEADER_BALL_COLOR
                        // The seventh value (index 6) is flagged separately when choosing its
                        // drawable.
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToLHC(s, index == 6)
                        // A null openTime is passed on as 0, so the animal lookup always receives
                        // a time.
                        specialResult = mBetResultRule.parseBetResultLHCAnimal(s, data.openTime ?: 0L)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                    }
                }
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    /**
     * Unlike most setters, the item type here comes from each value through
     * parseBetResultStyleToTotal rather than being a fixed constant.
     */
    fun setNumberTotal(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultToTotal(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        when (index) {
                            2, 3 -> {
                                content = s
                                itemType = mBetResultStyleRule.parseBetResultStyleToTotal(s)
                                drawable = mBetResultStyleRule.parseBetResultToTotal(s)
                            }
                            0 -> {
                                content = s
                                itemType = mBetResultStyleRule.parseBetResultStyleToTotal(s)
                                drawable = mBetResultStyleRule.parseBetResultToTotal(s)
                            }
                            else -> {
                                content = s
                                itemType = mBetResultStyleRule.parseBetResultStyleToTotal(s)
                                drawable = mBetResultStyleRule.parseBetResultToTotal(s)
                            }
                        }
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    /**
     * Uses the KL8 item type but keeps the AutoLineLayoutManager, not the 10-column grid from
     * setNumberKl8.
     */
    fun setNumberTotalForKL8(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultToTotalForKL8(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { _, s ->
                    BetResultNumberItem().apply {
                        content = s
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8
                        drawable = mBetResultStyleRule.parseBetResultToTotalForKL8(s)
                    }
                }

        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    /**
     * The caller chooses the item type, so the same parsed values can be shown under different
     * view types.
     */
    fun setNumberOddOrEven(data: LastLotteryOutputData, type: BetResultItemType) {
        val list = mBetResultRule.parseBetResultToOddOrEven(data)
                .mapTo(ArrayList<BetResultNumberItem>()) {
                    BetResultNumberItem().apply {
                        content = it
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEven(it)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberOddOrEvenForLhc(data: LastLotteryOutputData, type: BetResultItemType) {
        val list = mBetResultRule.parseBetResultToOddOrEven(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        content = s
                        // The seventh value (index 6) gets its own text color and drawable,
                        // matching the flag used in setNumberLhc.
                        contentColor = mLotteryZhBetResultStyleRule.parseBetResultToOddOrEven(ThemeManager.appContext, s, index == 6)
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEvenForLhc(s, index == 6)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberOddOrEvenForSYXW(data: LastLotteryOutputData, type: BetResultItemType) {
        val list = mBetResultRule.parseBetResultToOddOrEvenForSyxw(data)
                .mapTo(ArrayList<BetResultNumberItem>()) {
                    BetResultNumberItem().apply {
                        content = it
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEven(it)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberOddOrEvenForXy28(data: LastLotteryOutputData, type: BetResultItemType) {
        val list = mBetResultRule.parseBetResultXy28OddOrEven(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        content = s
                        // Here the flagged position is index 3, the fourth value, not index 6 as
                        // in the LHC variant.
                        contentColor = mLotteryZhBetResultStyleRule.parseBetResultToOddOrEven(ThemeManager.appContext, s, index == 3)
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEvenForXy28(s, index == 3)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    /**
     * Shares its parser with setNumberFSC. Only the drawable rule and the item type differ.
     */
    fun setNumberK3(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultFscK3XodiNumber(data)
                .mapTo(ArrayList<BetResultNumberItem>()) {
                    BetResultNumberItem().apply {
                        content = it
                        drawable = mFgBetResultStyleRule.parseBetResultToK3(it)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_XODI
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberFSC(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultFscK3XodiNumber(data)
                .mapTo(ArrayList<BetResultNumberItem>()) {
                    BetResultNumberItem().apply {
                        content = it
                        drawable = mFgBetResultStyleRule.parseBetResultToFsc(it)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_FSC_K3
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberFt10(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultFt10Number(data)
                .mapTo(ArrayList<BetResultNumberItem>()) {
                    BetResultNumberItem().apply {
                        content = it
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToFt10Bg(it)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
                    }
                }
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberGuanYaLongHu(data: LastLotteryOutputData) {
        // Called before any list is built, ahead of the first use of mSubRVAdapter below.
        initSubRecyclerView()
        val result = mBetResultRule.parseBetResultToGuanYaLongHu(data)
        val mainItems = ArrayList<BetResultNumberItem>()
        val subItems = ArrayList<BetResultNumberItem>()
        // the first three results go to the main list, the rest to the sub list
        result.forEachIndexed { index, s ->
            when (index) {
                // The first result uses the NUMBER item type, while every later result uses WORDS.
                0 -> {
                    mainItems += BetResultNumberItem().apply {
                        content = s
                        drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER
                    }
                }
                1, 2 -> {
                    mainItems += BetResultNumberItem().apply {
                        content = s
                        drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
                    }
                }
                else -> {
                    subItems += BetResultNumberItem().apply {
                        content = s
                        drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
                    }
                }
            }
        }
        mRVAdapter?.setDatas { mainItems }
        // If the result has three or fewer entries, the sub list is set to an empty list, which
        // replaces any earlier sub items.
        mSubRVAdapter?.setDatas { subItems }
    }
}
