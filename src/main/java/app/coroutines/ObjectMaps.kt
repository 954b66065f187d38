package app.coroutines

import kotlin.reflect.KClass
import kotlin.reflect.full.declaredMemberProperties

/**
 * Null property values become the literal text "null"; nested data classes print as their expanded
 * map.
 */
fun Any.toStringMap() = toPropertyMap().mapValues { (_, value) ->
    value?.toString() ?: "null"
}

// Reads the declared properties of this object; values that are data classes are expanded recursively.
@Suppress("UNCHECKED_CAST")
fun Any.toPropertyMap(): Map<String, Any?> {
    // The unchecked cast lets each property be read with this object as receiver.
    return (this::class as KClass<Any>).declaredMemberProperties
        .associate { property ->
            property.name to
                    property
                        .get(this)
                        ?.let {
                            if (it::class.isData)
                                it.toPropertyMap()
                            else it
                        }
        }
}
