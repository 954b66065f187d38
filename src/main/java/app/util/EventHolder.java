package app.util;

import kotlin.Pair;

import countdown.CountDownFlow;
import flow.FlowFactory;
import flow.MutableFlowFactory;
import flow.ResultFlowCollector;

public final class EventHolder {

    public static final EventHolder INSTANCE = new EventHolder();

    /**
     * All state is static, so the INSTANCE accessors read and write values shared across the whole
     * process.
     */
    public static Pair primary = null;
    public static Pair secondary = null;

    /**
     * Starts false until setEnabled is called.
     */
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

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public static final CountDownFlow eventFlow = MutableFlowFactory.create(0, 0, null, 6, null);

    public static final ResultFlowCollector sharedState = FlowFactory.asReadOnly(eventFlow);

}
