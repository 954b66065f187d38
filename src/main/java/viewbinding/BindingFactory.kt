package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Creates view bindings through the static `inflate(LayoutInflater, ViewGroup, boolean)` and
 * `bind(View)` methods every generated binding class has.
 */
object BindingFactory {

    /**
     * INFLATE inflates the layout with the activity's inflater (no parent; the caller passes
     * `binding.root` to setContentView). BIND binds the view the activity already set as content.
     */
    @JvmStatic
    fun <T : ViewBinding> create(owner: ComponentActivity, viewBinding: Class<T>, mode: ViewBindingMode): T =
        when (mode) {
            ViewBindingMode.INFLATE -> inflate(viewBinding, owner.layoutInflater, null, false)
            ViewBindingMode.BIND -> bind(viewBinding, contentView(owner))
        }

    @JvmStatic
    fun <T : ViewBinding> createBinding(owner: ComponentActivity, bindingClass: Class<T>, mode: ViewBindingMode): T =
        create(owner, bindingClass, mode)

    @JvmStatic
    fun <T : ViewBinding> createForActivity(owner: ComponentActivity, bindingClass: Class<T>, mode: ViewBindingMode): T =
        create(owner, bindingClass, mode)

    @JvmStatic
    fun <T : ViewBinding> inflateForActivity(owner: ComponentActivity, bindingClass: Class<T>, mode: ViewBindingMode): T =
        create(owner, bindingClass, mode)

    @JvmStatic
    fun <T : ViewBinding> inflate(owner: ComponentActivity, bindingClass: Class<T>, mode: ViewBindingMode): T =
        create(owner, bindingClass, mode)

    /**
     * INFLATE inflates the layout with the fragment's inflater into [parent] (attached only when
     * [attachParentToRoot]); BIND binds the view the fragment has already created, and inflates as
     * INFLATE does while the fragment has none yet (a BaseBindingDialogFragment reads its binding in
     * onCreateView to make its view).
     */
    @JvmStatic
    fun <T : ViewBinding> createBinding(
        fragment: Fragment,
        bindingClass: Class<T>,
        parent: ViewGroup?,
        attachParentToRoot: Boolean,
        mode: ViewBindingMode,
    ): T = when (mode) {
        ViewBindingMode.INFLATE -> inflate(bindingClass, fragment.layoutInflater, parent, attachParentToRoot)
        ViewBindingMode.BIND -> fragment.view?.let { bind(bindingClass, it) }
            ?: inflate(bindingClass, fragment.layoutInflater, parent, attachParentToRoot)
    }

    /** As [createBinding]; a null [mode] inflates. */
    @JvmStatic
    fun <T : ViewBinding> create(
        fragment: Fragment, bindingClass: Class<T>, parent: ViewGroup?, attachToRoot: Boolean, mode: ViewBindingMode?,
    ): T = createBinding(fragment, bindingClass, parent, attachToRoot, mode ?: ViewBindingMode.INFLATE)

    @JvmStatic
    fun <T : ViewBinding> createForFragment(
        fragment: Fragment, bindingClass: Class<T>, parent: ViewGroup?, attachToRoot: Boolean, mode: ViewBindingMode,
    ): T = createBinding(fragment, bindingClass, parent, attachToRoot, mode)

    @JvmStatic
    fun <T : ViewBinding> inflateForFragment(
        fragment: Fragment, bindingClass: Class<T>, parent: ViewGroup?, attachToRoot: Boolean, mode: ViewBindingMode,
    ): T = createBinding(fragment, bindingClass, parent, attachToRoot, mode)

    @JvmStatic
    fun <T : ViewBinding> inflate(
        fragment: Fragment, bindingClass: Class<T>, parent: ViewGroup?, attachToRoot: Boolean, mode: ViewBindingMode,
    ): T = createBinding(fragment, bindingClass, parent, attachToRoot, mode)

    @JvmStatic
    fun <T : ViewBinding> bind(
        fragment: Fragment, bindingClass: Class<T>, parent: ViewGroup?, attachToRoot: Boolean, mode: ViewBindingMode,
    ): T = createBinding(fragment, bindingClass, parent, attachToRoot, mode)

    /** Calls the binding class's static `inflate(LayoutInflater, ViewGroup, boolean)`. */
    @JvmStatic
    fun <T : ViewBinding> inflate(bindingClass: Class<T>, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T {
        val method = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        return bindingClass.cast(method.invoke(null, inflater, parent, attachToParent))!!
    }

    /** Calls the binding class's static `bind(View)`. */
    @JvmStatic
    fun <T : ViewBinding> bind(bindingClass: Class<T>, view: View): T {
        val method = bindingClass.getMethod("bind", View::class.java)
        return bindingClass.cast(method.invoke(null, view))!!
    }

    // The root of the layout the activity passed to setContentView.
    private fun contentView(activity: ComponentActivity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return checkNotNull(content.getChildAt(0)) { "The activity has no content view to bind yet" }
    }
}
