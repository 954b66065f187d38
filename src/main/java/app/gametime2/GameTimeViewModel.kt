package app.gametime2

import app.lottery.NetworkViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository

class GameTimeViewModel(private val gameTimeRepository: GameTimeRepository) : NetworkViewModel() {
    /**
     * Null until a time item is set.
     */
    private val timeState = MutableStateFlow<ListItem?>(null)
    val timeFlow = timeState.asStateFlow()

    /**
     * No replay or buffer, so events emitted while nothing collects are dropped.
     */
    private val mutableEvents = MutableSharedFlow<GameEvent>()
    private val eventFlow = mutableEvents.asSharedFlow()
    fun getEvents() = eventFlow
}
