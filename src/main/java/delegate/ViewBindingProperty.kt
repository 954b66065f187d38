package delegate

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment property delegate: the first read while the fragment has a view (from onCreateView on)
 * calls [initializer] and keeps the result until that view is destroyed; the next view gets a new
 * value. A read while the fragment has no view is not kept.
 *
 * The value is dropped just after the view's ON_DESTROY (posted to the main thread), so the
 * fragment's own onDestroyView can still read it.
 */
class ViewBindingProperty<in F : Fragment, out T>(private val initializer: (F) -> T) : ReadOnlyProperty<F, T> {

    private var value: Any? = UNSET
    private var viewOwner: LifecycleOwner? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: F, property: KProperty<*>): T {
        if (value !== UNSET) return value as T
        val owner = currentViewOwner(thisRef)
        val created = initializer(thisRef)
        if (owner != null && owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            value = created
            viewOwner = owner
            owner.lifecycle.addObserver(ClearOnDestroy(owner))
        }
        return created
    }

    /** Drops the kept value at once. */
    fun clear() {
        value = UNSET
        viewOwner = null
    }

    // The view's lifecycle owner exists from just before onCreateView until the view is destroyed.
    private fun currentViewOwner(fragment: Fragment): LifecycleOwner? =
        try {
            fragment.viewLifecycleOwner
        } catch (e: IllegalStateException) {
            null
        }

    private inner class ClearOnDestroy(private val owner: LifecycleOwner) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            mainHandler.post { if (viewOwner === this.owner) clear() }
        }
    }

    private object UNSET

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}

/** For an initializer that does not name the fragment type (it reads the fragment it captured). */
fun <T> ViewBindingProperty(initializer: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    ViewBindingProperty<Fragment, T>(initializer)

/**
 * The same read as the member, as an extension: Kotlin finds it where the delegate is the result of
 * `let`/`run` (`by factory.let { ViewBindingProperty { … } }`), where the member is not looked up.
 */
operator fun <F : Fragment, T> ViewBindingProperty<F, T>.getValue(thisRef: F, property: KProperty<*>): T =
    this.getValue(thisRef, property)
