package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log

/**
 * Runs [ChatService]'s steps one event at a time: [changeState] moves [currentState] to the
 * event's state and runs the event through [onStep]. A step that throws stops the chat through
 * [onFailure]; once the service is destroyed, later events are ignored.
 */
class ChatStepManager(
    private val onStep: ChatEvent.() -> Unit,
    private val onFailure: () -> Unit,
) {
    @Volatile
    var currentState: ChatState = ChatState.CREATED
        private set

    @Synchronized
    fun changeState(event: ChatEvent) {
        if (currentState == ChatState.DESTROYED) {
            Log.w(TAG, "changeState: $event ignored, the chat service is destroyed")
            return
        }
        Log.d(TAG, "changeState: $currentState --$event--> ${event.nextState}")
        currentState = event.nextState
        try {
            event.onStep()
        } catch (e: Exception) {
            Log.e(TAG, "changeState: step $event failed", e)
            currentState = ChatState.DESTROYED
            onFailure()
        }
    }

    private companion object {
        const val TAG = "ChatStepManager"
    }
}
