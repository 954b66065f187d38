package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SessionRepository

/**
 * The settings view model: AppContainer gives it the game-time and session repositories. No screen
 * reads a member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelSettings(
    private val gameTimeRepository: GameTimeRepository,
    private val sessionRepository: SessionRepository
) : ViewModel()
