/*
 * Produces the profile bar binding as a (Fragment) -> ProfileBarBinding function by forwarding the
 * captured values to BindingFactory.
 */
package app.navmine

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.databinding.ProfileBarBinding

class ProfileBarBindingCreator(
    private val fragment: Fragment,
    private val group: ViewGroup,
    private val flag: Boolean,
    private val mode: ViewBindingMode
) : (Fragment) -> ProfileBarBinding {
    /**
     * Uses the constructor fragment, not the argument, so the passed fragment is ignored.
     */
    fun createDialog(it: Fragment): ProfileBarBinding {
        return BindingFactory.create(fragment, ProfileBarBinding::class.java, group, flag, mode)
    }

    override fun invoke(it: Fragment): ProfileBarBinding = createDialog(it)
}
