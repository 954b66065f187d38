package base

/** The view-binding modes under the name some screens use. */
typealias CreateMethod = viewbinding.ViewBindingMode
