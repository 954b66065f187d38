package org.sytavik.wbpalmstar.uex11818.ui.register

/** The app's login page: the concrete [LoginActivity] that the registry's loginActivityClass launches. */
class AppLoginActivity : LoginActivity()
