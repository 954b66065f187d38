package host

/** The activity that owns a screen's bindings and view models. */
typealias ActivityOwner = androidx.activity.ComponentActivity
