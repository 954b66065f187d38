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

class BetResultViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    private var mRVAdapter: RVAdapter? = null
    private var mSubRVAdapter: SubRVAdapter? = null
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
    //数字，颜色列表
    val rvBetResultList = itemView.findViewById<RecyclerView>(ViewIds.rv_bet_result_list)
    val rvBetResultList2 = itemView.findViewById<RecyclerView>(ViewIds.rv_bet_result_list2)
    val guide_line = itemView.findViewById<Guideline>(ViewIds.guide_line)

    init {
        // The holder is its own click listener for the whole row, and onClick tells clicks apart
        // by view id.
        itemView.setOnClickListener(this)
        // The main adapter is created here, so mRVAdapter is non-null for every setter after
        // construction. mSubRVAdapter stays null until the first sub-data call.
        initRecyclerView()
    }

    /**利用RecyclerView列表展示号码/颜色信息*/
    private fun initRecyclerView() {
        val adapter = RVAdapter(itemView.context)
        mRVAdapter = adapter
        rvBetResultList.adapter = adapter
        val layoutManager: RecyclerView.LayoutManager = AutoLineLayoutManager()
        layoutManager.setAutoMeasureEnabled(true)
        rvBetResultList.layoutManager = layoutManager
    }

    /**初始化官亚龙虎等子Item的RV*/
    private fun initSubRecyclerView() {
        val adapter = SubRVAdapter(itemView.context)
        mSubRVAdapter = adapter
        rvBetResultList2.apply {
            this.adapter = mSubRVAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**添加一个偏移*/
    fun ArrayList<BetResultNumberItem>.addOffset() {
        // Appends a spacer item with no content, then refreshes the whole main list rather than
        // one inserted position.
        add(BetResultNumberItem().apply { itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET })
        mRVAdapter?.notifyDataSetChanged()
    }

    /** 设置官亚[龙虎]子item数据*/
    fun addSubDataNumberGuanYaLongHu(data: LastLotteryOutputData) {
        // Every call builds a new SubRVAdapter and attaches it to rvBetResultList2, so anything
        // the previous sub adapter held is dropped. The long/hu items below still go to the main
        // list adapter, not to this sub adapter.
        initSubRecyclerView()
        val longHu =
            mBetResultRule.parseBetResultToGuanYaLongHu(data).mapIndexed { _, s ->
                BetResultNumberItem().apply {
                    content = s
                    drawable = mBetResultStyleRule.parseBetResultToGuanYaLongHu(s)
                    // Text is shown only when the style rule returned the plain text background.
                    // Any other drawable is meant to stand on its own without text.
                    showContent = drawable == DrawableRes.bg_bet_result_text
                    itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_SUB_LONGHU
                }
            }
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
        // The offset item and the totals go in one list handed over in a single addDatas call, so
        // the offset always comes directly before the first total.
        val dataList = arrayListOf<BetResultNumberItem>()
        //总和前加一个偏移
        dataList.add(BetResultNumberItem().apply { itemType = BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET })
        dataList.addAll(total)
        mRVAdapter?.addDatas { dataList }
    }

    /**清空子item数据*/
    fun clearSubdata() {
        // Does nothing until addSubDataNumberGuanYaLongHu or addSubDataTotal has created the sub
        // adapter.
        mSubRVAdapter?.clear()
    }

    /**设置开奖号码*/
    fun setNumber(data: LastLotteryOutputData) {
        val dataList = mBetResultRule.parseBetResultToNumber(data).mapIndexed { _, s ->
            BetResultNumberItem().apply {
                content = s
                // The comparison reads drawable as the item was constructed, since nothing in this
                // block assigns it.
                showContent = drawable == DrawableRes.bg_bet_result_text
            }
        }
        // setDatas is used here, while the sub-data methods call addDatas on the same adapter.
        mRVAdapter?.setDatas { dataList }
    }

    /**设置北京赛车 大小*/
    fun setNumberBigOrSmallForPk10(data: LastLotteryOutputData) {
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
        // mapIndexedTo(arrayListOf()) yields an ArrayList, and the index is needed because the
        // entry at index 3 is styled apart from the rest.
        val dataList = mBetResultRule.parseBetResultXy28BigOrSmall(data).mapIndexedTo(arrayListOf()) { i, s ->
            BetResultNumberItem().apply {
                content = s
                // Colour lookup uses the application context rather than itemView.context.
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
        val dataList = mBetResultRule.parseBetResultCk3Number(data).mapIndexedTo(arrayListOf()) { i, s ->
            BetResultNumberItem().apply {
                content = s
                contentColor = SkinColorHelper.skinColor
                // Only the first three entries (indexes 0 to 2) get a CK3 background. From index 3
                // on, drawable is 0.
                drawable = if (i < 3)
                    mLotteryZhBetResultStyleRule.parseBetResultToCK3(s)
                else
                    0
                itemType =
                    BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3
            }
        }
        // A fresh AutoLineLayoutManager is set on every call, with the same N1(true) setup as in
        // initRecyclerView. Any layout state held by the previous manager is discarded.
        rvBetResultList.apply {
            layoutManager = (AutoLineLayoutManager().apply { setAutoMeasureEnabled(true) })
        }
        mRVAdapter?.setDatas { dataList }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            itemView.id -> {
            }
        }
    }
}
