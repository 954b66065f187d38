package org.sytavik.wbpalmstar.uex11818.base.model.data

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/**
 * State of one repository call as the view models publish it: nothing asked yet (Idle), running
 * (Loading), a body the server marked successful (Success), or a failure with its ErrorOutput and,
 * when the server sent one, the parsed body (Error).
 */
sealed class RepoApiResult<out T> {
    object Idle : RepoApiResult<Nothing>()

    object Loading : RepoApiResult<Nothing>()

    data class Success<out T>(val data: T) : RepoApiResult<T>()

    data class Error<out T>(val error: ErrorOutput, val data: T? = null) : RepoApiResult<T>()
}
