/*
 * Passes one-way signals between the views of a promotion flow. Each method starts a coroutine in
 * `viewModelScope` that emits into a private flow, and the matching public flow is read-only. The
 * shared flows have no replay, so an event emitted while nothing collects is dropped. `enabled` is
 * different: it keeps its last value, starting at `true`, and hands that value to each new
 * collector.
 */
package promotion.flow

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PromotionFlowViewModel : NetworkViewModel() {
    private val _ticketSource = MutableSharedFlow<String>()
    val ticketFlow = _ticketSource.asSharedFlow()

    /** 重置状态 */
    private val _resetSource = MutableSharedFlow<Any>()
    val resetFlow = _resetSource.asSharedFlow()

    private val _availableSource = MutableSharedFlow<Boolean>()
    val availableFlow = _availableSource.asSharedFlow()

    /** 刷新状态 */
    private val _refreshSource = MutableSharedFlow<Any>()
    val refreshFlow = _refreshSource.asSharedFlow()

    private val _enabledSource = MutableStateFlow<Boolean>(true)
    val enabled = _enabledSource.asStateFlow()

    private val _cancelSource = MutableSharedFlow<Any>()
    val cancelFlow = _cancelSource.asSharedFlow()

    private val _toggleSource = MutableSharedFlow<Any>()
    val toggleFlow = _toggleSource.asSharedFlow()

    private val _dismissSource = MutableSharedFlow<Any>()
    val dismissFlow = _dismissSource.asSharedFlow()

    /**
     * With no argument, an empty ticket is emitted.
     */
    fun submitTicket(ticket: String = "") {
        viewModelScope.launch {
            _ticketSource.emit(ticket)
        }
    }

    fun dismiss() {
        viewModelScope.launch {
            // Each signal flow carries a fresh `Any()` whose value holds no meaning, so collectors
            // only react to the arrival of an event.
            _dismissSource.emit(Any())
        }
    }

    fun reset() {
        viewModelScope.launch {
            _resetSource.emit(Any())
        }
    }

    fun cancel() {
        viewModelScope.launch {
            _cancelSource.emit(Any())
        }
    }

    /**
     * Unlike `enabled`, this value is not retained, so a collector that starts later never sees
     * it.
     */
    fun setAvailable(available: Boolean) {
        viewModelScope.launch {
            _availableSource.emit(available)
        }
    }

    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // A `StateFlow` skips a value equal to its current one, so calling `setEnabled(true)`
            // while it is already `true` notifies no collector.
            _enabledSource.emit(enabled)
        }
    }

    fun toggle() {
        viewModelScope.launch {
            _toggleSource.emit(Any())
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _refreshSource.emit(Any())
        }
    }
}
