package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CaptchaVerifyOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.CaptchaRepository

class CaptchaViewModel(
    private val repository: CaptchaRepository
) : NetworkViewModel() {

    /**
     * Starts as null, before any captcha verification has written a result.
     */
    private val _state = MutableStateFlow<RepoApiResult<CaptchaVerifyOutput>?>(null)
    val state: StateFlow<RepoApiResult<CaptchaVerifyOutput>?> = _state.asStateFlow()


    fun verifyCaptcha(captchaVerifyInput: CaptchaVerifyInput) {
        // The repository call runs inside collectApiResult, which writes into _state.
        collectApiResult(_state) {
            repository.captchaVerify(captchaVerifyInput)
        }
    }

    fun verify(input: CaptchaVerifyInput) = verifyCaptcha(input)

    /** The register page reads the verify results under this name. */
    val captchaResult: StateFlow<RepoApiResult<CaptchaVerifyOutput>?> get() = state

    /** The verify results once a check ran; a Success carries the captcha token in data.t. */
    @Suppress("UNCHECKED_CAST")
    fun captchaVerifyResult(): Flow<RepoApiResult<CaptchaVerifyOutput>> =
        state.filterNotNull().map { it as RepoApiResult<CaptchaVerifyOutput> }

    /** The same results, as the register page reads them. */
    val verifyResult: Flow<RepoApiResult<CaptchaVerifyOutput>>
        get() = captchaVerifyResult()
}
