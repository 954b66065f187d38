/*
 * Shows one lottery draw-result row: a main RecyclerView (rvBetResultList, fed by RVAdapter)
 * holding the result balls, words or icons, and a second horizontal RecyclerView
 * (rvBetResultList2, fed by SubRVAdapter) for extra items. Each setNumber* and setSubData* method
 * follows the same path. BetResultRule parses a LastLotteryOutputData into strings, and each
 * string is wrapped in a BetResultNumberItem whose drawable, text colour and BetResultItemType
 * come from one of the style rules. The list is then handed to an adapter, which replaces or
 * appends its data. In each adapter, getItemViewType turns the item's enum into an int view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class. The main adapter exists from construction, while the sub adapter is rebuilt by every
 * method that calls initSubRecyclerView; several setters also swap the main list's layout manager,
 * so the last setter called decides the layout.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import style.FgBetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.BetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.LotteryZhBetResultStyleRule
import org.sytavik.wbpalmstar.uex11818.base.widget.AutoLineLayoutManager
import res.DrawableRes
import res.ViewIds
import app.util.SkinColorHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.BetResultItemBinding
import app.util.display.DensityUtils
import app.util.display.getScreenDensity
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import res.ColorRes
import res.LayoutIds
import app.coroutines.setTextColorByName
import util.hide

// dp 转像素：四舍五入，大于 0 且小于 1 的值按 1 像素算
private fun dpToPx(dp: Int): Int {
    // Example: 24 dp at density 2.75 gives 66.0 px, which rounds to 66. A result such as 0.5 px
    // from 1 dp at density 0.5 is lifted to 1 on the next line, so a small positive size never
    // collapses to 0; 0 dp stays 0.
    val px = dp * getScreenDensity()
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

/**
 * The suppression covers underscore names such as guide_line and the ITEM_TYPE_ constants in the
 * nested adapters. The holder registers itself as its own itemView's click listener in init.
 */
