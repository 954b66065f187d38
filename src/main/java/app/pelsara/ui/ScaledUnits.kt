package app.pelsara.ui

import app.util.display.scaled

// The quest lists' sizes, scaled to the screen width like the rest of the mission screens.
internal val Number.w: Int get() = scaled<Int>()
internal val Number.wf: Float get() = scaled<Float>()
