/*
 * Loads a promotion description for the promotion code screens and submits redemption codes. In
 * `init`, a collector on `codeSource` turns each `RepoApiResult` into a `PromotionCodeState` in
 * `_state`, and only then, for a logged-in user, is the description request sent into `codeSource`
 * through `collectApiResult`. `redeem` sends its request the same way into `_redeemSource`, but
 * passes the raw results to `redeemFlow` without mapping them.
 */
package promotion.code

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeDescOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionCodeRedeemOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.VideoRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm.PromotionCodeState

/**
 * The description request runs once from `init`, so a new instance is needed to load it again.
 */
class PromotionCodeViewModel(private val repository: VideoRepository) : NetworkViewModel() {

    /**
     * With no replay, results emitted here reach only the collector started in `init`.
     */
    private val codeSource = MutableSharedFlow<RepoApiResult<PromotionCodeDescOutput>>()
    private val _state = MutableStateFlow<PromotionCodeState>(PromotionCodeState.Empty)
    /**
     * Typed as `SharedFlow` but backed by a `StateFlow`, so new collectors first get the latest
     * state, `Empty` before any result.
     */
    val state: SharedFlow<PromotionCodeState> = _state

    /** The description's state as the promotion code screens read it. */
    val stateFlow: SharedFlow<PromotionCodeState> get() = state

    init {
        // This collector starts before the request below is sent into `codeSource`.
        codeSource.onEach { repoState ->
            when (repoState) {
                is RepoApiResult.Loading -> _state.value = PromotionCodeState.Loading
                is RepoApiResult.Error -> _state.value = PromotionCodeState.Error(repoState.error.msg.orEmpty())
                is RepoApiResult.Success -> {
                    val data = repoState.data
                    // A null body also fails this test and ends as `Error("")`, because
                    // `message.orEmpty()` turns null into an empty string.
                    if (data?.isSuccess() == true) {
                        _state.value = PromotionCodeState.Success(
                            data.t?.activityDesc.orEmpty()
                            )
                    } else {
                        _state.value = PromotionCodeState.Error(
                            data?.message.orEmpty()
                        )
                    }
                }
                else -> {
                }
            }
        }.launchIn(viewModelScope)

        // For a logged-out user no request is made, so `state` stays `Empty`.
        if (LoginManager.isUserLogin()) {
            collectApiResult(codeSource) {
                repository.getDesc()
            }
        }
    }

    /** 提交兑奖码状态 */
    private val _redeemSource = MutableSharedFlow<RepoApiResult<PromotionCodeRedeemOutput>>()
    /**
     * With no replay, a redemption result that arrives while nothing collects this flow is lost.
     */
    val redeemFlow = _redeemSource.asSharedFlow()

    /** 兑奖码 */
    fun redeem(code: String) {
        // Each call starts its own request, so repeated submits can emit interleaved results.
        collectApiResult(_redeemSource) {
            repository.redeemPromotionCode(code)
        }
    }

    /** Submits [code] for redemption (the screens' submit button); the result arrives on [redeemFlow]. */
    fun checkRedeem(code: String) = redeem(code)

}