@Suppress("PropertyName")
class BetResultViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    /**
     * Assigned once in initRecyclerView during init and never replaced, so after construction
     * every mRVAdapter?. call reaches the same adapter that rvBetResultList shows.
     */
    private var mRVAdapter: RVAdapter? = null
    /**
     * Null until initSubRecyclerView first runs. Each run replaces it with a fresh empty adapter,
     * so any earlier sub items are dropped; clearSubdata before the first run does nothing.
     */
    private var mSubRVAdapter: SubRVAdapter? = null
    /**
     * Parses LastLotteryOutputData into per-ball strings for every setter; the three style rules
     * below only map a single string (plus sometimes a special flag) to a drawable, colour or item
     * type.
     */
    private val mBetResultRule = BetResultRule()
    private val mBetResultStyleRule = BetResultStyleRule()
    private val mFgBetResultStyleRule = FgBetResultStyleRule()
    private val mLotteryZhBetResultStyleRule = LotteryZhBetResultStyleRule()

    //期号
    val tvTurnNum = itemView.findViewById<TextView>(ViewIds.tv_turn_num)
    //日期
    val tvTime = itemView.findViewById<TextView>(ViewIds.tv_time)
    //分割线
    val line = itemView.findViewById<View>(ViewIds.line)
    //主布局
    val rootItem = itemView.findViewById<ConstraintLayout>(ViewIds.root_item)
    /**
     * Looked up once here, so every setter works on the same RecyclerView instance for the life of
     * this holder.
     */
    //数字，颜色列表
    val rvBetResultList = itemView.findViewById<RecyclerView>(ViewIds.rv_bet_result_list)
    /**
     * Second list for sub items; it has no adapter or layout manager until initSubRecyclerView is
     * called.
     */
    val rvBetResultList2 = itemView.findViewById<RecyclerView>(ViewIds.rv_bet_result_list2)
    val guide_line = itemView.findViewById<Guideline>(ViewIds.guide_line)

    /**
     * The listener is set first, then the main list is wired, so mRVAdapter is non-null before any
     * setter can be called on this holder.
     */
    init {
        itemView.setOnClickListener(this)
        initRecyclerView()
    }

    /**利用RecyclerView列表展示号码/颜色信息*/
    private fun initRecyclerView() {
        // The adapter is built from the holder's context and kept both in mRVAdapter and on the
        // RecyclerView, so setters update what is on screen.
        val adapter = RVAdapter(itemView.context)
        mRVAdapter = adapter
        rvBetResultList.adapter = adapter
        val layoutManager: RecyclerView.LayoutManager = AutoLineLayoutManager()
        // Auto-measure lets the RecyclerView size itself from its laid-out children, so the row
        // wraps to the number of balls instead of needing a fixed height.
        layoutManager.setAutoMeasureEnabled(true)
        rvBetResultList.layoutManager = layoutManager
    }

    /**初始化官亚龙虎等子Item的RV*/
    private fun initSubRecyclerView() {
        // A new adapter on every call: callers that use it must call this first, and any
        // previously shown sub items vanish with the old adapter.
        val adapter = SubRVAdapter(itemView.context)
        mSubRVAdapter = adapter
        rvBetResultList2.apply {
            this.adapter = mSubRVAdapter
            // Horizontal and not reversed, so sub items run left to right in list order.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**添加一个偏移*/
    fun ArrayList<BetResultNumberItem>.addOffset() {
        // The added item renders through BetResultOffsetViewHolder, a blank spacer with no
        // binding; the main adapter is then told to rebind all of its rows.
        add(BetResultNumberItem().apply { itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET })
        mRVAdapter?.notifyDataSetChanged()
    }

    /** 设置官亚[龙虎]子item数据*/
    fun addSubDataNumberGuanYaLongHu(data: LastLotteryOutputData) {
        // Resets the sub list even though the long-hu items below are appended to the main
        // adapter, so calling this after setSubDataGuanYaLongHu clears those sub items.
        initSubRecyclerView()
        val longHu =
            mBetResultRule.parseBetResultToGuanYaLongHu(data).mapIndexed { _, s ->
                BetResultNumberItem().apply {
                    content = s
                    drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                    // Text is shown only when the style rule chose the plain text background; for
                    // any other drawable the picture alone carries the result. SUB_LONGHU rows
                    // bind through BetResultNumberSubViewHolder, which sets only the text.
                    showContent = drawable == DrawableRes.bg_bet_result_text
                    itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_SUB_LONGHU
                }
            }
        // addDatas appends rather than replaces, so a setNumber* call is expected first to fill
        // the row; calling this twice shows the long-hu items twice.
        mRVAdapter?.addDatas { longHu }
    }


    /** 设置官亚[总和]子item数据*/
    fun addSubDataTotal(data: LastLotteryOutputData) {
        initSubRecyclerView()
        val total = mBetResultRule.parseBetResultToTotal(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToTotal(s)
                showContent = drawable == DrawableRes.bg_bet_result_text
                itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_SUB_LONGHU
            }
        }
        val dataList = arrayListOf<BetResultNumberItem>()
        //总和前加一个偏移
        dataList.add(BetResultNumberItem().apply { itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET })
        dataList.addAll(total)
        mRVAdapter?.addDatas { dataList }
    }

    /**清空子item数据*/
    fun clearSubdata() {
        // Only the sub list is cleared; the main list, including anything appended by addSub*
        // calls, is left as is.
        mSubRVAdapter?.clear()
    }

    /**设置开奖号码*/
    fun setNumber(data: LastLotteryOutputData) {
        val dataList = mBetResultRule.parseBetResultToNumber(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                // No drawable is assigned in this block, so the comparison uses the item's default
                // drawable, defaultResultBg. The item keeps the NUMBER type and binds through
                // BetResultNumberViewHolder.
                showContent = drawable == DrawableRes.bg_bet_result_text
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置北京赛车 大小*/
    fun setNumberBigOrSmallForPk10(data: LastLotteryOutputData) {
        // ZH_PK10 rows bind through bindBall at the 20 size, with the big/small drawable behind
        // the text and the default white text colour.
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForPk10(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType =
                    BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置幸运28 大小*/
    fun setNumberBigOrSmallForXy28(
        data: LastLotteryOutputData,
        type: BetResultItemType,
    ) {
        // Index 3 (the fourth string) is passed as the special position to both the colour and the
        // drawable rule. Example: for four strings, only the last gets the special styling. The
        // caller picks the item type, and with it the holder.
        val dataList = mBetResultRule.parseBetResultXy28BigOrSmall(data).mapIndexedTo(arrayListOf()) { i, s ->
            BetResultNumberItem().apply {
                content = s
                contentColor = mLotteryZhBetResultStyleRule.parseBetResultToBigOrSmall(
                    AppContextHolder.getAppContext(),
                    s,
                    i == 3
                )
                drawable =
                    mBetResultStyleRule.parseBetResultToBigOrSmallForXy28(
                        s,
                        i == 3
                    )
                itemType = type
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置11选5 大小*/
    fun setNumberBigOrSmallForSYXW(data: LastLotteryOutputData, type: BetResultItemType) {
        // The caller chooses the item type; the drawable comes from the same shared big/small rule
        // used for PK10, SSC, PL3, YHD and Ft10.
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForSyxw(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType = type
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置时时彩 大小*/
    fun setNumberBigOrSmallForSSC(data: LastLotteryOutputData) {
        // Unlike the SYXW, PL3 and YHD variants, the type is fixed to ZH_SSC, so these rows always
        // bind through bindBall at size 24.
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForSSC(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType =
                    BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置PL3 大小*/
    fun setNumberBigOrSmallForPL3(data: LastLotteryOutputData, type: BetResultItemType) {
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForPL3(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType = type
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置YHD 大小*/
    fun setNumberBigOrSmallForYHD(data: LastLotteryOutputData, type: BetResultItemType) {
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForYHD(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType = type
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置六合彩 大小*/
    fun setNumberBigOrSmallForLhc(data: LastLotteryOutputData, type: BetResultItemType) {
        // Index 6, the seventh string, is treated as special for both text colour and drawable.
        // This matches RVAdapter's words branch, which uses contentColor only at position 6.
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForLhc(data).mapIndexedTo(arrayListOf()) { i, s ->
            BetResultNumberItem().apply {
                content = s
                contentColor = mLotteryZhBetResultStyleRule.parseBetResultToBigOrSmall(
                    AppContextHolder.getAppContext(),
                    s,
                    i == 6
                )
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmallForLhc(s, i == 6)
                itemType = type
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /** 设置Ft10 大小*/
    fun setNumberBigOrSmallForFt10(data: LastLotteryOutputData) {
        // ZH_FT10 rows go through BetResultLotteryZhFt10ViewHolder, which prints numeric strings
        // as plain integers.
        val dataList = mBetResultRule.parseBetResultToNumberBigOrSmallForFt10(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mBetResultStyleRule.parseBetResultToBigOrSmall(s)
                itemType =
                    BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
            }
        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置彩种[颜色]*/
    fun setNumberColor(data: LastLotteryOutputData) {
        // COLOR rows are inflated with the XODI layout and holder, so only the drawable image is
        // shown and the content string is never drawn.
        val dataList = mBetResultRule.parseBetResultColorNumber(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                drawable = mFgBetResultStyleRule.parseBetResultToColor(s)
                itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_COLOR
            }

        }
        mRVAdapter?.setDatas { dataList }
    }

    /**设置Ck3 号码, 前三个号码带背景*/
    fun setNumberCk3(data: LastLotteryOutputData) {
        // Only indices 0 to 2 get a CK3 drawable; later items get 0, meaning no background. The
        // Ch3 holder mirrors this: positions 0 to 2 show an empty text, and later positions show
        // the text with a gradient. Example: with five strings, three render as images and two as
        // text.
        val dataList = mBetResultRule.parseBetResultCk3Number(data).mapIndexedTo(arrayListOf()) { i, s ->
            BetResultNumberItem().apply {
                content = s
                contentColor = SkinColorHelper.skinColor
                drawable = if (i < 3)
                    mLotteryZhBetResultStyleRule.parseBetResultToCK3(s)
                else
                    0
                itemType =
                    BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3
            }
        }
        // A fresh wrapping layout manager replaces whatever the list had, such as the 10-column
        // grid left by setNumberKl8.
        rvBetResultList.apply {
            layoutManager = (AutoLineLayoutManager().apply { setAutoMeasureEnabled(true) })
        }
        mRVAdapter?.setDatas { dataList }
    }

    fun setDatas(isChangeZh: Boolean = true, data: () -> BetResultNumberItem) {
        // When isChangeZh is false, the provider is never invoked and the list is untouched.
        // Otherwise the main list is replaced by the betResult list read from the single item the
        // provider returns.
        if (isChangeZh) {
            mRVAdapter?.setDatas {
                data.invoke().betResult
            }
        }
    }


    /**
     * The provider is invoked only when isChangeZh is true, and its single result is passed to
     * mRVAdapter?.addData.
     */
    fun addData(isChangeZh: Boolean = true, itemsProvider: () -> BetResultNumberItem) {
        if (isChangeZh) {
            // RVAdapter.addData calls notifyDataSetChanged, so each call rebinds every row, not
            // just the new one.
            mRVAdapter?.addData(itemsProvider.invoke())
        }
    }

    /**
     * 像素值转换为 sp
     */
    private fun px2Sp(pxValue: Float): Float {
        // A fontDensity of -1 selects the plain path, px divided by scaledDensity. Otherwise px is
        // divided by density and scaled by fontDensity. Example: 36 px with density 3 and
        // fontDensity 3.3 gives 36 / 3 × 3.3 = 39.6.
        return if (DensityUtils.fontDensity == -1f) {
            val scaledDensity = DensityUtils.scaledDensity
            pxValue / scaledDensity
        } else {
            val density = DensityUtils.density

            // 根据字体文件比例, 计算出正确的 sp 单位
            val fontDensity = DensityUtils.fontDensity
            pxValue / density * fontDensity
        }
    }

    fun setNumberSyxw(data: LastLotteryOutputData) {
        // Every ball gets the same colour resource and drawable. contentColor holds a resource id
        // here, which bindBall resolves through its resource-id check. No layout manager is set,
        // so the list keeps whichever one the previous setter installed.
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
                        // The SSC drawable is chosen without looking at the number, so every ball
                        // shares one background.
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToSSC(true)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
                    }
                }

        // Reinstalls a wrapping layout manager in case a grid was set by setNumberKl8; it must
        // precede setDatas so the new rows lay out with it.
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberPl3(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultPl3Number(data)
                .mapTo(ArrayList<BetResultNumberItem>()) { s ->
                    BetResultNumberItem().apply {
                        content = s
                        // The PL3 drawable is chosen without looking at the number, so every ball
                        // shares one background.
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
                        // Here the background depends on each number string, unlike SSC and PL3.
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

        // Removing the first decoration before adding a new one keeps repeated Kl8 calls from
        // piling up decorations. The added decoration overrides nothing, so it adds no offsets.
        if (rvBetResultList.itemDecorationCount > 0) {
            rvBetResultList.removeItemDecorationAt(0)
        }
        // Ten columns: a 20-number draw fills two rows. The grid stays in place until another
        // setter installs a wrapping manager.
        rvBetResultList.layoutManager = GridLayoutManager(rvBetResultList.context, 10)
        rvBetResultList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        mRVAdapter?.setDatas { list }
    }

    fun setNumberLhc(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultLHCNumber(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        content = s
                        contentColor = ColorRes.BET_LHC_HEADER_BALL_COLOR
                        // Index 6, the seventh ball, gets the special drawable; the holder draws
                        // its separator on the item at index 5.
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToLHC(s, index == 6)
                        // A null openTime is passed as 0L. The resulting label is drawn by the LHC
                        // holder as a black-text flag when it is non-null.
                        specialResult = mBetResultRule.parseBetResultLHCAnimal(s, data.openTime ?: 0L)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                    }
                }
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberTotal(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultToTotal(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { index, s ->
                    BetResultNumberItem().apply {
                        when (index) {
                            2, 3 -> {
                                content = s
                                // The item type, not just the drawable, is chosen per string by
                                // the style rule, so different totals in one row can bind through
                                // different holders.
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

    fun setNumberTotalForKL8(data: LastLotteryOutputData) {
        val list = mBetResultRule.parseBetResultToTotalForKL8(data)
                .mapIndexedTo(ArrayList<BetResultNumberItem>()) { _, s ->
                    BetResultNumberItem().apply {
                        content = s
                        // Every KL8 total uses the KL8 holder, so the first item is 32 dp wide
                        // and, if its content is a number above 80, takes the skin accent colour.
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8
                        drawable = mBetResultStyleRule.parseBetResultToTotalForKL8(s)
                    }
                }

        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberOddOrEven(data: LastLotteryOutputData, type: BetResultItemType) {
        // Plain odd/even: no special index and the default white text colour; the caller picks the
        // type.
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
                        // Index 6 is special for both text colour and drawable, as in the
                        // big/small LHC setter.
                        contentColor = mLotteryZhBetResultStyleRule.parseBetResultToOddOrEven(AppContextHolder.getAppContext(), s, index == 6)
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEvenForLhc(s, index == 6)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberOddOrEvenForSYXW(data: LastLotteryOutputData, type: BetResultItemType) {
        // The parse differs from setNumberOddOrEven, but the same odd/even drawable rule styles
        // the result.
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
                        // Index 3 is the special position, as in setNumberBigOrSmallForXy28.
                        contentColor = mLotteryZhBetResultStyleRule.parseBetResultToOddOrEven(AppContextHolder.getAppContext(), s, index == 3)
                        drawable = mBetResultStyleRule.parseBetResultToOddOrEvenForXy28(s, index == 3)
                        itemType = type
                    }
                }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberK3(data: LastLotteryOutputData) {
        // Shares its parser with setNumberFSC and setNumberXODI; only the drawable rule and item
        // type differ. XODI rows show just the image, and the last one gets no end margin.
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
                        // FSC_K3 rows bind through BetResultFscOrK3OrXodiViewHolder, which sets
                        // only the image, so the string itself is not drawn.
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
                        // The background depends on each string; the holder strips leading zeros
                        // when it shows the number.
                        drawable = mLotteryZhBetResultStyleRule.parseBetResultToFt10Bg(it)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
                    }
                }
        rvBetResultList.layoutManager = AutoLineLayoutManager().also { it.setAutoMeasureEnabled(true) }
        mRVAdapter?.setDatas { list }
    }

    fun setNumberGuanYaLongHu(data: LastLotteryOutputData) {
        // Must come first so mSubRVAdapter is non-null when the sub items are set at the end.
        initSubRecyclerView()
        val result = mBetResultRule.parseBetResultToGuanYaLongHu(data)
        val mainItems = ArrayList<BetResultNumberItem>()
        val subItems = ArrayList<BetResultNumberItem>()
        // the first three results go to the main list, the rest to the sub list
        result.forEachIndexed { index, s ->
            when (index) {
                // Index 0 is a NUMBER row and indices 1 and 2 are WORDS rows. Example: five
                // results give three main items and two sub items; with two results, the sub list
                // is empty.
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
                    // In the sub adapter, WORDS rows use the sub words layout, with theme-coloured
                    // text when there is no drawable and white text otherwise.
                    subItems += BetResultNumberItem().apply {
                        content = s
                        drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
                    }
                }
            }
        }
        mRVAdapter?.setDatas { mainItems }
        // Both lists are replaced, not appended, so calling this twice shows one set of results.
        mSubRVAdapter?.setDatas { subItems }
    }

    fun setNumberXODI(data: LastLotteryOutputData) {
        val asList = mBetResultRule.parseBetResultFscK3XodiNumber(data)
        val betResultNumberList: ArrayList<BetResultNumberItem> =
            asList
                .mapTo(ArrayList()) { temp ->
                    BetResultNumberItem().apply {
                        content = temp
                        // Same parse as K3 and FSC, with the XODI drawable rule and the image-only
                        // XODI holder.
                        drawable = mFgBetResultStyleRule.parseBetResultToXodi(temp)
                        itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_XODI
                    }
                }

        mRVAdapter?.setDatas { betResultNumberList }

    }

    fun setNumberXy28(data: LastLotteryOutputData) {
        val split = mBetResultRule.parseBetResultXy28Number(data)

        val betResultNumberList: ArrayList<BetResultNumberItem> =
            split.mapIndexedTo(ArrayList()) { index, s ->
                BetResultNumberItem().apply {
                    content = s
                    // The text colour rule always gets false as its flag, while the drawable rule
                    // marks index 3 as special, so the fourth ball differs only in its background.
                    contentColor =
                        mLotteryZhBetResultStyleRule.parseBetResultTextColorToXY28(s, false)
                    drawable = mLotteryZhBetResultStyleRule.parseBetResultToXY28(s, index == 3)
                    itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                }
            }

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
                    content = s
                    drawable = mBetResultStyleRule.parseBetResultToYDHBg(s)
                    // The helper receives all numeric results, sorted, along with this item's
                    // index; strings that are not numbers are left out. Example: "05", "12", "x"
                    // give [5, 12]. The sorted list is rebuilt for each item.
                    specialResult = mBetResultRule.parseYDHSpecialResult(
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
        // Resets the sub list before filling it. The items keep the default NUMBER type, so the
        // sub adapter shows only their text in its number layout.
        initSubRecyclerView()
        val split = mBetResultRule.parseBetResultToGuanYaLongHu(data)

        val betResultNumberList: ArrayList<BetResultNumberItem> =
            split.mapIndexedTo(ArrayList()) { index, s ->
                BetResultNumberItem().apply {
                    content = s
                    drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                    showContent = drawable == DrawableRes.bg_bet_result_text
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
                    // As in the main list, text is shown only over the plain text background.
                    showContent = drawable == DrawableRes.bg_bet_result_text
                }
            }

        mSubRVAdapter?.setDatas { betResultNumberList }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            itemView.id -> {
            }
        }
    }

    /**
     * The ordinals are not used as view types; each adapter maps these constants to its own ints.
     * SubRVAdapter maps only NUMBER, WORDS and DRAWABLE, and sends the rest to its blank layout.
     */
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
     * A mutable row model filled in by the setters. contentColor holds an ARGB colour for some
     * setters and a colour resource id for others (the SYXW and LHC resources). The LHC holder
     * resolves it as a resource, so its items must carry an id.
     */
    class BetResultNumberItem {

        var specialResult: String? = null// 特殊号码

        var content: String = ""

        @ColorInt
        var contentColor: Int = Color.WHITE

        var showContent: Boolean = true

        var itemType: BetResultItemType =
            BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER

        @androidx.annotation.DrawableRes
        var drawable: Int = DrawableRes.defaultResultBg

    }

    /**
     * Keeps its own list: setDatas and addDatas copy callers' items into mData, so later changes
     * to a caller's list are not seen until it is passed in again.
     */
    class RVAdapter(
        private val context: Context?,
        private val mData: ArrayList<BetResultNumberItem> = arrayListOf()
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * getItemViewType maps each BetResultItemType to one of these ints, and onCreateViewHolder
         * branches on the same int. A new item type needs a distinct value here and an entry in
         * both methods.
         */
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

        @SuppressLint("NotifyDataSetChanged")
        fun setDatas(datablock: () -> List<BetResultNumberItem>) {
            // The block runs after the list is cleared, so it must not return this adapter's own
            // list, which would already be empty.
            mData.clear()
            mData.addAll(datablock())
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun clear() {
            // Clears and redraws everything; the row then shows no items until the next setter.
            mData.clear()
            notifyDataSetChanged()
        }


        /**
         * 在数据尾部插入数据
         */
        @SuppressLint("NotifyDataSetChanged")
        fun addData(item: BetResultNumberItem) {
            // Appends one item and redraws every row.
            mData.add(item)
            notifyDataSetChanged()
        }

        /**
         * 在数据尾部插入数据
         */
        fun addDatas(datablock: () -> List<BetResultNumberItem>) {
            val list = datablock()
            mData.addAll(list)
            // The insert starts at the old size. Example: 4 existing items plus 3 new ones gives
            // size 7, start 4, count 3. An empty list notifies a zero-count range.
            notifyItemRangeInserted(mData.size - list.size, list.size)
        }


        override fun getItemCount(): Int {
            return mData.size
        }

        // Maps each item's type to the view type its holder is created with
        override fun getItemViewType(position: Int): Int {
            // The when has no else, so adding an enum constant without a branch here fails to
            // compile.
            return when (mData[position].itemType) {
                BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER -> {
                    ITEM_TYPE_BET_RESULT_NUMBER
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS -> ITEM_TYPE_BET_RESULT_WORDS
                BetResultItemType.ITEM_TYPE_BET_RESULT_DRAWABLE -> ITEM_TYPE_BET_RESULT_DRAWABLE
                BetResultItemType.ITEM_TYPE_BET_RESULT_NYU_NUMBER -> ITEM_TYPE_BET_RESULT_NYU_NUMBER
                BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET -> ITEM_TYPE_BET_RESULT_OFFSET
                BetResultItemType.ITEM_TYPE_BET_RESULT_SUB_LONGHU -> {
                    ITEM_TYPE_BET_RESULT_SUB_LONGHU
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_XODI -> ITEM_TYPE_BET_RESULT_XODI
                BetResultItemType.ITEM_TYPE_BET_RESULT_FSC_K3 -> {
                    ITEM_TYPE_BET_RESULT_FSC_K3
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_COLOR -> {
                    ITEM_TYPE_BET_RESULT_COLOR
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW
                }
            }
        }

        /**
         * Dispatches on the holder class created in onCreateViewHolder. Offset and undefined
         * holders match no branch and are left as inflated.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BetResultNumberViewHolder) {
                holder.tvContent.text = if(mData[position].showContent) mData[position].content else ""
                // With no drawable, the text uses a fixed blue; otherwise -1, which is opaque
                // white as an ARGB int.
                holder.tvContent.setTextColor(if(mData[position].drawable ==0) Color.parseColor("#4587E5") else -1 )
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultWordsViewHolder) {
                holder.tvContent.text =  if(mData[position].showContent) mData[position].content else ""
                // Position 6 is an absolute index in the whole list, so an item at index 6 takes
                // its contentColor whatever its type; other words rows use the theme words colour
                // with no drawable and white otherwise.
                holder.tvContent.setTextColor(
                    if(position == 6) mData[position].contentColor else
                    if (mData[position].drawable == 0) {
                                holder.tvContent.context?.getColor(ColorRes.bet_result_words_text) ?: -1
                            } else -1
                )
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultDrawableViewHolder) {
                holder.tvContent.text = if(mData[position].showContent)mData[position].content else ""
                // Drawable rows take their colour straight from contentColor, so it must be an
                // ARGB value here.
                holder.tvContent.setTextColor(mData[position].contentColor)
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultNyuNumberViewHolder) {
                // Only the text is set; the holder's rlDrawable is left untouched.
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultNumberSubViewHolder) {
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultFscOrK3OrXodiViewHolder) {
                // A drawable of 0 clears the image.
                holder.ivContent.setImageResource(mData[position].drawable)
            } else if (holder is BetResultXodiViewHolder) {
                holder.ivContent.setImageResource(mData[position].drawable)
                // The last icon gets no end margin
                if (position == itemCount - 1) {
                    (holder.ivContent.layoutParams as FrameLayout.LayoutParams).marginEnd = 0
                }
            } else if (holder is BetResultLotteryZhPk10ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhFt10ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhSscViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhLhcViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhCh3ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhXy28ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhPl3ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhKl8ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhYdhViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhSyxwViewHolder) {
                holder.bind(position)
            }
        }

        /**
         * Each int view type inflates its own layout with attachToRoot false, leaving attachment
         * to the RecyclerView. COLOR reuses the XODI layout and holder, and every ZH type inflates
         * the same BetResultItemBinding, differing only in its bind. Any other value falls back to
         * the undefined layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder = if (viewType == ITEM_TYPE_BET_RESULT_NUMBER) {
                BetResultNumberViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_number, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_DRAWABLE) {
                BetResultDrawableViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_drawable, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_WORDS) {
                BetResultWordsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_words, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_NYU_NUMBER) {
                BetResultNyuNumberViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_nyu_number, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_OFFSET) {
                BetResultOffsetViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_offset, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_SUB_LONGHU) {
                BetResultNumberSubViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_number_sub, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_FSC_K3) {
                BetResultFscOrK3OrXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_fsc_k3, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_XODI) {
                BetResultXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_xodi, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_COLOR) {
                BetResultXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_xodi, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhPk10ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhFt10ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhSscViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhLhcViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhCh3ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhXy28ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhPl3ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhKl8ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhYdhViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhSyxwViewHolder(mItemBinding)
            } else {
                UndefineViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_undefine, parent, false)
                )
            }
            return holder
        }

        /**
         * The views are looked up once when the holder is created and reused on every bind.
         */
        inner class BetResultNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultDrawableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        /**
         * rlDrawable is looked up but not set by the NYU branch of onBindViewHolder.
         */
        inner class BetResultNyuNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultNumberSubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultFscOrK3OrXodiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivContent = itemView.findViewById<ImageView>(ViewIds.iv_content)
        }

        inner class BetResultXodiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivContent = itemView.findViewById<ImageView>(ViewIds.iv_content)
        }

        /**
         * 空白占位
         */
        inner class BetResultOffsetViewHolder(view: View) : RecyclerView.ViewHolder(view)

        inner class BetResultWordsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class UndefineViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * The YDH ball is drawn at a 24 scaleIt size with asymmetric margins, plus an optional
         * special-result badge.
         */
        inner class BetResultLotteryZhYdhViewHolder(val binding: BetResultItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                binding.run {

                    // The layout params are set on each bind, so a recycled view always returns to
                    // this size whatever type it held before.
                    binding.rlDrawable.run {
                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 24.scaleIt().convert()
                            height = 24.scaleIt().convert()
                            marginStart = 12.scaleIt().convert()
                            marginEnd = 2.scaleIt().convert()
                        }
                        setBackgroundResource(mData[position].drawable)
                    }
                    tvContent.text = mData[position].content

                    tvSpecial.run {

                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 21.scaleIt().convert()
                            height = 21.scaleIt().convert()
                        }
                        // GONE rather than INVISIBLE, so balls without a special result take no
                        // badge space. The gradient background is rebuilt on every bind where the
                        // badge is shown.
                        if (null != mData[position].specialResult) {
                            visibility = View.VISIBLE
                            text = mData[position].specialResult
                            setGradientStyle(tvSpecial)
                        } else {
                            visibility = View.GONE
                        }
                    }

                }
            }


        }

        /**
         * Pairs with setNumberCk3: the first three positions are image-only balls with 8-size
         * margins, and the rest are gradient-styled text.
         */
        inner class BetResultLotteryZhCh3ViewHolder(val binding: BetResultItemBinding) :
                RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                with(binding) {
                    val item = mData[position]
                    drawableView.layoutParams =
                            (drawableView.layoutParams as RelativeLayout.LayoutParams).apply {
                                width = 24.fixSize()
                                height = 24.fixSize()
                                marginStart = 8.fixSize()
                                marginEnd = 8.fixSize()
                            }
                    // Both branches set the background, and 0 removes it, so a recycled view never
                    // keeps a previous item's image.
                    if (mData[position].drawable != 0) {
                        drawableView.setBackgroundResource(mData[position].drawable)
                    } else {
                        drawableView.setBackgroundResource(0)
                    }
                    contentView.layoutParams =
                            (contentView.layoutParams as RelativeLayout.LayoutParams).apply {
                                width = 24.fixSize()
                                height = 24.fixSize()
                            }
                    // Keyed on position, not on drawable, so this holds only when the list is
                    // built by setNumberCk3 with the first three items at indices 0 to 2.
                    if (position > 2) {
                        contentView.text = item.content
                        contentView.setGradientStyle()
                    } else {
                        contentView.text = ""
                    }
                    // When contentColor is 0, the text keeps whatever colour the recycled view
                    // last had.
                    if (mData[position].contentColor != 0) {
                        contentView.setTextColor(item.contentColor)
                    }
                }
            }
        }


        /**
         * FT10 balls are 20 wide with 2 margins, and the text size is set in pixels from the
         * design size.
         */
        inner class BetResultLotteryZhFt10ViewHolder(val binding: BetResultItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                with(binding) {
                    val item = mData[position]
                    drawableView.layoutParams =
                        (drawableView.layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 20.fixSize()
                            height = 20.fixSize()
                            marginStart = 2.fixSize()
                            marginEnd = 2.fixSize()
                        }
                    drawableView.setBackgroundResource(mData[position].drawable)
                    with(contentView) {
                        // Numeric content is shown without leading zeros
                        text = if (item.content.toIntOrNull() == null) item.content else item.content.toInt().toString()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.fixSize<Float>())
                    }
                }
            }
        }

        inner class BetResultLotteryZhKl8ViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                val item = mData[position]

                // 代表结果：外框
                val ivResultBorder = binding.viewBorder
                val layoutParams = ivResultBorder.layoutParams as RelativeLayout.LayoutParams
                // Only the first item is widened to 32 dp, which suits the total shown first by
                // setNumberTotalForKL8.
                if (position == 0) {
                    layoutParams.width = dpToPx(32)
                } else {
                    layoutParams.width = dpToPx(24)
                }
                layoutParams.height = dpToPx(24)
                layoutParams.marginStart = dpToPx(2)
                ivResultBorder.layoutParams = layoutParams
                val res = mData[position].drawable
                ivResultBorder.setBackgroundResource(res)

                // 开奖结果号码
                val tvResultNumber = binding.tvNumber
                tvResultNumber.text = item.content
                // The elvis binds tighter than the comparison, so a non-numeric string counts as
                // 0. Example: "85" at position 0 takes the skin accent colour named from the
                // current skin style, while "12" or any other position gets white.
                if (item.content.toIntOrNull() ?: 0 > 80 && position == 0) {
                    tvResultNumber.setTextColorByName("skinAccent${SystemSettingsManager.getSkinStyle()}")
                } else {
                    tvResultNumber.setTextColor(Color.WHITE)
                }
            }
        }

        /**
         * The LHC holder resolves contentColor as a colour resource, pads numbers to two digits,
         * and draws an optional special-result flag.
         */
        inner class BetResultLotteryZhLhcViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                val item = mData[position]

                // 分隔图标：只在第六个号码显示
                val type = binding.ivSeparator
                // The separator is turned off for every other position, so a recycled view does
                // not carry it to the wrong ball.
                if (position == 5) {
                    type.isVisible = true
                    val typeLP = type.layoutParams as RelativeLayout.LayoutParams
                    typeLP.width = dpToPx(7)
                    typeLP.height = dpToPx(7)
                    typeLP.marginStart = dpToPx(2)
                    typeLP.marginEnd = dpToPx(2)
                    type.layoutParams = typeLP
                    type.setImageResource(DrawableRes.ic_separator)
                } else {
                    type.isVisible = false
                }
                // 代表结果：外框
                val ivResultBorder = binding.viewBorder
                val layoutParams = ivResultBorder.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = dpToPx(24)
                layoutParams.height = dpToPx(24)
                layoutParams.marginStart = dpToPx(2)
                layoutParams.marginEnd = dpToPx(2)
                ivResultBorder.layoutParams = layoutParams
                val res = mData[position].drawable
                ivResultBorder.setBackgroundResource(res)

                // 开奖结果号码
                val tvResultNumber = binding.tvNumber
                if (item.content.toIntOrNull() == null) {
                    // 非数字内容：原样显示，并隐藏 flag
                    tvResultNumber.text = item.content
                    // ContextCompat.getColor treats contentColor as a resource id, which
                    // setNumberLhc supplies.
                    tvResultNumber.setTextColor(ContextCompat.getColor(binding.root.context, item.contentColor))
                    val tvFlag = binding.tvResult
                    tvFlag.hide()
                } else {
                    // Example: "7" becomes "07", while "12" and longer strings are shown
                    // unchanged.
                    if (item.content.length < 2) {
                        tvResultNumber.text = "0" + item.content
                    } else {
                        tvResultNumber.text = item.content
                    }
                    tvResultNumber.setTextColor(ContextCompat.getColor(binding.root.context, item.contentColor))
                }

                val tvFlag = binding.tvResult
                val tvFlagLP = tvFlag.layoutParams as RelativeLayout.LayoutParams
                tvFlagLP.width = dpToPx(21)
                tvFlagLP.height = dpToPx(21)
                tvFlag.layoutParams = tvFlagLP
                val specialResult = item.specialResult
                // Shown only when a special result exists; its text is always black and centred
                // inside the 21 dp square.
                if (specialResult != null) {
                    tvFlag.isVisible = true
                    tvFlag.gravity = Gravity.CENTER
                    tvFlag.text = specialResult
                    tvFlag.setTextColor(Color.BLACK)
                } else {
                    tvFlag.isVisible = false
                }
            }
        }

        // The other ZH types: the item's drawable behind its text, both at the design size.
        private fun bindBall(binding: BetResultItemBinding, item: BetResultNumberItem, size: Int) {
            // size sets both the background and the text box, so the text sits centred over a
            // square drawable of the same design size.
            with(binding) {
                drawableView.layoutParams = (drawableView.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = size.fixSize()
                    height = size.fixSize()
                    marginStart = 2.fixSize()
                    marginEnd = 2.fixSize()
                }
                drawableView.setBackgroundResource(item.drawable)
                contentView.layoutParams = (contentView.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = size.fixSize()
                    height = size.fixSize()
                }
                contentView.text = item.content
                // contentColor holds a colour or, for some types, a colour resource id.
                val color = item.contentColor
                // Android's packaging gives app resource ids a top byte of 0x7f, so such a value
                // is resolved through getColor; anything else is used as an ARGB colour, and 0
                // leaves the current colour.
                if (color != 0) contentView.setTextColor(if (color ushr 24 == 0x7f) root.context.getColor(color) else color)
            }
        }

        inner class BetResultLotteryZhPk10ViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * PK10 balls use the smaller 20 size; the SSC, XY28, PL3 and SYXW holders below use
             * 24.
             */
            fun bind(position: Int) = bindBall(binding, mData[position], 20)
        }

        inner class BetResultLotteryZhSscViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) = bindBall(binding, mData[position], 24)
        }

        inner class BetResultLotteryZhXy28ViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) = bindBall(binding, mData[position], 24)
        }

        inner class BetResultLotteryZhPl3ViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) = bindBall(binding, mData[position], 24)
        }

        inner class BetResultLotteryZhSyxwViewHolder(val binding: BetResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) = bindBall(binding, mData[position], 24)
        }

        /**
         * 渐变样式
         */
        private fun setGradientStyle(view: TextView) {
            // A new left-to-right oval gradient between two fixed colours is created on each call,
            // replacing any background the view had.
            view.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    AppContextHolder.getAppContext().getColor(R.color.c_f15225),
                    AppContextHolder.getAppContext().getColor(R.color.c_fe6703)
                )
            ).apply {
                shape = GradientDrawable.OVAL
                cornerRadius = 12.scaleIt().convert().toFloat()
            }
        }
    }

    /**
     * A smaller adapter for the sub list: it handles only NUMBER, WORDS and DRAWABLE items, and
     * any other type gets a blank layout.
     */
    class SubRVAdapter(val context: Context?, private val mData: ArrayList<BetResultNumberItem> = ArrayList()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * 0 is the fallback view type for every item type other than the three below.
         */
        private var ITEM_TYPE_UNDEFINE = 0
        val ITEM_TYPE_BET_RESULT_NUMBER = 1
        val ITEM_TYPE_BET_RESULT_WORDS = 2
        val ITEM_TYPE_BET_RESULT_DRAWABLE = 3

        fun setDatas(datablock: () -> List<BetResultNumberItem>) {
            // As in RVAdapter, the block runs after clear, so it must not return this adapter's
            // own list.
            mData.clear()
            mData.addAll(datablock())
            notifyDataSetChanged()
        }

        fun clear() {
            mData.clear()
            notifyDataSetChanged()
        }

        /**
         * 在数据尾部插入数据
         */
        fun addData(item: BetResultNumberItem) {
            mData.add(item)
            notifyItemChanged(mData.size - 1)
        }

        /**
         * 在数据尾部插入数据
         */
        fun addDatas(datablock: () -> List<BetResultNumberItem>) {
            val list = datablock()
            mData.addAll(list)
            notifyItemRangeChanged(mData.size - list.size - 1, mData.size - 1)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun getItemViewType(position: Int): Int {
            // Example: setSubDataGuanYaLongHu leaves the NUMBER default and gets 1, the extra
            // items from setNumberGuanYaLongHu are WORDS and get 2, and SUB_LONGHU or ZH items get
            // the blank 0.
            return when (mData[position].itemType) {
                BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER -> {
                    ITEM_TYPE_BET_RESULT_NUMBER
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS -> {
                    ITEM_TYPE_BET_RESULT_WORDS
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_DRAWABLE -> {
                    ITEM_TYPE_BET_RESULT_DRAWABLE
                }
                else -> {
                    ITEM_TYPE_UNDEFINE
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BetResultNumberViewHolder) {
                // Number rows show only the content; showContent and drawable are not read here.
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultWordsViewHolder) {
                holder.tvContent.text = if (mData[position].showContent) mData[position].content else ""
                // 无背景时使用主题色, 否则为白色
                holder.tvContent.setTextColor(
                    if (mData[position].drawable == 0) {
                        // The theme colour comes from the context given to the constructor; a null
                        // context gives -1, which is opaque white.
                        context?.getColor(R.color.bet_result_sub_words_text) ?: -1
                    } else {
                        -1
                    }
                )
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is RVAdapter.BetResultDrawableViewHolder) {
                holder.tvContent.text = if (mData[position].showContent) mData[position].content else ""
                holder.tvContent.setTextColor(mData[position].contentColor)
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            }
        }

        /**
         * DRAWABLE inflates the sub drawable layout but wraps it in the words holder, so those
         * rows are bound by the words branch: theme or white text over the item's drawable.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_BET_RESULT_NUMBER -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_number_item, parent, false)
                    BetResultNumberViewHolder(inflate)
                }

                ITEM_TYPE_BET_RESULT_WORDS -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_words_item, parent, false)
                    BetResultWordsViewHolder(inflate)
                }

                ITEM_TYPE_BET_RESULT_DRAWABLE -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_drawable_item, parent, false)
                    BetResultWordsViewHolder(inflate)
                }

                else -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_none_item, parent, false)
                    UndefineViewHolder(inflate)
                }
            }
        }

        inner class BetResultDrawableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultWordsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class UndefineViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
