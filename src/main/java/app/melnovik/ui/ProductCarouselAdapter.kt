package app.melnovik.ui

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.binding.CountdownItemBinding

/**
 * 商品轮播图的适配器
 */
class ProductCarouselAdapter() : RecyclerView.Adapter<ProductCarouselAdapter.ProductViewHolder>() {
    private val items = mutableListOf<Any>()
    var onEmptyClick = {}

    inner class ProductViewHolder(val binding: CountdownItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Ticks every 1000 ms and shows the remaining time in tvCountdown.
         */
        inner class ExpiryCountDownTimer(
            millsInFuture: Long,
            private val binding: CountdownItemBinding,
            private val holder: ProductViewHolder,
        ) : CountDownTimer(millsInFuture, 1000) {
            override fun onFinish() {
                // 判断是否是有效的ViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // 取余items可以获取到对应的真实position
                    items.removeAt(holder.bindingAdapterPosition % items.size)
                    // A full refresh is needed because removing the last item drops the count from
                    // Int.MAX_VALUE to 0.
                    notifyDataSetChanged()
                    // 假如列表为空,则通知外界
                    if (items.isEmpty()) {
                        // This runs only when an expiry has emptied the list.
                        onEmptyClick()
                    }
                }
            }

            override fun onTick(millsUntilFinished: Long) {
                binding.tvCountdown.text = TimeUtil.formatCountdown(millsUntilFinished)
            }
        }
    }

    /**
     * The count is endless while items remain, so positions must be taken modulo items.size.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductViewHolder {
        val binding = CountdownItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int,
    ) {
    }
}
