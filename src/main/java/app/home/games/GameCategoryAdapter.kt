/*
 * Shows a table of game categories in a RecyclerView. Row 0 is a fixed header, and each later row
 * shows one GameMenuItem's category label beside a wrapping set of chips, one chip per entry in
 * its gameCodes. updateItems replaces the backing list and forces a full rebind, and getItemCount
 * adds one row for the header, so adapter position p maps to items[p - 1]. Each ViewHolder sets
 * the styling that never varies in init. bind restyles the whole row every time because one holder
 * can show the header at one moment and a data row the next. Chip text comes from
 * GameConfigManager, looked up either by the game code or by a firm key taken from before a '#'
 * separator.
 */
package app.home.games

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGameCategoryBinding
import res.StringRes
import app.coroutines.setMargins
import app.coroutines.setSize
import app.util.display.dp
import com.google.android.flexbox.FlexboxLayout
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

class GameCategoryAdapter : RecyclerView.Adapter<GameCategoryAdapter.GameCategoryViewHolder>() {
    /**
     * Backing list owned by the adapter and filled only through updateItems.
     */
    private val items = ArrayList<GameMenuItem>()

    /**
     * Copies newData into the adapter's own list, so later changes to the caller's list are not
     * seen until updateItems runs again. notifyDataSetChanged then rebinds every row, including
     * the header.
     */
    fun updateItems(newData: List<GameMenuItem>) {
        this.items.clear()
        this.items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still gives a count of 1 and shows only
        // the header.
        return items.size + 1
    }

    /**
     * Header and data rows share one layout and one view type, and bind decides per position which
     * parts are shown.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GameCategoryViewHolder {
        val binding = ItemGameCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GameCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GameCategoryViewHolder, position: Int) {
        // position is not passed on; bind reads bindingAdapterPosition itself to choose between
        // the header and a data row.
        holder.bind()
    }

    inner class GameCategoryViewHolder(val binding: ItemGameCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Divider width and flexbox margins are the same for every row, so they are set once per
         * holder rather than on each bind.
         */
        init {
            binding.divider.setSize(width = 1f.dp<Int>())
            binding.divider.setBackgroundColor(Color.parseColor("#F0F0F0"))
            binding.flexboxLayout.setMargins(left = 15f.dp<Int>(), right = 15f.dp<Int>(), bottom = 9f.dp<Int>())
        }

