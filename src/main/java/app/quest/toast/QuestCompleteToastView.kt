/*
 * Shows a quest-completion toast as a FrameLayout and manages its whole lifetime. setData fills
 * the reward icon, title and claim button from a QuestCompleteVO. Attaching to a window slides the
 * six child views up by toastHeight over 800ms. scheduleAutoDismiss then waits 10 seconds, fades
 * those views out and removes the toast from its parent. The binding is inflated lazily, which
 * also applies sizes and theme, and theme changes reapply background, fonts and button style while
 * attached. The two jobs, slideJob and autoDismissJob, are shared state; removeSelf cancels both
 * and is reached from the close button, the claim button and the end of the fade.
 */
package app.quest.toast

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.binding.QuestCompleteToastBinding
import app.util.ClickTracker as ClickHelper
import app.util.NumberFormats
import app.util.PopupManager
import androidx.core.content.res.ResourcesCompat
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import res.ColorRes
import app.res.FontResources
import res.StringRes
import app.skin.ThemeObservable
import app.skin.ThemeObserver
import app.skin.manager.ThemeChangeManager
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.util.display.TypefaceUtils
import app.coroutines.getColorOrNull
import app.coroutines.setTextColorByName
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.MissionCenterActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.RewardRecoveryActivity

/** Scales a dp value to px; positive results below 1px become 1px. */
private fun px(value: Float): Int {
    val scaled = value * TypefaceUtils.getScale()
    // Only values strictly between 0 and 1 are raised to 1px. Zero stays 0, and negatives, used
    // for the negative margins below, pass through and round normally. Example: at scale 1.5,
    // 0.5dp becomes 0.75 and then 1px, while -12dp becomes -18px.
    return (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToInt()
}

/**
 * Implements ThemeObserver so ThemeChangeManager can call onThemeChanged; registration lasts from
 * onAttachedToWindow to onDetachedFromWindow.
 */
class QuestCompleteToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ThemeObserver {

    /**
     * toastHeight is computed once, when the companion is first initialized, so later changes to
     * the scale or the registry value don't move it. A null registry value falls back to 60dp.
     * Example: scale 1 and null gives 72 + 60 = 132px.
     */
    companion object {
        /** Distance the toast slides up when it appears (px). */
        val toastHeight: Int = px(72f) + (AppClassRegistry.getIntegerValue() ?: px(60f))
    }

    /**
     * Inflating with attachToParent true adds the layout's views as children of this FrameLayout.
     * The first access from any member triggers inflation, so sizes, the close listener and the
     * theme are applied exactly once, before setData touches any view.
     */
    private val binding: QuestCompleteToastBinding by lazy {
        QuestCompleteToastBinding.inflate(LayoutInflater.from(context), this, true).apply {
            applyLayoutSizes(this)
            applyTheme(this)
        }
    }
    /**
     * Pending 10-second wait followed by the fade-out; replaced on every scheduleAutoDismiss and
     * cleared by removeSelf.
     */
    private var autoDismissJob: Job? = null
    /**
     * Coroutine that starts the slide-in animator; set in onAttachedToWindow, cancelled and
     * cleared by removeSelf.
     */
    private var slideJob: Job? = null

    /** Applies scaled sizes, margins and text sizes. */
    private fun applyLayoutSizes(b: QuestCompleteToastBinding) {
        // Used unrounded for text sizes in raw pixels, unlike the rounded px() values used for
        // sizes and margins.
        val scale = TypefaceUtils.getScale()

        // ivBg: height 56dp, margin start 12dp end 12dp bottom -64dp
        ViewLayoutUtils.setSize(b.ivBg, height = px(56f))
        ViewLayoutUtils.setMargins(
            b.ivBg,
            start = px(12f),
            end = px(12f),
            bottom = px(-64f),
        )

        // ivReward: 40dp x 40dp, margin start 16dp
        ViewLayoutUtils.setSize(b.ivReward, width = px(40f), height = px(40f))
        ViewLayoutUtils.setMargins(b.ivReward, start = px(16f))

        // tvTitle: margin start 12dp end 12dp, text size 12dp in px
        ViewLayoutUtils.setMargins(b.tvTitle, start = px(12f), end = px(12f))
        // At scale 1.5 this gives an 18px text size; the same holds for tvSubmit below.
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)

        // ivSubmitBtn: height 24dp
        ViewLayoutUtils.setSize(b.ivSubmitBtn, height = px(24f))

        // tvSubmit: margin end 16dp, padding h 6dp, text size 12dp in px
        ViewLayoutUtils.setMargins(b.tvSubmit, end = px(16f))
        // Only horizontal padding is set; top and bottom padding are reset to 0.
        b.tvSubmit.setPadding(px(6f), 0, px(6f), 0)
        b.tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)

        // ivClose: 20dp x 20dp, margin start -12dp bottom -12dp
        ViewLayoutUtils.setSize(b.ivClose, px(20f), px(20f))
        ViewLayoutUtils.setMargins(b.ivClose, start = px(-12f), bottom = px(-12f))

        // Registered once per inflation, so repeated setData calls don't stack close listeners.
        b.ivClose.setOnClickListener { v -> onCloseClicked(v) }
    }

    /**
     * Can be called before or after attach. Each call overwrites the icon, button state and title,
     * then restyles the button for the new visibility.
     */
    fun setData(data: TimelineOutput.QuestCompleteVO) {
        // Restarts the 10-second dismissal timer from this moment. If findLifecycleScope returns
        // null, no timer starts here, and the one scheduled when the slide-in ends still applies.
        scheduleAutoDismiss()
        val b = binding

        // 1. Reward Icon
        ImageLoader.load(
            b.ivReward,
            OnlineResourceManager.staticTaskCenter("ic_type_${data.rewardTypeEnum?.name?.lowercase()}")
        )

        // 2. Submit Button
        b.ivSubmitBtn.visibility = if (data.deliverStatusEnum == DeliverStatus.CLAIMABLE) View.VISIBLE else View.GONE

        // Attach click listeners - Gate by visibility
        if (b.ivSubmitBtn.visibility == View.VISIBLE) {
            // The button is visible only for DeliverStatus.CLAIMABLE, so only then is a listener
            // set. A listener from an earlier claimable call stays on the view while it is hidden.
            b.ivSubmitBtn.setOnClickListener { v ->
                ClickHelper.trackClick(v)
                // Removing the toast first cancels both jobs and detaches it; the captured binding
                // and its context stay usable for the navigation below.
                removeSelf()
                // Branches on the view's context type. Inside MissionCenterActivity, a new
                // MissionCenterActivity is started. Inside RewardRecoveryActivity, that screen is
                // finished and MissionCenterActivity is started. Any other host goes through
                // PopupManager.navigateFromView. All three pass the task type under the same key.
                // A context that only wraps one of these activities falls to the last branch.
                if(b.ivSubmitBtn.context is MissionCenterActivity){
                    b.ivSubmitBtn.context.startActivity(
                        Intent(
                            b.ivSubmitBtn.context,
                            MissionCenterActivity::class.java
                        ).apply {
                            // The cast selects the Parcelable overload of putExtra; a null
                            // taskType is passed as null. A non-null value that isn't Parcelable
                            // would throw here.
                            putExtra("intent_key_target_task_type", data.taskType as android.os.Parcelable?)
                        })
                }else if(b.ivSubmitBtn.context is RewardRecoveryActivity){
                    (b.ivSubmitBtn.context as RewardRecoveryActivity).finish()
                    // finish() only requests that the recovery screen close, so its context can
                    // still start MissionCenterActivity on this line.
                    b.ivSubmitBtn.context.startActivity(
                        Intent(
                            b.ivSubmitBtn.context,
                            MissionCenterActivity::class.java
                        ).apply {
                            putExtra("intent_key_target_task_type", data.taskType as android.os.Parcelable?)
                        })
                }else{
                    // Navigate to the quest page
                    PopupManager.navigateFromView(
                        b.ivSubmitBtn,
                        NavPage.Others.Quest,
                        bundleOf("intent_key_target_task_type" to data.taskType)
                    )
                }
            }
        }

        // 3. Title
        b.tvTitle.text = String.format(
            context.getString(StringRes.questCompleteToastTitle),
            NumberFormats.formatNumber(data.rewardValue, abbreviate = false),
            data.questName
        )

        // Ensure dynamic coloring is applied
        applyButtonStyle(b)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves this view to the end of its parent's child order so it draws above its siblings.
        bringToFront()

        // Slide-in: translationY 0 -> -toastHeight, 800ms, DecelerateInterpolator; then start the auto-dismiss timer
        if (binding.ivBg.isLaidOut && !binding.ivBg.isLayoutRequested) {
            // If ivBg already has a settled layout, the slide starts at once. Otherwise the else
            // branch waits for ivBg's next layout pass and then runs the same animation.
            slideJob = ViewLayoutUtils.findLifecycleScope(binding.ivBg)
                ?.launch(Dispatchers.Main + DispatcherHolder.exceptionHandler()) {
                // The animator runs from 0 to 1 over 800ms; DecelerateInterpolator makes the
                // motion fast at first and slow at the end.
                android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 800
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { anim ->
                        val progress = anim.animatedValue as Float
                        // 只改 translationY，alpha 不动
                        val ty = -progress
                        // The factor runs from 0 to -1, so all six views move from 0 to
                        // -toastHeight. Example: toastHeight 132 at progress 0.5 gives -66px.
                        with(binding) {
                            ivBg.translationY = (toastHeight * ty)
                            ivReward.translationY = (toastHeight * ty)
                            tvTitle.translationY = (toastHeight * ty)
                            ivSubmitBtn.translationY = (toastHeight * ty)
                            tvSubmit.translationY = (toastHeight * ty)
                            ivClose.translationY = (toastHeight * ty)
                        }
                    }
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationStart(animation: android.animation.Animator) {}
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            // Restarts the 10-second timer so it counts from the end of the
                            // slide-in, replacing any timer set earlier by setData.
                            scheduleAutoDismiss()
                        }

                        // A cancelled slide schedules no dismissal, because only onAnimationEnd
                        // calls scheduleAutoDismiss.
                        override fun onAnimationCancel(animation: android.animation.Animator) {}
                        override fun onAnimationRepeat(animation: android.animation.Animator) {}
                    })
                    start()
                }
            }
        } else {
            binding.ivBg.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first so only the next layout pass starts the
                    // slide; later relayouts don't restart it.
                    v.removeOnLayoutChangeListener(this)
                    slideJob = ViewLayoutUtils.findLifecycleScope(binding.ivBg)
                        ?.launch(Dispatchers.Main + DispatcherHolder.exceptionHandler()) {
                        android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 800
                            interpolator = DecelerateInterpolator()
                            addUpdateListener { anim ->
                                val progress = anim.animatedValue as Float
                                // 只改 translationY，alpha 不动
                                val ty = -progress
                                with(binding) {
                                    ivBg.translationY = (toastHeight * ty)
                                    ivReward.translationY = (toastHeight * ty)
                                    tvTitle.translationY = (toastHeight * ty)
                                    ivSubmitBtn.translationY = (toastHeight * ty)
                                    tvSubmit.translationY = (toastHeight * ty)
                                    ivClose.translationY = (toastHeight * ty)
                                }
                            }
                            addListener(object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationStart(animation: android.animation.Animator) {}
                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                    scheduleAutoDismiss()
                                }

                                override fun onAnimationCancel(animation: android.animation.Animator) {}
                                override fun onAnimationRepeat(animation: android.animation.Animator) {}
                            })
                            start()
                        }
                    }
                }
            })
        }
        // Registered on every attach and paired with removal in onDetachedFromWindow, so theme
        // callbacks arrive only while the toast is in a window.
        ThemeChangeManager.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // removeSelf detaches the view, which reaches this and unregisters the observer.
        ThemeChangeManager.getInstance().removeObserver(this)
    }

    override fun onThemeChanged(source: ThemeObservable?, data: Any?) {
        // Ignores source and data and reapplies the full theme, including the button style for the
        // current visibility.
        applyTheme(binding)
    }

    private fun applyTheme(b: QuestCompleteToastBinding) {
        // Background: rounded solid color plus cover image for ph night, plain image otherwise
        val bg = b.ivBg
        // Only theme "ph" combined with the NIGHT appearance takes the rounded-color branch. Every
        // other combination clears any background and foreground left by that branch and loads the
        // bg_toast image.
        if (ThemeManager.getThemeName() == "ph"
            && ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT
        ) {
             // Clears the image so the gradient background and the cover foreground are what show.
             bg.setImageDrawable(null)
             val radius = 12f * TypefaceUtils.getScale()
             val drawable = android.graphics.drawable.GradientDrawable().apply {
                 shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                 cornerRadius = radius
                 // A missing color resolves to 0, which as an ARGB int is fully transparent.
                 setColor(bg.context.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: 0)
             }
             bg.background = drawable
             
             // The cover is loaded on Dispatchers.Default and set on Main, and nothing is set when
             // loadDrawable returns null. When bg isn't attached yet, the launch is deferred to
             // its first attach through a one-shot listener.
             if (bg.isAttachedToWindow) {
                 ViewLayoutUtils.findLifecycleScope(bg)
                     ?.launch(Dispatchers.Default + DispatcherHolder.exceptionHandler()) {
                     val cover = ImageLoader.loadDrawable(
                         bg.context,
                         OnlineResourceManager.staticTaskCenter("bg_toast_cover")
                     ) ?: return@launch
                     withContext(Dispatchers.Main) {
                         bg.foreground = cover
                     }
                 }
             } else {
                 bg.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                     override fun onViewAttachedToWindow(v: View) {
                         // Removed on first attach so the cover load runs once per applyTheme
                         // call.
                         bg.removeOnAttachStateChangeListener(this)
                         ViewLayoutUtils.findLifecycleScope(bg)
                             ?.launch(Dispatchers.Default + DispatcherHolder.exceptionHandler()) {
                             val cover = ImageLoader.loadDrawable(
                                 bg.context,
                                 OnlineResourceManager.staticTaskCenter("bg_toast_cover")
                             ) ?: return@launch
                             withContext(Dispatchers.Main) { 
                                 bg.foreground = cover
                             }
                         }
                     }
                     override fun onViewDetachedFromWindow(v: View) {}
                 })
             }
        } else {
             bg.background = null
             bg.foreground = null
             ImageLoader.load(bg, OnlineResourceManager.staticTaskCenter("bg_toast"))
        }

        // Title Text Color
        val tv = b.tvTitle
        // Theme "ph" uses an appearance-suffixed color name and the PH font. Other themes use a
        // fixed color name and a weight of 500 on API 28 and above, where Typeface.create with a
        // weight exists, and bold below that.
        if (ThemeManager.getThemeName() == "ph") {
            tv.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            tv.typeface = ResourcesCompat.getFont(tv.context, FontResources.PH)
        } else {
            tv.setTextColorByName("mission_center_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tv.typeface = Typeface.create(tv.typeface, 500, false)
            } else {
                // A null family means the default typeface in bold.
                tv.setTypeface(null, Typeface.BOLD) // fallback 
            }
        }

        // Submit Text Style
        val tvSub = b.tvSubmit
        // The submit text follows the same split as the title. Theme "ph" derives from the PH font
        // with weight 590, and other themes use weight 600 on the current typeface. Below API 28
        // both fall back to bold.
        if (ThemeManager.getThemeName() == "ph") {
            val fontPh = ResourcesCompat.getFont(tvSub.context, FontResources.PH)
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvSub.typeface = Typeface.create(fontPh, 590, false)
            } else {
                tvSub.setTypeface(fontPh, Typeface.BOLD) // fallback
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvSub.typeface = Typeface.create(tvSub.typeface, 600, false)
            } else {
                tvSub.setTypeface(null, Typeface.BOLD) // fallback 
            }
        }

        // The close icon is chosen by appearance suffix and reloaded on every theme change.
        ImageLoader.load(b.ivClose, OnlineResourceManager.staticTaskCenter(addAppearanceSuffix("ic_toast_close")))

        // During lazy inflation this runs before any setData, so it sees the layout's initial
        // visibility; setData calls it again afterwards.
        applyButtonStyle(b)
    }

    private fun applyButtonStyle(b: QuestCompleteToastBinding) {
        // Determine if Claimable. View.VISIBLE means Claimable based on setData logic.
        val isClaimable = (b.ivSubmitBtn.visibility == View.VISIBLE)
        
        if (isClaimable) {
            val radius = 16f * TypefaceUtils.getScale()
            // Start and end colors for the left-to-right gradient, filled by the branches below.
            val colorArray = IntArray(2)
            
            // Gradient colors by theme and skin style.
            if (ThemeManager.getThemeName() == "ph") {
                 // Theme "ph" always uses the purple pair, whatever the skin style.
                 colorArray[0] =
                     b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                 colorArray[1] =
                     b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
            } else {
                 // "Orange" and "Red" map to the orange pair. Every other value, including unknown
                 // ones, maps to the purple pair.
                 val skinStyle = SystemSettingsManager.getSkinStyle()
                 when (skinStyle) {
                     "Orange" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnOrangeStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnOrangeEnd)
                     }

                     "Purple" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
                     }

                     "Red" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnOrangeStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnOrangeEnd)
                     }

                     "Blue" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
                     }

                     "Dark" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
                     }

                     "Green" -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
                     }

                     else -> {
                         colorArray[0] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleStart)
                         colorArray[1] =
                             b.ivSubmitBtn.context.getColor(ColorRes.questBtnPurpleEnd)
                     }
                 }
            }

            // Rounded rectangle with a 16dp-scaled corner radius; at scale 1.5 the radius is 24px.
            val gd = android.graphics.drawable.GradientDrawable().apply {
                 orientation = android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
                 shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                 cornerRadius = radius
                 this.colors = colorArray
            }
            // Replaced only when claimable; a hidden button keeps whatever background it had.
            b.ivSubmitBtn.background = gd
        }
        
        // Minimum width of the submit text: 80dp for ph, 70dp otherwise.
        if (b.ivSubmitBtn.visibility == View.VISIBLE) {
            // Applied only while claimable, so a hidden button leaves the previous minimum width
            // in place.
            b.tvSubmit.minWidth = if (ThemeManager.getThemeName() == "ph") {
                px(80f)
            } else {
                px(70f)
            }
        }

        // Submit text and color
        b.tvSubmit.apply {
            // Visibility doubles as the claim state: visible shows the claim string in white,
            // hidden shows the not-claimable string in the fixed color literal below.
            val isClaimableNow = b.ivSubmitBtn.visibility == View.VISIBLE
            text = context.getString(if (isClaimableNow) StringRes.questClaim else StringRes.questNotClaimable)
            
            if (isClaimableNow) {
                setTextColor(Color.WHITE)
            } else {
                setTextColor(Color.parseColor("#F23C3B"))
            }
        }
    }

    fun scheduleAutoDismiss() {
        // Cancels the previous pending timer so at most one waiting dismissal exists.
        autoDismissJob?.cancel()

        // If findLifecycleScope returns null, no timer starts and autoDismissJob becomes null.
        autoDismissJob = ViewLayoutUtils.findLifecycleScope(this)
            ?.launch(Dispatchers.Default + DispatcherHolder.exceptionHandler()) {
            // The wait runs on Dispatchers.Default, and the animator is then created on Main,
            // because ValueAnimator needs a Looper thread.
            delay(10000)
            withContext(Dispatchers.Main) {
                // Fade out: alpha 1 -> 0, 800ms, AccelerateInterpolator, then remove from parent.
                ValueAnimator.ofFloat(1f, 0f).apply {
                    // Example of the fade: at half of the 800ms, AccelerateInterpolator gives
                    // 0.25, so each view's alpha is 0.75.
                    duration = 800
                    interpolator = AccelerateInterpolator()
                    addUpdateListener { animator ->
                        applyAlpha(animator)
                    }
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationStart(animation: android.animation.Animator) {}
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            // The toast is removed only after the fade completes;
                            // onAnimationCancel does nothing.
                            removeSelf()
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {}
                        override fun onAnimationRepeat(animation: android.animation.Animator) {}
                    })
                    start()
                }
            }
        }
    }

    private fun applyAlpha(animator: ValueAnimator) {
        // Alpha goes to the six child views, not to this FrameLayout, matching the views the
        // slide-in moves.
        val fraction = animator.animatedValue as Float
        binding.ivBg.alpha = fraction
        binding.ivReward.alpha = fraction
        binding.tvTitle.alpha = fraction
        binding.ivSubmitBtn.alpha = fraction
        binding.tvSubmit.alpha = fraction
        binding.ivClose.alpha = fraction
    }

    private fun removeSelf() {
        // Cancelling both jobs first stops a pending slide start or dismissal timer from acting
        // after removal. A second call finds null jobs and no parent and does nothing.
        slideJob?.cancel()
        slideJob = null
        autoDismissJob?.cancel()
        autoDismissJob = null
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun onCloseClicked(view: View) {
        // The click is tracked before removal, while the view still has a parent.
        ClickHelper.trackClick(view)
        removeSelf()
    }
}
