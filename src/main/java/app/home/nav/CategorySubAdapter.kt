/*
 * Shows one draw's opened numbers as a row of views whose style follows the game category code.
 * setData stores the code and splits the comma list into items, except for "dt", which keeps the
 * whole string as one item. getItemViewType maps the code to one type for every position,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder passes each
 * position to that holder's bind. Each holder reads its value from the shared items list, turns it
 * into text or an image through DiceImageResolver, and sets its spacing with dpToPx.
 */
package app.home.nav

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import common.ComParams
import databinding.ItemBallBinding
import databinding.ItemDiceBinding
import databinding.ItemDoubleDiceBinding
import databinding.ItemXodiBinding
import app.coroutines.setMargins
import kotlin.math.roundToInt
import lottery.category.DiceImageResolver

/**
 * 子游戏 RecyclerView Adapter
 * 使用 ItemBallBinding 显示球号
 */
class CategorySubAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 用于更新子游戏的数据
    private val items = mutableListOf<String?>()

    // 游戏类型
    private var cateCode: String? = ""

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(cateCode: String?, openNums: String?) {
        // cateCode is stored before items are rebuilt and notified, so the rebind below sees the
        // new view type for every row.
        this.cateCode = cateCode
        this.items.clear()
        Log.d(TAG, "setData: cateCode: $cateCode, openNums: $openNums")

        // Example: "3,5" under "dt" becomes one item "3,5", and a null string becomes one null
        // item; under "k3" the same string gives two items, "3" and "5".
        if (cateCode == "dt") {
            // dt为双面骰，整条数据交给一个 ViewHolder 处理
            this.items.add(openNums)

        } else {
            // Only the outer whitespace is trimmed, so " 1, 2" gives "1" and " 2". A null string
            // gives no items, while an empty string gives one empty item.
            this.items.addAll(openNums?.trim()?.split(",") ?: listOf())
        }

        // A full refresh is used because the item count and the view type can both change in one
        // call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The type ignores position, so every row shares the style picked by the last setData code.
     * Unknown or null codes fall to 0, the ball style.
     */
    override fun getItemViewType(position: Int): Int {
        // 根据游戏cateCode类型选择展示样式
        return when (cateCode) {
            "xodi" -> 3
            "k3" -> 2
            "fsc" -> 1
            "dt" -> 4
            else -> 0
        }
    }

    /**
     * Holders are matched by class, which covers each holder that onCreateViewHolder can return.
     * Each bind reads its own value from items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BallViewHolder -> holder.bind(position)
            is DiceViewHolder -> holder.bind(position)
            is DiceAltViewHolder -> holder.bind(position)
            is XodiViewHolder -> holder.bind(position)
            is DoubleDiceViewHolder -> holder.bind(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            3 -> {
                val binding = ItemXodiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                XodiViewHolder(binding)
            }
            // Types 1 and 2 inflate the same dice layout and differ only in which
            // DiceImageResolver lookup their holder calls.
            2 -> {
                val binding = ItemDiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DiceAltViewHolder(binding)
            }
            1 -> {
                val binding = ItemDiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DiceViewHolder(binding)
            }
            4 -> {
                val binding = ItemDoubleDiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DoubleDiceViewHolder(binding)
            }
            else -> {
                val binding = ItemBallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BallViewHolder(binding)
            }
        }

    }

    /**
     * dp 转换为像素，结果在 0 到 1 之间时取 1
     */
    private fun dpToPx(dp: Float): Int {
        // Example: with ComParams.scale at 2, 6 dp gives 12 px. A result of 0.4 px would round to
        // 0, so values strictly between 0 and 1 are raised to 1. Zero and negative results are
        // only rounded.
        val px = dp * ComParams.scale
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    /**
     * 球号 ViewHolder（ball ViewHolder）
     */
    inner class BallViewHolder(
        private val binding: ItemBallBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val value = items[position]
            binding.tvBall.text = value
            // The spacing is set again on every bind, so a recycled view always gets the same
            // BALL_VIEW_MARGIN_RIGHT gap.
            binding.rlBallLayout.setMargins(
                0,
                0,
                dpToPx(BALL_VIEW_MARGIN_RIGHT),
                0
            )
        }
    }

    /**
     * 骰子 ViewHolder（feisucai ViewHolder）
     */
    inner class DiceViewHolder(
        private val binding: ItemDiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val value = items[position]
            // The raw value, possibly null, goes straight to getDiceResId, which differs from the
            // k3 holder's lookup.
            binding.ivDice.setImageResource(DiceImageResolver.getDiceResId(value))
            binding.rlDiceLayout.setMargins(
                0,
                0,
                dpToPx(BALL_VIEW_MARGIN_RIGHT),
                0
            )
        }
    }

    /**
     * 骰子2 ViewHolder（k3 ViewHolder）
     */
    inner class DiceAltViewHolder(
        private val binding: ItemDiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val value = items[position]
            // Uses the same layout as DiceViewHolder, but the image comes from getDiceAltResId.
            binding.ivDice.setImageResource(DiceImageResolver.getDiceAltResId(value))
            binding.rlDiceLayout.setMargins(
                0,
                0,
                dpToPx(BALL_VIEW_MARGIN_RIGHT),
                0
            )
        }
    }

    /**
     * Xodi ViewHolder
     */
    inner class XodiViewHolder(
        private val binding: ItemXodiBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val value = items[position]
            // The value's image comes from getXodiResId and uses the same spacing rule as the
            // other single-item holders.
            binding.ivXodi.setImageResource(DiceImageResolver.getXodiResId(value))
            binding.rlXodiLayout.setMargins(
                0,
                0,
                dpToPx(BALL_VIEW_MARGIN_RIGHT),
                0
            )
        }
    }


    /**
     * 双面骰 ViewHolder（dt ViewHolder）
     */
    inner class DoubleDiceViewHolder(
        private val binding: ItemDoubleDiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // 骰子1 设置右边距 4dp
            binding.rlDice1.apply {
                // The cast requires each die container to have RelativeLayout params. Assigning
                // layoutParams back makes the view apply the changed margins.
                val params = layoutParams as RelativeLayout.LayoutParams
                params.setMarginEnd(dpToPx(DICE_GAP))
                layoutParams = params
            }
            // 骰子2 设置左边距 4dp
            binding.rlDice2.apply {
                val params = layoutParams as RelativeLayout.LayoutParams
                params.setMarginStart(dpToPx(DICE_GAP))
                layoutParams = params
            }
            // 设置左右边距 8dp
            binding.rlDice3.apply {
                val params = layoutParams as RelativeLayout.LayoutParams
                params.setMarginStart(dpToPx(DICE_VS_GAP))
                params.setMarginEnd(dpToPx(DICE_VS_GAP))
                layoutParams = params
            }

            // In this holder the item is the whole "a,b" string. A null value, or any split other
            // than exactly two parts, returns after the margins are set and leaves the previous
            // images in place.
            val value = items[position]
            // 分割数据并绑定显示
            val values = value?.trim()?.split(",")?: return
            if (values.size != 2) return
            // The order is swapped: for "2,5", ivDice1 shows face 5 and ivDice2 shows face 2.
            binding.ivDice1.setImageResource(DiceImageResolver.getDiceFaceResId(values[1]))
            binding.ivDice2.setImageResource(DiceImageResolver.getDiceFaceResId(values[0]))
        }
    }

    companion object {
        private const val TAG = "DPlatCpCategorySubAdp"
        /**
         * All three sizes are in dp and are converted through dpToPx when they are applied.
         */
        private const val BALL_VIEW_MARGIN_RIGHT = 6f
        private const val DICE_GAP = 4f
        private const val DICE_VS_GAP = 8f
    }
}
