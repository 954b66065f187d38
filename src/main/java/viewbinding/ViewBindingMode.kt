package viewbinding

/**
 * How a view binding gets its views: INFLATE inflates the binding's own layout; BIND binds views that
 * already exist (the activity's content view, or the view a fragment created from its layout id).
 */
enum class ViewBindingMode { BIND, INFLATE }

/** The same modes under the name some screens use. */
typealias BindingMode = ViewBindingMode
