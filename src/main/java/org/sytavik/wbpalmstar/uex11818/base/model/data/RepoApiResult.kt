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

    data class Error<out T>(val error: ErrorOutput, val data: T? = null) : RepoApiResult<T>()
}
