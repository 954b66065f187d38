/*
 * Builds and commits a fragment transaction: the caller's block fills it, reordering is then
 * enabled, and the tag names the back-stack entry when addToBackStack is set.
 */
package app.coroutines

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.commitWithBlock(
    target: Fragment,
    tag: String,
    addToBackStack: Boolean,
    allowStateLoss: CommitOptions?,
    block: FragmentTransaction.() -> Unit
) {
    val manager = this
    val ft = manager.beginTransaction()
    block(ft)
    ft.setReorderingAllowed(true)

    if (addToBackStack) ft.addToBackStack(tag)
    // commit() schedules the transaction to run later rather than running it now.
    ft.commit()
}
/**
 * Pops the parent fragment manager's back stack immediately, using [fragmentTag] and [flag].
 */
fun Fragment.popBackStackImmediate(fragmentTag: String?, flag: Int): Unit {
    parentFragmentManager.popBackStackImmediate(fragmentTag, flag)
}
