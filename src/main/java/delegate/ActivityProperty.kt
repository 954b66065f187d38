package delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate of an activity's view models and binding: [initializer] runs on the first read
 * (after the activity exists) and its result is kept for every later read.
 */
class ActivityProperty<out T>(private val initializer: () -> T) : ReadOnlyProperty<Any?, T> {

    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === UNSET) value = initializer()
        return value as T
    }

    private object UNSET
}
