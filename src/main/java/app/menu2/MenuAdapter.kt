/*
 * Shows a scaled list of menu entries. Each entry's navPage picks a themed online icon and a
 * localized title, and its red dot follows isRedDot. When ThemeManager.language is not "cn", one
 * more row is appended after the entries; it shows AppConfigManager.newLang and an arrow whose
 * angle follows expanded. Every view size in a holder is computed once from TypefaceUtils.scale
 * when the holder is created. A tap looks up the holder's current position, records it with
 * ClickTracker, and calls either onMoreClick or onItemClick.
 */
package app.menu2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setSquareSize
import app.databinding.MenuItemBinding
import kotlin.math.roundToInt
import app.registry.ThemeManager
import app.resources.StringResources
import app.util.ClickTracker
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    /**
     * Filled only by setData. Positions 0 until items.size map straight to entries, and the
     * appended row, when present, sits at index items.size.
     */
    private val items = mutableListOf<HomeSlideMenuFragment.FunctionEntity>()
    /**
     * Receives the entity at the tapped position. The default does nothing until a caller assigns
     * a handler.
     */
    var onItemClick: (HomeSlideMenuFragment.FunctionEntity) -> Unit = {}
    /**
     * Read only by bindMoreRow: true turns the arrow to 90 degrees, false to 0. Changing it has no
     * visible effect until the appended row is rebound.
     */
    var expanded = false

    /**
     * Called for taps on the appended row. It does not change expanded itself.
     */
    var onMoreClick: () -> Unit = {}

    // Outside "cn" an extra language row is appended after the items
    override fun getItemCount(): Int {
        // Example: 5 entries with language "en" gives 6 rows; with "cn" it gives 5.
        return items.size + if (ThemeManager.language != "cn") 1 else 0
    }

    /**
     * Replaces the contents of the adapter's own list, so the caller's list object is not kept.
     */
    fun setData(list: List<HomeSlideMenuFragment.FunctionEntity>) {
        items.clear()
        items.addAll(list)
        // Rebinds every row, including the appended one, so the arrow picks up the current
        // expanded value.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // This test must match getItemCount. With 3 entries in "en", itemCount is 4 and position 3
        // is the appended row; in "cn", itemCount is 3 and position 2 binds items[2].
        if (position == itemCount - 1 && ThemeManager.language != "cn") {
            holder.bindMoreRow()
        } else {
            holder.bindData(items[position])
        }
    }

    /**
     * Inner so that it can read items, itemCount, expanded and the click callbacks of the adapter.
     */
    inner class MenuViewHolder(val binding: MenuItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sizes are set per holder, not per bind, so a recycled holder keeps the scale that
         * applied when it was created.
         */
        init {
            binding.root.run {
                val scale = TypefaceUtils.scale
                // Values strictly between 0 and 1 become 1 so that thin parts do not vanish. With
                // scale 0.4 the 1 px spacer becomes 1 instead of 0, while 6 * 0.4 = 2.4 still
                // rounds to 2.
                fun roundPx(v: Float): Int = (if (v > 0 && v < 1) 1f else v).roundToInt()
                // The row root is square; with scale 2 it is 90 px on each side.
                setSquareSize(roundPx(45 * scale))
                binding.ivFunction.run {
                    setSize(roundPx(24 * scale), roundPx(24 * scale))
                    setMargins(left = roundPx(12 * scale))
                }
                binding.tvTitle.run {
                    setMargins(left = roundPx(4 * scale))
                    // Text sizes are given in raw pixels, so scale is the only factor applied to
                    // them.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * scale)
                }
                binding.tvNew.run {
                    setMargins(right = roundPx(4 * scale))
                    setPadding(roundPx(4 * scale), roundPx(1 * scale), roundPx(4 * scale), roundPx(1 * scale))
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // Eight values give the x and y radius of the four corners, and all are 60
                        // * scale.
                        cornerRadii = FloatArray(8) { 60 * scale }
                        setColor(Color.parseColor("#F23C3B"))
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * scale)
                }
                binding.ivRedDot.run {
                    setMargins(right = roundPx(8 * scale))
                    setSize(roundPx(6 * scale), roundPx(6 * scale))
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.parseColor("#FF3D41"))
                    }
                }
                binding.ivArrow.run {
                    setSize(roundPx(12 * scale), roundPx(12 * scale))
                    setMargins(right = roundPx(10 * scale))
                    // The arrow image is loaded once per holder for the theme in effect at
                    // creation.
                    loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide",
                            name = "ic_menu_arrow"
                        )
                    )
                }
                binding.spacer.run {
                    setSquareSize(roundPx(1 * scale))
                    setMargins(left = roundPx(40 * scale))
                }
            }
        }

        init {
            // One listener per holder. The position is resolved when the tap happens rather than
            // captured at bind time.
            binding.root.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(v: View) {
            // NO_POSITION is returned while the holder has no valid adapter position; returning
            // here avoids indexing items with it.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            ClickTracker.track(v)
            // Repeats the appended-row test from onBindViewHolder, so the two checks must change
            // together.
            if (bindingAdapterPosition == itemCount - 1 && ThemeManager.language != "cn") {
                onMoreClick.invoke()
            } else {
                onItemClick.invoke(items[bindingAdapterPosition])
            }
        }

        fun bindData(data: HomeSlideMenuFragment.FunctionEntity) {
            // Each listed navPage loads an icon from "menu/home_slide/function" and sets its title
            // string. Other navPage values change neither the icon nor the title.
            when (data.navPage) {
                NavPage.Others.Promotion -> {
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_promotions"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.promotions)
                }
                NavPage.Others.GalroLin -> { // 返水
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_third_rebate"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.galroLin)
                }
                NavPage.Others.Quest -> {
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_quest"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.quest)
                }
                NavPage.Others.RegisterAgentRule -> { // 代理
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_agent"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.agent)
                }
                NavPage.Others.Marketing -> { // 邀请
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_invite"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.invite)
                }
                NavPage.Others.Vip -> {
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_vip"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.vip)
                }
                NavPage.Others.Product -> {
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_product"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.product)
                }
                NavPage.Others.CustomerService -> {
                    binding.ivFunction.loadImage(
                        OnlineResourceManager.onlineRes(
                            theme = ThemeManager.theme,
                            path = "menu/home_slide/function",
                            name = "ic_menu_contact_us"
                        )
                    )
                    binding.tvTitle.text = binding.root.context.getString(StringResources.contactUs)
                }
                else -> {}
            }
            // Runs after the when for every entity, whichever branch matched.
            binding.ivRedDot.isVisible = data.isRedDot
        }

        fun bindMoreRow() {
            // Icon and title both come from AppConfigManager.newLang, so every bind reflects the
            // current language setting.
            binding.ivFunction.loadImage(OnlineResourceManager.staticLanguage(AppConfigManager.newLang))
            binding.tvTitle.setText(AppConfigManager.newLang.stringResId)
            binding.tvNew.isGone = true
            binding.ivRedDot.isVisible = false
            // Animates from the current rotation. If the arrow already sits at the target angle,
            // the 100 ms run produces no visible motion.
            animateArrow(binding.ivArrow, expanded, true)
        }

        fun animateArrow(iv: ImageView, toDown: Boolean, animate: Boolean) {
            val from = iv.rotation
            val to = if (toDown) 90f else 0f
            val objectAnimator = ObjectAnimator.ofFloat(iv, "rotation", from, to).apply {
                duration = if (animate) 100L else 0L
            }
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Sets the target angle directly when the animation ends, so the arrow rests
                // exactly at 90 or 0.
                override fun onAnimationEnd(animation: Animator) {
                    iv.rotation = to
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            objectAnimator.start()
        }
    }
}
