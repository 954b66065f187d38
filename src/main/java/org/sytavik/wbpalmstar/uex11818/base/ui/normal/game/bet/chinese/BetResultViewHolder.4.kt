package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import app.binding.BetResultItemBinding

import java.util.ArrayList
import res.ColorRes
import res.LayoutIds
import res.ViewIds

/**
 * Only a container here: RVAdapter is a nested class, not an inner one, so it is created without
 * an instance of this holder.
 */
class BetResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Each ITEM_TYPE_* argument is the view type RecyclerView receives for the matching
     * BetResultItemType. mData is held by reference, so any change to the list needs the usual
     * notify calls.
     */
    class RVAdapter(
        private val context: Context?,
        private val mData: ArrayList<BetResultNumberItem>,
        private val ITEM_TYPE_BET_RESULT_NUMBER: Int,
        private val ITEM_TYPE_BET_RESULT_DRAWABLE: Int,
        private val ITEM_TYPE_BET_RESULT_WORDS: Int,
        private val ITEM_TYPE_BET_RESULT_NYU_NUMBER: Int,
        private val ITEM_TYPE_BET_RESULT_OFFSET: Int,
        private val ITEM_TYPE_BET_RESULT_SUB_LONGHU: Int,
        private val ITEM_TYPE_BET_RESULT_FSC_K3: Int,
        private val ITEM_TYPE_BET_RESULT_XODI: Int,
        private val ITEM_TYPE_BET_RESULT_COLOR: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH: Int,
        private val ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW: Int,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class BetResultNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * These lookups run once per holder. The inflated layout must contain tv_content and
             * rl_drawable, or binding throws a NullPointerException.
             */
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultDrawableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultNyuNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultNumberSubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent = itemView.findViewById<TextView>(ViewIds.tv_content)
            val rlDrawable = itemView.findViewById<RelativeLayout>(ViewIds.rl_drawable)
        }

        inner class BetResultFscOrK3OrXodiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * item_bet_result_fsc_k3 must provide iv_content for this lookup.
             */
            val ivContent = itemView.findViewById<ImageView>(ViewIds.iv_content)
        }

        inner class BetResultXodiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The XODI and COLOR view types share this holder, and both inflate
             * item_bet_result_xodi.
             */
            val ivContent = itemView.findViewById<ImageView>(ViewIds.iv_content)
        }

        // Maps each item's type to the view type its holder is created with
        override fun getItemViewType(position: Int): Int {
            // This when is an expression with no else branch, so it must be exhaustive. A new
            // BetResultItemType entry will not compile until it is mapped here.
            return when (mData[position].itemType) {
                BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER -> {
                    ITEM_TYPE_BET_RESULT_NUMBER
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS -> ITEM_TYPE_BET_RESULT_WORDS
                BetResultItemType.ITEM_TYPE_BET_RESULT_DRAWABLE -> ITEM_TYPE_BET_RESULT_DRAWABLE
                BetResultItemType.ITEM_TYPE_BET_RESULT_NYU_NUMBER -> ITEM_TYPE_BET_RESULT_NYU_NUMBER
                BetResultItemType.ITEM_TYPE_BET_RESULT_OFFSET -> ITEM_TYPE_BET_RESULT_OFFSET
                BetResultItemType.ITEM_TYPE_BET_RESULT_SUB_LONGHU -> {
                    ITEM_TYPE_BET_RESULT_SUB_LONGHU
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_XODI -> ITEM_TYPE_BET_RESULT_XODI
                BetResultItemType.ITEM_TYPE_BET_RESULT_FSC_K3 -> {
                    ITEM_TYPE_BET_RESULT_FSC_K3
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_COLOR -> {
                    ITEM_TYPE_BET_RESULT_COLOR
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
                }

                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8 -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH
                }
                BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW -> {
                    ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BetResultNumberViewHolder) {
                // Hidden content is written as "" rather than skipped, so a recycled view does not
                // keep text from an earlier item.
                holder.tvContent.text = if(mData[position].showContent) mData[position].content else ""
                // Without a background drawable the text is blue. With one it is -1, which is
                // opaque white (0xFFFFFFFF).
                holder.tvContent.setTextColor(if(mData[position].drawable ==0) Color.parseColor("#4587E5") else -1 )
                // A drawable of 0 removes the background, which also clears one left by a recycled
                // item.
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultWordsViewHolder) {
                holder.tvContent.text =  if(mData[position].showContent) mData[position].content else ""
                // Only position 6, the seventh item, uses its own contentColor. Other items get
                // bet_result_words_text when they have no drawable, and white when they have one.
                holder.tvContent.setTextColor(
                    if(position == 6) mData[position].contentColor else
                    if (mData[position].drawable == 0) {
                                holder.tvContent.context?.getColor(ColorRes.bet_result_words_text) ?: -1
                            } else -1
                )
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultDrawableViewHolder) {
                holder.tvContent.text = if(mData[position].showContent)mData[position].content else ""
                // Unlike the number and words rows, the text color here always comes from the
                // item.
                holder.tvContent.setTextColor(mData[position].contentColor)
                holder.rlDrawable.setBackgroundResource(mData[position].drawable)
            } else if (holder is BetResultNyuNumberViewHolder) {
                // Only the text is set. rl_drawable keeps whatever the layout or an earlier bind
                // left on it.
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultNumberSubViewHolder) {
                holder.tvContent.text = mData[position].content
            } else if (holder is BetResultFscOrK3OrXodiViewHolder) {
                holder.ivContent.setImageResource(mData[position].drawable)
            } else if (holder is BetResultXodiViewHolder) {
                // The margin change below casts ivContent's layout params. ivContent must
                // therefore sit directly inside a FrameLayout, or the cast throws
                // ClassCastException. The margin is touched only at the last position.
                holder.ivContent.setImageResource(mData[position].drawable)
                // The last icon gets no end margin
                if (position == itemCount - 1) {
                    (holder.ivContent.layoutParams as FrameLayout.LayoutParams).marginEnd = 0
                }
            } else if (holder is BetResultLotteryZhPk10ViewHolder) {
                // Each ZH holder wraps BetResultItemBinding and binds itself from the position.
                holder.bind(position)
            } else if (holder is BetResultLotteryZhFt10ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhSscViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhLhcViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhCh3ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhXy28ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhPl3ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhKl8ViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhYdhViewHolder) {
                holder.bind(position)
            } else if (holder is BetResultLotteryZhSyxwViewHolder) {
                holder.bind(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Branches are tested from top to bottom. If two ITEM_TYPE_* values are equal, the
            // first matching holder is always the one built.
            val holder: RecyclerView.ViewHolder = if (viewType == ITEM_TYPE_BET_RESULT_NUMBER) {
                BetResultNumberViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_number, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_DRAWABLE) {
                BetResultDrawableViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_drawable, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_WORDS) {
                BetResultWordsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_words, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_NYU_NUMBER) {
                BetResultNyuNumberViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_nyu_number, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_OFFSET) {
                // onBindViewHolder has no branch for BetResultOffsetViewHolder, so these rows show
                // the layout exactly as inflated.
                BetResultOffsetViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_offset, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_SUB_LONGHU) {
                BetResultNumberSubViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_number_sub, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_FSC_K3) {
                BetResultFscOrK3OrXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_fsc_k3, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_XODI) {
                BetResultXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_xodi, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_COLOR) {
                // COLOR rows reuse the XODI holder and layout, so they bind the same way,
                // including the last-item margin.
                BetResultXodiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_bet_result_xodi, parent, false)
                )
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10) {
                // Every ZH view type inflates the same binding; only the holder class differs.
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhPk10ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_FT10) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhFt10ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SSC) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhSscViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_LHC) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhLhcViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_CH3) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhCh3ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_XY28) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhXy28ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PL3) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhPl3ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_KL8) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhKl8ViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_YDH) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhYdhViewHolder(mItemBinding)
            } else if (viewType == ITEM_TYPE_BET_RESULT_LOTTERY_ZH_SYXW) {
                val mItemBinding = BetResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BetResultLotteryZhSyxwViewHolder(mItemBinding)
            } else {
                // This is the fallback for any view type not listed above. onBindViewHolder has no
                // branch for it, so it stays as inflated.
                UndefineViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_undefine, parent, false)
                )
            }
            return holder
        }
    }

}
