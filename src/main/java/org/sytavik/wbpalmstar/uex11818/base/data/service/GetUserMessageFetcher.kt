/*
 * Returns the timeline output from the bet repository of the app-wide view model factory instance,
 * with no extra handling.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

internal class GetUserMessageFetcher {
    suspend operator fun invoke(): TimelineOutput {
        return AppViewModelFactory.instance.betRepo.getTimeline()
    }
}
