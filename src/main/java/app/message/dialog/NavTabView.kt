/*
 * A tab item that inflates its icon, red notification dot, read-count view, title and guideline
 * directly into itself. At construction it scales the icon, the dot's size and margins, and the
 * guideline offset by TypefaceUtils.getScale(), and sets the background from the current
 * appearance style. Callers set the icon, title, text size, count, dot and selection through
 * setters. While the view is attached, a coroutine recolours the title on each resume from the
 * appearance style and skin. For a selected tab, GameListConfig.textColor then overrides that
 * colour unless it is "#FFFFFF".
 */
package app.message.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.content.ContextCompat
import app.res.GameListConfig
import databinding.NavTabBinding
import app.util.display.TypefaceUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.registry.AppContextHolder
import app.coroutines.DispatcherHolder
import app.coroutines.ViewLayoutUtils
import app.coroutines.getResourceId
import kotlin.math.roundToInt

class NavTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Inflated with attachToRoot true, so the layout's children become children of this
     * ConstraintLayout; the init block below depends on this binding existing already.
     */
    val binding: NavTabBinding = NavTabBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // Scaled sizes between 0 and 1 px are raised to 1 px before rounding
        ViewLayoutUtils.setSize(
            binding.ivNavIcon,
            (24 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (24 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        // Same clamp for the 8 px dot: scale 0.1 gives 0.8, raised to 1 px; scale 1.25 gives 10
        // px. A scale of 0 is not raised and gives 0.
        ViewLayoutUtils.setSize(
            binding.ivNotifyRedPoint,
            (8 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (8 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        // Only top and right are passed; with scale 2 the dot gets top 10 px and right 30 px.
        ViewLayoutUtils.setMargins(
            binding.ivNotifyRedPoint,
            top = (5 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            right = (15 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        // The guideline sits 12 scaled px from its begin edge, e.g. 18 px at scale 1.5.
        binding.guideline.setGuidelineBegin((12 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        // The background is read once here, so unlike the title colour it is not refreshed on
        // resume.
        setBackgroundColor(
            ContextCompat.getColor(
                context, AppContextHolder.getAppearanceStyle().bgColorRes
            )
        )
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no layout space.
     */
    fun setRedPointVisible(visible: Boolean) {
        binding.ivNotifyRedPoint.visibility =
            if (visible) VISIBLE else GONE
    }

    fun setIcon(resId: Int) {
        binding.ivNavIcon.setImageResource(resId)
    }

    /**
     * The same ImageView that setIcon fills.
     */
    val iconView: ImageView
        get() = binding.ivNavIcon

    fun setReadCount(count: Int) {
        binding.readCountView.setCount(count)
    }

    /**
     * Both this layout and the title are marked, so selector states on either can react; the
     * resume coroutine reads this view's isSelected to decide on the GameListConfig override.
     */
    fun setSelect(select: Boolean) {
        isSelected = select
        binding.tvTitle.isSelected = select
    }

    /**
     * The running colour coroutine, kept so attach and detach can cancel it; null when detached or
     * when no lifecycle scope was found.
     */
    private var titleColorJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-applies the title colour every time the owning lifecycle is resumed
        titleColorJob?.cancel()
        // If findLifecycleScope returns null, no job starts and titleColorJob becomes null; the
        // cancel just before keeps a repeated attach from running two loops.
        titleColorJob = ViewLayoutUtils.findLifecycleScope(this)
            ?.launch(
                context = DispatcherHolder.getMain()
            ) {
                val owner = this@NavTabView.findViewTreeLifecycleOwner()
                // This runs again on every resume until the view is detached or the owner is
                // destroyed. With no view tree owner, nothing runs.
                owner?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // DAY builds the colour name from the lowercased skin style, e.g. skin "Blue"
                    // gives skin_select_nav_tab_effect_blue; NIGHT uses a fixed name; any other
                    // style leaves the colour as it is.
                    when(AppContextHolder.getAppearanceStyle()){
                        AppearanceStyle.DAY ->{
                            binding.tvTitle.setTextColor(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    binding.root.context.getResourceId(
                                        "color",
                                        "skin_select_nav_tab_effect_${SystemSettingsManager.getSkinStyle().lowercase()}"
                                    )
                                )
                            )
                        }
                        AppearanceStyle.NIGHT -> {
                            binding.tvTitle.setTextColor(
                                ContextCompat.getColor(
                                    binding.root.context, binding.root.context.getResourceId(
                                        "color",
                                        "skin_select_nav_tab_effect_night"
                                    )
                                )
                            )
                        }
                        else -> {}
                    }
                    // Runs after the style colour, so for a selected tab it wins; the comparison
                    // is exact and case-sensitive, so only the literal "#FFFFFF" skips it.
                    if (GameListConfig.textColor != "#FFFFFF" && this@NavTabView.isSelected) {
                        this@NavTabView.setTextColor(GameListConfig.textColor)
                    }
                }
            }
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super and then cleared, so the next attach starts a fresh job.
        titleColorJob?.cancel()
        titleColorJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun setTextColor(color: String) {
        binding.tvTitle.setTextColor(Color.parseColor(color))
    }

    /**
     * This property setter takes sp and is not multiplied by TypefaceUtils.getScale().
     */
    fun setTextSize(size: Float) {
        binding.tvTitle.textSize = size
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
