package app.vip.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The VIP detail page's left tab, the VIP bonus: the games whose bets earn the VIP bonus, by
 * category (BraroRelLotteryFragment).
 */
class BraroRelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.c6_braro_rel_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.c6_braro_rel_container, BraroRelLotteryFragment())
                .commit()
        }
    }
}
