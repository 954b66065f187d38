/*
 * Shows a full-screen dialog saying the live game is offline, with its closing window and the GMT
 * offset of the configured time zone. The times come from a TopInfoViewModel scoped to the
 * activity, so it shares state with whatever the activity has loaded. The binding is created
 * lazily and returned from onCreateView. onViewCreated fills the text and wires the close button,
 * and onStart styles the dialog window. Closing dismisses the dialog and then calls the activity's
 * back handling.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.top_info

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.lottery.AppViewModelFactory
import viewmodel.TopInfoViewModel

import java.util.TimeZone

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

import delegate.ViewBindingProperty
import delegate.getValue

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import databinding.DialogLiveOfflineBinding

class LiveOfflineDialogFragment : DialogFragment() {

    val binding: DialogLiveOfflineBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogLiveOfflineBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }
    /**
     * Scoped to requireActivity(), so it is the activity-wide instance; first access throws if the
     * fragment is not attached.
     */
    private val topInfoViewModel: TopInfoViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory).get(TopInfoViewModel::class.java) }
    }

    companion object {
        fun create(): LiveOfflineDialogFragment {
            return LiveOfflineDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // -1 is MATCH_PARENT for both width and height; the window exists only once the dialog
            // is started, hence onStart.
            setLayout(-1, -1)
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0.65f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(binding)
    }

    /**
     * Dismisses first, then runs the activity's back handling; skipped when the fragment is
     * already detached and activity is null.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        val mActivity = activity
        if (mActivity != null) {
            mActivity.onBackPressed()
        }
    }

    fun bindContent(binding: DialogLiveOfflineBinding) {
        val zoneId = TimeZone.getTimeZone(AppConfigManager.timezone())

        // rawOffset is in milliseconds, excludes daylight saving, and integer division truncates
        // toward zero. For example, +5:30 gives 19,800,000 / 3,600,000 = 5, so "GMT+5", while
        // −3:30 gives "GMT-3" and zero gives "GMT+0".
        val dateFormatter = "GMT" + (zoneId.rawOffset / 3_600_000).let { if (it < 0) "$it" else "+$it" }

        // If gameTimeOutput or its t is missing, 0L is passed to formatTime for that end of the
        // range.
        binding.tvCloseTime.text =
            "${TimeUtil.formatTime(topInfoViewModel.gameTimeOutput?.t?.closeStartTime ?: 0L)} - ${TimeUtil.formatTime(topInfoViewModel.gameTimeOutput?.t?.closeEndTime ?: 0L)} (${dateFormatter})"

        binding.btnClose.setOnClickListener {
            onCloseClicked(it)
        }
    }
}
