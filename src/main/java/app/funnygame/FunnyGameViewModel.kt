package app.funnygame

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PhgChipsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoadMapOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.repository.FunnyGameRepository
import org.sytavik.wbpalmstar.uex11818.base.data.repository.UserDataRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RoadMapRepository

/**
 * The bet page of a funny game (FunnyGameBetBaseFragment): the player's chips and the ones selected,
 * the game's road map (the list of past results) and the latest winners (the collection).
 */
class FunnyGameViewModel(
    private val userDataRepository: UserDataRepository,
    private val funnyGameRepository: FunnyGameRepository,
    private val roadMapRepository: RoadMapRepository,
) : ViewModel() {

    private val chips = MutableStateFlow<List<String>>(emptyList())
    val chipsFlow: StateFlow<List<String>> = chips.asStateFlow()

    private val selectedChips = MutableStateFlow<List<*>>(emptyList<Any>())
    val selectedChipsFlow: StateFlow<List<*>> = selectedChips.asStateFlow()

    private val roadMap = MutableStateFlow<RoadMapOutput?>(null)
    val roadMapFlow: StateFlow<RoadMapOutput?> = roadMap.asStateFlow()

    private val collection = MutableStateFlow<List<TimelineOutput.BetWinNotice>>(emptyList())
    val collectionFlow: StateFlow<List<TimelineOutput.BetWinNotice>> = collection.asStateFlow()

    /** The chips the player edited (stored as a comma-separated list), else [DEFAULT_CHIPS]. */
    fun loadChips() {
        chips.value = PhgChipsManager.getEditChipListString().ifEmpty { DEFAULT_CHIPS }.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun setSelectedChips(list: List<*>) {
        selectedChips.value = list
    }

    /**
     * The road map of the game shown (GameConfigManager.lastGameCode), loaded before this returns;
     * a failed call keeps the last one.
     */
    suspend fun loadList() {
        val gameId = GameConfigManager.getGameIdByGameCode(GameConfigManager.lastGameCode)
        runCatching { roadMapRepository.getRoadMap(gameId) }.getOrNull()?.let { roadMap.value = it }
    }

    /** The latest bet-win notices of the timeline poll. */
    fun loadCollection() {
        collection.value = userDataRepository.betWinNotice.value
    }

    companion object {
        /** The chips of a player who saved none (no chip-edit page saves any yet). */
        const val DEFAULT_CHIPS = "10,50,100"
    }
}
