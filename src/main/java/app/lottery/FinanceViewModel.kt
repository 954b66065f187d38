package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.coroutines.HashUtils
import app.net.ApiClient
import app.promotion.remote.WithdrawApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.AddUserBankCardInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AddUserBankCardOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.EasyPayOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BankCardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RechargeRepository

/**
 * The view model of the wallet (finance) calls shared by the money screens, one per activity:
 * whether the user has a withdrawal card bound, adding a card, a withdrawal, and the 88Pay lobby page.
 */
class FinanceViewModel(
    private val bankCardRepository: BankCardRepository,
    private val rechargeRepository: RechargeRepository
) : ViewModel() {

    /**
     * Asks the server for the user's withdrawal cards each time it is collected: Loading, then
     * Success(true when at least one card is bound), or Error.
     */
    fun userUwListResult(): Flow<RepoApiResult<Boolean>> = flow {
        emit(RepoApiResult.Loading)
        emit(
            when (val result = repoCall { bankCardRepository.getUserBankCardInfo() }) {
                is RepoApiResult.Success -> RepoApiResult.Success((result.data.t as? Collection<*>)?.isNotEmpty() == true)
                is RepoApiResult.Error -> RepoApiResult.Error(result.error)
                RepoApiResult.Loading -> RepoApiResult.Loading
            }
        )
    }

    /**
     * Asks the server for the user's withdrawal cards each time it is collected: Loading, then
     * Success with each card's fields as the server sends them (bankName, the masked cardNo ...), or
     * Error.
     */
    fun userBankCardsResult(): Flow<RepoApiResult<List<Map<*, *>>>> = flow {
        emit(RepoApiResult.Loading)
        emit(
            when (val result = repoCall { bankCardRepository.getUserBankCardInfo() }) {
                is RepoApiResult.Success -> RepoApiResult.Success((result.data.t as? Collection<*>).orEmpty().filterIsInstance<Map<*, *>>())
                is RepoApiResult.Error -> RepoApiResult.Error(result.error)
                RepoApiResult.Loading -> RepoApiResult.Loading
            }
        )
    }

    /** Adds a withdrawal card (the add-card page's fields) when collected: Loading, then Success or Error. */
    fun addBankCardResult(body: Map<String, String>): Flow<RepoApiResult<AddUserBankCardOutput>> = flow {
        emit(RepoApiResult.Loading)
        emit(repoCall { bankCardRepository.addUserBankCard(AddUserBankCardInput(body)) })
    }

    /** The withdrawal calls, made as the other user calls are (signed requests). */
    private val withdrawApi: WithdrawApi by lazy { ApiClient.instance.create(WithdrawApi::class.java, null, true) }

    /**
     * Withdraws [money] of channel [uwType] to the card [bankId] when collected, the withdrawal
     * password going out hashed: Loading, then Success or Error.
     */
    fun withdrawResult(uwType: String, bankId: String, money: String, password: String): Flow<RepoApiResult<BaseResponseData>> = flow {
        emit(RepoApiResult.Loading)
        emit(repoCall { withdrawApi.addWithdraw(mapOf("uwType" to uwType, "bankId" to bankId, "money" to money, "fundPwd" to HashUtils.md5(password))) })
    }

    /** The withdrawal check (turnover rows and totals) when collected: Loading, then Success or Error. */
    fun uwCheckResult(): Flow<RepoApiResult<UserCommissionListOutput>> = flow {
        emit(RepoApiResult.Loading)
        emit(repoCall { withdrawApi.getUwCheck() })
    }

    /** The deposit configuration each time it is collected: Loading, then Success or Error. */
    fun rechargeConfigResult(): Flow<RepoApiResult<RechargeConfigOutput>> = flow {
        emit(RepoApiResult.Loading)
        emit(repoCall { rechargeRepository.getRechargeConfig() })
    }

    private val payLobby = MutableSharedFlow<RepoApiResult<ApiOutput<String>?>>(
        extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The answers of get88PayLobby; a Success carries the lobby URL in data.t. */
    fun get88PayLobbyFlow(): Flow<RepoApiResult<ApiOutput<String>?>> = payLobby.asSharedFlow()

    fun get88PayLobby() {
        viewModelScope.launch {
            payLobby.emit(RepoApiResult.Loading)
            val result: RepoApiResult<ApiOutput<String>?> = repoCall { rechargeRepository.get88PayLobby() }
            payLobby.emit(result)
        }
    }

    private val recharge = MutableSharedFlow<RepoApiResult<EasyPayOutput>>(
        extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The answers of [refresh]: Loading, then Success with the quick deposit configuration, or Error. */
    val rechargeFlow: Flow<RepoApiResult<EasyPayOutput>> = recharge.asSharedFlow()

    /** Reloads the quick deposit (easy pay) configuration; the answer arrives on [rechargeFlow]. */
    fun refresh() {
        viewModelScope.launch {
            recharge.emit(RepoApiResult.Loading)
            recharge.emit(repoCall { rechargeRepository.getEasyPay() })
        }
    }
}
