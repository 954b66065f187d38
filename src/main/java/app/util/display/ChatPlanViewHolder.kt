/*
 * Shows a chat message that carries a lottery plan push as one card in a RecyclerView list.
 * bindMessage parses the message JSON into planOutput, and bindPlanInfo fills in the title,
 * category, skin and credit button. It also sets up the inner PlanNumberAdapter, whose selection
 * callback refreshes the turn text, the type line, the sub-play grid and the sub-plan container.
 * The holder and the adapter share planOutput's project list and the selected project. A credit
 * click checks the first project's bet end time, then either passes the message and selected
 * project id to the listener or marks the message out of date and shows a dialog.
 */
package app.util.display

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.JsonUtils
import app.coroutines.getResourceId
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import app.servicedialog.RichMessageDialog
import app.util.AmountFormatter
import app.util.ColorDrawableTinter
import app.util.DensityHelper
import app.util.FeatureHidingUtils
import androidx.core.content.ContextCompat
import res.ColorRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPlanPushOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.LotteryProject

/**
 * By default itemView inflates item_chat_plan against the parent without attaching it. The holder
 * is also the click listener for its own credit button.
 */
class ChatPlanViewHolder(val parentGroup: ViewGroup, itemView: View = LayoutInflater.from(parentGroup.context).inflate(LayoutIds.item_chat_plan, parentGroup, false)) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val headerLayout = itemView.findViewById<ConstraintLayout>(ViewIds.header_layout)

    val titleView = itemView.findViewById<TextView>(ViewIds.title_text)
    val turnView = itemView.findViewById<TextView>(ViewIds.turn_text)
    val typeView = itemView.findViewById<TextView>(ViewIds.type_text)
    val cateView = itemView.findViewById<TextView>(ViewIds.cate_text)
    val tipView = itemView.findViewById<TextView>(ViewIds.tip_text)
    val numberList = itemView.findViewById<RecyclerView>(ViewIds.number_list)
    val subPlayList = itemView.findViewById<RecyclerView>(ViewIds.sub_play_list)
    val backgroundView = itemView.findViewById<View>(ViewIds.background_view)
    val subPlanContainer = itemView.findViewById<ConstraintLayout>(ViewIds.sub_plan_container)
    val creditButton = itemView.findViewById<Button>(ViewIds.credit_button)

    var message: ChatMessage? = null
    /**
     * Replaced on every bindMessage, with an empty ChatPlanPushOutput when there is no content or
     * parsing yields null.
     */
    var planOutput = ChatPlanPushOutput()
    private var listener: PlanClickListener? = null
    /**
     * One adapter per holder, reused across binds; setDatas swaps its list each time.
     */
    var adapter: PlanNumberAdapter = PlanNumberAdapter()

    /**
     * Only the first project's bet end time counts, and an end time equal to now still counts as
     * bettable. The project list must not be empty, because first() throws on an empty list.
     */
    private fun isBettable(): Boolean {
        val output = planOutput.lotteryProjects.first()
        return AmountFormatter.toTimeMillis(output.betEndTime) >= System.currentTimeMillis()
    }

    private fun initNumberList() {
        numberList.adapter = adapter
        // Five columns, so projects beyond five wrap onto further rows of plan tabs.
        numberList.layoutManager = GridLayoutManager(parentGroup.context, 5)
        // The lambda is called right away inside setDatas, so the adapter takes the project list
        // of this bind.
        adapter.setDatas { planOutput.lotteryProjects }
        // Runs for the first project during binding and again for each tapped tab, and fills the
        // card from that project.
        adapter.setOnSelect {
            turnView.setText(it.turnNum)
            tipView.setText(numberList.context.getString(StringRes.plan_tip))
            showTurnInfo(it.planNumberType, it.turnNumType)
            bindSubPlays(it.planNumber)
            updateVisibility(it)
        }
        // Selects the first project and fires the callback so the header, sub plays and sub-plan
        // container show it straight after binding. With no project nothing is selected.
        adapter.notifySelection()
    }

    /**
     * A message-only dialog: the title and negative text are set to null, and the positive button
     * just dismisses it.
     */
    private fun showConfirmDialog() {
        itemView.context?.let {
            val confirmDialog = RichMessageDialog(it)
            confirmDialog.setTitleText(null)
            confirmDialog.setMessage(it.getString(StringRes.plan_expired_message))
            confirmDialog.setPositiveClickListener { view -> confirmDialog.dismiss() }
            confirmDialog.setNegativeText(null)
            confirmDialog.show()
        }
    }

    /**
     * The skin name is used both as given and lowercased to build resource names. For example,
     * skin "Red" gives drawable "bg_red_corner_top" and color "skinBackgroundRed".
     */
    private fun applySkin(skin: String) {
        headerLayout.setBackgroundDrawableByName("bg_${skin.lowercase()}_corner_top")
        numberList.setBackgroundColorByName("skinBackground${skin}")
        creditButton.setBackgroundDrawableByName("skin_btn_credit_effect_${skin.lowercase()}")
        with(backgroundView) {
            // Tints the background from the base tint color string to the skin's accent color
            // string.
            setBackground(ColorDrawableTinter.createSingleTintDrawable(context, context.resources.getString(ColorRes.tint_base), context.resources.getString(getResourceId(context, "color", "skinAccent${skin}"))))
        }
    }

    /**
     * The text gets its own builder so both spans cover exactly this piece. With
     * exclusive-exclusive spans, text appended later does not inherit its size or color.
     */
    fun appendStyledText(builder: SpannableStringBuilder, context: Context, text: String, sizeInPx: Int, colorRes: Int) {
        val span = SpannableStringBuilder(text).apply {
            setSpan(AbsoluteSizeSpan(sizeInPx), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(span)
    }

    /**
     * Only the exact string "1" shows the container; any other value, including empty, hides it.
     */
    fun updateVisibility(output: LotteryProject) = subPlanContainer.setVisibility(if (output.isLong == "1") View.VISIBLE else View.GONE)

    fun bindPlanInfo() {
        // If no game matches the id, the title falls back to the push's gameName and the category
        // config lookup gets a null code.
        val gameData = GameConfigManager.getPlayDataGameByGameId(planOutput.gameId)
        val parsedList = GameConfigManager.getGardeLixConfigDetail(gameData?.cateCode)
        val name = gameData?.name ?: planOutput.gameName
        titleView.setText(name)
        initNumberList()
        // Category name followed by the display name of the matching sub play
        cateView.text = "${GameConfigManager.getFullCateName(planOutput.playCate)}(${parsedList?.firstOrNull { it.cateNameCode == planOutput.playCate }?.subPlayInfoArray?.firstOrNull { it.subPlayNameCode == GameConfigManager.transformVngFun(planOutput.play, planOutput.play) }?.subPlayNameForDisplay})"
        creditButton.setOnClickListener(this)
        applySkin(SystemSettingsManager.getSkinStyle())
        // Either condition, feature hiding or being logged out, removes the credit button from
        // view.
        if (AppConfigManager.isFeaturesHiding()) FeatureHidingUtils.hideView(creditButton)
        if (!LoginManager.isLogin()) creditButton.visibility = View.GONE
    }

    /**
     * Stores the flag and returns it; the button is enabled only while the plan is not out of
     * date. A null message gives false and a disabled button.
     */
    fun updateButtonState(isExpired: Boolean): Boolean {
        message?.isOutOfDate = isExpired
        creditButton.isEnabled = message?.isOutOfDate == false
        return message?.isOutOfDate ?: false
    }

    fun setListener(listener: PlanClickListener) {
        this.listener = listener
    }

    fun bindMessage(message: ChatMessage?) {
        this.message = message
        val content = message?.content
        // Null or blank content skips parsing completely.
        val parsed = if (content != null && message != null && content.isNotBlank()) {
            JsonUtils.fromJson(content, AppClassRegistry.getMoshi(), ChatPlanPushOutput::class.java)
        } else {
            null
        }
        planOutput = parsed ?: ChatPlanPushOutput()
        // Always runs, even with an empty output, so the card is rebound with whatever projects
        // were parsed.
        bindPlanInfo()
    }

    fun showTurnInfo(planNumberType: String, turnNumType: String) {
        val content1 = itemView.context.getString(StringRes.plan_number_type, planNumberType)
        val content2 = itemView.context.getString(StringRes.turn_number_type, turnNumType)
        // The type line joins the plan number type at 14dp in the primary color with the turn
        // number type at 12dp in the secondary color, in one TextView.
        val sizeLarge = DensityHelper.dpToPx(14)
        val sizeSmall = DensityHelper.dpToPx(12)
        val text = SpannableStringBuilder()
        appendStyledText(text, itemView.context, content1, sizeLarge, ColorRes.text_primary)
        appendStyledText(text, itemView.context, content2, sizeSmall, ColorRes.text_secondary)
        typeView.setText(text)
    }

    override fun onClick(view: View?) {
        // Only the credit button takes this path, and nothing happens while message is null.
        if (view?.id == creditButton.id) {
            message?.let {
                val isBettable = isBettable()
                if (isBettable) {
                    // Passes the selected project's id, or "" when no project is selected.
                    listener?.onPlanClick(it, creditButton, adapter.getSelectedId())
                } else {
                    // The plan is no longer bettable: it is marked out of date and the button is
                    // disabled before the dialog opens.
                    updateButtonState(!isBettable)
                    showConfirmDialog()
                }
            }
        }
    }

    fun bindSubPlays(subPlays: String) {
        // The column count equals the number of comma-separated parts. For example, "a,b,c" gives
        // three columns, and an empty string gives one empty entry in one column.
        val result = subPlays.split(",")
        subPlayList.layoutManager = GridLayoutManager(AppContextHolder.getAppContext(), result.size)
        // A fresh adapter built on the application context replaces the old one on each call.
        val adapter = StringListAdapter(AppContextHolder.getAppContext())
        subPlayList.adapter = adapter
        adapter.setItems(result)
    }

    interface PlanClickListener {
        fun onPlanClick(message: ChatMessage, credit: Button, selectNumber: String)
    }

    /**
     * Holds the plan tabs and the one selected project, which both the outer holder and the tab
     * holders read.
     */
    inner class PlanNumberAdapter(private var items: ArrayList<LotteryProject> = arrayListOf()) : RecyclerView.Adapter<PlanNumberAdapter.PlanNumberViewHolder>() {

        private var selectedProject: LotteryProject? = null
        private var onSelect: (LotteryProject) -> Unit = { }

        fun getSelectedId(): String = selectedProject?.id ?: ""

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: PlanNumberViewHolder, position: Int) {
            holder.apply {
                label.setText(itemView.context.getString(StringRes.plan_index, (position + 1).toString()))
                // A tab is highlighted when the selected project's planNumberType equals its
                // 1-based position as text. For example, planNumberType "2" highlights the second
                // tab.
                when (selectedProject?.planNumberType) {
                    (position + 1).toString() -> bindSelected()
                    else -> bindUnselected()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanNumberViewHolder {
            return PlanNumberViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_plan_number, parent, false))
        }

        /**
         * The callback runs before selectedProject is stored. With an empty list, the earlier
         * selection stays.
         */
        fun notifySelection() {
            items.firstOrNull()?.let {
                onSelect(it)
                selectedProject = it
            }
        }

        fun setOnSelect(callback: (LotteryProject) -> Unit) {
            this.onSelect = callback
        }

        /**
         * clear() empties the list object held so far, which after the first bind is the earlier
         * planOutput's project list. The adapter then keeps a reference to the supplied list.
         */
        fun setDatas(items: () -> ArrayList<LotteryProject>) {
            this.items.clear()
            this.items = items()
            this.notifyDataSetChanged()
        }

        inner class PlanNumberViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

            val itemContainer = view.findViewById<RelativeLayout>(ViewIds.item_container)
            val label = view.findViewById<TextView>(ViewIds.item_label)

            init {
                itemContainer.setOnClickListener(this)
            }

            /**
             * Stores the tapped project and redraws every tab so the highlight moves.
             */
            private fun selectItem(int: Int) {
                selectedProject = items[int]
                notifyDataSetChanged()
            }

            fun bindSelected() {
                itemContainer.setBackgroundDrawableByName("btn_skin_tab_${SystemSettingsManager.getSkinStyle().lowercase()}")
                label.setTextColor(Color.WHITE)
            }

            fun bindUnselected() {
                // Resource id 0 removes the background.
                itemContainer.setBackgroundResource(0)
                label.setTextColor(itemView.context.resources.getColor(ColorRes.text_secondary))
            }

            override fun onClick(view: View?) {
                if(view?.id== itemContainer.id) {
                    // The outer card is refreshed for the tapped project first; after that the
                    // selection is stored and the tabs are redrawn.
                    onSelect(items[adapterPosition])
                    selectItem(adapterPosition)
                }
            }
        }
    }
}
