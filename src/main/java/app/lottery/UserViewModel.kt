package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import retrofit2.HttpException

/**
 * The user's account calls shared by the login, register and profile screens. Each call publishes
 * its state (Loading, then Success with the server's answer, which the screens check for
 * isSuccess, or Error when the call failed) on its own result flow; Idle until the first call.
 */
class UserViewModel(
    private val accountRepository: AccountRepository,
    private val mineInfoRepository: MineInfoRepository
) : ViewModel() {

    private val accountLogin = MutableStateFlow<RepoApiResult<LoginOutput>>(RepoApiResult.Idle)

    /** The account login. */
    val loginResult: StateFlow<RepoApiResult<LoginOutput>> = accountLogin.asStateFlow()
    val loginState: StateFlow<RepoApiResult<LoginOutput>> get() = loginResult
    fun loginResult(): StateFlow<RepoApiResult<LoginOutput>> = loginResult

    fun login(input: LoginInput) {
        call(accountLogin) { accountRepository.login(input) }
    }

    private val guestLoginState = MutableStateFlow<RepoApiResult<LoginOutput>>(RepoApiResult.Idle)

    /** The guest (trial) login. */
    val guestLoginResult: StateFlow<RepoApiResult<LoginOutput>> = guestLoginState.asStateFlow()
    fun guestLoginResult(): StateFlow<RepoApiResult<LoginOutput>> = guestLoginResult

    fun guestLogin(input: LoginInput) {
        call(guestLoginState) { accountRepository.guestLogin(input) }
    }

    private val registerState = MutableStateFlow<RepoApiResult<LoginOutput>>(RepoApiResult.Idle)

    /** The register call; a successful answer carries the new user's login data. */
    val registerResult: StateFlow<RepoApiResult<LoginOutput>> = registerState.asStateFlow()
    fun registerResult(): StateFlow<RepoApiResult<LoginOutput>> = registerResult

    /** [appCode] names the screen that registers (the server counts registrations by it). */
    fun register(input: RegisterInput, appCode: String) {
        call(registerState) { accountRepository.register(input, appCode) }
    }

    /** Forgets the login and register answers, so a screen that opens later does not act on an old login. */
    fun clearUserState() {
        accountLogin.value = RepoApiResult.Idle
        guestLoginState.value = RepoApiResult.Idle
        registerState.value = RepoApiResult.Idle
    }

    private fun <T> call(state: MutableStateFlow<RepoApiResult<T>>, block: suspend () -> T) {
        viewModelScope.launch {
            state.value = RepoApiResult.Loading
            state.value = try {
                RepoApiResult.Success(withContext(Dispatchers.IO) { block() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                RepoApiResult.Error(ErrorOutput(e.message(), e.code()).apply { statusCode = e.code() })
            } catch (e: Exception) {
                RepoApiResult.Error(ErrorOutput(e.message))
            }
        }
    }
}
