package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.vm

/** The odds and quotas of a game's turn (loadTurnOdds): valrera.ValreRaViewModel. */
typealias QuotaViewModel = valrera.ValreRaViewModel