        /**
         * Sets every property that either branch touches, because a holder that last showed the
         * header may be reused for a data row, and the reverse.
         */
        fun bind() {

            binding.apply {
                // 第0行为表头，其余行对应 items[position - 1]
                if (bindingAdapterPosition==0){
                    // Fixed height for the header only. The data branch sets WRAP_CONTENT back, so
                    // a recycled header holder does not keep this height.
                    root.setSize(height = 48f.dp<Int>())
                    val drawable1 = GradientDrawable()
                    drawable1.shape = GradientDrawable.RECTANGLE

                    // x and y radius pairs per corner: only the two top corners are rounded, and
                    // the bottom edge stays square.
                    val radii = floatArrayOf(
                        4f.dp<Float>(), 4f.dp<Float>(),  // top-left
                        4f.dp<Float>(), 4f.dp<Float>(),  // top-right
                        0f, 0f,  // bottom-right
                        0f, 0f   // bottom-left
                    )
                    val strokeWidth = 1f.dp<Int>()      // 描边宽度
                    val strokeColor = Color.parseColor("#F0F0F0") // 描边颜色
                    drawable1.cornerRadii = radii
                    drawable1.setStroke(strokeWidth, strokeColor)
                    drawable1.setColor(Color.WHITE)
                    root.background = drawable1
                    // The venue column shows only in the header; data rows show their chips in the
                    // flexbox instead.
                    tvGameVenue.visibility = View.VISIBLE
                    flexboxLayout.visibility = View.GONE
                    tvCategory.text = root.context.getString(StringRes.headerCategory)
                    tvCategory.setTextColor(Color.parseColor("#993E4558"))
                    // The unit is COMPLEX_UNIT_PX, so the value returned by dp is taken as raw
                    // pixels.
                    tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp<Float>() )
                    // Weight 400 uses the API 28 overload. Older versions can only pick a style,
                    // so NORMAL is used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 使用新API设置字重
                        tvCategory.typeface = Typeface.create(tvCategory.typeface, 400, false) // 设置字重为400
                    } else {
                        // 兼容旧版本（通过Style移除粗体）
                        tvCategory.typeface = Typeface.create(tvCategory.typeface, Typeface.NORMAL)
                    }
                    tvGameVenue.text = root.context.getString(StringRes.headerGameVenue)
                    tvGameVenue.setTextColor(Color.parseColor("#993E4558"))
                    tvGameVenue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp<Float>() )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 使用新API设置字重
                        tvGameVenue.typeface = Typeface.create(tvGameVenue.typeface, 400, false) // 设置字重为400
                    } else {
                        // 兼容旧版本（通过Style移除粗体）
                        tvGameVenue.setTypeface(tvGameVenue.typeface, Typeface.NORMAL)
                    }

                }else {
                    // Fill alternates by position parity. Odd positions (1, 3, ...) get the F7F7F7
                    // fill and even ones get white, with the same stroke either way.
                    if (bindingAdapterPosition % 2 == 1) {
                        val drawable1 = GradientDrawable()
                        drawable1.shape = GradientDrawable.RECTANGLE
                        val strokeWidth = 1f.dp<Int>()    // 描边宽度
                        val strokeColor = Color.parseColor("#F7F7F7") // 描边颜色
                        drawable1.setStroke(strokeWidth, strokeColor)
                        drawable1.setColor(Color.parseColor("#F7F7F7"))
                        root.background = drawable1
                    } else {
                        val drawable1 = GradientDrawable()
                        drawable1.shape = GradientDrawable.RECTANGLE
                        val strokeWidth = 1f.dp<Int>()      // 描边宽度
                        val strokeColor = Color.parseColor("#F7F7F7") // 描边颜色
                        drawable1.setStroke(strokeWidth, strokeColor)
                        drawable1.setColor(Color.WHITE)
                        root.background = drawable1
                    }
                    // Undoes the header's 48dp height and requests a new layout pass, so the row
                    // grows to fit its chips.
                    root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    root.requestLayout()
                    tvGameVenue.visibility = View.GONE
                    flexboxLayout.visibility = View.VISIBLE
                    // Removes the chips from this holder's previous bind before adding new ones;
                    // otherwise recycled rows would pile up chips.
                    flexboxLayout.removeAllViews()
                    // Position p shows items[p - 1]; for example, position 3 shows items[2].
                    tvCategory.text = getCategoryLabel(items[bindingAdapterPosition - 1].category)
                    tvCategory.setTextColor(Color.parseColor("#3E4558"))
                    tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.dp<Float>() )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        tvCategory.typeface = Typeface.create(tvCategory.typeface, 700, false)
                    } else {
                        tvCategory.setTypeface(tvCategory.typeface, Typeface.BOLD)
                    }
                    // One chip per game code. An empty gameCodes list leaves the flexbox empty.
                    for (i in items[bindingAdapterPosition - 1].gameCodes) {
                        val textView = TextView(binding.root.context)
                        // The text source is chosen by comparing the localized label, not the raw
                        // category, so this branch runs whenever the label equals the CP string. A
                        // code with no matching game data is shown as it is.
                        if (getCategoryLabel(items[bindingAdapterPosition - 1].category) == root.context.getString(
                                StringRes.categoryCp
                            )
                        ) {
                            val gameData = GameConfigManager.getGameDataByCode(i)
                            if (gameData == null) {
                                textView.text = i
                            } else {
                                textView.text = gameData.name
                            }

                        } else {
                            // Other codes are read as a firm key, then '#', then the rest. For
                            // 'abc#123' the key is 'abc' and the chip shows that firm's firmName.
                            // A code without '#' is shown unchanged.
                            val list=i.split("#")
                            if (list.size<=1){
                                textView.text = i
                            }else{
                                val gameFirm=list.first()
                                val gameData = GameConfigManager.getZenvoDexData()
                                val firm=gameData?.gameFirmMap?.get(gameFirm)
                                // If the config data, its map or the key is missing, the safe
                                // calls give null here.
                                textView.text = firm?.firmName
                            }


                        }
                        // Keeps very short labels from producing narrow chips.
                        textView.minWidth = 38f.dp<Int>()
                        val drawable = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = 4f.dp<Float>() // 圆角半径
                            // The code 'all' gets its own fill and text colour. The match is
                            // case-sensitive, unlike the 'ALL' category key in getCategoryLabel.
                            if (i=="all") {
                                setColor(Color.parseColor("#FFDABB"))// 背景颜色
                            }else{
                                setColor(Color.parseColor("#E3EDFF"))
                            }
                        }
                        textView.background = drawable
                        if (i=="all") {
                            textView.setTextColor(Color.parseColor("#FF7300"))
                        }else{
                            textView.setTextColor(Color.parseColor("#5078FF"))
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp<Float>())
                        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                        textView.setPadding(8f.dp<Int>(), 0, 8f.dp<Int>(), 0)
                        // Each chip has content width and a fixed 22dp height. The top and right
                        // margins space the chips apart as the flexbox lays them out across lines.
                        val layoutParams = FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, // 宽度自适应内容
                            22f.dp<Int>()).apply {
                            topMargin = 9f.dp<Int>() // 上边距
                            rightMargin = 8f.dp<Int>() // 右边距
                        }
                        textView.layoutParams = layoutParams
                        flexboxLayout.addView(textView)
                    }
                }
            }
        }
        /**
         * Maps a category name to its localized label. Most keys are names of
         * HomeFirstLevelMenuCategory entries, plus the literals 'ALL' and 'ES'. Unknown names are
         * returned unchanged. A null category matches no branch, so it falls to else and null is
         * returned.
         */
        fun getCategoryLabel(category: String?): String? {
            return when (category) {
                "ALL" -> binding.root.context.getString(StringRes.categoryAll)
                HomeFirstLevelMenuCategory.GameMenu.SP.name -> binding.root.context.getString(
                    StringRes.categorySp
                )

                HomeFirstLevelMenuCategory.GameMenu.DZ.name -> binding.root.context.getString(
                    StringRes.categoryDz
                )

                HomeFirstLevelMenuCategory.GameMenu.LIVE.name -> binding.root.context.getString(
                    StringRes.categoryLive
                )

                HomeFirstLevelMenuCategory.GameMenu.MINI.name -> binding.root.context.getString(
                    StringRes.categoryMini
                )

                HomeFirstLevelMenuCategory.Other.OTHER.name -> binding.root.context.getString(
                    StringRes.categoryOther
                )

                HomeFirstLevelMenuCategory.GameMenu.QP.name -> binding.root.context.getString(
                    StringRes.categoryQp
                )

                HomeFirstLevelMenuCategory.Other.RECHARGE.name -> binding.root.context.getString(
                    StringRes.categoryRecharge
                )

                HomeFirstLevelMenuCategory.GameMenu.CP.name -> binding.root.context.getString(
                    StringRes.categoryCp
                )

                HomeFirstLevelMenuCategory.GameMenu.BY.name -> binding.root.context.getString(
                    StringRes.categoryBy
                )

                HomeFirstLevelMenuCategory.GameMenu.DJ.name -> binding.root.context.getString(
                    StringRes.categoryDj
                )

                "ES" -> binding.root.context.getString(
                    StringRes.categoryEs
                )

                else -> category
            }
        }
    }
}
