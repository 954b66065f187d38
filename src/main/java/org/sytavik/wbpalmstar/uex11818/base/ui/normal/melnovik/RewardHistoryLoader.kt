/*
 * Handles one repository result for the reward history page. It stops the page's loading and
 * refresh indicators, then fills or extends the activity's record list on success, or sends the
 * error to the activity. A page index of 1 means a fresh load that replaces the data and decides
 * the empty state; any other index appends.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

import app.binding.RewardHistoryPage

internal class RewardHistoryLoader(
    private val page: RewardHistoryPage,
    private val activity: PointsRewardHistoryActivity
) : suspend (RepoApiResult<*>) -> Unit {

    override suspend fun invoke(result: RepoApiResult<*>) {
        // The indicators are cleared before the branch, so they stop for every result type,
        // including the ones the else case ignores.
        page.pageLoader.hideLoading()
        page.pageLoader.finishRefresh()
        when (result) {
            is RepoApiResult.Success<*> -> {
                val data = result.data as ProductRedeemOutput?
                data?.apply {
                    if (success == true) {
                        rows?.apply {
                            if (activity.pageIndexOf == 1) {
                                activity.recordAdapterOf.setData(this)
                            } else {
                                activity.recordAdapterOf.addData(this)
                            }
                        }
                        // On later pages an empty or missing rows list leaves the empty state as
                        // it was.
                        if (activity.pageIndexOf == 1) {
                            activity.updateEmptyStateOf(rows.isNullOrEmpty())
                        }
                    } else {
                        activity.showError(errorOutput)
                    }
                }
            }
            is RepoApiResult.Error -> {
                activity.showError(result.error)
            }
            else -> {}
        }
    }

    private companion object {
        private fun PointsRewardHistoryActivity.showError(errorOutput: ErrorOutput?) {
            showErrorOutput(errorOutput)
        }
    }
}
