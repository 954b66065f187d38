package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetUserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetWinOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChatSocketRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RewardRepository

/**
 * The rankings view model: AppContainer gives it the reward and chat-socket repositories.
 * The rankings' user card (RankUserInfoActivity) reads
 * [userInfoFlow] after [fetchUserInfo]; the rankings page (RankingsActivityNew) reads [betWinListFlow]
 * after [fetchBetWinList].
 */
class RankingViewModel(
    private val rewardRepository: RewardRepository,
    private val chatSocketRepository: ChatSocketRepository
) : ViewModel() {

    private val _userInfoFlow = MutableSharedFlow<RepoApiResult<BetUserInfoOutput>>(replay = 1)
    /** Empty until the first [fetchUserInfo], then Loading, then Success or Error; the last state is replayed. */
    val userInfoFlow = _userInfoFlow.asSharedFlow()

    /** Loads the bet card of the player [userId] from the server. */
    fun fetchUserInfo(userId: String) {
        viewModelScope.launch {
            _userInfoFlow.emit(RepoApiResult.Loading)
            _userInfoFlow.emit(try {
                val output = rewardRepository.getBetInfo(userId)
                if (output.isSuccess()) RepoApiResult.Success(output)
                else RepoApiResult.Error(ErrorOutput(output.msg), output)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RepoApiResult.Error(e.toErrorOutput())
            })
        }
    }

    private val _betWinListFlow = MutableSharedFlow<RepoApiResult<BetWinOutput>>(replay = 1)
    /** The recent winners: Loading, then Success or Error; the last state is replayed. */
    val betWinListFlow = _betWinListFlow.asSharedFlow()

    /** Loads the recent winners from the server. */
    fun fetchBetWinList() {
        viewModelScope.launch {
            _betWinListFlow.emit(RepoApiResult.Loading)
            _betWinListFlow.emit(try {
                val output = rewardRepository.getBetWinList()
                val list = output.t
                if (output.isSuccess() && list != null) RepoApiResult.Success(list)
                else RepoApiResult.Error(ErrorOutput(output.msg))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RepoApiResult.Error(e.toErrorOutput())
            })
        }
    }
}
