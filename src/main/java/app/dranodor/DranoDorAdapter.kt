/*
 * Renders rows of a relief-level table in a RecyclerView, each showing a required amount and a
 * rescue amount. setData replaces the table type and the list together and refreshes every row, so
 * bind always reads the type that matches the current items. Each holder's init scales the row
 * height and border widths once by TypefaceUtils.getScale(). bind then sets alternating row alpha,
 * formats the amounts, and sets the column widths and second-border visibility for the table type.
 * Any scaled size between 0 and 1 is raised to 1 before rounding.
 */
package app.dranodor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDranoDorLevelBinding
import app.coroutines.ViewLayoutUtils
import kotlin.math.roundToInt
import res.ColorRes
import app.util.NumberFormats
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput.DranoDorLevelSetting
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund.TableType

class DranoDorAdapter : RecyclerView.Adapter<DranoDorAdapter.DranoDorViewHolder>() {

    /**
     * Stays FIXED until setData is called, and every bind reads it.
     */
    private var tableType = TableType.FIXED
    private val items = mutableListOf<DranoDorLevelSetting>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DranoDorViewHolder {
        val binding = ItemDranoDorLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DranoDorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DranoDorViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * addAll copies the elements into the adapter's own list. The full refresh is needed because a
     * type change alters widths in every row.
     */
    fun setData(type: TableType, list: List<DranoDorLevelSetting>) {
        tableType = type
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class DranoDorViewHolder(val binding: ItemDranoDorLevelBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // 动态处理等比例缩放
            binding.cl.run {
                // The row height is 45 base units times the scale; for example, a scale of 2 gives
                // 90.
                val size = (40 + 5) * TypefaceUtils.getScale()
                // A positive size below 1 is raised to 1 so rounding cannot give 0; for example,
                // 0.4 becomes 1. Zero and negative sizes are left unchanged.
                val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                ViewLayoutUtils.setHeight(binding.cl, newsize)
            }
            binding.vBorder.run {
                // This gives a 1-unit border; at a scale of 0.6 it is 0.6, which the clamp below
                // raises to 1 pixel.
                val size = 1f * TypefaceUtils.getScale()
                val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                ViewLayoutUtils.setWidth(binding.vBorder, newsize)
                this.setBackgroundResource(ColorRes.table_border)
            }
            binding.vBorderDranoDor.run {
                val size = 1f * TypefaceUtils.getScale()
                val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                ViewLayoutUtils.setWidth(binding.vBorderDranoDor, newsize)
                this.setBackgroundResource(ColorRes.table_border)
            }
        }


        fun bind(data: DranoDorLevelSetting, position: Int) {
            // Odd rows get a slightly lower alpha, which gives the table a striped look.
            binding.root.alpha = if (position % 2 == 0) {
                1f
            } else {
                .96f
            }

            binding.tvRequireAmount.run {
                text = "≧ " + data.requireAmount?.let { NumberFormats.formatAmount(it) }
            }
            binding.tvRescueAmount.run {
                // A null rescue amount is shown as formatted "0"; PERCENTAGE adds a "%" suffix.
                text = when (tableType) {
                    TableType.FIXED -> {
                        NumberFormats.formatAmount(
                            data.rescueAmount ?: "0"
                        )
                    }

                    TableType.PERCENTAGE -> {
                        NumberFormats.formatAmount(
                            data.rescueAmount ?: "0"
                        ) + "%"
                    }
                }
            }
            // Widths and visibility are set on every bind because recycled holders may still carry
            // the other type's layout.
            when (tableType) {
                TableType.FIXED -> {
                    binding.tvRequireAmount.run {
                        // In FIXED, both columns are 167 units wide; at a scale of 2 each becomes
                        // 334.
                        val size = (15 + 2 + 150) * TypefaceUtils.getScale()
                        val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                        this.width = newsize
                    }
                    binding.tvRescueAmount.run {
                        val size = (15 + 2 + 150) * TypefaceUtils.getScale()
                        val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                        this.width = newsize
                    }
                    binding.vBorderDranoDor.run {
                        // Hiding the second border collapses its space.
                        visibility = View.GONE
                    }
                }

                TableType.PERCENTAGE -> {
                    binding.tvRequireAmount.run {
                        // In PERCENTAGE, the columns are 134 and 75 units wide, and the second
                        // border is shown.
                        val size = (23 + 1 + 110) * TypefaceUtils.getScale()
                        val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                        this.width = newsize
                    }
                    binding.tvRescueAmount.run {
                        val size = (23 + 1 + 51) * TypefaceUtils.getScale()
                        val newsize = (if (size < 1 && size > 0) 1f else size).roundToInt()
                        this.width = newsize
                    }
                    binding.vBorderDranoDor.run {
                        visibility = View.VISIBLE
                    }
                }
            }


        }
    }
}
