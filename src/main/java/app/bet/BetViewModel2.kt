package app.bet

import androidx.lifecycle.ViewModel

/** The second bet view model ViewModelFactory makes. */
class BetViewModel2 : ViewModel()
