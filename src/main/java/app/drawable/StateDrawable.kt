package app.drawable

import android.graphics.drawable.StateListDrawable

/**
 * A selector built in code: addState(states, drawable) pairs, the first matching state set wins
 * (a negated attribute such as -state_selected matches when the view lacks that state).
 */
open class StateDrawable : StateListDrawable()
