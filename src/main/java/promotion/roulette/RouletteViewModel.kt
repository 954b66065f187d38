package promotion.roulette

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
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
}
