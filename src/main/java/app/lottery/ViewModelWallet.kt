package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BannerRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SessionRepository

/**
 * The wallet screens' view model: AppContainer gives it the game-time, session and banner
 * repositories. No screen reads a member of it yet; the constructor is the one AppContainer.create
 * calls.
 */
class ViewModelWallet(
    private val gameTimeRepository: GameTimeRepository,
    private val sessionRepository: SessionRepository,
    private val bannerRepository: BannerRepository
) : ViewModel()
