/*
 * Shows a full-screen dialog that lists which lottery games and which other game firms earn agent
 * commission. Once the binding is ready it adjusts margins and theme details, subscribes to the
 * AgentViewModel status flow and then requests it. On success each commission product is sorted by
 * cateCode, either into a map from lottery category to game names (resolved against the locally
 * loaded lottery config) or into one of several comma-separated firm buffers. setChildData then
 * turns the map and every non-empty buffer into table rows built by addGameRow. The map and
 * buffers must be filled before setChildData runs, because rows are only ever appended.
 */
package agent.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.sytavik.wbpalmstar.uex11818.base.R
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.core.content.ContextCompat
import databinding.DialogAgentInfoRuleBinding
import delegate.ViewBindingProperty
import delegate.getValue
import display.screenScale
import extensions.collect
import app.coroutines.setMargins
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.CommissionGameProductEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryPlanOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.registry.ThemeManager
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import app.util.hideView
import app.util.makeVisible

class AgentInfoRuleDialog : BaseBindingDialogFragment<DialogAgentInfoRuleBinding>() {

    /**
     * Read on the first registerLottoGame call and cached for the rest of this dialog's life.
     */
    val allLotteryGames: List<NavGameInfoOutput.GameCate>
            by lazy { GameConfigManager.getAllLotteryGameData() }

