package app.promotion.flow

import app.lottery.AppContainer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository

/**
 * The login/register dialog and its pages: the login mode (account and password, or phone), whether
 * the submit button is enabled, the submit requests the dialog's button and the enter key send to
 * the login page, the end of a login (the dialog closes), and the guest login and register calls
 * of the register page.
 */
class LoginViewModel(
    // The dialog and its pages make it with their default factory (ViewModelFactory: LoginViewModel())
    private val accountRepository: AccountRepository = AppContainer.getInstance().accountRepo
) : ViewModel() {

    /** Over the app container's account repository (ViewModelFactory makes it so). */
    constructor() : this(app.lottery.AppViewModelFactory.getInstance().accountRepo)

    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val passwordMode = MutableStateFlow(true)

    /** true for the account/password login, false for the phone login. */
    fun getEnabled(): StateFlow<Boolean> = passwordMode.asStateFlow()

    fun toggle() {
        passwordMode.value = !passwordMode.value
    }

    private val available = MutableStateFlow(true)

    /** Whether the login page can be submitted (set by the page after each layout change). */
    val isEnabled: StateFlow<Boolean> = available.asStateFlow()
    fun getAvailableFlow(): StateFlow<Boolean> = isEnabled

    fun setAvailable(enabled: Boolean) {
        available.value = enabled
    }

    private var fastMode = false

    /** The dialog's fast mode (the quick-login variant); the pages read it when they submit. */
    fun setFastMode(fast: Boolean) {
        fastMode = fast
    }

    fun isFastMode(): Boolean = fastMode

    private val ticket = events<String>()
    private val registerRequest = events<Unit>()

    /** A submit of the login page: the page validates its inputs, runs the captcha if any, and logs in. */
    fun getTicketFlow(): SharedFlow<String> = ticket.asSharedFlow()
    fun submitTicket(captchaTicket: String = "") {
        ticket.tryEmit(captchaTicket)
    }

    fun login() = submitTicket()

    /** A submit of the register page. */
    fun registerRequestFlow(): SharedFlow<Unit> = registerRequest.asSharedFlow()
    fun register() {
        registerRequest.tryEmit(Unit)
    }

    private val dismissRequest = events<Unit>()

    /** Asks the page to close its floating verification view (on a focus change of an input). */
    fun dismissFlow(): SharedFlow<Unit> = dismissRequest.asSharedFlow()
    fun dismiss() {
        dismissRequest.tryEmit(Unit)
    }

    private val loginDone = events<Unit>()
    private val cancel = events<Unit>()
    private val refresh = events<Unit>()

    /** A login ended successfully: the dialog closes (and opens the home page). */
    val resetFlow: SharedFlow<Unit> = loginDone.asSharedFlow()
    fun notifyLoginSuccess() {
        loginDone.tryEmit(Unit)
    }

    fun onLoginSuccess() = notifyLoginSuccess()

    /** The dialog closes without a login. */
    val cancelFlow: SharedFlow<Unit> = cancel.asSharedFlow()
    fun cancel() {
        cancel.tryEmit(Unit)
    }

    /** The dialog's pages are built again. */
    val refreshFlow: SharedFlow<Unit> = refresh.asSharedFlow()
    fun refresh() {
        refresh.tryEmit(Unit)
    }

    private var identity: String? = null

    /** The account typed on the register page, sent with its calls. */
    fun updateIdentity(account: String) {
        identity = account
    }

    fun getIdentity(): String? = identity

    private val guestLoginState = MutableStateFlow<RepoApiResult<LoginOutput>>(RepoApiResult.Idle)
    private val registerState = MutableStateFlow<RepoApiResult<LoginOutput>>(RepoApiResult.Idle)

    private val validCodeState = MutableStateFlow<RepoApiResult<ValidCodeOutput>>(RepoApiResult.Idle)

    /** The register page's image verification code (t.identity, t.img in Base64). */
    fun validCodeFlow(): StateFlow<RepoApiResult<ValidCodeOutput>> = validCodeState.asStateFlow()

    fun requestValidCode(input: ValidCodeInput) {
        viewModelScope.launch {
            validCodeState.value = RepoApiResult.Loading
            validCodeState.value = repoCall { accountRepository.getValidCode(input) }
        }
    }

    fun guestLoginFlow(): StateFlow<RepoApiResult<LoginOutput>> = guestLoginState.asStateFlow()
    fun registerFlow(): StateFlow<RepoApiResult<LoginOutput>> = registerState.asStateFlow()

    fun guestLogin(input: LoginInput) = call(guestLoginState) { accountRepository.guestLogin(input) }

    /** [appCode] names the screen that registers. */
    fun register(input: RegisterInput, appCode: String) = call(registerState) { accountRepository.register(input, appCode) }

    // A server answer marked failed is published as a Success too: the pages read its message
    private fun call(state: MutableStateFlow<RepoApiResult<LoginOutput>>, block: suspend () -> LoginOutput) {
        viewModelScope.launch {
            state.value = RepoApiResult.Loading
            state.value = when (val result = repoCall(block)) {
                is RepoApiResult.Error -> result.data?.let { RepoApiResult.Success(it) } ?: result
                else -> result
            }
        }
    }
}
