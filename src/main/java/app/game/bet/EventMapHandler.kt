package app.game.bet

import androidx.lifecycle.Observer
import app.network.result.BetEvent

class EventMapHandler : Observer<BetEvent<*>> {
    /**
     * Throws at runtime if event data is null or not a HashMap.
     */
    private fun handleEvent(event: BetEvent<*>) {
        // The payload is only cast; nothing else is done with it
        val map = event.data as HashMap<String, Any?>
    }
    override fun onChanged(event: BetEvent<*>) {
        handleEvent(event)
    }
}
