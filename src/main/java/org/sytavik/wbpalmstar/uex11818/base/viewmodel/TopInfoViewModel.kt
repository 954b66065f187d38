package org.sytavik.wbpalmstar.uex11818.base.viewmodel

/** The top info of a game page: its period, countdown and draws (lottery.TopInfoViewModel). */
typealias TopInfoViewModel = lottery.TopInfoViewModel
