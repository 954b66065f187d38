package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChatRepository

/**
 * The draw screens' view model: AppContainer gives it the chat repository. No screen reads a
 * member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelDraw(
    private val chatRepository: ChatRepository
) : ViewModel()
