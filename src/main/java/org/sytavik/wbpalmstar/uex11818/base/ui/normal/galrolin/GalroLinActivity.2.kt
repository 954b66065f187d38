package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import base.ui.activity.BaseActivity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintSet
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.coroutines.setLayoutSize
import viewext.setLoad
import app.coroutines.updateMargin

class GalroLinActivity : BaseActivity() {
	/**
	 * Must be set before refreshRebateInfo runs, or reading it in the when throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var infoState: RebateInfoUI

	enum class RebateInfoUI {
		CONTRACT,
		EXPAND,
		COUNT_DOWN,
	}

	// Updates the rebate info panel to match the current infoState.
	fun refreshRebateInfo() {
		val binding = getBinding()
		when (infoState) {
			RebateInfoUI.EXPAND -> {
				binding.ivThunder.visibility = VISIBLE
				binding.cardView.visibility = VISIBLE
				binding.noDataGroup.visibility = GONE
				binding.ivRebateInfoBottomBackground.apply {
					updateMargin(left = 16.dp<Int>(), right = 16.dp<Int>(), bottom = (-4).dp<Int>())
					visibility = VISIBLE
					background = GradientDrawable().apply {
						shape = GradientDrawable.RECTANGLE
						// GradientDrawable takes eight values, an x and y radius per corner, so
						// this rounds all four corners by 20dp.
						cornerRadii = floatArrayOf(
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
							20.dp<Float>(),
						)
						setStroke(1.5.dp<Int>(), Color.WHITE)
						setColor(Color.parseColor("#FEF2FF"))
					}
				}
				binding.ivRebateInfoTopBackground.apply {
					setLayoutSize(height = 150.dp<Int>())
					setLoad(OnlineResourceManager.staticGalroLin("rebate_info_top_background"))
				}
				binding.ivExpand.visibility = GONE
				binding.tvRebateInfoTitle.text = getString(R.string.rebate_info)
				// Cloning keeps the layout's other constraints; only the TOP anchors cleared here
				// are replaced.
				ConstraintSet().apply {
					this.clone(binding.rebateInfoLayout)
					this.clear(binding.ivSubmitBtn.id, ConstraintSet.TOP)
					this.connect(binding.ivSubmitBtn.id, ConstraintSet.TOP, binding.cardView.id, ConstraintSet.BOTTOM, 8.dp<Int>())
					this.clear(binding.rebateContentLayout.id, ConstraintSet.TOP)
					this.connect(binding.rebateContentLayout.id, ConstraintSet.TOP, binding.ivRebateInfoBottomBackground.id, ConstraintSet.BOTTOM, 12.dp<Int>())
				}.applyTo(binding.rebateInfoLayout)
			}

			RebateInfoUI.CONTRACT -> {
				binding.ivExpand.setLoad(OnlineResourceManager.staticGalroLin("ic_rebate_expand"))
				binding.ivSubmitBtn.setLoad(OnlineResourceManager.staticGalroLin("submit_btn"))
				binding.ivSubmitBtn.isEnabled = true
				binding.countDownTimerLayout.visibility = GONE
				binding.ivThunder.visibility = GONE

				binding.cardView.visibility = GONE
				binding.ivExpand.visibility = VISIBLE
				binding.tvRebateInfoTitle.text = getString(R.string.contract_info)
				// With the no-data group showing, applyLayout() takes over and the background and
				// constraint changes below are skipped.
				if (binding.noDataGroup.visibility == VISIBLE) {
					applyLayout()
					return
				}
				binding.ivRebateInfoBottomBackground.visibility = GONE
				binding.ivRebateInfoTopBackground.apply {
					setLayoutSize(height = 152.dp<Int>())
					setLoad(OnlineResourceManager.staticGalroLin("rebate_info_no_data_background"))
				}
				ConstraintSet().apply {
					this.clone(binding.rebateInfoLayout)
					this.clear(binding.ivSubmitBtn.id, ConstraintSet.TOP)
					this.connect(binding.ivSubmitBtn.id, ConstraintSet.TOP, binding.ivRebateInfoTopBackground.id, ConstraintSet.TOP, 64.dp<Int>())
					this.clear(binding.rebateContentLayout.id, ConstraintSet.TOP)
					this.connect(binding.rebateContentLayout.id, ConstraintSet.TOP, binding.ivRebateInfoTopBackground.id, ConstraintSet.BOTTOM, 12.dp<Int>())
				}.applyTo(binding.rebateInfoLayout)
			}

			// Card, thunder icon and title are left as the previous state set them.
			RebateInfoUI.COUNT_DOWN -> {
				binding.ivExpand.setLoad(OnlineResourceManager.staticGalroLin("ic_rebate_expnad_disable"))
				binding.ivSubmitBtn.setLoad(OnlineResourceManager.staticGalroLin("submit_btn_disable"))
				binding.ivSubmitBtn.isEnabled = false
				binding.countDownTimerLayout.visibility = VISIBLE
				// Same early exit as CONTRACT: applyLayout() handles the no-data layout.
				if (binding.noDataGroup.visibility == VISIBLE) {
					applyLayout()
					return
				}
				// Only the top margin changes; the TOP anchor set by the previous state stays.
				binding.ivSubmitBtn.updateMargin(top = 80.dp<Int>())
			}
		}

	}
}
