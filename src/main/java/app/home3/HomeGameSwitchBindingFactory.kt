/*
 * Supplies a ViewHomeGameSwitchBinding through BindingFactory.create, using the fragment, parent
 * group, attach flag and mode fixed at construction.
 */
package app.home3

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.ViewHomeGameSwitchBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class HomeGameSwitchBindingFactory(
    private val fragment: Fragment,
    private val group: ViewGroup?,
    private val attach: Boolean,
    private val mode: ViewBindingMode
) : (Fragment) -> ViewHomeGameSwitchBinding {
    /**
     * The binding is built for the fragment stored at construction; the fragment passed to invoke
     * is not used.
     */
    override fun invoke(it: Fragment): ViewHomeGameSwitchBinding {
        return BindingFactory.create(
            fragment,
            ViewHomeGameSwitchBinding::class.java,
            group,
            attach,
            mode
        )
    }
}
