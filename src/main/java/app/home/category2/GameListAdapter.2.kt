/*
 * Sizes one cell of a game grid from how many items the list holds. The holder's layoutSize picks
 * a column count from itemCount, derives the cell width from columnWidth and padding, and then
 * sizes the picture, the logo and the name text from that width. The wide layout, chosen by
 * position and count, uses different limits from the narrow one. All results are applied to the
 * bound views on the Main dispatcher.
 */
package app.home.category2

import app.coroutines.setLayoutSize
import app.coroutines.updateLayoutParams
import app.settings.isShowAdditionalMenuView
import app.zenvodex.BaseGameViewHolder
import app.zenvodex.ThirdDictBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import kotlin.math.roundToInt

class GameListAdapter {
    inner class ThirdDictHolder : BaseGameViewHolder() {
        private val columnWidth: Float
            get() {
                TODO("Not yet implemented")
            }

        override suspend fun layoutSize(pos: Int, binding: ThirdDictBinding) {
            var colNum: Int
            // A lone first item in an odd, short list and very short lists use the wide layout
            val isWide = pos == 0 && itemCount % 2 != 0 && itemCount < 8 || itemCount <= 2
            // Two columns for up to 2 items and four above 8; in between it is half the count
            // rounded, so 5 items give 2.5, which rounds to 3, and 7 items give 3.5, which rounds
            // to 4.
            colNum = 2
            if (itemCount > 8)
                colNum = 4
            else if (itemCount > 2)
                colNum = (itemCount / 2.0).roundToInt()

            // Each column gives up one padding before the rest is split, so colNum 3 takes three
            // paddings off columnWidth.
            val width = (columnWidth - Companion.padding * colNum) / colNum
            var maintainWidth = width
            // Only the HOT menu with the additional menu shown gets an equal share of gap added to
            // each cell.
            if (isShowAdditionalMenuView() && category == HomeFirstLevelMenuCategory.GameMenu.HOT)
                maintainWidth += Companion.gap / colNum

            // The result is the square side of the picture; the wide case scales textWidthLimit
            // down in proportion once the cell is no wider than textSizeSmall.
            val textWidth = if (isWide) {
                if (maintainWidth > textSizeSmall) {
                    textWidthLimit
                } else {
                    textWidthLimit * maintainWidth / textSizeSmall
                }
            } else {
                // Narrow cells below smallItemHeight keep a padding margin, and wider ones are
                // capped at smallItemHeight.
                if (maintainWidth < smallItemHeight) {
                    maintainWidth - Companion.padding
                } else {
                    smallItemHeight
                }
            }
            var iconWidth = iconSize
            // The logo grows in proportion to its reference size, up to maintainHeight (wide) or
            // favoriteSize (narrow), and never shrinks below iconSize.
            if (isWide) {
                if (textWidth > smallItemHeight) {
                    iconWidth = iconWidth * textWidth / smallItemHeight
                    if (iconWidth > maintainHeight)
                        iconWidth = maintainHeight
                }
            } else {
                if (maintainWidth > itemHeightLarge) {
                    iconWidth = iconWidth * maintainWidth / itemHeightLarge
                    if (iconWidth > favoriteSize)
                        iconWidth = favoriteSize
                }
            }
            // Views are resized on Main, since this suspend function may run on another
            // dispatcher.
            withContext(Dispatchers.Main){
                // The root height is set to the cell width, so each cell is as tall as it is wide.
                binding.root.updateLayoutParams(height = maintainWidth.toInt())
                binding.ivPicture.setLayoutSize(textWidth.toInt(), textWidth.toInt())
                binding.ivLogo.updateLayoutParams(height = iconWidth.toInt())
                binding.tvName.width = (if (isWide) textWidthWide else maintainSize).toInt()
                // Cells narrower than singleLineMaxWidth allow one line of name text, and others
                // allow two.
                binding.tvName.maxLines = if (maintainWidth < singleLineMaxWidth) 1 else 2
            }
        }
    }
    private val textWidthLimit: Float
        get() {
            TODO("Not yet implemented")
        }
    private val smallItemHeight: Float
        get() {
            TODO("Not yet implemented")
        }
    private val maintainSize: Float
        get() {
            TODO("Not yet implemented")
        }
    private val maintainHeight: Float
        get() {
            TODO("Not yet implemented")
        }
    private val iconSize: Float
        get() {
            TODO("Not yet implemented")
        }
    private val favoriteSize: Float
        get() {
            TODO("Not yet implemented")
        }
    private val singleLineMaxWidth: Float
        get() {
            TODO("Not yet implemented")
        }
    private val category: HomeFirstLevelMenuCategory?
        get() {
            TODO("Not yet implemented")
        }
    private val textWidthWide: Float
        get() {
            TODO("Not yet implemented")
        }
    val itemCount: Int
        get() {
            TODO("Not yet implemented")
        }

    companion object {
        val padding: Float
            get() {
                TODO("Not yet implemented")
            }
        val itemHeightLarge: Float
            get() {
                TODO("Not yet implemented")
            }
        val textSizeSmall: Float
            get() {
                TODO("Not yet implemented")
            }
        val gap: Float
            get() {
                TODO("Not yet implemented")
            }
    }
}
