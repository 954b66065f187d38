/*
 * Shows one chase-bet record in a RecyclerView. Position 0 is a header card that joins the
 * record's summary with the first bet, and each later position shows one further bet. setRowsData
 * replaces the shared rowsData and items and redraws the list, and both view holders read those
 * fields through the outer class when they bind. Both row kinds go through bindBetItem, which sets
 * period, status, money and the cancel button, and passes the bet codes to BetInfoResolver, whose
 * callback fills the game labels through bindGameName. A cancel click reports the bet's uniqNo and
 * turnDate to the listener held at the moment of the click.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ChaseDetailItemBinding as ItemBinding
import app.binding.NowItemBinding
import callback.ChaseCancelListener as CancelListener
import androidx.core.content.ContextCompat
import lottery.category.BetInfoResolver
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordDetailOutput
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.registry.ThemeManager
import res.ColorRes
import res.StringRes
import util.format
import app.util.trackClick

/**
 * 追号记录详情适配器
 */
class ChaseRecordDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 类型
     */
    enum class Type {
        /**
         * The ordinals of these constants are the view type codes returned by getItemViewType and
         * checked in onCreateViewHolder.
         */
        ITEM, // 普通项
        NOW_ITEM // 当前项
    }

    /**
     * 追号数据
     */
    private val items: MutableList<ChaseRecordDetailOutput.ChaseBets> = mutableListOf()
    
    /**
     * 数据行
     */
    private var rowsData: ChaseRecordDetailOutput.RowsData? = null
    
    /**
     * 取消回调
     */
    private var listener: CancelListener? = null

    /**
     * 设置数据
     */
    fun setRowsData(rowsData: ChaseRecordDetailOutput.RowsData?) {
        // The record is kept so the header can rebuild its summary on every bind.
        this.rowsData = rowsData
        items.clear()
        // A null record or null userBets leaves items empty, which getItemCount turns into a
        // single header row.
        items.addAll(rowsData?.userBets ?: mutableListOf())
        // The whole list is redrawn because both the summary and the bet rows may change.
        notifyDataSetChanged()
    }

    /**
     * 设置取消回调
     */
    fun setListener(listener: CancelListener) {
        // Only one listener is held and a later call replaces it; clicks read it when they happen,
        // so it can be set after binding.
        this.listener = listener
    }

    /**
     * 取消参数
     */
    data class ChaseCancelParams(
        val uniqNo: String?,
        val turnDate: Long?
    )

    /**
     * With items [A, B, C], position 0 shows A together with the summary, and positions 1 and 2
     * show B and C.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            Type.NOW_ITEM.ordinal
        } else {
            Type.ITEM.ordinal
        }
    }

    override fun getItemCount(): Int {
        // At least one row is reported so the summary appears even with no bets; five bets give a
        // count of five, not six, because the first bet sits in the header.
        return if (items.isEmpty()) 1 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This test must stay in step with the ordinals returned by getItemViewType.
        return if (viewType == Type.NOW_ITEM.ordinal) {
            val binding = NowItemBinding.inflate(inflater, parent, false)
            NowItemViewHolder(binding)
        } else {
            val binding = ItemBinding.inflate(inflater, parent, false)
            ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NowItemViewHolder) {
            holder.bind(position)
        } else if (holder is ItemViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * 当前项视图持有者
     */
    inner class NowItemViewHolder(private val binding: NowItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            try {
                // When items is empty this index throws, and the catch below shows the summary
                // alone.
                val item = items[position]
                
                fillSummary(binding)
                
                // Set visible again because the catch path may have hidden it on this reused view
                // during an earlier bind.
                binding.rootItem.visibility = View.VISIBLE
                // 静态标签文本
                binding.tvLabelAddTime.text = binding.root.context.getString(StringRes.labelAddTime).addColon()
                binding.tvLabelOrderNo.text = binding.root.context.getString(StringRes.labelOrderNo)
                binding.tvLabelNum.text = binding.root.context.getString(StringRes.labelNum).addColon()
                binding.tvLabelStopWin.text = binding.root.context.getString(StringRes.labelStopWin)
                binding.tvLabelResult.text = binding.root.context.getString(StringRes.labelResult)
                binding.tvLabelTotalMoney.text = binding.root.context.getString(StringRes.labelTotalMoney).addColon()
                
                bindBetItem(
                    item,
                    binding.tvLabelPeriodNumber,
                    binding.tvLabelGameType,
                    binding.llBetInfo,
                    binding.tvLabelChooseNumber,
                    binding.tvLabelStatus,
                    binding.btnCancelOrder,
                    binding.tvLabelMoney
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // 没有追号项时只显示摘要信息
                if (rowsData != null) {
                    fillSummary(binding)
                    binding.rootItem.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 普通项视图持有者
     */
    inner class ItemViewHolder(private val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            try {
                // A failure here is only logged, and the row keeps whatever it showed before.
                val item = items[position]
                
                bindBetItem(
                    item,
                    binding.tvLabelPeriodNumber,
                    binding.tvLabelGameType,
                    binding.llBetInfo,
                    binding.tvLabelChooseNumber,
                    binding.tvLabelStatus,
                    binding.btnCancelOrder,
                    binding.tvLabelMoney
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 填充摘要信息
     */
    private fun fillSummary(binding: NowItemBinding) {
        // All summary values come from rowsData, not from the bet in this row.
        binding.tvAddTime.text = TimeUtil.formatDate(rowsData?.addTime)
        binding.tvOrderNo.text = rowsData?.orderNo
        binding.tvNum.text = rowsData?.num.toString()
        // stopWin 0 and 1 pick their strings; any other value, or a missing record, shows an empty
        // string.
        binding.tvStopWin.text = when (rowsData?.stopWin) {
            0 -> binding.root.context.getString(StringRes.stopWinStatus0)
            1 -> binding.root.context.getString(StringRes.stopWinStatus1)
            else -> ""
        }
        // Only statuses 1 and 0 set text and colour here. The colour is read through the theme
        // holder's current context, not the view's.
        when (rowsData?.status) {
            1 -> {
                binding.tvStatusValue.text = binding.root.context.getString(StringRes.chaseStatus1)
                binding.tvStatusValue.setTextColor(ContextCompat.getColor(ThemeManager.AppContextHolder.currentContext(), ColorRes.statusDefaultColor))
            }
            0 -> {
                binding.tvStatusValue.text = binding.root.context.resources.getString(StringRes.betStatus0)
                binding.tvStatusValue.setTextColor(ContextCompat.getColor(ThemeManager.AppContextHolder.currentContext(), ColorRes.chaseStatus0Color))
            }
        }
        // A missing total is shown as 0.0 run through format(), followed by the configured
        // currency.
        binding.tvTotalMoney.text = "${(rowsData?.totalMoney ?: 0.0).format()} ${AppConfigManager.currency}"
    }

    /**
     * 绑定下注项
     */
    private fun bindBetItem(
        item: ChaseRecordDetailOutput.ChaseBets,
        periodNumberLabel: android.widget.TextView,
        gameTypeLabel: android.widget.TextView,
        betInfoLayout: android.widget.LinearLayout,
        chooseNumberLabel: android.widget.TextView,
        statusLabel: android.widget.TextView,
        cancelButton: android.widget.TextView,
        moneyLabel: android.widget.TextView
    ) {
        // 期号
        periodNumberLabel.text = item.turnNum

        // 状态文本
        statusLabel.text = when (item.status) {
            // Codes 0 to 4 map to their own status strings, and any other code clears the text.
            0 -> statusLabel.context.getString(StringRes.betStatus0)
            1 -> statusLabel.context.getString(StringRes.betStatus1)
            2 -> statusLabel.context.getString(StringRes.betStatus2)
            3 -> statusLabel.context.getString(StringRes.betStatus3)
            4 -> statusLabel.context.getString(StringRes.betStatus4)
            else -> ""
        }

        // 状态颜色和取消按钮显示
        when (item.status) {
            // Only status 0 shows the cancel button. Status 3 shares the highlight colour but
            // hides it, and the rest use the default colour. The button's visibility is set on
            // every bind, so a reused view does not keep it.
            0 -> {
                statusLabel.setTextColor(ContextCompat.getColor(ThemeManager.AppContextHolder.currentContext(), ColorRes.statusHighlightColor))
                cancelButton.visibility = View.VISIBLE
            }
            3 -> {
                statusLabel.setTextColor(ContextCompat.getColor(ThemeManager.AppContextHolder.currentContext(), ColorRes.statusHighlightColor))
                cancelButton.visibility = View.GONE
            }
            else -> {
                statusLabel.setTextColor(ContextCompat.getColor(ThemeManager.AppContextHolder.currentContext(), ColorRes.statusDefaultColor))
                cancelButton.visibility = View.GONE
            }
        }

        // 金额
        moneyLabel.text = "${(item.totalMoney ?: 0.0).format()} ${AppConfigManager.currency}"

        // 解析投注信息
        BetInfoResolver.resolveBetInfo(
            item.gameCateCode ?: "",
            item.playCate ?: "",
            item.play ?: "",
            item.betInfoCode ?: ""
        ) { gameName, betInfoName ->
            bindGameName(gameTypeLabel, betInfoLayout, chooseNumberLabel, item, gameName, betInfoName)
        }

        // 取消按钮点击事件
        cancelButton.setOnClickListener {
            // The click is tracked before the listener is told.
            it.trackClick()
            // The params hold this bet's uniqNo and turnDate. Each bind sets a new click handler,
            // so a reused button reports the bet it currently shows.
            listener?.onCancel(ChaseCancelParams(item.uniqNo, item.turnDate))
        }
    }

    /**
     * 绑定游戏名称
     */
    private fun bindGameName(
        gameTypeLabel: android.widget.TextView,
        betInfoLayout: android.widget.LinearLayout,
        chooseNumberLabel: android.widget.TextView,
        item: ChaseRecordDetailOutput.ChaseBets,
        gameName: String,
        betInfoName: String
    ) {
        gameTypeLabel.text = gameName
        // The bet info row is hidden when the resolver returned an empty name.
        betInfoLayout.visibility = if (betInfoName.isNotEmpty()) View.VISIBLE else View.GONE
        // GameConfigManager turns the name into HTML, which is parsed here and then placed into
        // the string below.
        val betText = Html.fromHtml(GameConfigManager.getCurrentBetInfoHtmlCode(betInfoName))
        val times = item.multiple
        val suffix = chooseNumberLabel.context.getString(StringRes.betMultipleUnit)
        // For a multiple of 3 the text reads as the bet text followed by （3 and the unit string）,
        // in full-width brackets.
        chooseNumberLabel.text = "$betText（$times $suffix）"
    }
}
