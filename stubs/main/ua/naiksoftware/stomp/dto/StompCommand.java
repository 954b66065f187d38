// STAND-IN, not the real library: StompProtocolAndroid (ua.naiksoftware.stomp) is served by no registry
// this build reaches. A small working STOMP 1.2 client over OkHttp's WebSocket, written from the app's
// calls only (see Stomp.java). README "Stand-ins".
package ua.naiksoftware.stomp.dto;

public final class StompCommand {

    public static final String CONNECT = "CONNECT";
    public static final String CONNECTED = "CONNECTED";
    public static final String SEND = "SEND";
    public static final String MESSAGE = "MESSAGE";
    public static final String SUBSCRIBE = "SUBSCRIBE";
    public static final String UNSUBSCRIBE = "UNSUBSCRIBE";
    public static final String DISCONNECT = "DISCONNECT";
    public static final String ERROR = "ERROR";
    public static final String UNKNOWN = "UNKNOWN";

    private StompCommand() {
    }
}
