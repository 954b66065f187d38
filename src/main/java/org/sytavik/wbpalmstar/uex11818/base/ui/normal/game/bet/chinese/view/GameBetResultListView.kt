/*
 * Shows a vertical list of past lottery draws under a header, and the game chosen through one of
 * the set...Result methods decides how each row looks. Each setter stores a game code string and
 * passes it to switchBetResultType, which maps it, or a localized label, to a BetResultType on the
 * inner RVAdapter. That enum alone picks the row layout in getItemViewType and the binding path in
 * onBindViewHolder, while mBetResultShowType picks a per-game rendering such as big/small or
 * odd/even. Rows are replaced by getLast10Lottery, refreshList and clearList and appended by
 * updateList. The adapter reads the outer view's show type, detail flag, guideline fraction and
 * header binding directly, so changing those fields affects the next bind.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.ViewLayoutUtils
import app.coroutines.setBackgroundDrawableByName
import databinding.BetResultListBinding
import databinding.WingoItemBinding
import app.util.display.TypefaceUtils
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.withContext
import lottery.category.isFt10ByGameId
import lottery.category.isPk10ByGameId
import lottery.category.isSscByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.network.ApiRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.network.result.lottery_result_by_page.GetLotteryResultByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.StringRes
import res.StyleableIds
import res.ViewIds
import style.FgBetResultStyleRule
import util.AppStrings
import util.hide
import util.show
import obsanor.ObsanorNumberAdapter

class GameBetResultListView @JvmOverloads constructor(
    context: Context?,
    attribute: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attribute, defStyle), View.OnClickListener {

    /**
    * 使用者間互動的動作監聽Interface
    */
    interface OnViewInteractionListener {
        /**
         * Raised from the scroll listener added in initRecyclerView on each scroll-state change
         * while the list cannot move further down, so it can fire several times for one gesture.
         * updateList appends rather than replaces rows, which fits a reply to this event.
         */
        fun onScrollToBottom()
    }

    /**
     * Set through setInteractionListener. While it is null, reaching the bottom does nothing.
     */
    private var mListener: OnViewInteractionListener? = null
    /**
     * Set to true only by showDetail and never cleared here. onBindViewHolder reads it on every
     * bind to left-align the turn number and show the time and divider line.
     */
    private var mShowDetail = false
    /**
     * Turns the lowercased DT result text of each row into a drawable resource in
     * DTViewHolder.bind.
     */
    private val mFGStyleRule = FgBetResultStyleRule()
    /**
     * Inner-class adapter created during construction. While binding rows it reads this view's
     * mBetResultShowType, mShowDetail, fscK3XodiAdapterDividerGuidePercent, mFGStyleRule and
     * binding.
     */
    private var mRVAdapter: RVAdapter? = RVAdapter(context)
    /**
     * Holds a game code string such as "PK10" or "K3", set by the set...Result methods.
     * checkLotteryIconEnable, onClick and onAttachedToWindow branch on it. Inside RVAdapter the
     * same name means the adapter's enum field, which shadows this one.
     */
    private var mBetResultType = "" //中獎結果類型

    /**
     * 結果的顯示方式，例如「大小」、「单双」
     */
    private var mBetResultShowType = ""

    /**
     * Fraction for the inner guideline of FSC, K3, XODI and COLOR rows. It holds 0.36 until init
     * replaces it with the XML attribute value, or with the same default when the attribute is
     * absent.
     */
    private var fscK3XodiAdapterDividerGuidePercent: Float = 0.36f

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the binding
     * property near the end of the class is set. init(attribute) must therefore not touch binding.
     */
    init {
        init(attribute)
    }

    /**
     * For FSC, K3 and XODI the live row is always shown with the live icon. Every other code shows
     * the row only when a video live URL is configured, which matches the URL that onClick opens
     * for each group.
     */
    private fun checkLotteryIconEnable() {
        when (mBetResultType) {
            "K3", "FSC", "XODI" -> {
                binding.rlUrl.show()
                binding.ivLotteryIcon.setImageResource(DrawableRes.ic_lottery_live)
            }
            else -> checkVideoLotteryLiveUrlIcon()
        }
    }

    private fun checkVideoLotteryLiveUrlIcon() {
        // isNullOrEmpty treats a null and an empty URL alike. In both branches the icon image is
        // left as it was.
        if (AppConfigManager.getAppConfig().videoLotteryLiveUrl.isNullOrEmpty()) {
            binding.rlUrl.hide()
        } else {
            binding.rlUrl.show()
        }
    }

    /**
    * 初始化自定屬性
    */
    private fun init(attrs: AttributeSet?) {
        // Reads the divider fraction from the XML attributes and falls back to 0.360 when it is
        // absent. Android requires the TypedArray to be recycled, so it is recycled right after
        // the read and not used again.
        context.obtainStyledAttributes(attrs, StyleableIds.GameBetResultListView)
            .apply {
                fscK3XodiAdapterDividerGuidePercent =
                    getFloat(StyleableIds.GameBetResultListView_fscK3XodiAdapterDividerGuidePercent, 0.360f)
                recycle()
            }
    }

    /**
     * 初始化RV
     */
    private fun initRecyclerView() {
        // Runs on every attach and installs the adapter with a vertical LinearLayoutManager whose
        // rows are not reversed.
        binding.rvResult.apply {
            adapter = mRVAdapter
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) turns false once the last row's bottom is visible.
                    // From then on every scroll-state change notifies the listener, for example
                    // both when a fling starts settling and when the list goes idle.
                    if (!recyclerView.canScrollVertically(1)) {
                        mListener?.onScrollToBottom()
                    }
                }
            })
        }
    }

    /**
     * 初始化相關Views
     */
    private fun initViews() {
        // onClick handles both rows and tells them apart by view id. checkLotteryIconEnable then
        // sets the live row from the stored game code.
        binding.rlUrl.setOnClickListener(this)
        binding.rlHistory.setOnClickListener(this)
        checkLotteryIconEnable()
    }

    /**
    * 清空當前RV的值
    */
    fun clearList() {
        // Replaces the rows with an empty list through setDatas, which also refreshes the whole
        // adapter.
        mRVAdapter?.setDatas { mutableListOf() }
    }

    /**
     * 取得最後十筆開獎的記錄
     */
    fun getLast10Lottery(gameId: Long?) {
        // Runs the request for the given game id through CoroutineLauncher.requestFlow and
        // launches the flow in GlobalScope. A null gameId is passed on as it is. Only a non-null
        // body that reports isSuccess reaches refreshList, so a failed or empty reply leaves the
        // current rows untouched.
        CoroutineLauncher.requestFlow(
            onRequest1 = { },
            onRequest2 = { ApiRepository.getLast10Lottery(gameId) },
            onReply = { response ->
                val output = response.body()
                if (output != null && output.isSuccess()) {
                    Log.i(TAG, "獲取 開獎歷史 成功！！！")
                    // Adapter updates must happen on the main thread. The reply therefore switches
                    // to Dispatchers.Main, together with the holder's context element, before
                    // refreshList replaces all rows with the reply's rows.
                    withContext(Dispatchers.Main + DispatcherHolder.contextElement()) {
                        refreshList(output)
                    }
                }
            }
        ).launchIn(GlobalScope)
    }

    fun hideResultUrlLayout() {
        // Hides llResultLayout, the area that switchSkin paints. Nothing in this view shows it
        // again.
        binding.llResultLayout.hide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initViews runs first, then initRecyclerView installs the adapter. switchBetResultType
        // then re-applies mBetResultType, so the adapter's enum matches the stored code after
        // every attach.
        initViews()
        initRecyclerView()
        switchBetResultType(mBetResultType)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.rlUrl.id -> {
                try {
                    // Uses the same grouping as checkLotteryIconEnable: lotteryLiveUrl for K3, FSC
                    // and XODI, and videoLotteryLiveUrl for every other code.
                    val uri = when (mBetResultType) {
                        "K3", "FSC", "XODI" -> AppConfigManager.getAppConfig().lotteryLiveUrl
                        else -> AppConfigManager.getAppConfig().videoLotteryLiveUrl
                    }
                    // ACTION_VIEW lets the system choose an app for the URI. Any exception, such
                    // as no activity being able to handle it, is caught and only logged, so the
                    // click then has no visible effect.
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(uri)
                    }.also { intent: Intent -> context?.startActivity(intent) }
                } catch (e: Exception) {
                    Log.e(TAG, "当前手机未安装浏览器")
                }
            }
            binding.rlHistory.id -> {
                // Opens the full result history screen whatever the current game code is.
                context?.startActivity(
                    Intent(
                        context,
                        GameVietnamLotteryResultActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * 重新整理RV的資料
     */
    fun refreshList(output: GetLotteryResultByPageOutput) {
        // A reply with null rows clears the list instead of keeping the old rows.
        mRVAdapter?.setDatas { output.rows ?: mutableListOf() }
    }

    fun setBetResultShowType(showType: String) {
        // The show type only changes how rows are rendered, not their view type. A data-set
        // refresh therefore rebinds the existing holders in the new mode.
        mBetResultShowType = showType
        mRVAdapter?.notifyDataSetChanged()
    }

    /**
     * The setters that draw a divider share one pattern: store the code, map it to the adapter
     * enum, show vBackground as a thin line and move the two header guidelines. For example, with
     * scale 1.0 the line is 0.5 px, which toPixelSize raises to 1 px. With scale 3.0 it is 1.5 px,
     * which rounds to 2.
     */
    fun setCk3Result() {
        mBetResultType = "CK3"
        switchBetResultType("CK3")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // CK3 puts the top guideline at 35% and the bottom one at 67.5% of the header.
        binding.guidelineTop.setGuidelinePercent(0.35f)
        binding.guidelineBottom.setGuidelinePercent(0.675f)
    }

    fun setColorResult() {
        // The setters without a divider (COLOR, DT, FSC, K3, OBSANOR, XODI) leave vBackground and
        // the guidelines as they are. They re-check the live row instead, because its icon and URL
        // depend on the game code.
        mBetResultType = "COLOR"
        switchBetResultType("COLOR")
        checkLotteryIconEnable()
    }

    fun setDTResult() {
        mBetResultType = "DT"
        switchBetResultType("DT")
        checkLotteryIconEnable()
    }

    fun setFSCResult() {
        mBetResultType = "FSC"
        switchBetResultType("FSC")
        checkLotteryIconEnable()
    }

    fun setFt10Result() {
        mBetResultType = "FT10"
        switchBetResultType("FT10")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // FT10 uses the same 30% top guideline as PK10, and both keep the bottom one at 67.5%.
        binding.guidelineTop.setGuidelinePercent(0.30f)
        binding.guidelineBottom.setGuidelinePercent(0.675f)
    }

    fun setInteractionListener(listener: OnViewInteractionListener){
        // Replaces any earlier listener, since only one is kept.
        this.mListener = listener
    }

    fun setK3Result() {
        mBetResultType = "K3"
        switchBetResultType("K3")
        checkLotteryIconEnable()
    }

    fun setKl8Result() {
        mBetResultType = "KL8"
        switchBetResultType("KL8")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // KL8 starts with its top guideline at 33%. Binding a KL8 row under the "号码" or "总和" show
        // type later moves it to 33% or 65%.
        binding.guidelineTop.setGuidelinePercent(0.33f)
        // A bottom fraction of 1.0 puts that guideline at the far edge. KL8, PL3, SSC, SYXW and
        // YDH use 1.0, while CK3, FT10, LHC, PK10 and XY28 use 0.675.
        binding.guidelineBottom.setGuidelinePercent(1.0f)
    }

    /**
     * 開關Label2的View
     */
    fun setLabel2Layout(isLabel2LayoutVisible: Boolean) {
        // Does the same visibility switch as the second half of setLabels.
        if (isLabel2LayoutVisible) {
            binding.llLabel2Layout.show()
        } else {
            binding.llLabel2Layout.hide()
        }
    }

    /**
     * 設置上方Label的名稱
     */
    fun setLabels(label1: String, isLabel2LayoutVisible: Boolean) {
        // Sets the first label's text and toggles the second label block in one call. Nothing here
        // sets the second label's text.
        binding.tvLabel1.text = label1
        if (isLabel2LayoutVisible) {
            binding.llLabel2Layout.show()
        } else {
            binding.llLabel2Layout.hide()
        }
    }

    fun setLhcResult() {
        mBetResultType = "LHC"
        switchBetResultType("LHC")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        binding.guidelineTop.setGuidelinePercent(0.400f)
        binding.guidelineBottom.setGuidelinePercent(0.675f)
    }

    fun setPk10Result() {
        mBetResultType = "PK10"
        switchBetResultType("PK10")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        binding.guidelineTop.setGuidelinePercent(0.300f)
        binding.guidelineBottom.setGuidelinePercent(0.675f)
    }

    fun setPl3Result() {
        mBetResultType = "PL3"
        switchBetResultType("PL3")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // PL3 has the highest top guideline of all the setters, at 66%.
        binding.guidelineTop.setGuidelinePercent(0.660f)
        binding.guidelineBottom.setGuidelinePercent(1.0f)
    }

    fun setSscResult() {
        mBetResultType = "SSC"
        switchBetResultType("SSC")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // SSC and SYXW share the same 57% top guideline and full-width bottom guideline.
        binding.guidelineTop.setGuidelinePercent(0.570f)
        binding.guidelineBottom.setGuidelinePercent(1.0f)
    }

    fun setSyxwResult() {
        mBetResultType = "SYXW"
        switchBetResultType("SYXW")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        binding.guidelineTop.setGuidelinePercent(0.570f)
        binding.guidelineBottom.setGuidelinePercent(1.0f)
    }

    fun setObsanorResult() {
        // OBSANOR rows use the WingoItemBinding layout, which the adapter picks for view type 6.
        mBetResultType = "OBSANOR"
        switchBetResultType("OBSANOR")
        checkLotteryIconEnable()
    }

    fun setXODIResult() {
        mBetResultType = "XODI"
        switchBetResultType("XODI")
        checkLotteryIconEnable()
    }

    fun setXy28Result() {
        mBetResultType = "XY28"
        switchBetResultType("XY28")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // XY28 puts the top guideline at 55% and the bottom one at 67.5%.
        binding.guidelineTop.setGuidelinePercent(0.550f)
        binding.guidelineBottom.setGuidelinePercent(0.675f)
    }

    fun setYdhResult() {
        mBetResultType = "YDH"
        switchBetResultType("YDH")
        binding.vBackground.apply {
            visibility = View.VISIBLE
            val height = (0.5 * TypefaceUtils.getScale()).toPixelSize()
            ViewLayoutUtils.setHeight(this, height)
            setBackgroundResource(ColorRes.divider)
        }
        // YDH puts the top guideline at 36% with a full-width bottom guideline.
        binding.guidelineTop.setGuidelinePercent(0.360f)
        binding.guidelineBottom.setGuidelinePercent(1.0f)
    }

    /**
     * 顯示區塊的標籤
     */
    fun showBlockLabel(bool: Boolean) {
        // Toggles only blockLabel. No other state depends on it.
        if (bool) binding.blockLabel.show()
        else binding.blockLabel.hide()
    }

    /**
    * 設置顯示詳細的開獎紀錄
    */
    fun showDetail() {
        // A one-way switch. It triggers no refresh, so rows that are already bound change only
        // when they are bound again.
        mShowDetail = true
    }

    /**
    * 變更當前為何種類型
    */
    fun switchBetResultType(name: String) {
        // Localized labels are compared first, then the fixed game codes, and anything unmatched
        // falls back to NUMBER. Both the bet_result_lhc label and the "LHC" code map to LHC. If a
        // label ever equals a code, the first matching branch wins. Every match goes through
        // setBetResultType, so the whole list is redrawn even when the type does not change.
        when (name) {
            AppStrings.getString(StringRes.bet_result_number) -> mRVAdapter?.setBetResultType(BetResultType.NUMBER)
            AppStrings.getString(StringRes.bet_result_big_or_small) -> mRVAdapter?.setBetResultType(BetResultType.BIGORSMALL)
            AppStrings.getString(StringRes.bet_result_odd_or_even) -> mRVAdapter?.setBetResultType(BetResultType.ODDOREVEN)
            AppStrings.getString(StringRes.bet_result_total) -> mRVAdapter?.setBetResultType(BetResultType.TOTAL)
            AppStrings.getString(StringRes.bet_result_guan_ya_long_hu) -> mRVAdapter?.setBetResultType(BetResultType.GUANYALONGHU)
            // This label is resolved through context.getString rather than AppStrings, so it comes
            // from this view's context resources.
            context.getString(StringRes.bet_result_lhc) -> mRVAdapter?.setBetResultType(BetResultType.LHC)

            "PK10" -> mRVAdapter?.setBetResultType(BetResultType.PK10)
            "FT10" -> mRVAdapter?.setBetResultType(BetResultType.FT10)
            "SSC" -> mRVAdapter?.setBetResultType(BetResultType.SSC)
            "LHC" -> mRVAdapter?.setBetResultType(BetResultType.LHC)
            "CK3" -> mRVAdapter?.setBetResultType(BetResultType.CK3)
            "XY28" -> mRVAdapter?.setBetResultType(BetResultType.XY28)
            "PL3" -> mRVAdapter?.setBetResultType(BetResultType.PL3)
            "KL8" -> mRVAdapter?.setBetResultType(BetResultType.KL8)
            "YDH" -> mRVAdapter?.setBetResultType(BetResultType.YDH)
            "SYXW" -> mRVAdapter?.setBetResultType(BetResultType.SYXW)

            "FSC" -> mRVAdapter?.setBetResultType(BetResultType.FSC)
            "K3" -> mRVAdapter?.setBetResultType(BetResultType.K3)
            "XODI" -> mRVAdapter?.setBetResultType(BetResultType.XODI)
            "DT" -> mRVAdapter?.setBetResultType(BetResultType.DT)
            "COLOR" -> mRVAdapter?.setBetResultType(BetResultType.COLOR)
            "OBSANOR" -> mRVAdapter?.setBetResultType(BetResultType.OBSANOR)
            else -> mRVAdapter?.setBetResultType(BetResultType.NUMBER)
        }
    }

    fun switchSkin(skinStyle: String = SystemSettingsManager.getSkinStyle()) {
        // Picks the background drawable by name; for example, skin style "2" gives "skinAccent2".
        // Without an argument, the default reads the current setting from SystemSettingsManager at
        // call time.
        binding.llResultLayout.setBackgroundDrawableByName("skinAccent$skinStyle")
    }

    /**
     * 加入RV的資料
     */
    fun updateList(output: GetLotteryResultByPageOutput) {
        // Appends to the current rows. A reply with null rows adds nothing.
        mRVAdapter?.addDatas { output.rows ?: mutableListOf() }
    }

    /**
    * 用於RV
    */
    inner class RVAdapter(
        val context: Context?,
        private val mData: ArrayList<LastLotteryOutputData> = ArrayList()
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type ids returned by getItemViewType. COLOR (4) and the FSC/K3/XODI group (2)
         * inflate the same layout but keep separate ids.
         */
        private val ITEM_TYPE_BET_RESULT = 1
        private val ITEM_TYPE_FSC_K3_XODI_BET_RESULT = 2
        private val ITEM_TYPE_DT = 3
        private val ITEM_TYPE_COLOR = 4
        private val ITEM_TYPE_LOTTERY_ZH = 5
        private val ITEM_TYPE_OBSANOR = 6

        /**
         * The adapter's own game type. getItemViewType derives one type for every position from
         * this field alone, so a change through setBetResultType brings in holders of the new
         * kind.
         */
        var mBetResultType: BetResultType = BetResultType.NUMBER

        fun addData(item: LastLotteryOutputData) {
            mData.add(item)
            notifyItemChanged(mData.size - 1)
        }

        /**
         * Evaluates datablock once and appends the result. For example, with 10 rows and 5 new
         * ones, mData grows to 15 and the insert is reported at positions 10 to 14.
         */
        fun addDatas(datablock: () -> List<LastLotteryOutputData>) {
            val targetList = datablock()
            mData.addAll(targetList)
            // Appends after the existing rows and reports them as inserted there.
            notifyItemRangeInserted(mData.size - targetList.size, targetList.size)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Every position gets the same type. For example, K3 gives 2 and the FSC/K3/XODI layout,
         * while NUMBER, BIGORSMALL, ODDOREVEN, TOTAL and GUANYALONGHU fall through to 1, the plain
         * result layout.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mBetResultType) {
                BetResultType.FSC, BetResultType.K3, BetResultType.XODI -> ITEM_TYPE_FSC_K3_XODI_BET_RESULT
                BetResultType.DT -> ITEM_TYPE_DT
                BetResultType.COLOR -> ITEM_TYPE_COLOR
                BetResultType.PK10,
                BetResultType.FT10,
                BetResultType.SSC,
                BetResultType.LHC,
                BetResultType.CK3,
                BetResultType.XY28,
                BetResultType.PL3,
                BetResultType.KL8,
                BetResultType.YDH,
                BetResultType.SYXW
                -> ITEM_TYPE_LOTTERY_ZH
                BetResultType.OBSANOR -> ITEM_TYPE_OBSANOR
                else -> ITEM_TYPE_BET_RESULT
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only BetResultViewHolder rows take this long path. DT and OBSANOR rows use their own
            // bind methods below.
            if (holder is BetResultViewHolder) {
                // Holders are reused, so gravity is reset to CENTER on every bind. The detail
                // branch below may switch it to START.
                holder.tvTurnNum.gravity = Gravity.CENTER
                val turnNum = mData[position].turnNum
                // The listed types show the full turn number. NUMBER, BIGORSMALL, ODDOREVEN,
                // TOTAL, GUANYALONGHU and YDH show only the part before the first dash, so
                // "123-45" becomes "123" and text without a dash is shown whole. A null turn
                // number gives null text.
                holder.tvTurnNum.text = when (mBetResultType) {
                    in listOf(
                        BetResultType.FSC,
                        BetResultType.K3,
                        BetResultType.XODI,
                        BetResultType.COLOR,
                        BetResultType.PK10,
                        BetResultType.FT10,
                        BetResultType.SSC,
                        BetResultType.LHC,
                        BetResultType.CK3,
                        BetResultType.XY28,
                        BetResultType.PL3,
                        BetResultType.KL8,
                        BetResultType.SYXW
                    ) -> mData[position].turnNum
                    else -> turnNum?.split("-")?.first()
                }
                holder.tvTime.text = TimeUtil.formatTime(mData[position].openTime)

                //依類型顯示不同的獎號記錄
                when (mBetResultType) {
                    BetResultType.FSC -> {
                        holder.setNumberFSC(mData[position])
                        // FSC, K3, XODI and COLOR rows place their inner guideline at the fraction
                        // read from XML in init.
                        holder.guide_line.setGuidelinePercent(fscK3XodiAdapterDividerGuidePercent)
                    }
                    BetResultType.K3 -> {
                        holder.setNumberK3(mData[position])
                        holder.guide_line.setGuidelinePercent(fscK3XodiAdapterDividerGuidePercent)
                    }
                    BetResultType.XODI -> {
                        holder.setNumberXODI(mData[position])
                        holder.guide_line.setGuidelinePercent(fscK3XodiAdapterDividerGuidePercent)
                    }
                    BetResultType.COLOR -> {
                        holder.setNumberColor(mData[position])
                        holder.guide_line.setGuidelinePercent(fscK3XodiAdapterDividerGuidePercent)
                    }
                    BetResultType.PK10 -> {
                        // mBetResultShowType picks the rendering: "大小" for big/small, "单双" for
                        // odd/even, and any other value for the plain numbers. FT10, SSC, LHC,
                        // XY28, PL3, YDH and SYXW repeat this pattern with their own setters.
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForPk10(mData[position])
                            "单双" -> holder.setNumberOddOrEven(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
                            )
                            else -> holder.setNumberPk10(mData[position])
                        }
                        // Row height and left margin scale with the font scale; for example, scale
                        // 1.5 gives an 84 px height and an 18 px margin. Every game-specific type
                        // below repeats the same sizing.
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        // The cast requires rvBetResultList to sit in a LinearLayout, otherwise it
                        // throws ClassCastException. At scale 1.5 the end margin is 15 px.
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10 * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.FT10 -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForFt10(mData[position])
                            "单双" -> holder.setNumberOddOrEven(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
                            )
                            else -> holder.setNumberFt10(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.SSC -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForSSC(mData[position])
                            "单双" -> holder.setNumberOddOrEven(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
                            )
                            else -> holder.setNumberSsc(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.LHC -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForLhc(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                            )
                            "单双" -> holder.setNumberOddOrEvenForLhc(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                            )
                            else -> holder.setNumberLhc(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.CK3 -> {
                        // CK3 has no show-type switch and uses an end margin of 4 scaled units
                        // instead of 10.
                        holder.setNumberCk3(mData[position])
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (4f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.XY28 -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForXy28(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                            )
                            "单双" -> holder.setNumberOddOrEvenForXy28(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                            )
                            else -> holder.setNumberXy28(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.PL3 -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForPL3(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3
                            )
                            "单双" -> holder.setNumberOddOrEven(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3
                            )
                            else -> holder.setNumberPl3(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.KL8 -> {
                        when (mBetResultShowType) {
                            "号码" -> {
                                holder.setNumberKl8(mData[position])
                                // Binding a KL8 row changes the list header's guideline, not the
                                // row's: 33% for "号码" and 65% for "总和". Any other show type leaves
                                // it where it was last set.
                                binding.guidelineTop.setGuidelinePercent(0.330f)
                            }
                            "总和" -> {
                                holder.setNumberTotalForKL8(mData[position])
                                binding.guidelineTop.setGuidelinePercent(0.650f)
                            }
                            else -> holder.setNumberKl8(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.YDH -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForYHD(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH
                            )
                            "单双" -> holder.setNumberOddOrEven(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH
                            )
                            else -> holder.setNumberYdh(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.SYXW -> {
                        when (mBetResultShowType) {
                            "大小" -> holder.setNumberBigOrSmallForSYXW(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW
                            )
                            "单双" -> holder.setNumberOddOrEvenForSYXW(
                                mData[position],
                                BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW
                            )
                            else -> holder.setNumberSyxw(mData[position])
                        }
                        holder.rootItem.apply {
                            val height = (56 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setHeight(this, height)
                            val margin = (12 * TypefaceUtils.getScale()).toPixelSize()
                            ViewLayoutUtils.setMargins(this, margin, 0, 0, 0)
                        }
                        holder.rvBetResultList.layoutParams =
                            (holder.rvBetResultList.layoutParams as LinearLayout.LayoutParams).apply {
                                marginEnd = (10f * TypefaceUtils.getScale()).toPixelSize()
                            }
                    }
                    BetResultType.NUMBER -> {
                        holder.setNumber(mData[position])
                    }
                    BetResultType.BIGORSMALL -> {
                        when {
                            // The row's own game id decides which big/small renderer applies. For
                            // ids that match none of PK10, SSC or FT10, no number setter is called
                            // at all.
                            mData[position].gameId?.toLong().isPk10ByGameId() -> {
                                holder.setNumberBigOrSmallForPk10(mData[position])
                            }
                            mData[position].gameId?.toLong().isSscByGameId() -> {
                                holder.setNumberBigOrSmallForSSC(mData[position])
                            }
                            mData[position].gameId?.toLong().isFt10ByGameId() -> {
                                holder.setNumberBigOrSmallForFt10(mData[position])
                            }
                        }
                    }
                    BetResultType.ODDOREVEN -> {
                        // Odd/even here uses the generic words item type rather than a
                        // game-specific one.
                        holder.setNumberOddOrEven(
                            mData[position],
                            BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
                        )
                    }
                    BetResultType.TOTAL -> {
                        holder.setNumberTotal(mData[position])
                    }
                    BetResultType.GUANYALONGHU -> {
                        holder.setNumberGuanYaLongHu(mData[position])
                    }
                    else -> {
                    }
                }

                // This only turns detail on. When mShowDetail is false, nothing here hides tvTime
                // or line.
                if (mShowDetail) {
                    holder.tvTurnNum.gravity = Gravity.START
                    holder.tvTime.show()
                    holder.line.show()
                }

                // Sub data depends on the type. NUMBER rows of PK10 or FT10 games get
                // setSubDataGuanYaLongHu, and other NUMBER rows return without touching it. LHC
                // and GUANYALONGHU leave it as it is, and every other type clears it.
                when (mBetResultType) {
                    BetResultType.NUMBER -> {
                        when {
                            mData[position].gameId?.toLong().isPk10ByGameId() -> {
                                holder.setSubDataGuanYaLongHu(mData[position])
                            }
                            mData[position].gameId?.toLong().isFt10ByGameId() -> {
                                holder.setSubDataGuanYaLongHu(mData[position])
                            }
                            else -> {
                                return
                            }
                        }
                    }
                    BetResultType.LHC, BetResultType.GUANYALONGHU -> {
                    }
                    else -> {
                        holder.clearSubdata()
                        return
                    }
                }
            } else if (holder is DTViewHolder) {
                // DT rows use the outer mFGStyleRule to pick their result images.
                holder.bind(mData[position])
            } else if (holder is ObsanorViewHolder) {
                holder.bind(mData[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Inflates the layout that matches the id from getItemViewType, always with
                // attachToRoot false because RecyclerView adds the view itself.
                ITEM_TYPE_BET_RESULT ->
                    BetResultViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutIds.item_bet_result, parent, false)
                    )
                ITEM_TYPE_COLOR ->
                    BetResultViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutIds.item_bet_result_fsc_k3_xodi, parent, false)
                    )
                ITEM_TYPE_FSC_K3_XODI_BET_RESULT ->
                    BetResultViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutIds.item_bet_result_fsc_k3_xodi, parent, false)
                    )
                ITEM_TYPE_DT -> DTViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_dt, parent, false)
                )
                ITEM_TYPE_LOTTERY_ZH -> BetResultViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_lottery_zh, parent, false)
                )
                ITEM_TYPE_OBSANOR -> {
                    // OBSANOR rows use view binding instead of findViewById, and ObsanorViewHolder
                    // keeps that binding.
                    val zb = WingoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ObsanorViewHolder(zb)
                }
                else -> {
                    UndefineViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutIds.item_undefine_bet_result, parent, false)
                    )
                }
            }
        }

        /**
        * 變更各個viewholder顯示結果的方法
        */
        fun setBetResultType(type: BetResultType) {
            // Every type change refreshes the whole list, so each row is rebound, or recreated
            // with a new view type, under the new type.
            mBetResultType = type
            notifyDataSetChanged()
        }

        /**
         * 修改RV的資料
         */
        fun setDatas(datablock: () -> List<LastLotteryOutputData>) {
            // datablock runs after the clear, so a block that reads mData would see an empty list.
            mData.clear()
            mData.addAll(datablock())
            notifyDataSetChanged()
        }

        /**
        * 未定義類型使用的viewholder
        */
        inner class UndefineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        }

        inner class DTViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(data: LastLotteryOutputData) {
                // openNum is split on commas, and a null value gives an empty list. With fewer
                // than two parts the method returns before any view is set, so the row keeps its
                // earlier turn number, time and images.
                val openNums = data.openNum?.split(",") ?: listOf()
                if (openNums.size < 2) {
                    return
                }
                itemView.findViewById<TextView>(ViewIds.tv_turn_num).text = data.turnNum ?: ""
                itemView.findViewById<TextView>(ViewIds.tv_time).text =
                    TimeUtil.formatTime(data.openTime) ?: ""
                // Only the first two parts are used; for example, "A,B,C" shows the images for "a"
                // and "b". Lowercasing with Locale.ROOT keeps the lookup key the same whatever the
                // device language is.
                itemView.findViewById<ImageView>(ViewIds.iv_first_result).setImageResource(
                    mFGStyleRule.getDrawableRes(
                        openNums[0].lowercase(Locale.ROOT)
                    )
                )
                itemView.findViewById<ImageView>(ViewIds.iv_second_result).setImageResource(
                    mFGStyleRule.getDrawableRes(
                        openNums[1].lowercase(Locale.ROOT)
                    )
                )
            }
        }

        inner class ObsanorViewHolder(val binding: WingoItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // COMPLEX_UNIT_PX makes the size exactly 14 times the font scale in pixels, with
                // no further density or system font scaling.
                binding.tvTurnNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.getScale() * 14f)

                binding.rvNumbers.apply {
                    // Width and margins are sized once when the holder is created, from 280 and 14
                    // scaled units. bind only supplies the numbers.
                    val widthPx = (280 * TypefaceUtils.getScale()).toPixelSize()
                    ViewLayoutUtils.setWidth(this, widthPx)
                    val marginPx = (14 * TypefaceUtils.getScale()).toPixelSize()
                    ViewLayoutUtils.setMargins(this, marginPx)
                    adapter = ObsanorNumberAdapter()
                    // Adds one empty decoration only when none exists, so repeated runs keep the
                    // decoration count at one.
                    if (itemDecorationCount == 0) addItemDecoration(object : RecyclerView.ItemDecoration() {})
                }
            }

            fun bind(data: LastLotteryOutputData) {
                binding.tvTurnNum.text =
                    data.turnNum?.let { GameConfigManager.gameTurnNumFormatByHighLevel(it, data.gameId) }
                val adapter = binding.rvNumbers.adapter
                if (adapter is ObsanorNumberAdapter) {
                    // toInt needs openNum to hold integer text, and null becomes 0. The type check
                    // skips the call when rvNumbers holds any other adapter.
                    adapter.setNumber(data.openNum?.toInt() ?: 0)
                }
            }
        }

    }



    /**
     * 玩法的類型
     */
    enum class BetResultType {
        /**
         * The first five values are display modes chosen through localized labels in
         * switchBetResultType. The other values match the game codes that the set...Result methods
         * pass.
         */
        NUMBER, BIGORSMALL, ODDOREVEN, TOTAL, GUANYALONGHU,
        FSC, K3, XODI, DT, COLOR,
        PK10,
        SSC,
        LHC,
        CK3,
        XY28,
        PL3,
        OBSANOR,
        FT10,
        KL8,
        YDH,
        SYXW
    }

    /**
     * 使用binding來存取views
     */
    private val binding = BetResultListBinding.inflate(LayoutInflater.from(context), this, true)




    companion object {
        private const val TAG = "GameBetResultListView"
    }
}

/**
 * 將縮放後的尺寸四捨五入成像素，介於0與1之間的值取1
 */
private fun Float.toPixelSize(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

/**
 * Applies the same clamp to Double values: 0.5 becomes 1 and 1.5 rounds to 2. Zero and negative
 * values are not clamped; for example, -0.5 rounds to 0.
 */
private fun Double.toPixelSize(): Int = (if (this > 0.0 && this < 1.0) 1.0 else this).roundToInt()
