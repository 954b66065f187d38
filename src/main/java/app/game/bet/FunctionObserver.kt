/*
 * Adapts a Kotlin function to a LiveData Observer by passing each emitted value to the wrapped
 * function.
 */
package app.game.bet

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function1<Any?, Unit> {
        return function
    }

    /**
     * Equality follows the wrapped function, so two adapters over the same function count as one
     * observer, for example when one is removed.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Uses the same delegate as equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
