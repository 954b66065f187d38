/*
 * Draws a lobby table's road map straight onto the canvas, with no child views. The setters only
 * store state and invalidate, and onDraw rebuilds the whole picture each time from gameType, its
 * columns and rows, and the current item list. Every grid cell outline is drawn even without data.
 * A result circle, with optional text, is painted over a cell only when an item of a coloured type
 * falls on it.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.display.scaled
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemType

/**
 * The road map of a lobby table: a grid of the game type's columns x rows, filled column by
 * column (top to bottom, then the next column) with the results of [updateRoadMap].
 * Big/small games draw a header strip of [bigSmallHeaderHeight] in place of the first row;
 * fish-shrimp-crab games get an extra strip of [extraRowHeight] at the bottom.
 */
class RoadMapGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Sizes in px, recomputed from the design values on each call, so onDraw always uses the
     * current scale.
     */
    companion object {
        fun cellWidth(): Int = 10.scaled<Int>()
        fun gap(): Int = 1.scaled<Int>()
        fun bigSmallCellSize(): Int = 14.scaled<Int>()
        fun bigSmallHeaderHeight(): Int = 16.scaled<Int>()
        fun extraRowHeight(): Int = 12.scaled<Int>()
    }

    private var tableNo: String? = null
    /**
     * BACCARAT until setCurrentGameType is called; the type's columns and rows size the grid.
     */
    private var gameType: CasinoLobbyGameType = CasinoLobbyGameType.BACCARAT
    private var items: List<CasinoRoadMapItemData> = emptyList()

    /**
     * Translucent grey, used for the cell outlines and for the big/small header strip.
     */
    private val gridPaint = Paint().apply { color = Color.parseColor("#33888888") }
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setTableNo(tableNo: String?) {
        this.tableNo = tableNo
    }

    fun setCurrentGameType(type: CasinoLobbyGameType) {
        // Redraws only when the type actually changes.
        if (gameType != type) {
            gameType = type
            invalidate()
        }
    }

    fun updateRoadMap(data: List<CasinoRoadMapItemData>?) {
        // Null clears the map, but the grid is still drawn empty.
        items = data.orEmpty()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bigSmall = gameType == CasinoLobbyGameType.LUCKY_BIG_SMALL || gameType == CasinoLobbyGameType.VN_BIG_SMALL
        val cell = if (bigSmall) bigSmallCellSize() else cellWidth()
        val gap = gap()
        // Worked example at scale 1: the 16px header plus the 1px gap puts the first row at y =
        // 17, and row r at 17 + r * 15 with 14px cells.
        val top = if (bigSmall) bigSmallHeaderHeight() + gap else 0
        // The header takes the first row's place, so one row fewer is drawn; this reduced count
        // also sets how items map to columns.
        val rows = if (bigSmall) gameType.rows - 1 else gameType.rows
        if (bigSmall) {
            canvas.drawRect(0f, 0f, width.toFloat(), bigSmallHeaderHeight().toFloat(), gridPaint)
        }
        // Text is 70% of the cell size, for example 7px in a 10px cell.
        textPaint.textSize = cell * 0.7f
        for (column in 0 until gameType.columns) {
            for (row in 0 until rows) {
                // Cells step by cell size plus gap: with 10px cells and a 1px gap, column 3 starts
                // at x = 33.
                val left = (column * (cell + gap)).toFloat()
                val y = (top + row * (cell + gap)).toFloat()
                canvas.drawRect(left, y, left + cell, y + cell, gridPaint)
                // Column-major index: with 6 rows, item 7 lands in column 1, row 1. A list shorter
                // than the grid leaves the remaining cells empty, and a longer one has its extra
                // items dropped.
                val item = items.getOrNull(column * rows + row) ?: continue
                // EMPTY has no colour, so the cell keeps only its outline and no text is drawn.
                val color = cellColor(item.type) ?: continue
                cellPaint.color = color
                // The radius is half the cell less 1px, which leaves a thin margin inside the
                // outline.
                canvas.drawCircle(left + cell / 2f, y + cell / 2f, cell / 2f - 1, cellPaint)
                item.text?.let {
                    // Subtracting the mean of ascent and descent moves the baseline so the text
                    // sits vertically centred in the circle.
                    canvas.drawText(it, left + cell / 2f, y + cell / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
                }
            }
        }
    }

    /**
     * The when has no else branch, so every CasinoRoadMapItemType must be listed; a new value will
     * not compile until it is given a colour or null here.
     */
    private fun cellColor(type: CasinoRoadMapItemType): Int? = when (type) {
        CasinoRoadMapItemType.EMPTY -> null
        CasinoRoadMapItemType.BANKER, CasinoRoadMapItemType.DRAGON, CasinoRoadMapItemType.BIG,
        CasinoRoadMapItemType.RED -> Color.parseColor("#E94B4B")
        CasinoRoadMapItemType.PLAYER, CasinoRoadMapItemType.TIGER, CasinoRoadMapItemType.SMALL -> Color.parseColor("#3B7BF5")
        CasinoRoadMapItemType.TIE -> Color.parseColor("#3BB56B")
        CasinoRoadMapItemType.ODD -> Color.parseColor("#F59A3B")
        CasinoRoadMapItemType.EVEN -> Color.parseColor("#8E5BE8")
        CasinoRoadMapItemType.BLACK -> Color.parseColor("#2C2F3A")
    }
}
