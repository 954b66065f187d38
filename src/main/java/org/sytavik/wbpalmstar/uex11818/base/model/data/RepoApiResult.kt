package org.sytavik.wbpalmstar.uex11818.base.model.data

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/**
 * State of one repository call as the view models publish it: running (Loading), a body the server
 * marked successful (Success), or a failure with its ErrorOutput and, when the server sent one, the
 * parsed body (Error). Every `when` over it knows these three only; [Idle], the start value of a
 * state flow before its first call, is therefore not a fourth state but the waiting one.
 */
sealed class RepoApiResult<out T> {
    companion object {
        val Idle: RepoApiResult<Nothing> get() = Loading
    }

    object Loading : RepoApiResult<Nothing>()

    data class Success<out T>(val data: T) : RepoApiResult<T>()

    data class Error<out T>(val error: ErrorOutput, val data: T? = null) : RepoApiResult<T>() {
        /** The server's message: what the screens that toast an Error show. */
        override fun toString(): String = error.message.orEmpty()

        /**
         * The same Error for the callers that name its parts output (for error) or response (for
         * data), or errorBody and successBody (for a reply's error body read both ways).
         */
        companion object {
            operator fun <T> invoke(
                output: ErrorOutput? = null,
                data: T? = null,
                error: ErrorOutput? = output,
                response: T? = data,
                errorBody: ErrorOutput? = error,
                successBody: T? = response,
            ): Error<T> = Error(errorBody ?: ErrorOutput(), successBody)
        }
    }
}
