package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.widget.ImageView
import android.content.Context
import app.net.ApiClient
import app.promotion.remote.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UserRepository
import androidx.annotation.DrawableRes as DrawableResId
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import res.DrawableRes
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The logged-in user's data for the whole app: the login answer, the clock offset and balance (in
 * UserDataStore), the display name, today's rebate and the avatar.
 */
object UserDataManager : UserDataStore() {

    /** Today's settled rebate, shown in the menu. */
    var mTodayRewardRebate: Double = 0.0

    /** The user's VIP state as last loaded (set by the view model that loads it); null until then. */
    var vipData: QueryVipInfoData? = null

    /** The user's own rebate points for the game category [cateId]; 0 when it has none. */
    fun getRebate(cateId: Long?): Double =
        userInfo.userRebateList?.find { it.cateId == cateId }?.rebate ?: 0.0

    /** The name shown in the profile bar: the login user name; for a visitor, words that invite a login (a tap logs in). */
    val nickname: String
        get() = if (LoginManager.isLogin()) loginData.userName ?: "" else AppContextHolder.context.getString(R.string.please_login)

    /**
     * Loads the avatar ([url], by default the login icon) into this view. With [autoLogin] the
     * placeholder is shown while nobody is logged in.
     */
    fun ImageView.loadUserAvatarIcon(
        url: String? = loginData.iconUrl,
        @DrawableResId placeholderRes: Int = DrawableRes.default_avatar,
        isCircle: Boolean = false,
        autoLogin: Boolean = false,
    ) {
        if (autoLogin && loginData.token.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageResource(placeholderRes)
            return
        }
        var request = Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
        if (isCircle) {
            request = request.transform(CircleCrop())
        }
        request.into(this)
    }

    /** The balance endpoint (the same signed user API the app's UserRepository uses), on the current base URL. */
    private val userRepository
        get() = UserRepository(ApiClient.instance.create(UserApi::class.java, null, true))

    /**
     * Loads the balance from the server and keeps it in [money]; emits the new balance. Cold: each
     * collection (launchIn) asks again. A failed request or answer (a visitor's 401) leaves the stored balance as it is
     * and ends the flow without an error.
     */
    val userMoney: Flow<Double>
        @JvmName("userMoneyFlow") get() = flow {
            val output = try {
                userRepository.getUserMoney()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@flow
            }
            val value = output.t
            if (output.isSuccess() && value != null) {
                money = value
                userBalance.value = RepoApiResult.Success(value)
                emit(value)
            }
        }

    fun getUserMoney(): Flow<Double> = userMoney

    /** Keeps the balance the timeline poll reported; emits it. */
    fun updateMoneyFromTimeline(value: Double): Flow<Double> = flow {
        money = value
        userBalance.value = RepoApiResult.Success(value)
        emit(value)
    }

    /** The device fingerprint computed at startup (SplashActivity); null until it is ready. */
    /** Whether the account has a bank card bound (the withdraw list answered after login). */
    var isHasBindBankCard: Boolean = false

    fun setIsHasBindBankCard(value: Boolean) {
        isHasBindBankCard = value
    }

    var deviceFingerprint: String? = null
        private set

    fun getFingerPrinter(context: Context): Fingerprinter = FingerprinterFactory.create(context)

    fun setMFingerprinter(fingerprint: String?) {
        deviceFingerprint = fingerprint
    }

    /** Win-bet statistic notices received so far (UserMessageService), kept until logout. */
    private val winBetNoticeCache = mutableListOf<TimelineOutput.WinBetStatisticNoticeData>()

    val winBetStatisticNoticeCacheList: List<TimelineOutput.WinBetStatisticNoticeData>
        get() = synchronized(winBetNoticeCache) { winBetNoticeCache.toList() }

    fun setWinBetStatisticNoticeCacheList(list: List<TimelineOutput.WinBetStatisticNoticeData>) {
        synchronized(winBetNoticeCache) {
            winBetNoticeCache.clear()
            winBetNoticeCache.addAll(list)
        }
    }

    fun clearWinBetStatisticNoticeCacheList() {
        synchronized(winBetNoticeCache) { winBetNoticeCache.clear() }
    }

    /** Forgets the user's data (logout); the login answer itself is dropped by setting it to null. */
    fun clear() {
        money = 0.0
        // The balance views wait for the next load (a same balance loaded again still shows)
        userBalance.value = RepoApiResult.Idle
        mTodayRewardRebate = 0.0
        vipData = null
        userInfo = UserInfoOutput()
    }

    private val userBalance = MutableStateFlow<RepoApiResult<Double>>(RepoApiResult.Idle)

    /**
     * The state of the last balance load: Loading while one runs, then Success with the new balance
     * (also kept in money) or Error. The balance views show money when it turns Success.
     */
    val userBalanceFlow: StateFlow<RepoApiResult<Double>>
        @JvmName("userBalanceFlowValue") get() = userBalance.asStateFlow()

    fun getUserBalanceFlow(): StateFlow<RepoApiResult<Double>> = userBalanceFlow

    /**
     * Loads the balance with [fetch] (the server's user money call) and publishes each step on
     * [userBalanceFlow]; an answer the server did not mark successful, or a failed call, gives
     * Error and leaves money as it was.
     */
    suspend fun refreshBalance(fetch: suspend () -> ApiOutput<Double>) {
        userBalance.value = RepoApiResult.Loading
        val output = try {
            fetch()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            userBalance.value = RepoApiResult.Error(ErrorOutput(e.message))
            return
        }
        val balance = output.t
        userBalance.value = if (output.isSuccess() && balance != null) {
            money = balance
            RepoApiResult.Success(balance)
        } else {
            RepoApiResult.Error(ErrorOutput(output.msg, output.code))
        }
    }
}
