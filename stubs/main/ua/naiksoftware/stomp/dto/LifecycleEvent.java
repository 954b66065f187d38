// STAND-IN, not the real library: StompProtocolAndroid (ua.naiksoftware.stomp) is served by no registry
// this build reaches. A small working STOMP 1.2 client over OkHttp's WebSocket, written from the app's
// calls only (see Stomp.java). README "Stand-ins".
package ua.naiksoftware.stomp.dto;

import java.util.Map;

/** A change of the socket: opened (with the handshake's response headers), closed, failed. */
public class LifecycleEvent {

    public enum Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    private final Type type;
    private final Exception exception;
    private final String message;
    private final Map<String, String> handshakeResponseHeaders;

    public LifecycleEvent(Type type, Exception exception, String message, Map<String, String> handshakeResponseHeaders) {
        this.type = type;
        this.exception = exception;
        this.message = message;
        this.handshakeResponseHeaders = handshakeResponseHeaders;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHandshakeResponseHeaders() {
        return handshakeResponseHeaders;
    }
}
