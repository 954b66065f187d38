package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.vm

import androidx.lifecycle.ViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.repository.ChineseGameRepository

/** The Chinese lottery pages' view model, made by ViewModelFactory over the game and analysis data. */
class ChineseGameViewModel(
    private val chineseGameRepository: ChineseGameRepository,
    private val analysisResultRepository: AnalysisResultRepository,
) : ViewModel()
