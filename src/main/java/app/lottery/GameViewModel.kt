package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RiskRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SessionRepository

/**
 * The game screens' view model: AppContainer gives it the risk and session repositories. The
 * constructor is the one AppContainer.create calls; the members its screens read are added with
 * those screens.
 */
class GameViewModel(
    private val riskRepository: RiskRepository,
    private val sessionRepository: SessionRepository
) : ViewModel()
