package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.net.ApiClient
import app.promotion.remote.WithdrawApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UwTypeOutput

/**
 * The withdrawal data the money pages ask for: the withdrawal channels open to the user.
 */
object BankManager {

    /** Gets the answer of a call: onResult when the server marked it successful, onError otherwise. */
    interface OnResponseListener {
        fun onError(output: ErrorOutput?)
        fun onResult(output: UwTypeOutput?)
    }

    /** The withdrawal calls, made as the other user calls are (signed requests). */
    private val withdrawApi: WithdrawApi by lazy { ApiClient.instance.create(WithdrawApi::class.java, null, true) }

    /**
     * A cold flow that asks the server for the user's withdrawal channels when collected and hands
     * the answer to [listener]; a failed call reaches onError with its message, not the collector.
     */
    fun getUwType(listener: OnResponseListener): Flow<UwTypeOutput> =
        flow { emit(withdrawApi.getUwType()) }
            .onEach { output ->
                if (output.isSuccess()) listener.onResult(output)
                else listener.onError(ErrorOutput(output.msg, output.code))
            }
            .catch { e ->
                if (e is CancellationException) throw e
                listener.onError(ErrorOutput(e.message))
            }
}
