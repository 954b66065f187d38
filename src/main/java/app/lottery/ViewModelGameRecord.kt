package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ActivityRepository

/**
 * The game record view model: AppContainer gives it the activity repository. No screen reads a
 * member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelGameRecord(
    private val activityRepository: ActivityRepository
) : ViewModel()
