/*
 * Styles one row of the game category list, including its background for the selected and
 * unselected states, its shadow image, its text colors and a small oval indicator. update reads
 * the adapter's themeConfig menu index and picks between two background paths. When
 * categoryBgUseImage is true, bindCategoryBgImages fetches two online images, and
 * applyStateDrawables fills in a built drawable for any image that comes back null. Otherwise
 * update builds two GradientDrawables from categoryBgDefault and categoryBgSelected. The shadow,
 * text and indicator steps run after either path and set the holder's views again on each call.
 */
package app.home.category

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.registry.AppContextHolder
import androidx.core.content.ContextCompat
import display.scaledByScale
import app.drawable.StateDrawable
import extensions.applyPadding
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setSize
import extensions.setStateDrawables
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import zw.ThemeColorRes
import app.home.category.GameCategoryAdapter.CategoryViewHolder

/**
 * Bound to a single holder; the adapter is only read for its current themeConfig, so a changed
 * config takes effect on the next update call.
 */
class CategoryBgUpdater(
    private val adapter: GameCategoryAdapter,
    private val holder: CategoryViewHolder,
) {
    fun update() {
        val themeConfig = adapter.themeConfig
        val index = themeConfig?.menu?.index

        // The comparison with true is needed because index is nullable; a missing config or index
        // falls through to the built drawables.
        if (index?.categoryBgUseImage == true) {
            bindCategoryBgImages(holder)
        } else {
            val iv = holder.ivBg
            // The unselected entry is added before the selected one. The view's selected state
            // picks which drawable shows, and a negative attribute in a state set means the state
            // must be absent.
            val sd = StateDrawable()

            val gdDefault = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE

                val categoryRadius = index?.categoryBgRadius
                // When the config or its categoryBgRadius is missing, the corner radius falls back
                // to 6 passed through scaledByScale.
                val radiusValue = if (index != null && categoryRadius != null) {
                    categoryRadius.scaledByScale<Float>()
                } else 6.scaledByScale<Float>()

                cornerRadius = radiusValue

                // Orientation only has a visible effect when more than one color is set below;
                // without a configured angle the gradient runs TOP_BOTTOM.
                orientation = index?.categoryBgDefault?.gradientAngle ?: GradientDrawable.Orientation.TOP_BOTTOM

                val solidColor = index?.categoryBgDefault?.solidColorGradient
                if (!solidColor.isNullOrEmpty()) {
                    // Example: a list of two hex strings becomes a two-stop gradient, while a
                    // single-entry list becomes a solid fill. Color.parseColor throws
                    // IllegalArgumentException on any string it cannot parse.
                    if (solidColor.size > 1) {
                        colors = solidColor.map { Color.parseColor(it) }.toIntArray()
                    } else {
                        setColor(Color.parseColor(solidColor[0]))
                    }

                    // The border is configured only inside the colored branch, so a borderColor
                    // without solidColorGradient is ignored. A color with no borderWidth gives a
                    // stroke width of 0.
                    val color = index?.categoryBgDefault?.borderColor
                    if (!color.isNullOrEmpty()) {
                        val width = index?.categoryBgDefault?.borderWidth
                        val strokeWidth = width?.scaledByScale<Int>() ?: 0
                        setStroke(strokeWidth, Color.parseColor(color))
                    }
                } else {
                    // With no configured colors, the fallback is a white fill with a 1-scaled
                    // stroke in the theme stroke color. applyStateDrawables uses the same look for
                    // a missing unselected image.
                    setColor(Color.WHITE)
                    setStroke(
                        1.scaledByScale<Int>(),
                        ContextCompat.getColor(iv.context, ThemeColorRes.STROKE_COLOR),
                    )
                }
            }
            sd.addState(intArrayOf(-android.R.attr.state_selected), gdDefault)

            val gdSelected = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE

                val categoryRadius = index?.categoryBgRadius
                val radiusValue = if (index != null && categoryRadius != null) {
                    categoryRadius.scaledByScale<Float>()
                } else 6.scaledByScale<Float>()

                cornerRadius = radiusValue
                // Only the selected drawable sets the gradient type explicitly.
                gradientType = GradientDrawable.LINEAR_GRADIENT

                orientation = index?.categoryBgSelected?.gradientAngle ?: GradientDrawable.Orientation.TOP_BOTTOM

                val solidColor = index?.categoryBgSelected?.solidColorGradient
                if (!solidColor.isNullOrEmpty()) {
                    if (solidColor.size > 1) {
                        colors = solidColor.map { Color.parseColor(it) }.toIntArray()
                    } else {
                        setColor(Color.parseColor(solidColor[0]))
                    }

                    val color = index?.categoryBgSelected?.borderColor
                    if (!color.isNullOrEmpty()) {
                        val width = index?.categoryBgSelected?.borderWidth
                        val strokeWidth = width?.scaledByScale<Int>() ?: 0
                        setStroke(strokeWidth, Color.parseColor(color))
                    }
                } else {
                    // The fallback gradient reads skin-suffixed color resources, and each missing
                    // one becomes transparent. If both are missing, the selected background has no
                    // visible fill, only the border.
                    colors = intArrayOf(
                        getColorOrNull(
                            holder.itemView.context,
                            "home_category_selected_start".addSkinColorSuffix()
                        ) ?: Color.TRANSPARENT,
                        getColorOrNull(
                            holder.itemView.context,
                            "home_category_selected_end".addSkinColorSuffix()
                        ) ?: Color.TRANSPARENT
                    )

                    setStroke(
                        1.scaledByScale<Int>(),
                        getColorOrNull(
                            holder.itemView.context,
                            "home_category_selected_border".addSkinColorSuffix()
                        ) ?: Color.TRANSPARENT,
                    )
                }
            }
            sd.addState(intArrayOf(android.R.attr.state_selected), gdSelected)

            // A single StateDrawable holds both looks, so toggling selection on the view switches
            // backgrounds without calling update again.
            iv.setImageDrawable(sd)
        }

        //背景阴影
        holder.ivCategoryShadow.loadImage(
            OnlineResourceManager.onlineRes(
                context = AppContextHolder.getContext(),
                remoteUrl = "menu/index",
                resName = "ic_category_shadow".addSkinColorSuffixWithNoFilter(),
            ),
        )

        //文字颜色
        holder.tvCategory.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    if (!index?.categoryBgSelected?.textColor.isNullOrEmpty()) index?.categoryBgSelected?.textColor?.let { Color.parseColor(it) } ?: 0 else Color.WHITE,
                    if (!index?.categoryBgDefault?.textColor.isNullOrEmpty()) index?.categoryBgDefault?.textColor?.let { Color.parseColor(it) } ?: 0 else getColorOrNull(
                        holder.tvCategory.context,
                        "third_game_cp_date_filter_text_skin_mode_day",
                    ) ?: Color.TRANSPARENT,
                ),
            ),
        )

        //角标
        holder.indicator.applyPadding(
            top = 8.scaledByScale<Int>(),
            right = 12.scaledByScale<Int>(),
        )
        // The indicator is sized 6 by 6 after passing through scaledByScale, and the padding set
        // just above (top 8, right 12) also goes through scaledByScale.
        holder.indicator.setSize(
            6.0f.scaledByScale<Int>(),
            6.0f.scaledByScale<Int>(),
        )

        // Each update replaces the indicator background with a new oval that has a fixed fill
        // color. No theme value affects it.
        holder.indicator.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF3D41"))
        }
    }

    /**
     * The two resource paths are passed selected first, then default. The callback receives them
     * in that same order and forwards both to applyStateDrawables. The holder parameter is the
     * same object passed from update.
     */
    private fun bindCategoryBgImages(holder: CategoryViewHolder) {
        holder.ivBg.setStateDrawables(
            OnlineResourceManager.customOnlineRes("menu/index/bg_category_selected"),
            OnlineResourceManager.customOnlineRes("menu/index/bg_category_default"),
        ) { selected, normal ->
            holder.applyStateDrawables(selected, normal)
        }
    }

    companion object {
        /**
         * Any null image side is replaced by a built drawable that matches update's non-configured
         * fallbacks. These fallbacks always use the fixed 6-scaled radius and ignore
         * categoryBgRadius from the config.
         */
        @Suppress("UseKtx")
        private fun CategoryViewHolder.applyStateDrawables(
            selected: Drawable?,
            normal: Drawable?,
        ) {
            ivBg.setImageDrawable(
                StateDrawable().apply {
                    // Unselected entry: the fetched normal image, or a white rectangle with a
                    // theme-colored 1-scaled stroke.
                    addState(
                        intArrayOf(-android.R.attr.state_selected),
                        normal
                            ?: GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = 6.scaledByScale<Float>()
                                setColor(Color.WHITE)
                                setStroke(
                                    1.scaledByScale<Int>(),
                                    ContextCompat.getColor(
                                        ivBg.context,
                                        ThemeColorRes.STROKE_COLOR
                                    ),
                                )
                            },
                    )
                    // Selected entry: the fetched selected image, or a TOP_BOTTOM gradient between
                    // the skin start and end colors.
                    addState(
                        intArrayOf(android.R.attr.state_selected),
                        selected
                            ?: GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = 6.scaledByScale<Float>()
                                gradientType = GradientDrawable.LINEAR_GRADIENT
                                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                                colors = intArrayOf(
                                    getColorOrNull(
                                        itemView.context,
                                        "home_category_selected_start".addSkinColorSuffix()
                                    ) ?: Color.TRANSPARENT,
                                    getColorOrNull(
                                        itemView.context,
                                        "home_category_selected_end".addSkinColorSuffix(),
                                    ) ?: Color.TRANSPARENT,
                                )

                                // Despite the name, this value is the stroke width, which is 1
                                // passed through scaledByScale.
                                val scale = 1.scaledByScale<Int>()

                                // A missing border color resource gives a transparent stroke, so
                                // the selected fallback shows no border.
                                setStroke(
                                    scale,
                                    getColorOrNull(
                                        itemView.context,
                                        "home_category_selected_border".addSkinColorSuffix(),
                                    ) ?: Color.TRANSPARENT,
                                )
                            },
                    )
                },
            )
        }
    }
}
