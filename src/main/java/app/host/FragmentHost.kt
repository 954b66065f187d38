package app.host

import androidx.fragment.app.FragmentActivity

/** The activity a page's fragment lives in. */
typealias FragmentHost = FragmentActivity
