/*
 * Base ViewModel whose helpers run a suspend API call in viewModelScope on the IO dispatcher
 * combined with DispatcherHolder.get(), unwrap the ApiResult with value() on the Main dispatcher,
 * and await the payload. doNetwork also turns exceptions into null. A JSON error-body parser pulls
 * out msg and code, and the job field is cancelled on clear.
 */
package app.viewmodel2

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.ApiResult
import app.coroutines.DispatcherHolder
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

open class BaseViewModel : ViewModel() {
    /**
     * Cancelled in onCleared; this class never assigns it.
     */
    var job: Job? = null

    // Runs the call on the IO dispatcher, then reads its result on the main dispatcher
    suspend inline fun <reified T : BaseResponseData> doApiFun(noinline function: suspend () -> ApiResult<T>): T? {
        return viewModelScope
            .async(Dispatchers.IO + DispatcherHolder.get()) {
                function()
            .run { withContext(Dispatchers.Main + DispatcherHolder.get()) { this@run.value() } }
            }
            .await()
    }

    /**
     * Same flow as doApiFun, but T has no BaseResponseData bound, and exceptions reach the caller.
     */
    suspend inline fun <reified T> doCallFun(noinline function: suspend () -> ApiResult<T>): T? {
        return viewModelScope
            .async(Dispatchers.IO + DispatcherHolder.get()) {
                function()
                    .run { withContext(Dispatchers.Main + DispatcherHolder.get()) { this@run.value() } }
            }
            .await()
    }

    suspend inline fun <reified T : BaseResponseData> doNetwork(noinline function: suspend () -> ApiResult<T>): T? {
        return try {
            viewModelScope
                .async(Dispatchers.IO + DispatcherHolder.get()) {
                    function()
                        .run { withContext(Dispatchers.Main + DispatcherHolder.get()) { this@run.value() } }
                }
                .await()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("BaseViewModel", "doNetwork: ${T::class.java.name}")
            null
        }
    }

    fun getErrorCodeAndMsg(responseBody: ResponseBody?, defaultMsg: String?, defaultCode: Int?): Pair<String, Int> {
        return try {
            // A parsed body lacking a key yields "" or 0, not the defaults: {"code":401} gives
            // ("", 401).
            val obj = JSONObject(responseBody?.string())
            Pair(obj.optString("msg"), obj.optInt("code"))
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(defaultMsg ?: "", defaultCode ?: 0)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
