package promotion.code

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UploadRepository

/**
 * AppContainer gives it the upload repository (TaldaTorViewModel, a different class, gets the bet
 * repository). The constructor is the one AppContainer.create calls.
 */
class ViewModelTaldaTor(
    private val uploadRepository: UploadRepository
) : ViewModel()
