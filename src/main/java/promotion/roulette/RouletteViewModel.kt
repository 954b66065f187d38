package promotion.roulette

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ScheduledRedEnvelopeGetCycleOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository

/**
 * The roulette view model: AppContainer gives it the roulette repository. The constructor is the
 * one AppContainer.create calls; the members the roulette screens read are added with them.
 */
class RouletteViewModel(
    private val rouletteRepository: RouletteRepository
) : ViewModel() {

    private val roulette = MutableStateFlow<RepoApiResult<RouletteOutput>>(RepoApiResult.Idle)

    /** The logged-in user's roulette as [refresh] last loaded it. */
    val rouletteFlow: StateFlow<RepoApiResult<RouletteOutput>> = roulette.asStateFlow()

    /** Reloads the logged-in user's roulette (its state and chances) from the server. */
    fun refresh() {
        viewModelScope.launch {
            roulette.value = RepoApiResult.Loading
            roulette.value = repoCall { rouletteRepository.getRoulette() }
        }
    }

    private val redEnvelopeCycle =
        MutableStateFlow<RepoApiResult<ScheduledRedEnvelopeGetCycleOutput>>(RepoApiResult.Idle)

    /** The scheduled red envelope's days of the month, as the last fetch below loaded them. */
    fun scheduledRedEnvelopeCycleFlow(): StateFlow<RepoApiResult<ScheduledRedEnvelopeGetCycleOutput>> =
        redEnvelopeCycle.asStateFlow()

    /** The logged-in user's cycle. */
    fun fetchScheduledRedEnvelopeCycle() {
        viewModelScope.launch {
            redEnvelopeCycle.value = RepoApiResult.Loading
            redEnvelopeCycle.value = repoCall { rouletteRepository.scheduledRedEnvelopeGetUserCycle() }
        }
    }

    /** The cycle shown to a visitor who is not logged in. */
    fun fetchGuestScheduledRedEnvelopeCycle() {
        viewModelScope.launch {
            redEnvelopeCycle.value = RepoApiResult.Loading
            redEnvelopeCycle.value = repoCall { rouletteRepository.scheduledRedEnvelopeGetCycle() }
        }
    }

    /** Called when a red envelope day is reached: loads the next cycle of the logged-in user. */
    fun refreshForLoggedInUser() = fetchScheduledRedEnvelopeCycle()

    /** The same for a visitor. */
    fun refreshForGuest() = fetchGuestScheduledRedEnvelopeCycle()
}
