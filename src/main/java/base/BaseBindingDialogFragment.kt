package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import delegate.ViewBindingProperty
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import java.lang.reflect.ParameterizedType
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * Dialog fragment whose view is its [binding]'s root. onCreateView returns the root after
 * [onBindingCreated]; onViewCreated then runs the view hooks in the order their names give: the
 * "bound/ready" hooks, the window and init/setup hooks, then the bind hooks that fill the views.
 */
abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {

    abstract val binding: T

    /** The notices a notice dialog shows, handed over by [setNoticeList] before it is shown. */
    private var notices: List<TimelineOutput.UserNotice> = emptyList()
    protected val noticeList: List<TimelineOutput.UserNotice> get() = notices

    fun setNoticeList(list: List<TimelineOutput.UserNotice>) {
        notices = list
    }

    /**
     * The dialog's binding of the class its subclass gives as [T], inflated for the dialog's view
     * (`override val binding: XBinding by binding()`).
     */
    protected fun binding(): ViewBindingProperty<Fragment, T> = ViewBindingProperty { fragment: Fragment ->
        BindingFactory.createBinding(fragment, bindingClass(), null, false, ViewBindingMode.INFLATE)
    }

    /** The dialog's own view model of class [VM], made by [factory]. */
    inline fun <reified VM : ViewModel> viewModel(factory: ViewModelProvider.Factory): Lazy<VM> =
        ViewModelLazy(VM::class, { viewModelStore }, { factory })

    // The type argument the subclass chain gives this class.
    @Suppress("UNCHECKED_CAST")
    private fun bindingClass(): Class<T> {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType || type.rawType != BaseBindingDialogFragment::class.java) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<T>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = binding
        binding.onBindingCreated()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        onViewBound(binding)
        binding.onBindingReady()
        binding.setupDialogWindow()
        binding.applyLayout()
        binding.initView()
        binding.setupViews()
        setupView(binding)
        binding.onBind()
        binding.onBindView()
        binding.bindView()
        binding.bindViews()
        binding.bindLayout()
        binding.bindContent()
        binding.bindBinding()
    }

    /** Right after the binding is created, before its root is returned from onCreateView. */
    open fun T.onBindingCreated() {}

    /** Once the dialog's view is created. */
    open fun onViewBound(binding: T) {}
    open fun T.onBindingReady() {}

    /** Sizes and places the dialog and its layout. */
    open fun T.setupDialogWindow() {}
    open fun T.applyLayout() {}

    /** Sets up the views once the view is created. */
    open fun T.initView() {}
    open fun T.setupViews() {}

    /** Right after [setupViews], for the dialogs that take the binding as a parameter. */
    open fun setupView(binding: T) {}

    /** Fills the views with their data. */
    open fun T.onBind() {}
    open fun T.onBindView() {}
    open fun T.bindView() {}
    open fun T.bindViews() {}
    open fun T.bindLayout() {}
    open fun T.bindContent() {}
    open fun T.bindBinding() {}
}
