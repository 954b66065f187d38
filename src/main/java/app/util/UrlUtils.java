package app.util;

import java.util.Date;

public abstract class UrlUtils {

    public static String appendTimestamp(String url) {
        Date date = new Date();
        long time = date.getTime();

        String newUrl;
        // Uses "&" when a query already exists. A null url becomes "null?t=" plus the
        // milliseconds.
        if (url != null && url.contains("?")) {
            newUrl = url + "&t=" + time;
        } else {
            newUrl = url + "?t=" + time;
        }
        return newUrl;
    }

    /**
     * The request URL as sent now: the URL with the current time appended (see appendTimestamp),
     * so that no cache answers it.
     */
    public static String getNowUrl(String url) {
        return appendTimestamp(url);
    }
}
