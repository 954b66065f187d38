package app.coroutines

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Runs [block] on a new transaction and commits it, as [commitWithBlock]. */
fun FragmentManager.commitFragment(
    target: Fragment,
    tag: String,
    addToBackStack: Boolean,
    options: CommitOptions?,
    block: FragmentTransaction.() -> Unit
) = commitWithBlock(target, tag, addToBackStack, options, block)
