// STAND-IN, not the real library: StompProtocolAndroid (ua.naiksoftware.stomp) is served by no registry
// this build reaches. A small working STOMP 1.2 client over OkHttp's WebSocket, written from the app's
// calls: Stomp.over(...), connect, lifecycle(), topic(destination, headers) as a Flowable of messages,
// send(StompMessage) as a Completable, isConnected, disconnect. README "Stand-ins".
package ua.naiksoftware.stomp;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class Stomp {

    public enum ConnectionProvider { OKHTTP }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return over(provider, uri, null, null);
    }

    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders,
                                   OkHttpClient okHttpClient) {
        return new StompClient(uri, connectHttpHeaders, okHttpClient != null ? okHttpClient : new OkHttpClient());
    }
}
