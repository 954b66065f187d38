package delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that calls [initializer] with the owner on the first read and keeps the result
 * for every later read.
 */
class LazyProperty<in R, out T>(private val initializer: (R) -> T) : ReadOnlyProperty<R, T> {

    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value === UNSET) value = initializer(thisRef)
        return value as T
    }

    private object UNSET
}
