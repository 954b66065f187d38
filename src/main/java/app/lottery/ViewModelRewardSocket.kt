package app.lottery

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChatSocketRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RewardRepository

/**
 * The reward socket view model: AppContainer gives it the reward and chat-socket repositories. No
 * screen reads a member of it yet; the constructor is the one AppContainer.create calls.
 */
class ViewModelRewardSocket(
    private val rewardRepository: RewardRepository,
    private val chatSocketRepository: ChatSocketRepository
) : ViewModel()
