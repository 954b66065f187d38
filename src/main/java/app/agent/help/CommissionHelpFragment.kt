package app.agent.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.sytavik.wbpalmstar.uex11818.base.R

/** The agent tutorial's content: how commission is earned. */
class CommissionHelpFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_commission_help, container, false)
}
