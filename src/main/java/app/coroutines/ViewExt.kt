package app.coroutines

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

// View size, margin and padding helpers. A null argument keeps the current value; sizes and
// margins are in pixels and are written back through the view's LayoutParams.

fun View.applyMargins(left: Int?, top: Int?, right: Int?, bottom: Int?, start: Int? = null, end: Int? = null) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    // The app declares no RTL support, so Android keeps the left/right margins that setMargins defined over start/end
    if (start != null) lp.marginStart = start.also { lp.leftMargin = it }
    if (end != null) lp.marginEnd = end.also { lp.rightMargin = it }
    layoutParams = lp
}

private fun View.applySize(width: Int?, height: Int?) {
    val lp = layoutParams
    if (lp == null) {
        layoutParams = ViewGroup.LayoutParams(width ?: ViewGroup.LayoutParams.WRAP_CONTENT, height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        return
    }
    if (width != null) lp.width = width
    if (height != null) lp.height = height
    layoutParams = lp
}

private fun View.applyPaddings(left: Int?, top: Int?, right: Int?, bottom: Int?, start: Int? = null, end: Int? = null) {
    if (start != null || end != null) {
        setPaddingRelative(start ?: paddingStart, top ?: paddingTop, end ?: paddingEnd, bottom ?: paddingBottom)
        if (left == null && right == null) return
    }
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

fun <T : View> T.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    apply { applyMargins(left, top, right, bottom, start, end) }

fun <T : View> T.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    apply { applyMargins(left, top, right, bottom, start, end) }

fun <T : View> T.setViewMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyMargins(left, top, right, bottom) }

fun <T : View> T.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyMargins(left, top, right, bottom) }

fun <T : View> T.updateMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    apply { applyMargins(left, top, right, bottom, start, end) }

fun <T : View> T.margin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    apply { applyMargins(left, top, right, bottom, start, end) }

/** Sets the given layout margins in px (left, top, right, bottom); null sides stay as they are. */
fun <T : View> T.adaptMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyMargins(left, top, right, bottom) }

/** Sets the layout width and/or height in px; a null leaves that side as it is. */
fun <T : View> T.layout(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

/** The view's offsets from its neighbours (its layout margins); null sides stay as they are. */
fun <T : View> T.padding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyMargins(left, top, right, bottom) }

