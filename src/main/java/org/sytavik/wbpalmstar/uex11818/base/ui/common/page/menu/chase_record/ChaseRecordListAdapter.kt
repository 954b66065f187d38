/*
 * Shows chase record rows in a RecyclerView through a ListAdapter, with the final position drawn
 * as a footer instead of a row. getItemViewType picks the footer or item type by position,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the position to
 * that holder's bind. Item holders fill in the labels, amount and status, and pass row clicks and
 * cancel clicks to two listeners that the owner installs through the setters. The cancel mode flag
 * is shared state that only the footer reads, at bind time.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import display.px
import org.sytavik.wbpalmstar.uex11818.base.R
import androidx.core.content.ContextCompat
import app.coroutines.setBackgroundDrawableByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import app.binding.ChaseRecordFooterBinding
import app.binding.ChaseRecordItemBinding
import to.CancelListener
import app.util.formatAmount

class ChaseRecordListAdapter :
    ListAdapter<ChaseRecordOutput.RowsData, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<ChaseRecordOutput.RowsData>() {
        override fun areItemsTheSame(
            oldItem: ChaseRecordOutput.RowsData,
            newItem: ChaseRecordOutput.RowsData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ChaseRecordOutput.RowsData,
            newItem: ChaseRecordOutput.RowsData
        ): Boolean {
            return true
        }

    }) {
    enum class Type { ITEM, FOOTER_VIEW }

    // Both listeners start as no-op implementations, so click handlers can call them without null
    // checks before the owner sets real ones.
    private var onSelectItemListener: CancelListener<Long?> = NoOpLongSelectListener()
    private var onCancelOrderListener: CancelListener<Int?> = NoOpIntegerSelectListener()
    // Changing this does not refresh anything by itself; the footer text only changes the next
    // time the footer is bound.
    private var cancelMode = false

    // The last position is always rendered as the footer.
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) Type.FOOTER_VIEW.ordinal else Type.ITEM.ordinal
    }

    fun setCancelMode(cancelMode: Boolean) {
        this.cancelMode = cancelMode
    }

    fun setOnSelectItemListener(onSelectItemListener: CancelListener<Long?>) {
        this.onSelectItemListener = onSelectItemListener
    }

    fun setOnSelectItemListenerCancelOrder(OnSelectItemListenerCancelOrder: CancelListener<Int?>) {
        onCancelOrderListener = OnSelectItemListenerCancelOrder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is printed and swallowed, so the holder keeps
        // whatever it showed before.
        try {
            if (holder is ItemViewHolder) {
                holder.bind(position)
            } else if (holder is FooterViewHolder) {
                holder.bind(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than ITEM, not only FOOTER_VIEW, produces a footer holder.
        return if (viewType == Type.ITEM.ordinal) {
            val binding = ChaseRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        } else {
            val binding = ChaseRecordFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(binding)
        }
    }

    inner class ItemViewHolder(
        private val binding: ChaseRecordItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val rowsData = getItem(position)
            // Lowercased so the drawable name built below matches, e.g. a skin style of "Blue"
            // gives "btn_skin_blue".
            val skinStyle = SystemSettingsManager.getSkinStyle().lowercase()
            binding.tvGameNumberTitle.text = binding.root.context.getString(R.string.game_number)
                .addColon()
            binding.tvPeriodTitle.text = binding.root.context.getString(R.string.tv_in_period_player)
                .addColon()

            binding.tvGameName.text = rowsData.gameName
            binding.tvNum.text = rowsData.num.toString()
            binding.tvOrderNo.text = rowsData.orderNo
            // Auto-sizing lets long order numbers shrink in 1-step increments between the
            // converted sizes of 8 and 14, all given in pixels because of COMPLEX_UNIT_PX.
            binding.tvOrderNo.setAutoSizeTextTypeUniformWithConfiguration(
                8.px<Int>(),
                14.px<Int>(),
                1.px<Int>(),
                TypedValue.COMPLEX_UNIT_PX
            )
            // A null total is shown as a formatted 0.0, with the configured currency appended
            // after a space.
            binding.tvTotalMoney.text =
                "${(rowsData.totalMoney ?: 0.0).formatAmount()} ${AppConfigManager.currency}"
            // Only status 0 counts as in progress and shows the cancel button; any other status is
            // shown as complete and hides it, so recycled views never keep a stale button.
            if (rowsData.status == 0) {
                binding.tvStatus.text = binding.root.context.getString(R.string.chase_number_rule_doing)
                binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.title))
                binding.btnCancelOrder.visibility = View.VISIBLE
            } else {
                binding.tvStatus.text = binding.root.context.getString(R.string.complete)
                binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.yellow))
                binding.btnCancelOrder.visibility = View.GONE
            }

            binding.btnOrderDetail.setBackgroundDrawableByName("btn_skin_$skinStyle")
            // Listeners are reassigned on every bind, so a recycled holder always reports the row
            // it currently shows.
            binding.layoutItem.setOnClickListener { notifySelectItem(rowsData, it) }
            binding.btnCancelOrder.setOnClickListener { notifyCancelOrder(rowsData, it) }
        }

        private fun notifySelectItem(data: ChaseRecordOutput.RowsData, view: View) {
            // The row id is widened to Long for the select listener; a null id is passed on as
            // null.
            onSelectItemListener.onSelected(data.id?.toLong())
        }

        private fun notifyCancelOrder(data: ChaseRecordOutput.RowsData, view: View) {
            // The cancel listener receives the id unchanged, including null.
            onCancelOrderListener.onSelected(data.id)
        }
    }

    inner class FooterViewHolder(
        private val binding: ChaseRecordFooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The footer text switches between the two prompts according to cancelMode as it is at
            // bind time.
            binding.tvFooter.text = binding.root.context.getString(
                if (cancelMode) R.string.cancel_select_racord_number else R.string.select_cancel_racord_number
            )
        }
    }

    // Default listeners that ignore every selection.
    class NoOpLongSelectListener : CancelListener<Long?> {
        override fun onSelected(data: Long?) {}
    }

    class NoOpIntegerSelectListener : CancelListener<Int?> {
        override fun onSelected(data: Int?) {}
    }
}
