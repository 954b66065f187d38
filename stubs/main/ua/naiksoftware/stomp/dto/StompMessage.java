// STAND-IN, not the real library: StompProtocolAndroid (ua.naiksoftware.stomp) is served by no registry
// this build reaches. A small working STOMP 1.2 client over OkHttp's WebSocket, written from the app's
// calls only (see Stomp.java). README "Stand-ins".
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/** One STOMP frame: command, headers and an optional text body. */
public class StompMessage {

    private static final String TERMINATE = "\u0000";

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders == null ? new ArrayList<>() : stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The frame as sent on the wire (header values escaped per STOMP 1.2, NUL-terminated). */
    public String compile() {
        StringBuilder frame = new StringBuilder(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            frame.append(escape(header.getKey())).append(':').append(escape(header.getValue())).append('\n');
        }
        frame.append('\n');
        if (payload != null) {
            frame.append(payload);
        }
        return frame.append(TERMINATE).toString();
    }

    /** Parses one received frame; a heart-beat (blank) frame gives the UNKNOWN command. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage(StompCommand.UNKNOWN, null, data);
        }
        String text = data.endsWith(TERMINATE) ? data.substring(0, data.length() - 1) : data;
        int bodyAt = text.indexOf("\n\n");
        String head = bodyAt < 0 ? text : text.substring(0, bodyAt);
        String body = bodyAt < 0 ? null : text.substring(bodyAt + 2);
        String[] lines = head.replace("\r", "").split("\n");
        int first = 0;
        while (first < lines.length && lines[first].isEmpty()) {
            first++;
        }
        List<StompHeader> headers = new ArrayList<>();
        for (int i = first + 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1))));
            }
        }
        return new StompMessage(first < lines.length ? lines[first] : StompCommand.UNKNOWN, headers, body);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c").replace("\r", "\\r");
    }

    private static String unescape(String s) {
        return s.replace("\\r", "\r").replace("\\n", "\n").replace("\\c", ":").replace("\\\\", "\\");
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + stompCommand + "', headers=" + stompHeaders + ", payload='" + payload + "'}";
    }
}
