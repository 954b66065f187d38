/*
 * Shows rebate entries as a three-column table in a RecyclerView, with a header row above and a
 * total row below. replaceItems copies the given entries, sums their thirdDebate strings into
 * total as a BigDecimal, then refreshes the whole list. getItemCount adds two rows for the header
 * and footer. Each ViewHolder sets its divider margins once when created, and bind picks header,
 * footer or data styling from the position alone. Every branch of bind resets height, backgrounds
 * and visibility, because a reused holder may last have shown a different kind of row.
 */
package app.galrolin

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThreeTextBinding
import app.util.ScreenUtils
import java.math.BigDecimal
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GalroLinEntity
import res.StringRes
import app.util.NumberFormats
import app.coroutines.setHeight
import app.coroutines.setMargins

class RebateAdapter : RecyclerView.Adapter<RebateAdapter.ViewHolder>() {

    /**
     * Holds only the data entries. The header and footer have no entry here, which is why data
     * rows read items[position - 1].
     */
    private val items = mutableListOf<GalroLinEntity>()
    /**
     * Sum of every entry's thirdDebate, rebuilt by replaceItems and shown in the footer row.
     * BigDecimal keeps the decimal strings exact when they are added.
     */
    private var total = BigDecimal(0)

    // 创建视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ThreeTextBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    // 绑定视图
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    // 数据数量（含标题栏和底部统计）
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 2

    // 更新数据
    fun replaceItems(data: List<GalroLinEntity>) {
        // Resetting total before summing keeps an earlier list from adding into the new total.
        total = BigDecimal(0)
        items.clear()
        items.addAll(data)
        // 计算合计
        for (item in items) {
            // A null thirdDebate counts as zero. For example, entries "1.5", null and "2.25" give
            // a total of 3.75.
            total = total.add(BigDecimal(item.thirdDebate ?: "0"))
        }
        // The whole list is redrawn because the footer's position shifts with the item count.
        notifyDataSetChanged()
    }

    // 视图容器
    inner class ViewHolder(private val binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                // 限制提示
                with(tvLimitTip) {
                    setTextColor(Color.parseColor("#666666"))
                    // Font sizes are in pixels scaled by ScreenUtils.density(), so 10 at density
                    // 3.0 gives 30 px.
                    val fontSize = 10 * ScreenUtils.density()
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                    text = context.getString(StringRes.limitTip)
                }
                // 间隔宽度
                var w = ScreenUtils.density() * 0.5
                // Half a density unit can fall below one pixel. Clamping to 1.0 keeps the gap
                // between cells visible: density 1.5 gives 0.75, which is raised to 1.0 and rounds
                // to 1 px. A density of zero stays zero.
                if (w > 0.0 && w < 1.0) {
                    w = 1.0
                }
                tvLeftGrid.setMargins(right = w.roundToInt())
                // Recomputed the same way for the right cell's left margin, so both sides of the
                // divider get the same width.
                w = ScreenUtils.density() * 0.5
                if (w > 0.0 && w < 1.0) {
                    w = 1.0
                }
                rightGrid.setMargins(left = w.roundToInt())
            }
        }

        fun bind(position: Int) {
            // 内部类绑定数据
            with(binding) {
                // Position 0 is the header, position items.size + 1 is the footer, and every
                // position between maps to items[position - 1]. With three entries the count is 5:
                // 0 is the header, 1 to 3 are data rows and 4 is the footer.
                if (position == 0) {
                    // 标题栏
                    var h = 36 * ScreenUtils.density()
                    // As with the margins, a positive height below one pixel is raised to one
                    // pixel so it does not round to zero.
                    if (h > 0f && h < 1f) {
                        h = 1f
                    }
                    root.setHeight(height = h.roundToInt())
                    with(tvLeftGrid) {
                        setBackgroundColor(Color.parseColor("#9398FF"))
                        text = context.getString(StringRes.firmHeader)
                        setTextColor(Color.parseColor("#FFF8F7"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    with(rightGrid) {
                        setBackgroundColor(Color.parseColor("#9398FF"))
                    }
                    with(tvRebate) {
                        text = context.getString(StringRes.rebateHeader)
                        setTextColor(Color.parseColor("#FFF8F7"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    // The header hides the limit tip, which a data row may have shown earlier on
                    // this reused holder.
                    tvLimitTip.visibility = View.GONE
                    tvRebate.visibility = View.VISIBLE
                } else if (position == items.size + 1) {
                    // 底部统计
                    var h = 40 * ScreenUtils.density()
                    if (h > 0f && h < 1f) {
                        h = 1f
                    }
                    root.setHeight(height = h.roundToInt())
                    with(tvLeftGrid) {
                        setBackgroundColor(Color.WHITE)
                        text = context.getString(StringRes.totalLabel)
                        setTextColor(Color.parseColor("#333333"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                    }
                    with(rightGrid) {
                        setBackgroundColor(Color.WHITE)
                    }
                    with(tvRebate) {
                        // Shows the sum computed in replaceItems, formatted through
                        // NumberFormats.formatTotal.
                        text = NumberFormats.formatTotal(total)
                        setTextColor(Color.parseColor("#7E3BBE"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    tvLimitTip.visibility = View.GONE
                    tvRebate.visibility = View.VISIBLE
                } else {
                    // 数据列表
                    var h = 40 * ScreenUtils.density()
                    if (h > 0f && h < 1f) {
                        h = 1f
                    }
                    root.setHeight(height = h.roundToInt())
                    with(tvLeftGrid) {
                        setBackgroundColor(Color.WHITE)
                        // The firm name is looked up in GameConfigManager's gameFirmMap by
                        // firmCode. A missing code, config, map entry or name leaves the cell
                        // blank.
                        val firmName = items[position - 1].firmCode?.let {
                            GameConfigManager.zenvoDexData
                                ?.gameFirmMap
                                ?.get(it)
                                ?.firmName
                        } ?: ""
                        setText(firmName)
                        setTextColor(Color.parseColor("#333333"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                    }
                    with(rightGrid) {
                        setBackgroundColor(Color.WHITE)
                    }
                    with(tvRebate) {
                        text = NumberFormats.formatDebate(items[position - 1].thirdDebate)
                        setTextColor(Color.parseColor("#7E3BBE"))
                        val fontSize = 14 * ScreenUtils.density()
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    // The limit tip appears only for entries whose debateLimit is true.
                    tvLimitTip.visibility =
                        if (items[position - 1].debateLimit) View.VISIBLE else View.GONE
                    // The rebate value is hidden when thirdDebate parses to zero, such as "0.00".
                    // A null thirdDebate gives null, which does not equal 0f, so the value stays
                    // visible.
                    tvRebate.visibility =
                        if (items[position - 1].thirdDebate?.toFloat() == 0f) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
