package app.util

import android.view.View

/** Stamps the click on this view (ClickTracker.track); false for a repeat tap within the interval. */
fun View.clickTrackField(): Boolean = ClickTracker.track(this)
