package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import style.FgBetResultStyleRule
import res.DrawableRes
import res.ViewIds
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.LotteryZhBetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.widget.AutoLineLayoutManager

class BetResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val rvBetResultList = itemView.findViewById<RecyclerView>(ViewIds.lv)

    private var mRVAdapter: RVAdapter? = null
    private var mSubRVAdapter: SubRVAdapter? = null

    private val mBetResultRule = BetResultRule()
    private val mBetResultStyleRule = BetResultStyleRule()

    private val mFgBetResultStyleRule = FgBetResultStyleRule()
    private val mLotteryZhBetResultStyleRule = LotteryZhBetResultStyleRule()

    enum class BetResultItemType {
        ITEM_TYPE_BET_RESULT_NUMBER,
        ITEM_TYPE_BET_RESULT_DRAWABLE,
        ITEM_TYPE_BET_RESULT_WORDS,
        ITEM_TYPE_BET_RESULT_NYU_NUMBER,

        ITEM_TYPE_BET_RESULT_OFFSET,
        ITEM_TYPE_BET_RESULT_SUB_LONGHU,
        ITEM_TYPE_BET_RESULT_FSC_K3,
        ITEM_TYPE_BET_RESULT_XODI,
        ITEM_TYPE_BET_RESULT_COLOR,

        // 私彩彩种玩法解析
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH,
        ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW,
    }

    /**
     * One cell of a result row. The adapters pick a view type from itemType.
     */
    class BetResultNumberItem {

        /**
         * Only setNumberYdh fills this field. Every other path leaves it null.
         */
        var SpecialResult: String? = null// 特殊号码

        var content: String = ""

        @ColorInt
        var contentColor: Int = Color.WHITE

        var showContent: Boolean = true

        var itemType: BetResultItemType =
            BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER

        @androidx.annotation.DrawableRes
        var drawable: Int = DrawableRes.defaultResultBg

    }

    class RVAdapter(
        private val context: Context?,
        private val mData: ArrayList<BetResultNumberItem> = arrayListOf()
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val ITEM_TYPE_BET_RESULT_NUMBER = 1 // 数字
        private val ITEM_TYPE_BET_RESULT_DRAWABLE = 2 // 图片
        private val ITEM_TYPE_BET_RESULT_WORDS = 3 // 文字
        private val ITEM_TYPE_BET_RESULT_NYU_NUMBER = 4 // 倪余格式数字

        private val ITEM_TYPE_BET_RESULT_OFFSET = 5// 红或蓝
        private val ITEM_TYPE_BET_RESULT_SUB_LONGHU = 6// 龙或虎
        private val ITEM_TYPE_BET_RESULT_FSC_K3 = 7// 福彩时时彩，快3
        private val ITEM_TYPE_BET_RESULT_XODI = 8// 福彩时时彩，快3,大小单双

        private val ITEM_TYPE_BET_RESULT_COLOR = 9// 特殊颜色

        // 私彩彩种玩法解析
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10 = 10
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC = 11
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC = 12
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3 = 13
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28 = 14
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3 = 15
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10 = 16
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8 = 17
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH = 18
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW = 19

    }

    fun setNumberXODI(data: LastLotteryOutputData) {
        val asList = mBetResultRule.parseBetResultFscK3XodiNumber(data)
        val betResultNumberList: ArrayList<BetResultNumberItem> =
            asList
                .mapTo(ArrayList()) { temp ->
                    BetResultNumberItem().apply {
                        content = temp
                        // The background is chosen from the result text itself, not from its
                        // position.
                        drawable = mFgBetResultStyleRule.parseBetResultToXodi(temp)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_XODI
                    }
                }

        // setDatas takes a lambda that supplies the list. While mRVAdapter is null, the safe call
        // skips it and nothing is shown.
        mRVAdapter?.setDatas { betResultNumberList }

    }

    fun setNumberXy28(data: LastLotteryOutputData) {
        val split = mBetResultRule.parseBetResultXy28Number(data)

        val betResultNumberList: ArrayList<BetResultNumberItem> =
            split.mapIndexedTo(ArrayList()) { index, s ->
                BetResultNumberItem().apply {
                    content = s
                    contentColor =
                        mLotteryZhBetResultStyleRule.parseBetResultTextColorToXY28(s, false)
                    // Only the fourth entry (index 3) gets true for the background lookup. The
                    // text color call always passes false.
                    drawable = mLotteryZhBetResultStyleRule.parseBetResultToXY28(s, index == 3)
                    itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                }
            }

        // A new layout manager is installed on every call. Auto-measure lets the wrapping layout
        // size itself to its rows.
        rvBetResultList.layoutManager = AutoLineLayoutManager().apply {
            isAutoMeasureEnabled = true
        }
        mRVAdapter?.setDatas { betResultNumberList }
    }

    fun setNumberYdh(data: LastLotteryOutputData) {
        val split = mBetResultRule.parseBetResultYDHNumber(data)

        val betResultNumberList: ArrayList<BetResultNumberItem> =
            split.mapIndexedTo(ArrayList()) { index, s ->
                BetResultNumberItem().apply {
                    drawable = mBetResultStyleRule.parseBetResultToYDHBg(s)
                    // Entries that do not parse as Int are dropped before sorting, so this list
                    // can be shorter than split. It is rebuilt for every item, and index still
                    // counts positions in split.
                    SpecialResult = mBetResultRule.parseYDHSpecialResult(
                        split.map { temp -> temp.toIntOrNull() }.filterNotNull().sorted(),
                        index
                    )
                    itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH
                }
            }

        rvBetResultList.layoutManager = AutoLineLayoutManager().apply {
            isAutoMeasureEnabled = true
        }
        mRVAdapter?.setDatas { betResultNumberList }
    }

    fun setSubDataGuanYaLongHu(data: LastLotteryOutputData) {
        // Runs before the sub list is parsed, so mSubRVAdapter is prepared before setDatas below.
        initSubRecyclerView()
        val split = mBetResultRule.parseBetResultToGuanYaLongHu(data)

        val betResultNumberList: ArrayList<BetResultNumberItem> =
            split.mapIndexedTo(ArrayList()) { index, s ->
                BetResultNumberItem().apply {
                    content = s
                    drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                    // The text is shown only on the plain text background. Any image background
                    // hides the content string.
                    showContent = drawable == DrawableRes.textResultBg
                }
            }

        mSubRVAdapter?.setDatas { betResultNumberList }
    }

    fun setSubDataTotal(data: LastLotteryOutputData) {
        initSubRecyclerView()
        val asList = mBetResultRule.parseBetResultToTotal(data)
        val betResultNumberList: ArrayList<BetResultNumberItem> =
            asList.mapTo(ArrayList()) { temp ->
                BetResultNumberItem().apply {
                    content = temp
                    drawable = mBetResultStyleRule.parseBetResultToTotal(temp)
                    // As in the guan-ya long-hu row, the content is drawn only when the style rule
                    // returns the text background.
                    showContent = drawable == DrawableRes.textResultBg
                }
            }

        mSubRVAdapter?.setDatas { betResultNumberList }
    }

}
