package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ShareRepository

/**
 * The mine screens' view model: AppContainer gives it the mine and share repositories. No screen
 * reads a member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelMine(
    private val mineRepository: MineRepository,
    private val shareRepository: ShareRepository
) : ViewModel()
