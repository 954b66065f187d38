package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State a bet page shares with its sibling fragments (scoped to the activity): the reset request
 * after the selections were cleared, and the touches on the bet list.
 */
class GameBetViewModel : ViewModel() {

    private val _resetFlag = MutableStateFlow(false)

    /** True after the selections were cleared, until the bet panel has reset and set it back to false. */
    val resetFlag: StateFlow<Boolean> = _resetFlag.asStateFlow()

    private val _touchFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** One element for each touch on the bet list (the bet panel closes its inputs). */
    val touchFlow: SharedFlow<Unit> = _touchFlow.asSharedFlow()

    private val _panelHeightFlow = MutableStateFlow<Int?>(null)

    /** The height in px the bet panel reported for itself; null until it reported one. */
    val panelHeightFlow: StateFlow<Int?> = _panelHeightFlow.asStateFlow()

    fun setPanelHeight(height: Int?) {
        _panelHeightFlow.value = height
    }

    fun setResetFlag(reset: Boolean) {
        _resetFlag.value = reset
    }

    fun notifyTouch() {
        if (!_touchFlow.tryEmit(Unit)) {
            viewModelScope.launch { _touchFlow.emit(Unit) }
        }
    }
}
