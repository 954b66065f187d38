package promotion.roulette

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository

/**
 * The roulette view model: AppContainer gives it the roulette repository. The constructor is the
 * one AppContainer.create calls; the members the roulette screens read are added with them.
 */
class RouletteViewModel(
    private val rouletteRepository: RouletteRepository
) : ViewModel()
