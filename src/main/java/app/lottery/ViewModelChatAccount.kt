package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChaseRecordRepository

/**
 * The chat account view model: AppContainer gives it the chase-record repository. No screen reads
 * a member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelChatAccount(
    private val chaseRecordRepository: ChaseRecordRepository
) : ViewModel()
