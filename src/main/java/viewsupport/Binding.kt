package viewsupport

import androidx.viewbinding.ViewBinding

/** A hand-written view binding: its root and one field per child view with an id. */
interface Binding : ViewBinding
