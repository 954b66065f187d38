package base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.coroutines.collectIn
import app.lottery.AppViewModelFactory
import app.returnevent.ReturnEventViewModel
import kotlinx.coroutines.flow.combine

/**
 * Binding fragment of a progress panel: [styleViews] sizes and styles the views once the view is
 * created; the level and the bet progress of the activity's return-event view model are pushed
 * through [updateLevelText] (first) and [updateBetProgress] whenever they change.
 */
abstract class BindingFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.styleViews()
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance())[ReturnEventViewModel::class.java]
        viewModel.ranking.combine(viewModel.validBetAmount) { ranking, amount -> ranking to amount }
            .collectIn(viewLifecycleOwner) { (ranking, amount) ->
                val now = ranking?.first ?: return@collectIn
                val max = ranking.second ?: return@collectIn
                updateLevelText(now.toString(), max.toString())
                val bet = amount?.first ?: return@collectIn
                val rankUp = amount.second ?: return@collectIn
                updateBetProgress(bet.toString(), rankUp.toString())
            }
    }

    /** Sizes and styles the views. */
    open fun T.styleViews() {}

    /** Shows the current level against the highest one. */
    open fun updateLevelText(currentLevel: String, maxLevel: String) {}

    /** Shows the amount bet against the amount the next level needs. */
    open fun updateBetProgress(betAmount: String, rankUpBetAmount: String) {}
}
