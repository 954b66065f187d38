package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/** Posted when the user logs out; services and screens stop their logged-in work on it. */
class LogoutEvent
