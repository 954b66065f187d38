package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository

/** The register page's phone verification: the SMS code sent to the typed number. */
class RegisterViewModel(private val accountRepository: AccountRepository) : ViewModel() {

    /** Over the app container's account repository (ViewModelFactory makes it so). */
    constructor() : this(app.lottery.AppViewModelFactory.getInstance().accountRepo)

    private val sendSmsState = MutableStateFlow<RepoApiResult<BaseOutput?>>(RepoApiResult.Idle)

    /** The send call: Loading, then Success with the answer (read for its success flag) or Error. */
    val sendSmsResult: StateFlow<RepoApiResult<BaseOutput?>> = sendSmsState.asStateFlow()

    fun sendSmsCode(phone: String) {
        viewModelScope.launch {
            sendSmsState.value = RepoApiResult.Loading
            sendSmsState.value = when (val result = repoCall { accountRepository.sendSms(phone) }) {
                is RepoApiResult.Error -> result.data?.let { RepoApiResult.Success(it) } ?: RepoApiResult.Error(result.error)
                is RepoApiResult.Success -> RepoApiResult.Success(result.data)
                RepoApiResult.Loading -> RepoApiResult.Loading
            }
        }
    }
}
