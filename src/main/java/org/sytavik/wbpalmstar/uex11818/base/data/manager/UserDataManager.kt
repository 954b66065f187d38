package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.widget.ImageView
import android.content.Context
import androidx.annotation.DrawableRes as DrawableResId
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import res.DrawableRes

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

    /** The name shown in the profile bar: the login user name, "" when logged out. */
    val nickname: String
        get() = loginData.userName ?: ""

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

    /** The device fingerprint computed at startup (SplashActivity); null until it is ready. */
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
        mTodayRewardRebate = 0.0
        vipData = null
        userInfo = UserInfoOutput()
    }
}
