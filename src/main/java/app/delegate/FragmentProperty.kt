package app.delegate

import androidx.fragment.app.Fragment

/** The fragment property delegate under the name some screens use. */
typealias FragmentProperty<T> = delegate.ViewBindingProperty<Fragment, T>
