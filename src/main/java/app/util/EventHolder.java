/*
 * Keeps process-wide static state: two Pair slots, an enabled flag and an event flow. The instance
 * accessors read and write the same static fields, so every caller shares one value of each.
 */
package app.util;

import kotlin.Pair;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventHolder {

    public static final EventHolder INSTANCE = new EventHolder();

    public static Pair primary = null;
    public static Pair secondary = null;

    public static boolean enabled;

    public final Pair getPrimary() {
        return primary;
    }

    public final void setSecondary(Pair pair) {
        secondary = pair;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * This flow has no replay and no buffer. An emit with no collector completes at once and the
     * value is lost. Otherwise the emit suspends until each collector takes the value, and
     * sharedState is the read-only view of the flow.
     */
    public static final MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public static final SharedFlow sharedState = FlowKt.asSharedFlow(eventFlow);

}
