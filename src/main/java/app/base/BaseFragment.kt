package app.base

import androidx.fragment.app.Fragment

/** Base of the plain (non-binding) fragments: the skin hooks they override. */
abstract class BaseFragment : Fragment() {
    open fun setSkin(skinStyle: String) {}
    open fun applySkin(skinStyle: String) {}
}
