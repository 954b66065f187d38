/*
 * A dialog fragment that pages sideways through a list of user notices, one notice per press of
 * the positive button, and closes after the last one. The list travels in the fragment arguments
 * as a serializable ArrayList, so the framework keeps it when the fragment is recreated. If the
 * no-argument constructor is used alone, notices throws at requireArguments. bindContent sets view
 * sizes in pixels from the screen density, attaches the lazily built adapter and tints the
 * controls by skin style. currentIndex is the only mutable state, and it is resynced from the
 * visible notice on each press.
 */
package app.servicedialog

import android.graphics.Color
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogUserMesBinding
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setSize
import app.coroutines.updateMargins
import app.coroutines.updateSize
import app.timeline.NoticeAdapter
import app.util.ClickTracker
import app.util.ScreenUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.recyclerview.SpeedyLinearLayoutManager
import delegate.ViewBindingProperty
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class UserNoticeDialog() : BaseBindingDialogFragment<DialogUserMesBinding>() {

    constructor(noticeList: List<TimelineOutput.UserNotice>) : this() {
        // The list is copied into an ArrayList because bundleOf needs a Serializable value, and
        // the List interface does not promise one.
        arguments = bundleOf("notice_list" to ArrayList(noticeList))
    }

    /**
     * This is not saved across recreation, but the next press takes the index from the visible
     * item again.
     */
    private var currentIndex = 0

    override val binding: DialogUserMesBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogUserMesBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val notices: List<TimelineOutput.UserNotice> by lazy { requireArguments().getSerializable("notice_list") as List<TimelineOutput.UserNotice> }

    val adapter: NoticeAdapter by lazy { createAdapter() }

    override fun DialogUserMesBinding.bindContent() {
        setupButtons()
        applyComponentSizes()
        applyTheme(SystemSettingsManager.getSkinStyle())
    }

    private fun DialogUserMesBinding.setupButtons() {
        btnClose.setOnClickListener { onCancelClick() }
        btnPositive.setOnClickListener {
            ClickTracker.track(it)
            // The notice under the centre of the list counts as the current one. If no child lies
            // there, the stored index is kept.
            val visible = rvNotice.findChildViewUnder(rvNotice.width / 2f, rvNotice.height / 2f)
                ?.let { v -> rvNotice.getChildAdapterPosition(v) } ?: RecyclerView.NO_POSITION
            if (visible != RecyclerView.NO_POSITION) currentIndex = visible
            // With 3 notices, a press on index 2 dismisses and a press on index 0 scrolls to 1. An
            // empty list gives 0 >= -1, so the first press dismisses.
            if (currentIndex >= notices.size - 1) {
                dismiss()
            } else {
                // Incremented before scrolling so the scroll targets the next notice. The index is
                // first taken from the visible notice, so swiping by hand is followed.
                currentIndex++
                rvNotice.smoothScrollToPosition(currentIndex)
            }
        }
    }

    private fun onCancelClick() = dismiss()

    private fun createAdapter(): NoticeAdapter {
        return NoticeAdapter().apply {
            setData(notices)
        }
    }

    // Converts dp to pixels; positive values below one pixel are raised to one pixel.
    private fun dpToPx(dp: Float): Int {
        // At density 2.75, 300 dp gives 825 px. At density 0.5, 1 dp gives 0.5, which is raised to
        // 1.
        val px = dp * ScreenUtils.getDensity()
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    private fun DialogUserMesBinding.applyComponentSizes() {
        layoutContent.updateSize(width = dpToPx(300f))

        rvNotice.updateSize(width = dpToPx(300f))
        val manager = SpeedyLinearLayoutManager(rvNotice.context, RecyclerView.HORIZONTAL, false)
        manager.isItemPrefetchEnabled = false
        rvNotice.layoutManager = manager
        rvNotice.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                manager.requestLayout()
            }
        })
        rvNotice.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // This cap only takes effect when the list's height is set to match constraints.
            matchConstraintMaxHeight = dpToPx(360f)
        }
        rvNotice.adapter = adapter

        btnClose.setSize(dpToPx(36f), dpToPx(36f))

        btnClose.setPadding(
            dpToPx(8f),
            dpToPx(8f),
            dpToPx(8f),
            dpToPx(8f),
        )

        btnClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMaxHeight = dpToPx(60f)
        }

        btnPositive.updateSize(height = dpToPx(35f))
        btnPositive.updateMargins(bottom = dpToPx(8f))
        // This is 16 dp in pixels, so unlike sp it ignores the user's font scale.
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * ScreenUtils.getDensity())
    }

    private fun DialogUserMesBinding.applyTheme(skinStyle: String) {
        val color = root.context.getColorOrNull("skinAccent$skinStyle") ?: Color.TRANSPARENT
        btnClose.setColorFilter(color)
        btnPositive.let {
            // The skin style is lowercased because Android resource names must be lowercase.
            it.setBackgroundDrawableByName("skin_button_capsule_shape_${skinStyle.lowercase()}")
        }
    }

}