fun <T : View> T.setSize(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

fun <T : View> T.setViewSize(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }
/** Sets the layout width and/or height in px; a null leaves that side as it is. */
fun <T : View> T.setDimension(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

/** [heightMax] caps the view's height (maxHeight where the view has one, else a fixed layout height). */
fun <T : View> T.setLayoutSize(width: Int? = null, height: Int? = null, heightMax: Int? = null): T = apply {
    applySize(width, height)
    if (heightMax != null) applyMaxHeight(heightMax)
}

private fun View.applyMaxHeight(max: Int) {
    when (this) {
        is androidx.constraintlayout.widget.ConstraintLayout -> maxHeight = max
        is TextView -> maxHeight = max
        is android.widget.ImageView -> maxHeight = max
        else -> layoutParams?.let { lp -> if (lp.height > max) { lp.height = max; layoutParams = lp } }
    }
}

fun <T : View> T.updateSize(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

fun <T : View> T.size(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

fun <T : View> T.resize(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

fun <T : View> T.layoutWidthHeight(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

fun <T : View> T.updateLayoutParams(width: Int? = null, height: Int? = null): T = apply { applySize(width, height) }

/** Both sides [size] px; a full-width view (a match_parent row or line) keeps its width, and [size] is its height. */
fun <T : View> T.setSquareSize(size: Int): T =
    apply { applySize(size.takeIf { layoutParams?.width != ViewGroup.LayoutParams.MATCH_PARENT }, size) }

fun <T : View> T.setHeight(height: Int): T = apply { applySize(null, height) }

/** The same as [setHeight]: the view's layout height becomes [height] px. */
fun <T : View> T.updateHeight(height: Int): T = setHeight(height)

fun <T : View> T.setWidth(width: Int): T = apply { applySize(width, null) }

fun <T : View> T.setLayoutHeight(height: Int): T = apply { applySize(null, height) }

fun <T : View> T.setViewHeight(height: Int): T = apply { applySize(null, height) }

fun <T : View> T.setViewWidth(width: Int): T = apply { applySize(width, null) }

/** One argument pads all four sides; named arguments pad only those sides. */
fun <T : View> T.setPadding(all: Int): T = apply { setPadding(all, all, all, all) }

fun <T : View> T.setPadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    apply { applyPaddings(left, top, right, bottom, start, end) }

fun <T : View> T.setPaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyPaddings(left, top, right, bottom) }

fun <T : View> T.updatePadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyPaddings(left, top, right, bottom) }

fun <T : View> T.setViewPadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    apply { applyPaddings(left, top, right, bottom) }

/** The lifecycle scope of the owner this view is attached to, or null while it has none. */
fun View.findLifecycleScope(): LifecycleCoroutineScope? = findViewTreeLifecycleOwner()?.lifecycleScope

/** The same helpers for callers that pass the view as the first argument. */
object ViewLayoutUtils {
    /** [setMargins] for the callers that name the margins leftMargin/topMargin/rightMargin/bottomMargin. */
    @JvmStatic
    @JvmName("setNamedMargins")
    fun <T : View> setMargins(view: T, leftMargin: Int? = null, topMargin: Int? = null, rightMargin: Int? = null, bottomMargin: Int? = null) =
        view.applyMargins(leftMargin, topMargin, rightMargin, bottomMargin)

    @JvmStatic
    @JvmOverloads
    fun setMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyMargins(left, top, right, bottom)

    /**
     * [setMargins] for the callers that name the margins start/top/end/bottom (start and end follow
     * the layout direction). Number-typed, so positional calls and calls naming only top or bottom
     * keep going to the left/top/right/bottom form above.
     */
    @JvmStatic
    @JvmName("setStartEndMargins")
    fun <V : View> setMargins(view: V, start: Number? = null, top: Number? = null, end: Number? = null, bottom: Number? = null) =
        view.applyMargins(null, top?.toInt(), null, bottom?.toInt(), start?.toInt(), end?.toInt())

    /**
     * [setMargins] for the callers that name the margins marginStart/marginTop/marginEnd/marginBottom
     * (start and end follow the layout direction). Number-typed, so positional calls keep going to
     * the left/top/right/bottom form above.
     */
    @JvmStatic
    @JvmName("setRelativeMargins")
    fun setMargins(view: View, marginStart: Number? = null, marginTop: Number? = null, marginEnd: Number? = null, marginBottom: Number? = null) =
        view.applyMargins(null, marginTop?.toInt(), null, marginBottom?.toInt(), marginStart?.toInt(), marginEnd?.toInt())

    @JvmStatic
    @JvmOverloads
    fun setMargin(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyMargins(left, top, right, bottom)

    @JvmStatic
    @JvmOverloads
    fun updateMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyMargins(left, top, right, bottom)

    @JvmStatic
    fun setMarginStartEnd(view: View, start: Int? = null, end: Int? = null) = view.applyMargins(null, null, null, null, start, end)

    @JvmStatic
    @JvmOverloads
    fun setSize(view: View, width: Int? = null, height: Int? = null) = view.applySize(width, height)

    @JvmStatic
    @JvmOverloads
    fun updateSize(view: View, width: Int? = null, height: Int? = null) = view.applySize(width, height)

    @JvmStatic
    @JvmOverloads
    fun setLayoutSize(view: View, width: Int? = null, height: Int? = null) = view.applySize(width, height)

    @JvmStatic
    @JvmOverloads
    fun resize(view: View, width: Int? = null, height: Int? = null) = view.applySize(width, height)

    @JvmStatic
    fun setHeight(view: View, height: Int) = view.applySize(null, height)

    /** Gives a bar its height: [value] px (the registry's bar height); null keeps the layout's. */
    @JvmStatic
    fun applyLayout(view: View, value: Int?) = view.applySize(null, value)

    @JvmStatic
    fun setWidth(view: View, width: Int) = view.applySize(width, null)

    @JvmStatic
    fun setViewHeight(view: View, height: Int) = view.applySize(null, height)

    @JvmStatic
    fun setViewWidth(view: View, width: Int) = view.applySize(width, null)

    @JvmStatic
    @JvmOverloads
    fun setPadding(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyPaddings(left, top, right, bottom)

    /** The three-argument form (the bet confirmation's chips): the view a [width] x [height] box, its content centred by its gravity. */
    @JvmStatic
    fun setPadding(view: View, width: Int, height: Int) = view.applySize(width, height)

    @JvmStatic
    @JvmOverloads
    fun updatePadding(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyPaddings(left, top, right, bottom)

    @JvmStatic
    @JvmOverloads
    fun applyPadding(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.applyPaddings(left, top, right, bottom)

    /** Pads a text view: [vertical] above and below, [horizontal] left and right. */
    @JvmStatic
    @JvmOverloads
    fun setTextSpacing(view: TextView, horizontal: Int? = null, vertical: Int? = null) =
        view.applyPaddings(horizontal, vertical, horizontal, vertical)

    // The *Dp forms take values the callers already converted to px (toPx).
    /**
     * The view's offsets from its neighbours (its layout margins), as [padding]: the login message dialog gives
     * its close button -4 on top and its tab column and list frame the offsets that MessageListDialog gives
     * the same views as margins.
     */
    @JvmStatic
    @JvmOverloads
    fun setPaddingDp(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
        view.applyMargins(null, top, null, bottom, start, end)

    @JvmStatic
    @JvmOverloads
    fun setSizeDp(view: View, width: Int? = null, height: Int? = null) = view.applySize(width, height)

    @JvmStatic
    fun setBoundsDp(view: View, width: Int, height: Int) = view.applySize(width, height)

    @JvmStatic
    @JvmOverloads
    fun copyMarginsDp(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
        view.applyMargins(null, top, null, bottom, start, end)

    @JvmStatic
    fun findLifecycleScope(view: View): LifecycleCoroutineScope? = view.findLifecycleScope()

    @JvmStatic
    fun lifecycleScopeOf(view: View): LifecycleCoroutineScope? = view.findLifecycleScope()

    @JvmStatic
    fun lifecycleScope(view: View): LifecycleCoroutineScope? = view.findLifecycleScope()
}

/** Pads the four sides with values already in px. */
fun <T : View> T.setPaddingPx(left: Int, top: Int, right: Int, bottom: Int): T = apply { setPadding(left, top, right, bottom) }

/** The margins on the given sides (start and end follow the layout direction); the others stay. */
fun <T : View> T.setSpacing(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null): T =
    setMargin(top = top, bottom = bottom, start = start, end = end)
