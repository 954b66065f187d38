package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is its [binding]'s root: onCreateView returns it, then [setupViews] runs
 * with the binding. Subclasses give the binding through a delegate (viewBinding, ViewBindingProperty).
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    abstract val binding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
    }

    /** Sets up the views once the view is created. */
    open fun setupViews(binding: T) {}
}
