package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is its [binding]'s root. onCreateView returns the root after the creation hooks
 * ([onCreateView] / [onBindingCreated] on the binding); onViewCreated then runs the view hooks in the
 * order their names give: the "bound/ready" hooks first, then the init/setup hooks, then the
 * bind/populate hooks. Subclasses override the one they need and give the binding through a delegate
 * (viewBinding, ViewBindingProperty).
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    abstract val binding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = binding
        binding.onCreateView()
        binding.onBindingCreated()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.onViewCreated()
        binding.onViewBound()
        binding.onBindingReady()
        binding.initView()
        binding.initViews()
        binding.setupView()
        setupViews(binding)
        binding.setupBinding()
        binding.setupRecyclerView()
        binding.onBindView()
        binding.bindView()
        binding.bindViews()
        binding.populateViews()
    }

    /** Right after the binding is created, before its root is returned from onCreateView. */
    open fun T.onCreateView() {}
    open fun T.onBindingCreated() {}

    /** Once the fragment's view is created. */
    open fun T.onViewCreated() {}
    open fun T.onViewBound() {}
    open fun T.onBindingReady() {}

    /** Sets up the views (listeners, adapters, styles). */
    open fun T.initView() {}
    open fun T.initViews() {}
    open fun T.setupView() {}
    open fun setupViews(binding: T) {}
    open fun T.setupBinding() {}
    open fun T.setupRecyclerView() {}

    /** Fills the views with their data. */
    open fun T.onBindView() {}
    open fun T.bindView() {}
    open fun T.bindViews() {}
    open fun T.populateViews() {}
}
