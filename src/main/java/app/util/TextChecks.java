package app.util;

import android.text.TextUtils;

/** Text checks used before showing a message. */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when [text] is neither null nor of length 0. */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
