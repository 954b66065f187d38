package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.OrderTrackRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UploadRepository

/**
 * The order-track screens' view model: AppContainer gives it the order-track and upload
 * repositories. No screen reads a member of it yet; the constructor is the one AppContainer.create
 * calls.
 */
class ViewModelOrderTrack(
    private val orderTrackRepository: OrderTrackRepository,
    private val uploadRepository: UploadRepository
) : ViewModel()
