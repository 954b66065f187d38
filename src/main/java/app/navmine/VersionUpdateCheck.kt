package app.navmine

import androidx.fragment.app.Fragment
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens the version page, which checks the server's update config against the installed version. */
fun Fragment.checkVersionUpdate() = navigate(context, NavPage.Others.VersionUpdate)
