package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog fragment whose view is its [binding]'s root: onCreateView returns it, then [setupViews]
 * and [setupView] run with the binding.
 */
abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {

    abstract val binding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        setupView(binding)
    }

    /** Sets up the views once the view is created. */
    open fun setupViews(binding: T) {}

    /** Same moment as [setupViews], under the name some dialogs use. */
    open fun setupView(binding: T) {}
}
