/*
 * Shows a list of string results as small ball cells in a RecyclerView. A single itemType fixed at
 * construction decides the view type of every row, so onCreateViewHolder picks one layout family
 * (text, image or the two-image binding) and onBindViewHolder fills it from items. Callers replace
 * the data through setData, which always triggers a full refresh. Theme styling of text cells
 * happens once, when each holder is created, and reads ThemeManager and OnlineResourceManager at
 * that moment.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.startPage.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.util.display.TypefaceUtils

import org.sytavik.wbpalmstar.uex11818.base.R

import androidx.core.content.ContextCompat

import app.coroutines.ImageLoader
import ui.setLayoutBorder
import app.coroutines.setTextColorByName

import app.registry.ThemeManager

import databinding.ItemBetBallDtBinding

import style.FgBetResultStyleRule

import textformat.BetInfoFormatter

import kotlin.math.roundToInt

import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

class BetBallIconAdapter(
    private val itemType: Int = GameType.BALL.ordinal,
    val isHighlighted: Boolean = false,  // 控制是否為亮色
    private val borderWidth: Int = (28 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
    private val borderColor: Int = (28 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
    private val textSize: Float = 16 * TypefaceUtils.getScale()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Read-only from outside; it is replaced only by setData.
    var items: List<String> = ArrayList()
        private set

    // Created on the first image bind and shared by all holders of this adapter.
    private val mFunnyGameBetResultStyleRule by lazy { FgBetResultStyleRule() }

    // When highlighted, both labels use the same colour; otherwise each label gets its own colour.
    private fun bindTextColors(binding: ItemBetBallDtBinding) {
        if (isHighlighted) {
            binding.tvFirst.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.bet_ball_highlight_text
                )
            )
            binding.tvSecond.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.bet_ball_highlight_text
                )
            )
        } else {
            binding.tvFirst.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.bet_ball_dt_first_text
                )
            )
            binding.tvSecond.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.bet_ball_dt_second_text
                )
            )
        }
    }

    // DT always shows exactly one row, which draws the first two items; every other type shows one
    // row per item.
    override fun getItemCount() = if (itemType == GameType.DT.ordinal) 1 else items.size

    // Every position returns the same value, so all holders come from the same onCreateViewHolder
    // branch.
    override fun getItemViewType(position: Int): Int = itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is TextViewHolder -> {
                    // The text cell shows the raw item string as its label.
                    val item = items[position]
                    holder.label.text =item
                    // WIN_GO drops the label background set at creation and draws an image chosen
                    // from the item into the bg view instead.
                    if(itemType ==GameType.WIN_GO.ordinal){
                        holder.label.background =null
                        ImageLoader.loadImage(holder.icon, BetInfoFormatter.getObsaNorImage(item))
                    }
                }

                is ImageViewHolder -> {
                    // Only FSC, K3, XODI, PH_XODI and COLOR create an ImageViewHolder, so each of
                    // them has its own image lookup here.
                    Glide.with(ThemeManager.appContext()).load(
                        when (itemType) {
                            GameType.FSC.ordinal -> mFunnyGameBetResultStyleRule.getFscImage(items[position])
                            GameType.K3.ordinal -> mFunnyGameBetResultStyleRule.getK3Image(items[position])
                            GameType.XODI.ordinal -> mFunnyGameBetResultStyleRule.getXodiImage(items[position])
                            GameType.PH_XODI.ordinal -> mFunnyGameBetResultStyleRule.getPhXodiImage(items[position])
                            GameType.COLOR.ordinal -> mFunnyGameBetResultStyleRule.getColorImage(items[position])
                            else -> 0
                        }
                    ).into(holder.icon)
                }

                is BindingViewHolder -> holder.bind()
            }
        } catch (e: Exception) {
            // Any bind failure, such as a DT row with fewer than two items, is caught and printed,
            // and that row is left without new content.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Maps each itemType to a layout; BALL, WIN_GO and any value without a branch fall
            // through to the text layout.
            GameType.FSC.ordinal, GameType.K3.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bet_ball_fsc_k3, parent, false)
                ImageViewHolder(view)
            }

            GameType.XODI.ordinal, GameType.PH_XODI.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bet_ball_xodi, parent, false)
                ImageViewHolder(view)
            }

            GameType.DT.ordinal -> {
                val binding =
                    ItemBetBallDtBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BindingViewHolder(binding)
            }

            GameType.COLOR.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bet_ball_color, parent, false)
                ImageViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bet_ball_text, parent, false)
                TextViewHolder(view)
            }
        }
    }

    /**
     * 設置數據
     * @param newItems 要顯示的數據列表
     */
    fun setData(newItems: List<String>?) {
        // Null becomes an empty list, so getItemCount never reads null.
        items = newItems ?: ArrayList()
        // Every change redraws the whole list; no item-level diff is done.
        notifyDataSetChanged()
    }

    /**
     * ViewHolder類，用於文字項
     * @property icon 圖標ImageView
     * @property label 文字TextView
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.bg)
        /**
         * This styling runs once per holder at creation, so a later theme change only affects
         * holders created after it.
         */
        val label: TextView = itemView.findViewById<TextView>(R.id.tv_ball).apply {
            // 夜間主題或 vndf2 主題時改為粗體並調整樣式
            if (ThemeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                setTypeface(typeface, Typeface.BOLD)
                // Border width and colour both come from the constructor values.
                setLayoutBorder(
                    borderWidth,
                    borderColor
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
            } else if (OnlineResourceManager.THEME == "vndf2") {
                setTypeface(typeface, Typeface.BOLD)
                setLayoutBorder(borderWidth, borderColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // Only DAY and NIGHT set a background and text colour; any other style keeps the
            // layout's defaults.
            when (ThemeManager.appearanceStyle()) {
                AppearanceStyle.DAY -> {
                    setBackgroundResource(R.drawable.vn_home_start_page_cp_ball_day_style_background)
                    // The colour resource is looked up by a name ending in the lowercased theme
                    // value of the current style.
                    setTextColorByName(
                        this,
                        "vn_home_start_page_cp_ball_text_${ThemeManager.appearanceStyle().theme.lowercase()}"
                    )
                }

                AppearanceStyle.NIGHT -> {
                    setBackgroundResource(R.drawable.vn_home_start_page_cp_ball_night_style_background)
                    setTextColorByName(
                        this,
                        "vn_home_start_page_cp_ball_text_${ThemeManager.appearanceStyle().theme.lowercase()}"
                    )
                }
            }
        }
    }

    /**
     * ViewHolder類，用於圖片項
     * @property icon 圖片ImageView
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_ball)
    }

    /**
     * ViewHolder類，用於DataBinding項
     * @property binding DataBinding對象
     */
    inner class BindingViewHolder(val binding: ItemBetBallDtBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Precondition: items must hold at least two entries, because both index 0 and 1 are read
         * below.
         */
        fun bind() {
            if (isHighlighted) {
                // In a ConstraintLayout, width 0 means sizing by constraints and height -1 means
                // MATCH_PARENT, so highlighted icons fill their constrained area.
                binding.ivFirst.layoutParams =
                    (binding.ivFirst.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = 0
                        height = -1
                    }
                binding.ivSecond.layoutParams =
                    (binding.ivSecond.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = 0
                        height = -1
                    }
            }
            bindTextColors(binding)
            // The first item goes to the first icon and the second item to the second icon.
            Glide.with(ThemeManager.appContext())
                .load(mFunnyGameBetResultStyleRule.getDtImage(items[0]))
                .into(binding.ivFirst)
            Glide.with(ThemeManager.appContext())
                .load(mFunnyGameBetResultStyleRule.getDtImage(items[1]))
                .into(binding.ivSecond)
        }
    }

    /**
     * 游戏类型枚举
     */
    enum class GameType {
        /**
         * Callers pass ordinals of these constants as itemType, and the same ordinal is used as
         * the view type; the default itemType is BALL.
         */
        BALL,
        FSC,
        K3,
        XODI,
        DT,
        PH_XODI,
        COLOR,
        WIN_GO
    }
}
