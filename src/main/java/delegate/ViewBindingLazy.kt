package delegate

import androidx.activity.ComponentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Activity property delegate: the first read calls [initializer] with the activity and keeps the
 * result for the activity's lifetime. Screens use it for their view binding and their view models.
 */
class ViewBindingLazy<in A, out T>(private val initializer: (A) -> T) : ReadOnlyProperty<A, T> {

    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: A, property: KProperty<*>): T {
        if (value === UNSET) value = initializer(thisRef)
        return value as T
    }

    private object UNSET
}

/** For an initializer that does not name the activity type (it reads the activity it captured). */
fun <T> ViewBindingLazy(initializer: (ComponentActivity) -> T): ViewBindingLazy<ComponentActivity, T> =
    ViewBindingLazy<ComponentActivity, T>(initializer)

/** The member read as an extension, for `by x.let { ViewBindingLazy { … } }` (see ViewBindingProperty). */
operator fun <A, T> ViewBindingLazy<A, T>.getValue(thisRef: A, property: KProperty<*>): T =
    this.getValue(thisRef, property)
