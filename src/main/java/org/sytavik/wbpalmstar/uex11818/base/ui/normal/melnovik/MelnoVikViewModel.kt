package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MessageRepository

/**
 * The redeem records of the points mall's reward history: the records of every page loaded so far
 * (page 1 starts the list again), for the last 30 days, optionally of one status. A failed page
 * leaves the list as it was and puts the server's message in [errorMessage].
 */
class MelnoVikViewModel(private val repository: MessageRepository) : NetworkViewModel() {

    private val _redeemList = MutableStateFlow<List<ProductRedeemData>?>(null)
    val redeemList: StateFlow<List<ProductRedeemData>?> = _redeemList.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    fun loadRedeemList(page: Int, status: Int?) {
        val params = buildMap<String, Any> {
            val calendar = Calendar.getInstance()
            put("page", page)
            put("pageSize", 20)
            if (status != null) put("status", status)
            put("endTime", calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_MONTH, -30)
            put("startTime", calendar.timeInMillis)
        }
        viewModelScope.launch {
            runCatching { withContext(Dispatchers.IO) { repository.getProductRedeemList(params) } }
                .onSuccess { output ->
                    if (output.success == true) {
                        val rows = output.rows.orEmpty()
                        _redeemList.value = if (page == 1) rows else _redeemList.value.orEmpty() + rows
                    } else {
                        _errorMessage.value = output.msg
                    }
                }
                .onFailure { _errorMessage.value = it.toErrorOutput().msg }
        }
    }
}
