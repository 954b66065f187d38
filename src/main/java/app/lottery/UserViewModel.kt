package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VerifyThirdLoginChannelOutput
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

    /** The phone login with its SMS code; its result comes through [loginResult] as the account login's. */
    fun loginWithOtp(phone: String, code: String, deviceSn: String) {
        call(accountLogin) { accountRepository.loginWithOtp(phone, code, deviceSn) }
    }

    fun loginByPhone(phone: String, code: String, deviceSn: String) = loginWithOtp(phone, code, deviceSn)

    val validCodeState = MutableStateFlow<RepoApiResult<ValidCodeOutput>>(RepoApiResult.Idle)

    /** The image verification code of the login page (t.identity, t.img in Base64). */
    fun validCodeResult(): StateFlow<RepoApiResult<ValidCodeOutput>> = validCodeState.asStateFlow()

    fun getValidCode(input: ValidCodeInput) {
        call(validCodeState) { accountRepository.getValidCode(input) }
    }

    /** The register page's image code request (same call as [getValidCode]). */
    fun fetchValidCode(input: ValidCodeInput) = getValidCode(input)

    /** The login page's image code request (same call as [getValidCode]). */
    fun requestValidCode(input: ValidCodeInput) = getValidCode(input)

    /** The forgot-password page's image code request (same call as [getValidCode]). */
    fun sendValidCode(input: ValidCodeInput) = getValidCode(input)

    /** The SMS code of a password reset, checked with the server; the result comes through [validCodeResult]. */
    fun checkVerifyCode(phone: String, code: String) {
        call(validCodeState) { accountRepository.checkForgetOtp(phone, code) }
    }

    private val sendCodeState = MutableStateFlow<RepoApiResult<SendSmsOutput>>(RepoApiResult.Idle)

    /** The SMS code sending of the forgot-password page. */
    fun sendCodeResult(): StateFlow<RepoApiResult<SendSmsOutput>> = sendCodeState.asStateFlow()

    private val quickLoginState = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** Success when the phone has quick login bound; a refusal is an Error with the server's message. */
    fun quickLoginResult(): StateFlow<RepoApiResult<BaseOutput>> = quickLoginState.asStateFlow()

    fun checkPhone(phone: String) {
        callChecked(quickLoginState) { accountRepository.checkQuickRegister(phone) }
    }

    private val resetPasswordState = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** Success once the new password is set; a refusal is an Error with the server's message. */
    fun resetPasswordResult(): StateFlow<RepoApiResult<BaseOutput>> = resetPasswordState.asStateFlow()

    fun resetPassword(password: String, phone: String) {
        callChecked(resetPasswordState) { accountRepository.resetPassword(password, phone) }
    }

    // As call, with a server answer marked failed published as Error (its code and msg)
    private fun callChecked(state: MutableStateFlow<RepoApiResult<BaseOutput>>, block: suspend () -> BaseOutput) {
        viewModelScope.launch {
            state.value = RepoApiResult.Loading
            val result = runCall(block)
            state.value = if (result is RepoApiResult.Success && !result.data.isSuccess()) {
                RepoApiResult.Error(result.data.errorOutput)
            } else {
                result
            }
        }
    }

    /** The login page checks the typed account once its field loses focus (see [checkExistAccountResult]). */
    fun checkAccount(account: String) = checkExistAccount(account)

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

    /**
     * The bind-account register (BindingAccountActivity): the account, its hashed password, the
     * name the account is registered under, the push registration ID as the device, and the invite
     * and referrer codes the screen was opened with.
     */
    fun register(
        account: String,
        password: String,
        trueName: String,
        registrationID: String?,
        inviteCode: String?,
        superId: String?,
        appCode: String
    ) {
        val input = RegisterInput().apply {
            userName = account
            this.password = password
            fullName = trueName
            deviceSn = registrationID
            this.inviteCode = inviteCode?.takeIf { it.isNotBlank() }
            this.superId = superId?.takeIf { it.isNotBlank() }
        }
        register(input, appCode)
    }

    private val existAccountCheck = MutableStateFlow<RepoApiResult<Pair<String, BaseOutput>>>(RepoApiResult.Idle)

    /** The account-name check: Success carries the account checked and the server's answer. */
    val checkExistAccountResult: StateFlow<RepoApiResult<Pair<String, BaseOutput>>> = existAccountCheck.asStateFlow()

    /** The register page reads the same check. */
    val accountCheckResult: StateFlow<RepoApiResult<Pair<String, BaseOutput>>> get() = checkExistAccountResult

    private val quickRegisterState = MutableStateFlow<RepoApiResult<org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData>>(RepoApiResult.Idle)

    /** The fast (phone) register: the phone's SMS code checked with the server, before the bind-account page. */
    val quickRegisterResult: StateFlow<RepoApiResult<org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData>> = quickRegisterState.asStateFlow()

    fun quickRegister(phone: String, code: String) {
        call(quickRegisterState) { accountRepository.checkForgetOtp(phone, code) }
    }

    fun checkExistAccount(account: String) {
        call(existAccountCheck) { account to accountRepository.checkExistName(account) }
    }

    private val userInfoUpdate = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** The user-info update (name, fund password, phone, email ...); only the fields set are sent. */
    fun getSettingUserInfoResult(): StateFlow<RepoApiResult<BaseOutput>> = userInfoUpdate.asStateFlow()
    fun resultFlow(): StateFlow<RepoApiResult<BaseOutput>> = getSettingUserInfoResult()

    fun settingUserInfo(input: SettingUserInfoInput) {
        call(userInfoUpdate) { mineInfoRepository.setUserInfo(input) }
    }

    fun updateUserInfo(input: SettingUserInfoInput) = settingUserInfo(input)

    private val fundPwdUpdate = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** The same update sent with the fund password (the withdrawal set-up), on its own result flow. */
    fun getSettingFundPwdResult(): StateFlow<RepoApiResult<BaseOutput>> = fundPwdUpdate.asStateFlow()

    fun settingFundPwd(input: SettingUserInfoInput) {
        call(fundPwdUpdate) { mineInfoRepository.setUserInfo(input) }
    }

    private val nicknameUpdate = MutableStateFlow<RepoApiResult<Pair<Long, String>>>(RepoApiResult.Idle)
    private val birthdayUpdate = MutableStateFlow<RepoApiResult<Pair<Long, String>>>(RepoApiResult.Idle)

    /** Success carries the time of the change and the new nickname. */
    fun getUpdateNicknameResult(): StateFlow<RepoApiResult<Pair<Long, String>>> = nicknameUpdate.asStateFlow()

    /** Success carries the time of the change and the birthday sent. */
    fun getUpdateBirthdayResult(): StateFlow<RepoApiResult<Pair<Long, String>>> = birthdayUpdate.asStateFlow()

    fun updateNickname(nickName: String) {
        edit(nicknameUpdate, nickName) { mineInfoRepository.editNickname(nickName) }
    }

    fun updateBirthday(dateOfBirth: String) {
        edit(birthdayUpdate, dateOfBirth) { mineInfoRepository.editDateOfBirth(dateOfBirth) }
    }

    // No start value: a screen collecting it sees nothing until it verifies
    private val verifyPhoneEvents = MutableSharedFlow<RepoApiResult<BaseOutput?>>(extraBufferCapacity = 2)

    /** The phone verification: Loading, then Success once the server accepted the phone and its code, or Error. */
    val verifyPhoneResult: SharedFlow<RepoApiResult<BaseOutput?>> = verifyPhoneEvents.asSharedFlow()

    fun verifyPhone(phone: String, code: String) {
        viewModelScope.launch {
            verifyPhoneEvents.emit(RepoApiResult.Loading)
            verifyPhoneEvents.emit(repoCall { accountRepository.bindPhone(phone, code) })
        }
    }

    private val userInfoState = MutableStateFlow<RepoApiResult<ApiOutput<UserInfoOutput>>>(RepoApiResult.Idle)

    /**
     * The profile fetch; a successful answer has already replaced UserDataManager.userInfo when it
     * is published.
     */
    val userInfoResult: StateFlow<RepoApiResult<ApiOutput<UserInfoOutput>>> = userInfoState.asStateFlow()
    fun userInfoFlow(): StateFlow<RepoApiResult<ApiOutput<UserInfoOutput>>> = userInfoResult

    private val profileStatus = MutableStateFlow(0L)

    /** The time of the last change to the user's profile (fetched again, nickname or birthday set). */
    fun profileStatusFlow(): StateFlow<Long> = profileStatus.asStateFlow()

    /** Fetches the user info again, e.g. after the avatar changed. */
    fun refreshUserInfo() = fetchUserInfo()

    fun fetchUserInfo() {
        viewModelScope.launch {
            userInfoState.value = RepoApiResult.Loading
            val result = runCall { mineInfoRepository.getUserInfo() }
            if (result is RepoApiResult.Success && result.data.isSuccess()) {
                result.data.t?.let { UserDataManager.userInfo = it }
                profileStatus.value = System.currentTimeMillis()
            }
            userInfoState.value = result
        }
    }

    // An answer the server did not mark successful becomes an Error with its code and message
    private fun edit(
        state: MutableStateFlow<RepoApiResult<Pair<Long, String>>>,
        value: String,
        block: suspend () -> BaseOutput
    ) {
        viewModelScope.launch {
            state.value = RepoApiResult.Loading
            state.value = when (val result = runCall(block)) {
                is RepoApiResult.Success -> if (result.data.isSuccess()) {
                    profileStatus.value = System.currentTimeMillis()
                    RepoApiResult.Success(System.currentTimeMillis() to value)
                } else {
                    RepoApiResult.Error(ErrorOutput(result.data.msg, result.data.code))
                }
                is RepoApiResult.Error -> RepoApiResult.Error(result.error)
                else -> RepoApiResult.Error(ErrorOutput())
            }
        }
    }

    /**
     * Forgets the login, register and profile answers, so a screen that opens later does not act on
     * an old one.
     */
    fun clearUserState() {
        accountLogin.value = RepoApiResult.Idle
        guestLoginState.value = RepoApiResult.Idle
        registerState.value = RepoApiResult.Idle
        existAccountCheck.value = RepoApiResult.Idle
        userInfoUpdate.value = RepoApiResult.Idle
        fundPwdUpdate.value = RepoApiResult.Idle
        nicknameUpdate.value = RepoApiResult.Idle
        birthdayUpdate.value = RepoApiResult.Idle
        userInfoState.value = RepoApiResult.Idle
        thirdLoginState.value = RepoApiResult.Idle
        quickRegisterState.value = RepoApiResult.Idle
    }

    private val thirdLoginState = MutableStateFlow<RepoApiResult<VerifyThirdLoginChannelOutput>>(RepoApiResult.Idle)

    /** The third-party (Facebook, Google) login check; its status says logged in, rejected or to bind. */
    val thirdLoginResult: StateFlow<RepoApiResult<VerifyThirdLoginChannelOutput>> = thirdLoginState.asStateFlow()

    fun verifyThirdLogin(input: VerifyThirdLoginInput) {
        call(thirdLoginState) { accountRepository.verifyThirdLogin(input) }
    }

    private val bindThirdChannelState = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** The third-party account bindings asked for (LinkAccountActivity); the waiting start value is left out. */
    val bindThirdChannelResult: kotlinx.coroutines.flow.Flow<RepoApiResult<BaseOutput>> = bindThirdChannelState.drop(1)

    fun bindThirdChannel(input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BindingThirdChannelInput) {
        call(bindThirdChannelState) { accountRepository.bindThirdChannel(input) }
    }

    /** The image code as a property (the agent register page reads it so). */
    val validCodeResult: StateFlow<RepoApiResult<ValidCodeOutput>> get() = validCodeResult()

    private val sendSmsState = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** The SMS code sendings asked for with [sendSms]; the waiting start value is left out. */
    val sendSmsResult: kotlinx.coroutines.flow.Flow<RepoApiResult<BaseOutput>> = sendSmsState.drop(1)

    /** The first-time register dialog's name for [sendSms]. */
    fun submitPhoneNumber(phoneNum: String) = sendSms(phoneNum)

    fun sendSms(phone: String) {
        call(sendSmsState) { accountRepository.sendSms(phone) }
    }

    private val agentNegativeProfitState =
        MutableStateFlow<RepoApiResult<org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AgentNegativeProfitOutput>>(RepoApiResult.Idle)

    /** The settlement cycles the agent register page offers. */
    val agentNegativeProfitResult: StateFlow<RepoApiResult<org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AgentNegativeProfitOutput>> =
        agentNegativeProfitState.asStateFlow()

    fun loadAgentNegativeProfit() {
        call(agentNegativeProfitState) { accountRepository.agentNegativeProfit() }
    }

    private val registerAgentState = MutableStateFlow<RepoApiResult<BaseOutput>>(RepoApiResult.Idle)

    /** The agent registrations asked for with [registerAgent]; the waiting start value is left out. */
    val registerAgentResult: kotlinx.coroutines.flow.Flow<RepoApiResult<BaseOutput>> = registerAgentState.drop(1)

    fun registerAgent(input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterAgentInput, appCode: String) {
        call(registerAgentState) { accountRepository.registerAgent(input, appCode) }
    }

    // The forgot-password dialog's steps: the phone's quick-login binding, the image code, the SMS code
    // sent with the image code typed, the SMS code checked, the new password
    fun quickLoginBindingFlow(): StateFlow<RepoApiResult<BaseOutput>> = quickLoginResult()
    fun checkQuickLoginBinding(phone: String) = checkPhone(phone)
    fun validCodeFlow(): StateFlow<RepoApiResult<ValidCodeOutput>> = validCodeResult()
    fun sendOtpFlow(): StateFlow<RepoApiResult<SendSmsOutput>> = sendCodeResult()

    fun sendOtp(phone: String, identity: String, validCode: String) {
        call(sendCodeState) { accountRepository.sendSms(phone, identity, validCode) }
    }

    private val verifyOtpState = MutableStateFlow<RepoApiResult<ValidCodeOutput>>(RepoApiResult.Idle)

    fun verifyOtpFlow(): StateFlow<RepoApiResult<ValidCodeOutput>> = verifyOtpState.asStateFlow()

    fun verifyOtp(phone: String, code: String) {
        call(verifyOtpState) { accountRepository.checkForgetOtp(phone, code) }
    }

    fun resetPasswordFlow(): StateFlow<RepoApiResult<BaseOutput>> = resetPasswordResult()

    /** The account-name check, as the first-time register sheet reads it. */
    fun checkAccountResult(): StateFlow<RepoApiResult<Pair<String, BaseOutput>>> = checkExistAccountResult

    /** The same check, as the register page reads it. */
    val checkAccountResult: StateFlow<RepoApiResult<Pair<String, BaseOutput>>> get() = checkExistAccountResult

    private fun <T> call(state: MutableStateFlow<RepoApiResult<T>>, block: suspend () -> T) {
        viewModelScope.launch {
            state.value = RepoApiResult.Loading
            state.value = runCall(block)
        }
    }

    // The server's answer as Success, a failed call (HTTP error, no connection ...) as Error
    private suspend fun <T> runCall(block: suspend () -> T): RepoApiResult<T> = try {
        RepoApiResult.Success(withContext(Dispatchers.IO) { block() })
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        RepoApiResult.Error(e.errorOutput())
    } catch (e: Exception) {
        RepoApiResult.Error(ErrorOutput(e.message))
    }

    // The server's code and msg from the error body; the HTTP status when the body has none
    private fun HttpException.errorOutput(): ErrorOutput {
        val body = runCatching { response()?.errorBody()?.string() }.getOrNull()
        val parsed = body?.takeIf { it.isNotBlank() }?.let {
            runCatching { errorAdapter.fromJson(it) }.getOrNull()
        }
        return (parsed ?: ErrorOutput(message(), code())).apply { statusCode = code() }
    }

    private companion object {
        val errorAdapter: JsonAdapter<ErrorOutput> =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ErrorOutput::class.java)
    }
}
