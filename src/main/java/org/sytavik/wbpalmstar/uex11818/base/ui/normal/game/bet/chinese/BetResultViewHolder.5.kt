package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.display.TypefaceUtils
import res.ViewIds
import app.binding.BetResultItemBinding

class BetResultViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    class RVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mData = mutableListOf<BetResultNumberItem>()

        /**
         * This replaces the whole list, and the block is invoked once. An empty result leaves the
         * adapter with zero items.
         */
        fun setDatas(datablock: () -> List<BetResultNumberItem>) {
            mData.clear()
            mData.addAll(datablock.invoke())
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // Every position gets the same view type, chosen only from mViewType, so one list
            // never mixes layouts. K3 and XYFT share the FSC layout, and any other mViewType maps
            // to TYPE_BEING_K3.
            return if (mViewType == TYPE_LOTTERY_ZH_ET3) {
                TYPE_LOTTERY_ZH_ET3
            } else if (mViewType == TYPE_LOTTERY_ZH_FT10) {
                TYPE_LOTTERY_ZH_FT10
            } else if (mViewType == TYPE_BEING_FSC || mViewType == TYPE_BEING_K3 || mViewType == TYPE_XOGI_XYFT) {
                TYPE_BEING_FSC
            } else {
                TYPE_BEING_K3
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_LOTTERY_ZH_ET3 -> {
                    BetResultLotteryZhCh3ViewHolder(BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                TYPE_LOTTERY_ZH_FT10 -> {
                    BetResultLotteryZhFt10ViewHolder(BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                TYPE_BEING_FSC -> {
                    BetResultFscOrK3OrXodiViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.deal_itemview_fsc_result_item, parent, false
                        )
                    )
                }
                TYPE_BEING_K3 -> {
                    BetResultFscOrK3OrXodiViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.deal_itemview_k3_result_item, parent, false
                        )
                    )
                }
                else -> {
                    BetResultDrawableViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.deal_itemview_result_item,
                            parent,
                            false
                        )
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BetResultLotteryZhCh3ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultFscOrK3OrXodiViewHolder) {
                // This layout shows only the drawable, and content and color are ignored.
                holder.ivContent.setImageResource(mData[position].drawable)
            } else if (holder is BetResultLotteryZhFt10ViewHolder){
                holder.bind(position)
            } else {
                var drawable = 0
                var textColor = 0

                // Only the remaining holder type reaches this branch, and any other type would
                // throw here.
                holder as BetResultDrawableViewHolder

                with(mData[position]) {
                    drawable = this.drawable
                    textColor = this.contentColor
                }

                // A drawable of 0 means none is set, so the background is left untouched and a
                // recycled view keeps its previous one.
                if (drawable != 0) {
                    holder.rlDrawable.setBackgroundResource(drawable)
                }

                if (mViewType == TYPE_LOTTERY_ZH_ET3) {
                    // The textSize property is read as sp.
                    holder.tvContent.textSize = TypefaceUtils.fixSize(25f)
                }

                // Positions 0 to 2 always show blank text, and content starts at index 3. For five
                // items, positions 0, 1 and 2 are empty and positions 3 and 4 show their content.
                if (position > 2) {
                    holder.tvContent.text = mData[position].content
                    holder.tvContent.setGradientStyle()
                } else {
                    holder.tvContent.text = ""
                }
                // A color of 0 means none is set, so a recycled view keeps its last text color.
                if (textColor != 0) {
                    holder.tvContent.setTextColor(textColor)
                }
            }
        }

        inner class BetResultFscOrK3OrXodiViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val ivContent: ImageView = itemView.findViewById(ViewIds.iv_content)
        }

        inner class BetResultDrawableViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val tvContent: TextView = itemView.findViewById(ViewIds.tv_content)
            val rlDrawable: RelativeLayout = itemView.findViewById(ViewIds.rl_drawable)
        }

        inner class BetResultLotteryZhCh3ViewHolder(val binding: BetResultItemBinding) :
                RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                with(binding) {
                    val item = mData[position]
                    // The cast requires the view's parent to be a RelativeLayout. Assigning
                    // layoutParams again makes the new size take effect.
                    drawableView.layoutParams =
                            (drawableView.layoutParams as RelativeLayout.LayoutParams).apply {
                                width = 24.fixSize()
                                height = 24.fixSize()
                                marginStart = 8.fixSize()
                                marginEnd = 8.fixSize()
                            }
                    // Resource 0 is applied explicitly so a recycled holder drops its previous
                    // background.
                    if (mData[position].drawable != 0) {
                        drawableView.setBackgroundResource(mData[position].drawable)
                    } else {
                        drawableView.setBackgroundResource(0)
                    }
                    contentView.layoutParams =
                            (contentView.layoutParams as RelativeLayout.LayoutParams).apply {
                                width = 24.fixSize()
                                height = 24.fixSize()
                            }
                    // Same rule as the plain holder: the first three positions show no text.
                    if (position > 2) {
                        contentView.text = item.content
                        contentView.setGradientStyle()
                    } else {
                        contentView.text = ""
                    }
                    if (mData[position].contentColor != 0) {
                        contentView.setTextColor(item.contentColor)
                    }
                }
            }
        }


        inner class BetResultLotteryZhFt10ViewHolder(val binding: BetResultItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(position: Int) {
                with(binding) {
                    val item = mData[position]
                    drawableView.layoutParams =
                        (drawableView.layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 20.fixSize()
                            height = 20.fixSize()
                            marginStart = 2.fixSize()
                            marginEnd = 2.fixSize()
                        }
                    drawableView.setBackgroundResource(mData[position].drawable)
                    // For example "07" becomes "7". A value that fails toIntOrNull, such as text
                    // or a number beyond Int range, is shown unchanged.
                    with(contentView) {
                        // Numeric content is shown without leading zeros
                        text = if (item.content.toIntOrNull() == null) item.content else item.content.toInt().toString()
                        // The scaled size is applied as raw pixels, not sp.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.fixSize<Float>())
                    }
                }
            }
        }


    }

}
