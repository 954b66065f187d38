package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AnalysisRepositoryModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.OrderTrackRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UploadRepository

/**
 * The game list of the home pages: the firms (platforms) of the home configuration that
 * GameListViewModel loaded, sorted by their sort value; null until a configuration is loaded.
 * AppContainer passes the repositories; ViewModelFactory and the fragments' default factory
 * create it without them, which changes nothing since the list comes from the shared configuration.
 */
class HomeViewModel(
    private val gameRecordRepository: GameRecordRepository? = null,
    private val uploadRepository: UploadRepository? = null,
    private val orderTrackRepository: OrderTrackRepository? = null,
    private val accountRepository: AccountRepository? = null,
    private val rouletteRepository: RouletteRepository? = null,
    private val taskRepository: TaskRepository? = null,
    private val analysisRepository: AnalysisRepositoryModel? = null
) : ViewModel() {

    private val gameList: StateFlow<List<ZenvoDexOutput.GameFirm>?> = GameListViewModel.homeDataState
        .map { data -> data?.gameFirmMap?.values?.sortedBy { it.sort ?: Int.MAX_VALUE } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun getGameList(): StateFlow<List<ZenvoDexOutput.GameFirm>?> = gameList

    fun itemsFlow(): StateFlow<List<ZenvoDexOutput.GameFirm>?> = gameList
}
