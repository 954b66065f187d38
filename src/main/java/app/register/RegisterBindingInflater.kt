/*
 * Builds the register screen's view binding with BindingFactory.create, passing the constructor's
 * fragment, parent group, flag and mode unchanged; the fragment given to invoke is ignored.
 */
package app.register

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import viewbinding.BindingFactory
import app.binding.FragmentRegisterBinding
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding

class RegisterBindingInflater(
    private val fragment: Fragment,
    private val group: ViewGroup?,
    private val bool: Boolean,
    private val mode: ViewBindingMode?
) : Function1<Fragment, ViewBinding?> {
    override fun invoke(it: Fragment): ViewBinding {
        return BindingFactory.create(
            fragment,
            FragmentRegisterBinding::class.java,
            group,
            bool,
            mode
        )
    }
}
