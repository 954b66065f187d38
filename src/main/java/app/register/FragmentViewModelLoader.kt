/*
 * Returns the CaptchaViewModel scoped to the constructor's fragment and created by the given
 * factory; the invoke argument is unused.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lottery.CaptchaViewModel

class FragmentViewModelLoader(
    private val fragment: Fragment,
    private val viewModelFactory: ViewModelProvider.Factory
) : Function1<Fragment, CaptchaViewModel?> {
    override fun invoke(it: Fragment): CaptchaViewModel {
        return ViewModelProvider(fragment, viewModelFactory)[CaptchaViewModel::class.java]
    }
}
