package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.annotation.SuppressLint
import org.sytavik.wbpalmstar.uex11818.base.App
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BetResultItemBinding

@Suppress("PropertyName")
class BetResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * The data lambda runs only when isChangeZh is true, so no item is built otherwise.
     */
    fun setDatas(isChangeZh: Boolean = true, data: () -> BetResultNumberItem) {
        if (isChangeZh) {
            rvAdapter.setDatas {
                data.invoke().betResult
            }
        }
    }


    /**
     * The provider is invoked only when isChangeZh is true, and its single result is passed to
     * rvAdapter.addData.
     */
    fun addData(isChangeZh: Boolean = true, itemsProvider: () -> BetResultNumberItem) {
        if (isChangeZh) {
            rvAdapter.addData(itemsProvider.invoke())
        }
    }

    /**
     * 像素值转换为 sp
     */
    private fun px2Sp(pxValue: Float): Float {
        // A fontDensity of -1 means no font ratio is set, so plain scaledDensity is used. For
        // example, 30 px at a scaledDensity of 3 gives 10 sp.
        return if (DensityUtils.fontDensity == -1f) {
            val scaledDensity = DensityUtils.scaledDensity
            pxValue / scaledDensity
        } else {
            val density = DensityUtils.density

            // 根据字体文件比例, 计算出正确的 sp 单位
            val fontDensity = DensityUtils.fontDensity
            // With a font ratio set, the value is converted by screen density and then scaled by
            // that ratio. For example, 30 px at density 3 with fontDensity 2.5 gives 30 / 3 * 2.5
            // = 25 sp.
            pxValue / density * fontDensity
        }
    }


    override fun onClick(view: View) {
        when (view.id) {

            else -> {

            }
        }
    }


    /**
     * Owns its item list. The view type of each row comes from that item's itemType.
     */
    class RVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mData: ArrayList<BetResultNumberItem> = ArrayList()


        @SuppressLint("NotifyDataSetChanged")
        fun setDatas(datablock: () -> List<BetResultNumberItem>) {
            // The old items are dropped before datablock runs, so if datablock throws, the list
            // stays empty and no notify is sent.
            mData.clear()
            // The items are copied into this adapter's own list, so later changes to the source
            // list are not shown until setDatas runs again.
            mData.addAll(datablock())
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun clear() {
            mData.clear()
            notifyDataSetChanged()
        }


        /**
         * 在数据尾部插入数据
         */
        @SuppressLint("NotifyDataSetChanged")
        fun addData(item: BetResultNumberItem) {
            // Appends one item and then refreshes the whole list.
            mData.add(item)
            notifyDataSetChanged()
        }

        /**
         * 在数据尾部插入数据
         */
        fun addDatas(datablock: () -> List<BetResultNumberItem>) {
            val list = datablock()
            mData.addAll(list)
            notifyItemRangeChanged(mData.size - list.size - 1, mData.size - 1)
        }


        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Unknown item types map to -1. As long as no ITEM_TYPE_ constant equals -1, they get the
         * bet_content_none placeholder and no binding.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mData[position].itemType) {
                BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER -> {
                    ITEM_TYPE_YDH
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_NYU -> {
                    ITEM_TYPE_NYU
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_XODI -> {
                    ITEM_TYPE_XODI
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_ZPW_DMW -> {
                    ITEM_TYPE_ZPW_DMW
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_ZHWXM_JM -> {
                    ITEM_TYPE_ZHWXM_JM
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH -> {
                    ITEM_TYPE_LOTTERY_ZH_YDH
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET -> {
                    ITEM_TYPE_OFFSET
                }
                else -> {
                    -1
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder is cast by the view type recomputed here, so each branch must match the
            // holder class that onCreateViewHolder builds for the same type, or the cast throws
            // ClassCastException.
            when (getItemViewType(position)) {
                ITEM_TYPE_YDH -> {
                    (holder as BetResultNumberViewHolder).tvContent.text = mData[position].content
                }

                ITEM_TYPE_NYU -> {
                    (holder as BetResultNyuNumberViewHolder).tvContent.text = mData[position].content
                }

                ITEM_TYPE_XODI -> {
                    (holder as BetResultXodiViewHolder).ivContent.setImageResource(mData[position].drawable)
                }

                ITEM_TYPE_ZPW_DMW -> {
                    val viewHolder = (holder as BetResultDrawableViewHolder)
                    // When hidden, the text is blanked rather than the view removed, so a recycled
                    // holder never shows an earlier item's content.
                    viewHolder.tvContent.text = if (mData[position].showContent) mData[position].content else ""
                    viewHolder.tvContent.setTextColor(mData[position].contentColor)
                    viewHolder.rlDrawable.setBackgroundResource(mData[position].drawable)
                }

                ITEM_TYPE_ZHWXM_JM -> {
                    val viewHolder = (holder as BetResultWordsViewHolder)
                    // An empty string clears text left by a recycled holder while keeping the
                    // cell's size and background.
                    viewHolder.tvContent.text = if (mData[position].showContent) {
                        mData[position].content
                    } else {
                        ""
                    }
                    viewHolder.tvContent.setTextColor(
                        if (mData[position].drawable == 0){
                            App.getContext().resources.getColor(R.color.c_ffffff)
                        } else{
                            mData[position].contentColor
                        }
                    )
                    viewHolder.rlDrawable.setBackgroundResource(mData[position].drawable)
                }

                ITEM_TYPE_LOTTERY_ZH_YDH -> {

                }

                ITEM_TYPE_OFFSET -> {

                }

                else -> {

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_YDH -> {
                    val inflate = LayoutInflater.from(parent.context).inflate(R.layout.bet_result_item, parent, false)
                    BetResultNumberViewHolder(inflate)
                }

                ITEM_TYPE_NYU -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_nyu_number_item, parent, false)
                    BetResultNyuNumberViewHolder(inflate)
                }

                ITEM_TYPE_XODI -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_xodi_item, parent, false)
                    BetResultXodiViewHolder(inflate)
                }

                ITEM_TYPE_ZPW_DMW -> {
                    val inflate =
                        LayoutInflater.from(parent.context).inflate(R.layout.bet_result_dmw_item, parent, false)
                    BetResultDrawableViewHolder(inflate)
                }

                ITEM_TYPE_ZHWXM_JM -> {
                    val inflate =
                        LayoutInflater.from(parent.context).inflate(R.layout.bet_result_zh_item, parent, false)
                    BetResultWordsViewHolder(inflate)
                }

                ITEM_TYPE_LOTTERY_ZH_YDH -> {
                    // Inflated without a parent, so the root's layout_ attributes in the XML are
                    // not applied and RecyclerView supplies default layout params.
                    val binding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context))
                    BetResultLotteryZhYdhViewHolder(binding)
                }
                ITEM_TYPE_OFFSET -> {
                    val inflate =
                        View(parent.context)
                    BetResultOffsetViewHolder(inflate)
                }

                else -> {
                    val inflate = LayoutInflater.from(parent.context).inflate(R.layout.bet_content_none, parent, false)
                    UndefineViewHolder(inflate)
                }
            }
        }


        /**
         * An inner class, so each holder keeps a reference to the adapter that created it.
         */
        inner class BetResultDrawableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent: TextView = itemView.findViewById(R.id.tvContent)
            val rlDrawable: RelativeLayout = itemView.findViewById(R.id.rlDrawable)
        }

        /**
         * 空白占位
         */
        inner class BetResultOffsetViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * 号码球布局
         */
        inner class BetResultNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class BetResultNumberSubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class BetResultNyuNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class BetResultXodiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivContent = itemView.findViewById<ImageView>(R.id.ivContent)
        }

        inner class BetResultWordsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class UndefineViewHolder(view: View) : RecyclerView.ViewHolder(view)

        inner class BetResultLotteryZhYdhViewHolder(val binding: BetResultItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                // mData is read from the enclosing adapter, so the position must be valid in the
                // current list at bind time.
                binding.run {

                    binding.rlDrawable.run {
                        // This cast requires rlDrawable's parent in bet_result_item to be a
                        // RelativeLayout. Reassigning layoutParams makes the new sizes take effect
                        // and overrides the XML values on every bind.
                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 24.scaleIt().convert()
                            height = 24.scaleIt().convert()
                            marginStart = 12.scaleIt().convert()
                            marginEnd = 2.scaleIt().convert()
                        }
                        setBackgroundResource(mData[position].drawable)
                    }
                    tvContent.text = mData[position].content

                    tvSpecial.run {

                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            width = 21.scaleIt().convert()
                            height = 21.scaleIt().convert()
                        }
                        // VISIBLE is set explicitly because a recycled holder may still be GONE.
                        // GONE rather than INVISIBLE leaves no space for the badge.
                        if (null != mData[position].specialResult) {
                            visibility = View.VISIBLE
                            text = mData[position].specialResult
                            // A new gradient drawable is built on every bind where a special
                            // result is shown.
                            setGradientStyle(tvSpecial)
                        } else {
                            visibility = View.GONE
                        }
                    }

                }
            }


        }

        /**
         * 渐变样式
         */
        private fun setGradientStyle(view: TextView) {
            // The gradient colours are read through the App context, so they follow that context's
            // configuration, not the row's.
            view.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    App.getContext().getColor(R.color.c_f15225),
                    App.getContext().getColor(R.color.c_fe6703)
                )
            ).apply {
                shape = GradientDrawable.OVAL
                cornerRadius = 12.scaleIt().convert().toFloat()
            }
        }
    }

    /**
     * When a list is passed in, this adapter clears and appends to that same list instance, so the
     * caller sees every change.
     */
    class SubRVAdapter(val context: Context?, private val mData: ArrayList<BetResultNumberItem> = ArrayList()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Type 0 is the fallback for any itemType not listed and inflates the empty sub_none
         * layout.
         */
        private var ITEM_TYPE_UNDEFINE = 0
        val ITEM_TYPE_BET_RESULT_NUMBER = 1
        val ITEM_TYPE_BET_RESULT_WORDS = 2
        val ITEM_TYPE_BET_RESULT_DRAWABLE = 3

        fun setDatas(datablock: () -> List<BetResultNumberItem>) {
            mData.clear()
            mData.addAll(datablock())
            notifyDataSetChanged()
        }

        fun clear() {
            mData.clear()
            notifyDataSetChanged()
        }

        /**
         * 在数据尾部插入数据
         */
        fun addData(item: BetResultNumberItem) {
            mData.add(item)
            notifyItemChanged(mData.size - 1)
        }

        /**
         * 在数据尾部插入数据
         */
        fun addDatas(datablock: () -> List<BetResultNumberItem>) {
            val list = datablock()
            mData.addAll(list)
            notifyItemRangeChanged(mData.size - list.size - 1, mData.size - 1)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun getItemViewType(position: Int): Int {
            return when (mData[position].itemType) {
                BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER -> {
                    ITEM_TYPE_BET_RESULT_NUMBER
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS -> {
                    ITEM_TYPE_BET_RESULT_WORDS
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_DRAWABLE -> {
                    ITEM_TYPE_BET_RESULT_DRAWABLE
                }
                else -> {
                    ITEM_TYPE_UNDEFINE
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding is chosen by holder class rather than view type. A holder matching none of
            // these branches, such as the undefined placeholder, is left unbound.
            if (holder is BetResultNumberViewHolder) {
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultWordsViewHolder) {
                holder.tvContent.text = if (mData[position].showContent) mData[position].content else ""
                // 无背景时使用主题色, 否则为白色
                holder.tvContent.setTextColor(
                    if (mData[position].drawable == 0) {
                        // With no background, the text uses the theme colour; otherwise it uses
                        // -1, which is opaque white as an ARGB int. A null context also falls back
                        // to white.
                        context?.getColor(R.color.bet_result_sub_words_text) ?: -1
                    } else {
                        -1
                    }
                )
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is RVAdapter.BetResultDrawableViewHolder) {
                holder.tvContent.text = if (mData[position].showContent) mData[position].content else ""
                holder.tvContent.setTextColor(mData[position].contentColor)
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_BET_RESULT_NUMBER -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_number_item, parent, false)
                    BetResultNumberViewHolder(inflate)
                }

                ITEM_TYPE_BET_RESULT_WORDS -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_words_item, parent, false)
                    BetResultWordsViewHolder(inflate)
                }

                ITEM_TYPE_BET_RESULT_DRAWABLE -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_drawable_item, parent, false)
                    BetResultWordsViewHolder(inflate)
                }

                else -> {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bet_result_sub_none_item, parent, false)
                    UndefineViewHolder(inflate)
                }
            }
        }

        inner class BetResultDrawableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class BetResultNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class BetResultWordsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            val rlDrawable = itemView.findViewById<RelativeLayout>(R.id.rlDrawable)
        }

        inner class UndefineViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
