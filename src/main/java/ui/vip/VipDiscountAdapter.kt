/*
 * A RecyclerView adapter that shows discount rows from VipDiscountDetailData. Each row is styled
 * in code once, when its holder is created, and then filled from the data on every bind.
 * replaceItems swaps the whole list and triggers a full rebind. All sizes are converted from dp to
 * pixels by the private dp helper, using the screen density.
 */
package ui.vip

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipDiscountItemBinding
import androidx.core.content.ContextCompat
import app.util.ScreenUtils
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.VipDiscountDetailData
import res.ColorRes
import app.coroutines.setMargins
import app.coroutines.setSize

// Converts a dp value to pixels in the requested number type; whole-number results are at least 1 for values between 0 and 1.
private inline fun <reified T : Number> Number.dp(): T {
    // Example: 1.dp<Int>() at density 2.75 gives px 2.75, which rounds to 3.
    val px = toFloat() * ScreenUtils.density()
    // T is reified, so the requested type can be checked at runtime. Any type other than these
    // four throws.
    return when (T::class) {
        Float::class -> px as T
        Double::class -> px.toDouble() as T
        Int::class -> (if (px > 0f && px < 1f) 1f else px).roundToInt() as T
        Long::class -> (if (px > 0f && px < 1f) 1f else px).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

class VipDiscountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed as Any, but onBindViewHolder casts each entry, so every entry must be a
     * VipDiscountDetailData or binding throws ClassCastException.
     */
    private val items = mutableListOf<Any>()

    fun replaceItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // Rebinds every visible row, because no finer change information is kept.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This check always passes, since onCreateViewHolder only ever returns a
        // VipDiscountViewHolder.
        if (holder is VipDiscountViewHolder) {
            val data = items[position] as VipDiscountDetailData
            holder.bind(data)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            VipDiscountItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return VipDiscountViewHolder(binding)
    }

    inner class VipDiscountViewHolder(
        private val binding: VipDiscountItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Done once per holder, so recycled rows keep this styling and bind only changes the
         * content.
         */
        init {
            binding.root.apply {
                // The target types are inferred here: an Int for minHeight and a Float for
                // cornerRadius.
                minHeight = 56.dp()
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8.dp()
                    setStroke(
                        1.dp<Int>(),
                        ContextCompat.getColor(
                            context,
                            ColorRes.cardStroke
                        )
                    )
                }
            }
            binding.ivIcon.apply {
                setSize(
                    36.dp<Int>(),
                    36.dp<Int>()
                )
                setMargins(10.dp<Int>())
            }
            binding.tvTitle.apply {
                setMargins(10.dp<Int>())
                // The size is set in pixels after the dp conversion, so it scales with density
                // only, not with the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            }
            binding.tvHint.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())
            }
            binding.tvValue.apply {
                setMargins(right = 16.dp<Int>())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
            }
        }

        fun bind(data: VipDiscountDetailData) {
            // Disabled rows are dimmed to 40% opacity, and their value is also hidden below.
            binding.root.alpha = if(data.isEnable){
                1f
            } else {
                0.4f
            }
            // A null icon becomes resource 0, which clears any background left over from a
            // recycled row.
            binding.ivIcon.setBackgroundResource(data.icon ?: 0)
            binding.tvTitle.text = data.title
            // A blank subtitle hides the hint with GONE, so it takes no space and the title moves
            // up.
            if (!data.subTitle.isBlank()) {
                binding.tvHint.visibility = View.VISIBLE
                binding.tvHint.text = data.subTitle
            } else {
                binding.tvHint.visibility = View.GONE
            }
            binding.tvValue.text = data.value
            binding.tvValue.visibility =
                if (data.isEnable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