    /**
     * ViewModelProvider(this, ...) ties the view model to this dialog's own store, built through
     * the shared app factory.
     */
    private val viewModel: AgentViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this, factory).get(AgentViewModel::class.java) }
    }

    override val binding: DialogAgentInfoRuleBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogAgentInfoRuleBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    //彩票 游戏
    private val gameCategoryMap: HashMap<String, MutableList<String>> = HashMap()

    /**
     * Each DZ product appends its firmType followed by ", ", so removeLastChars can later strip
     * the final separator.
     */
    private val dzFirms = StringBuffer()

    //CG公司
    private val cgFirms = StringBuffer()

    //真人公司
    private val liveFirms = StringBuffer()

    //体育
    private val spFirms = StringBuffer()

    //捕鱼
    private val byFirms = StringBuffer()

    //电竞
    private val djFirms = StringBuffer()

    //棋牌
    private val qpFirms = StringBuffer()
    //电竞
    private val esportFirms = StringBuffer()

    /**
     * Scoped to the host activity, so the loading flag set here drives the activity's shared
     * loading state.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    private val ticketFirms = StringBuffer()

    private val chessFirms = StringBuffer()

    /**
     * Layout tweaks run first, then the data request whose result fills the tables.
     */
    override fun DialogAgentInfoRuleBinding.onBindingReady() {
        initRuleView()
        initData()
    }

    fun DialogAgentInfoRuleBinding.initRuleView() {
        // Design values go through wDp, so every margin scales with the screen; the root is inset
        // by 47 units top and bottom.
        root.setMargins(0, 47.wDp, 0, 47.wDp)

        tvCommissionRule.setMargins(0, 20.wDp, 0, 0)

        tvCommissionGame.setMargins(12.wDp, 24.wDp, 0, 0)

        tvLotteryGame.setMargins(12.wDp, 8.wDp, 12.wDp, 0)

        lnLotterGameTop.setMargins(12.wDp, 8.wDp, 12.wDp, 0)

        // The negative top margin pulls the table up by one scaled unit so that it overlaps the
        // bottom edge of the header above it.
        lnLotterGame.setMargins(12.wDp, (-1).wDp, 12.wDp, 0)

        tvOtherGame.setMargins(12.wDp, 8.wDp, 12.wDp, 0)

        lnOtherGameTop.setMargins(12.wDp, 8.wDp, 12.wDp, 0)

        lnOtherGame.setMargins(12.wDp, (-1).wDp, 12.wDp, 0)

        tvClose.setHeight(44.wDp)
        // Tapping outside is disabled in onStart, so this button is the on-screen way to dismiss
        // the dialog.
        tvClose.setOnClickListener {
            dialog?.cancel()
        }

        // Only the "ph" resource prefix swaps both header backgrounds and shows the cloud image;
        // other prefixes keep the layout defaults.
        if (ThemeManager.getResUrlPrefix() == "ph") {
            lnLotterGameTop.setBackgroundResource(R.mipmap.phl_agentcenter_info_rule_bgbfb)
            lnOtherGameTop.setBackgroundResource(R.mipmap.phl_agentcenter_info_rule_bgbfb)
            ivCloud.makeVisible()
        }
    }

    private fun initData() {
        // Loading sets the shared loading flag and both result states clear it, so the indicator
        // stops on success and on error alike.
        viewModel.statusFlow.collect(this) { state ->
            when (state) {
                is RepoApiResult.Loading -> {
                    mainViewModel.setLoading(true)
                }

                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)
                    // A null payload adds no products, but setChildData still runs and then hides
                    // the lottery header.
                    val memberAgentQueryPlanOutput = state.data as MemberAgentQueryPlanOutput?
                    memberAgentQueryPlanOutput?.t?.commissionGameProductList?.forEachIndexed { _, item ->
                        addCommissionGame(item)
                    }
                    // Rows are built only after every product in this response has been sorted
                    // into the map or the buffers.
                    setChildData()
                }

                is RepoApiResult.Error -> {
                    // On error only the loading flag is cleared; the tables keep whatever they
                    // already showed.
                    mainViewModel.setLoading(false)
                }
            }
        }
        // The request is issued after the collector is set up so its states reach the handler
        // above.
        viewModel.requestStatus()
    }

    /**
     * Builds one table row: a type cell, a thin divider and a name cell. The weights 1 and
     * 1.9081633 split the free width so the name cell gets about 65.6% (1.9081633 / 2.9081633) and
     * the type cell about 34.4%.
     */
    fun addGameRow(
        gameType: String,
        game: String,
        root: LinearLayout
    ) {
        val context = this.context

        // ===== 行容器 =====
        val rowLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With no context the row background is left unset.
            background = context?.let { ContextCompat.getDrawable(it, R.mipmap.agentcenter_info_rule_row_bg) }
            orientation = LinearLayout.HORIZONTAL
            // Each row overlaps the one above by one scaled unit, like the table does with its
            // header.
            setMargins(0, (-1).wDp, 0, 0)
        }

        // ===== 左侧 TextView（游戏类型）=====
        val gameTypeTv = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            text = gameType
            setTextColor(Color.parseColor("#181E2A"))
            // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to
            // avoid scaling it twice.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@AgentInfoRuleDialog.resources.getDimension(R.dimen.uji_font_size14_sp)
            )
            setMargins(10.wDp, 10.wDp, 0, 10.wDp)
        }

        // ===== 中间分割线 =====
        val divider = View(context).apply {
            // The width is at least one pixel because wDp raises small positive values to 1;
            // MATCH_PARENT height makes the line span the row.
            layoutParams = LinearLayout.LayoutParams(
                1.wDp,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.parseColor("#ECECEC"))
        }

        // ===== 右侧 TextView（游戏名称）=====
        val gameNameTv = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.9081633f
            )
            text = game
            setTextColor(Color.parseColor("#3E4558"))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@AgentInfoRuleDialog.resources.getDimension(R.dimen.uji_font_size14_sp)
            )
            setMargins(10.wDp, 10.wDp, 0, 10.wDp)
        }

        // ===== 组装 =====
        rowLayout.addView(gameTypeTv)
        rowLayout.addView(divider)
        rowLayout.addView(gameNameTv)

        // Rows are appended at the end, so they appear in the order of the calls.
        root.addView(rowLayout)
    }

    override fun onStart() {
        super.onStart()
        // Full-screen layout, 0.6 dim, hidden soft keyboard and no cancel on outside touch are
        // applied each time the dialog starts.
        dialog?.run {
            window?.setDimAmount(0.6f);
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setCanceledOnTouchOutside(false)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Scans the categories in order and uses only the first game whose gameId equals lottoGameId
     * read as a Long, then returns. A null id never matches, so nothing is registered.
     */
    fun registerLottoGame(lottoGameId: String?) {
        for (gameCate in allLotteryGames) {
            val game = gameCate.games.find { game -> lottoGameId?.toLong() == game.gameId } ?: continue

            // Reuses the list already stored for cateName, or starts a new one: with "A" mapped to
            // ["X"], adding game "Y" gives ["X", "Y"]. If cateName is null, the name goes into a
            // throwaway list and nothing is stored.
            val names = game.cateName?.let { gameCategoryMap[it] }.takeUnless { it.isNullOrEmpty() }
                ?: ArrayList()
            game.name?.let {
                names += it
            }
            game.cateName?.let { gameCategoryMap[it] = names }
            return
        }
    }

    /**
     * Drops the two characters of the trailing ", " separator: "F1, F2, " becomes "F1, F2"; an
     * empty string is returned unchanged.
     */
    fun removeLastChars(input: String): String =
        if (input.isNotEmpty()) input.dropLast(2) else input

    fun setChildData() {
        // HashMap iteration order is not insertion order, so the lottery rows can come out in any
        // order. Names are joined with ",\n" so each one sits on its own line. With no lottery
        // data the title and header are hidden instead.
        if (gameCategoryMap.isNotEmpty()){
            gameCategoryMap.forEach { (gameType, children)  ->
                val gameNames = children.joinToString(",\n")
                addGameRow(
                    gameType = gameType,
                    game = gameNames,
                    root = binding.lnLotterGame
                )
            }
        } else {
            binding.tvLotteryGame.hideView()
            binding.lnLotterGameTop.hideView()
        }

        // Each non-empty firm buffer adds exactly one row to the other-games table, in this fixed
        // order.
        if (dzFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_dz_firms),
                game = removeLastChars(dzFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (cgFirms.isNotEmpty()) {
            addGameRow(
                gameType = "CG",
                game = removeLastChars(cgFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (liveFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_live_firms),
                game = removeLastChars(liveFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (spFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_sp_firms),
                game = removeLastChars(spFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (byFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_by_firms),
                game = removeLastChars(byFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (djFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_dj_firms),
                game = removeLastChars(djFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (qpFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_info_rule_qp_firms),
                game = removeLastChars(qpFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (esportFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_gameList_esport),
                game = removeLastChars(esportFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (ticketFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_gameList_ticket),
                game = removeLastChars(ticketFirms.toString()),
                root = binding.lnOtherGame
            )
        }
        if (chessFirms.isNotEmpty()) {
            addGameRow(
                gameType = getString(R.string.agentcenter_gameList_chess),
                game = removeLastChars(chessFirms.toString()),
                root = binding.lnOtherGame
            )
        }
    }

    /**
     * Routes one product by cateCode: lottery products are looked up by id, while every other
     * listed category appends its firmType plus ", " to its own buffer.
     */
    fun addCommissionGame(
        commissionGameProductEntity: CommissionGameProductEntity,
    ) {

        // cateCode is compared with GameMenu enum names. CP, and any code not listed, is a lottery
        // product and is looked up by lottoGameId.
        when (commissionGameProductEntity.cateCode) {
            HomeFirstLevelMenuCategory.GameMenu.CP.name -> {
                registerLottoGame(commissionGameProductEntity.lottoGameId)
            }

            HomeFirstLevelMenuCategory.GameMenu.DZ.name -> {
                dzFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.CG.name -> {
                cgFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.LIVE.name -> {
                liveFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.SP.name -> {
                spFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.BY.name -> {
                byFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.DJ.name -> {
                djFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.QP.name -> {
                qpFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            HomeFirstLevelMenuCategory.GameMenu.ESPORT.name -> {
                esportFirms.append(commissionGameProductEntity.firmType).append(", ")
            }

            else -> {
                registerLottoGame(commissionGameProductEntity.lottoGameId)
            }
        }
    }
}

/**
 * Scales a design value by the screen factor and rounds it to whole pixels;
 * positive values smaller than one pixel become one pixel.
 */
private val Number.wDp: Int
    get() {
        // Multiplies the design value by the screen factor. With a factor of 0.5, 47 becomes 23.5
        // and rounds to 24, and 1 becomes 0.5, which is raised to 1.
        val px = toFloat() * screenScale()
        // Only positive values are clamped: with a factor of 0.4, -1 becomes -0.4 and rounds to 0.
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }
