package app.page

import androidx.fragment.app.Fragment

/** The page shown for a tab or route that registers no page of its own (AppClassRegistry.defaultPageClass). */
class DefaultPage : Fragment()
