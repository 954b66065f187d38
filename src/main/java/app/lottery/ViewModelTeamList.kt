package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TeamRepository

/**
 * The team list view model: AppContainer gives it the team repository. No screen reads a member of
 * it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelTeamList(
    private val teamRepository: TeamRepository
) : ViewModel()
