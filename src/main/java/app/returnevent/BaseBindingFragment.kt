package app.returnevent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.coroutines.collectIn
import app.lottery.AppViewModelFactory
import app.util.display.getScale
import delegate.ViewBindingProperty
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import kotlin.math.roundToInt

/**
 * The return event's top (level) panel: once its view is created it follows the return-event view
 * model of its activity and shows the user's level against the highest one ([showLevels]) and the
 * event's period ([setPeriod]). Sizes are given on the 390-wide design and scaled to the screen with
 * [vh] and [v].
 */
abstract class BaseBindingFragment<T : ViewBinding> : base.BaseBindingFragment<T>() {

    private val returnEventViewModel: ReturnEventViewModel by lazy {
        ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance())[ReturnEventViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The values stay null until the activity's first load succeeds.
        returnEventViewModel.ranking.collectIn(viewLifecycleOwner) { ranking ->
            ranking?.let { showLevels(it.first?.toString(), it.second?.toString()) }
        }
        returnEventViewModel.period.collectIn(viewLifecycleOwner) { period ->
            if (period?.first != null || period?.second != null) {
                setPeriod("${period.first.orEmpty()} ~ ${period.second.orEmpty()}")
            }
        }
    }

    /** The panel's binding of [bindingClass], inflated for the fragment's view. */
    protected fun viewBinding(bindingClass: Class<T>): ViewBindingProperty<Fragment, T> =
        ViewBindingProperty { fragment: Fragment ->
            BindingFactory.createBinding(fragment, bindingClass, null, false, ViewBindingMode.INFLATE)
        }

    /** Shows the current level against the highest one (either may be unknown). */
    open fun showLevels(currLevel: String?, maxLevel: String?) {}

    /** Shows the event's period, "start ~ end". */
    open fun setPeriod(period: String) {}

    /** A design size in pixels on this screen; a positive size below one pixel still becomes one. */
    fun vh(value: Float): Int {
        val scaled = value * getScale()
        if (scaled > 0 && scaled < 1) return 1
        return scaled.roundToInt()
    }

    /** A design size (a text size) in pixels on this screen, rounded. */
    fun v(value: Float): Int = (value * getScale()).roundToInt()
}
