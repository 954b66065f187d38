package lottery

import lottery.category.dispatchZ3ZsbjHs

/**
 * Runs the branch of the play code's bet-count rule: [run1] Z3 (ordered pairs), [run2] ZSBJ,
 * [run3] HS, [run4] every other play.
 */
fun String?.dispatchByPlayCode(run1: () -> Unit, run2: () -> Unit, run3: () -> Unit, run4: () -> Unit) =
    dispatchZ3ZsbjHs(this, run1, run2, run3, run4)
