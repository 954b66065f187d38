/*
 * The mine page's menu adapter shows the rows from setItems, then always adds one version row at
 * the end. setItems replaces the rows, the version text and its click listener, then rebinds
 * everything. ItemHolder draws a row as a spacer, a static icon or a looping sprite. Each bound
 * sprite is kept in a shared set. onVisibilityChanged pauses or resumes every sprite in that set
 * through the view's post. Bind applies the current visible flag to each new sprite.
 */
package app.navmine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArraySet
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteSheetView

/**
 * The mine page's menu: one row per [MenuItem2], in list order, then a last row with the app
 * version, whose click runs the listener given with the items. An item with no icon, empty text
 * and a [MenuItem2.height] is a spacer of that many pixels.
 */
class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MenuItem2(
        val iconRes: Int,
        val title: String?,
        /** An icon at the row's end; null or 0 shows none. */
        val endIconRes: Int?,
        val onClickListener: ((View) -> Unit)?,
        val showHorizontalLine: Boolean = false,
        /** A sprite sheet played in place of [iconRes]. */
        val fileUrl: String? = null,
        val showNewsDot: Boolean = false,
        /** Height in pixels of a spacer row; 0 for an ordinary row. */
        val height: Int = 0
    )

    private val items = mutableListOf<MenuItem2>()
    private var versionName: String = ""
    private var onVersionClick: View.OnClickListener? = null
    /**
     * This holds the sprite views of rows now bound with a fileUrl. It is a copy-on-write set
     * because onVisibilityChanged walks it while bind adds and removes entries.
     */
    private val sprites = CopyOnWriteArraySet<SpriteSheetView>()
    /**
     * Written by onVisibilityChanged and read by the posted runnables and by bind.
     */
    @Volatile
    private var visible = true

    fun setItems(items: List<MenuItem2>, versionName: String, onVersionClick: View.OnClickListener) {
        this.items.clear()
        this.items.addAll(items)
        this.versionName = versionName
        this.onVersionClick = onVersionClick
        notifyDataSetChanged()
    }

    /**
     * Pauses or resumes the rows' sprite icons. Safe off the main thread: the views are touched
     * through post.
     */
    fun onVisibilityChanged(visible: Boolean) {
        this.visible = visible
        // The posted runnable reads visible when it runs, not when it is posted. After quick
        // toggles, every sprite ends in the last state that was set.
        sprites.toList().forEach { sprite ->
            sprite.post { if (this.visible) sprite.resumeAnimation() else sprite.pauseAnimation() }
        }
    }

    /**
     * The extra count is the version row, so an empty item list still shows the version row at
     * position 0.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_VERSION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ITEM) {
            ItemHolder(inflater.inflate(R.layout.nav_mine_menu_item, parent, false))
        } else {
            // The version layout's root must be a TextView, or this cast throws.
            VersionHolder(inflater.inflate(R.layout.nav_mine_menu_version, parent, false) as TextView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemHolder -> holder.bind(items[position])
            is VersionHolder -> {
                holder.label.text = versionName
                holder.label.setOnClickListener(onVersionClick)
            }
        }
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val row: View = view.findViewById(R.id.menuItemRow)
        private val icon: ImageView = view.findViewById(R.id.menuItemIcon)
        private val sprite: SpriteSheetView = view.findViewById(R.id.menuItemSprite)
        private val title: TextView = view.findViewById(R.id.menuItemTitle)
        private val newsDot: View = view.findViewById(R.id.menuItemNewsDot)
        private val endIcon: ImageView = view.findViewById(R.id.menuItemEndIcon)
        private val line: View = view.findViewById(R.id.menuItemLine)

        fun bind(item: MenuItem2) {
            // A spacer needs all three conditions. For example, icon 0, a null title and height 16
            // give a blank 16 px row. With height 0 the row is drawn as an ordinary empty row.
            val spacer = item.iconRes == 0 && item.title.isNullOrEmpty() && item.height > 0
            row.visibility = if (spacer) View.GONE else View.VISIBLE
            // The height is set again on every bind because holders are recycled. Without this, a
            // holder last used as a spacer would keep its fixed height.
            itemView.layoutParams = itemView.layoutParams.apply {
                height = if (spacer) item.height else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            line.visibility = if (item.showHorizontalLine) View.VISIBLE else View.GONE
            if (spacer) {
                // Clears any listener left from the holder's last item, so a spacer never runs it.
                itemView.setOnClickListener(null)
                itemView.isClickable = false
                return
            }
            title.text = item.title
            if (!item.fileUrl.isNullOrEmpty()) {
                icon.visibility = View.GONE
                sprite.visibility = View.VISIBLE
                sprite.setLooping(true)
                sprite.setFrameInterval(33L)
                sprite.loadSprite(item.fileUrl, 24, 24, 3f)
                // Applies the current state at once, since earlier onVisibilityChanged calls only
                // reached sprites already in the set.
                if (visible) sprite.resumeAnimation() else sprite.pauseAnimation()
                sprites.add(sprite)
            } else {
                sprite.visibility = View.GONE
                // Drops the sprite when a recycled holder no longer plays one, so later visibility
                // changes leave it alone.
                sprites.remove(sprite)
                icon.visibility = View.VISIBLE
                // An icon of 0 clears the image, so a recycled row does not keep the previous
                // item's icon.
                if (item.iconRes != 0) icon.setImageResource(item.iconRes) else icon.setImageDrawable(null)
            }
            newsDot.visibility = if (item.showNewsDot) View.VISIBLE else View.GONE
            val end = item.endIconRes
            if (end != null && end != 0) {
                endIcon.visibility = View.VISIBLE
                endIcon.setImageResource(end)
            } else {
                endIcon.visibility = View.GONE
            }
            val click = item.onClickListener
            // A null listener removes any previous one from the recycled row.
            if (click != null) itemView.setOnClickListener { v -> click(v) } else itemView.setOnClickListener(null)
        }
    }

    class VersionHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_VERSION = 1
    }
}
