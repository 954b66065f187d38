package app.coroutines

/**
 * Options for a fragment transaction commit; callers pass null for the default
 * (a plain commit()).
 */
class CommitOptions(val allowStateLoss: Boolean = false)

/** Same as [commitWithBlock]: runs [block] on a new transaction and commits it. */
fun androidx.fragment.app.FragmentManager.defaultCommit(
    target: androidx.fragment.app.Fragment,
    tag: String,
    addToBackStack: Boolean,
    options: CommitOptions?,
    block: androidx.fragment.app.FragmentTransaction.() -> Unit
) = commitWithBlock(target, tag, addToBackStack, options, block)
