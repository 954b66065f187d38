package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.coroutines.CommitOptions
import app.coroutines.commitWithBlock

/** Runs [block] on a new transaction of [fragmentManager] and commits it, as commitWithBlock. */
fun putFragment(
    fragmentManager: FragmentManager,
    target: Fragment,
    tag: String,
    addToBackStack: Boolean,
    options: CommitOptions?,
    block: FragmentTransaction.() -> Unit
) = fragmentManager.commitWithBlock(target, tag, addToBackStack, options, block)
