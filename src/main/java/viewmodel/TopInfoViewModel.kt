package viewmodel

/** The top info of a lottery game page: its period, countdown and draws (lottery.TopInfoViewModel). */
typealias TopInfoViewModel = lottery.TopInfoViewModel
