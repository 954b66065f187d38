package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding fragment of a progress panel: [styleViews] sizes and styles the views once the view is
 * created; the host pushes the level and the bet progress through [updateLevelText] (first) and
 * [updateBetProgress].
 */
abstract class BindingFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.styleViews()
        super.onViewCreated(view, savedInstanceState)
    }

    /** Sizes and styles the views. */
    open fun T.styleViews() {}

    /** Shows the current level against the highest one. */
    open fun updateLevelText(currentLevel: String, maxLevel: String) {}

    /** Shows the amount bet against the amount the next level needs. */
    open fun updateBetProgress(betAmount: String, rankUpBetAmount: String) {}
}
