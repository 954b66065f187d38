package app.game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.ApiClient
import app.promotion.remote.UserApi
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent

class GameViewModel (
  private val analysisResultRepository: AnalysisResultRepository
) : BaseViewModel() {

  companion object
  /**
   * Resolved on first access using lastGameCode at that moment. Later changes to lastGameCode are
   * not picked up.
   */
  val mGameData by lazy { GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode) }
  /**
   * Null when no game data matches that code.
   */
  val gameId by lazy { mGameData?.gameId}

  val loadingFlow = MutableLiveData<Any?>()
  val errorFlow = MutableLiveData<Any?>()
  val resultFlow= MutableLiveData<Any?>()
  val toastFlow = MutableLiveData<Any?>()
  val dialogFlow = MutableLiveData<Any?>()
  val refreshFlow = MutableLiveData<Any?>()
  /**
   * There is no replay or buffer, so events emitted while nothing collects are dropped.
   */
  val eventChannel = MutableSharedFlow<Any?>()
  val eventFlow = eventChannel.asSharedFlow()
  val clickChannel = MutableSharedFlow<Any?>()
  val clickFlow = clickChannel.asSharedFlow()

  /** The user calls, made as AppContainer makes them (signed requests). */
  private val userApi: UserApi by lazy { ApiClient.instance.create(UserApi::class.java, null, true) }

  /**
   * Reloads the user's balance from the server; UserDataManager.userBalanceFlow shows Loading, then
   * Success with the new balance or Error.
   */
  fun refreshBalance() {
    viewModelScope.launch {
      UserDataManager.refreshBalance { userApi.getUserMoney() }
    }
  }

  /** The money page's refresh button: reloads the balance, as [refreshBalance]. */
  fun refresh() = refreshBalance()

  /**
   * Reloads what the game menu shows (today's rebate, the unsettled total, the balance): a
   * GameMenuRefreshEvent fires the requests and the menu takes their results from the EventBus.
   */
  fun refreshGameMenu() {
    GameMenuRefreshEvent()
  }
}
