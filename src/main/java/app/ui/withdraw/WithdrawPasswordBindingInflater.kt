/*
 * Builds the withdraw-password dialog's binding through BindingFactory with the container, attach
 * flag and mode captured at construction. The fragment passed to invoke is not used; the
 * constructor's fragment is used instead.
 */
package app.ui.withdraw

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.binding.DialogCheckWithdrawPasswordBinding

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class WithdrawPasswordBindingInflater(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToParent: Boolean,
    private val mode: ViewBindingMode
) : Function1<Fragment, DialogCheckWithdrawPasswordBinding> {
    override fun invoke(it: Fragment): DialogCheckWithdrawPasswordBinding {
        return BindingFactory.create(
            fragment,
            DialogCheckWithdrawPasswordBinding::class.java,
            container,
            attachToParent,
            mode
        )
    }
}
