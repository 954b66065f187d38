package org.sytavik.wbpalmstar.uex11818.viewModel

/** The live page's play state under the name the bet bar and the bet dialogs import. */
typealias LiveGameViewModel = app.livegame.bet.LiveBetViewModel
