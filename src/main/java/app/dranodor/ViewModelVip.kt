package app.dranodor

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.DranoDorRepository

/**
 * AppContainer gives it the DranoDor repository. The constructor is the one AppContainer.create
 * calls.
 */
class ViewModelVip(
    private val dranoDorRepository: DranoDorRepository
) : ViewModel()
