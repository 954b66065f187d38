package app.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.ApiClient
import app.promotion.remote.UserApi
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexLoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ThirdGameApi
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ThirdGameLoginInput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity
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

  private val thirdGameApi: ThirdGameApi by lazy { ApiClient.instance.create(ThirdGameApi::class.java, null, true) }

  private val zenvoDexLogin = MutableSharedFlow<RepoApiResult<ZenvoDexLoginOutput>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /** The third-party game logins [gamedeposit] makes: Loading, then Success with the outcome or Error. */
  fun zenvoDexLoginFlow(): SharedFlow<RepoApiResult<ZenvoDexLoginOutput>> = zenvoDexLogin.asSharedFlow()

  private val loading = MutableSharedFlow<RepoApiResult<Any?>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /** The state of this view model's calls (Loading while one runs, then its result), for the screen's loading dialog. */
  fun loadingFlow(): SharedFlow<RepoApiResult<Any?>> = loading.asSharedFlow()

  /**
   * Logs the user in to the firm's game ([gameCode] null for the firm's lobby); the outcome comes
   * on [zenvoDexLoginFlow], where the screen opens the game page (msg holds its URL) or shows why
   * the login failed.
   */
  fun gamedeposit(activity: Activity, firmType: String?, firmCode: String?, gameCode: String?) {
    viewModelScope.launch {
      zenvoDexLogin.emit(RepoApiResult.Loading)
      loading.emit(RepoApiResult.Loading)
      val answer = runCatching { thirdGameApi.login(ThirdGameLoginInput(firmType, firmCode, gameCode)) }
      val output = answer.getOrNull()
      val result: RepoApiResult<ZenvoDexLoginOutput> = when {
        output == null -> RepoApiResult.Error(ErrorOutput(answer.exceptionOrNull()?.message))
        else -> {
          val url = output.t?.takeIf { output.isSuccess() && it.isNotBlank() }
          RepoApiResult.Success(ZenvoDexLoginOutput(url != null, firmType, firmCode, gameCode, url ?: output.msg))
        }
      }
      loading.emit(result)
      zenvoDexLogin.emit(result)
    }
  }

  /** Opens the firm's game page ([gameCode] null for its lobby), which logs the user in to the firm itself. */
  fun openGame(context: Context, firmType: String?, firmCode: String?, gameCode: String?) {
    val intent = Intent(context, ZenvoDexActivity::class.java)
      .putExtra("page_type", NavPage.Others.ZenvoDex(firmType, firmCode, gameCode))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  /** The game list's name for [openGame]. */
  fun launchGame(context: Context, firmType: String?, firmCode: String?, gameCode: String?) = openGame(context, firmType, firmCode, gameCode)

  /**
   * Reloads what the game menu shows (today's rebate, the unsettled total, the balance): a
   * GameMenuRefreshEvent fires the requests and the menu takes their results from the EventBus.
   */
  fun refreshGameMenu() {
    GameMenuRefreshEvent()
  }
}
