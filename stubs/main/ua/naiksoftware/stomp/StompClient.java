// STAND-IN, not the real library: StompProtocolAndroid (ua.naiksoftware.stomp) is served by no registry
// this build reaches. A small working STOMP 1.2 client over OkHttp's WebSocket, written from the app's
// calls: Stomp.over(...), connect, lifecycle(), topic(destination, headers) as a Flowable of messages,
// send(StompMessage) as a Completable, isConnected, disconnect. README "Stand-ins".
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompCommand;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private final String uri;
    private final Map<String, String> connectHttpHeaders;
    private final OkHttpClient okHttpClient;
    // Kept for a late subscriber: the app subscribes on another thread just before connect(), which can open first
    private final ReplaySubject<LifecycleEvent> lifecycle = ReplaySubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final Map<String, String> topicIds = new ConcurrentHashMap<>();
    private final Map<String, List<StompHeader>> topicHeaders = new ConcurrentHashMap<>();
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private List<StompHeader> connectHeaders = new ArrayList<>();
    private int clientHeartbeat;
    private int serverHeartbeat;

    StompClient(String uri, Map<String, String> connectHttpHeaders, OkHttpClient okHttpClient) {
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
        this.okHttpClient = okHttpClient;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connect(null);
    }

    /** Opens the socket, then sends CONNECT with the given headers; the CONNECTED frame marks it connected. */
    public void connect(List<StompHeader> headers) {
        if (webSocket != null) {
            return;
        }
        connectHeaders = headers != null ? new ArrayList<>(headers) : new ArrayList<>();
        Request.Builder request = new Request.Builder().url(uri);
        if (connectHttpHeaders != null) {
            for (Map.Entry<String, String> header : connectHttpHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = okHttpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> handshake = new HashMap<>();
                for (String name : response.headers().names()) {
                    handshake.put(name, response.header(name));
                }
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null, null, handshake));
                List<StompHeader> frameHeaders = new ArrayList<>();
                frameHeaders.add(new StompHeader(StompHeader.VERSION, "1.1,1.2"));
                // The heartbeat values are only advertised in CONNECT: this client never sends
                // heartbeat frames and never watches for the server's, unlike the library, which
                // runs a heartbeat task on both sides.
                frameHeaders.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + "," + serverHeartbeat));
                frameHeaders.addAll(connectHeaders);
                socket.send(new StompMessage(StompCommand.CONNECT, frameHeaders, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage message = StompMessage.from(text);
                if (StompCommand.CONNECTED.equals(message.getStompCommand())) {
                    connected = true;
                    for (Map.Entry<String, String> topic : topicIds.entrySet()) {
                        sendSubscribe(topic.getKey(), topic.getValue(), topicHeaders.get(topic.getKey()));
                    }
                } else if (StompCommand.ERROR.equals(message.getStompCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(message.findHeader("message")), message.getPayload(), null));
                }
                messages.onNext(message);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null, reason, null));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed();
                Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, e, t.getMessage(), null));
            }
        });
    }

    /** Sends the frame once connected; completes when OkHttp has queued it, errors when it cannot. */
    public Completable send(StompMessage message) {
        return Completable.fromAction(() -> {
            WebSocket socket = webSocket;
            // A send issued before CONNECTED has arrived fails at once, unlike the library, whose
            // send waits for the connection before writing the frame.
            if (socket == null || !connected) {
                throw new IllegalStateException("Not connected");
            }
            if (!socket.send(message.compile())) {
                throw new IllegalStateException("Socket closed");
            }
        });
    }

    public Completable send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        return send(new StompMessage(StompCommand.SEND, headers, data));
    }

    public Flowable<StompMessage> topic(String destination) {
        return topic(destination, null);
    }

    /**
     * The MESSAGE frames of one destination. SUBSCRIBE is sent on the first subscriber (again after a
     * reconnect), UNSUBSCRIBE when the last one goes. The stream's listener is in place before SUBSCRIBE goes out,
     * so an answer sent at once (the room history of /app/init) is not missed.
     */
    public Flowable<StompMessage> topic(String destination, List<StompHeader> headers) {
        return Flowable.<StompMessage>create(emitter -> {
                    emitter.setDisposable(messages
                            .filter(m -> StompCommand.MESSAGE.equals(m.getStompCommand())
                                    && destination.equals(m.findHeader(StompHeader.DESTINATION)))
                            .subscribe(emitter::onNext));
                    String id = UUID.randomUUID().toString();
                    topicIds.put(destination, id);
                    topicHeaders.put(destination, headers != null ? headers : new ArrayList<>());
                    if (connected) {
                        sendSubscribe(destination, id, headers);
                    }
                }, BackpressureStrategy.BUFFER)
                .doFinally(() -> {
                    String id = topicIds.remove(destination);
                    topicHeaders.remove(destination);
                    WebSocket socket = webSocket;
                    if (id != null && socket != null && connected) {
                        List<StompHeader> frame = new ArrayList<>();
                        frame.add(new StompHeader(StompHeader.ID, id));
                        socket.send(new StompMessage(StompCommand.UNSUBSCRIBE, frame, null).compile());
                    }
                })
                .share();
    }

    public void disconnect() {
        WebSocket socket = webSocket;
        if (socket != null) {
            if (connected) {
                socket.send(new StompMessage(StompCommand.DISCONNECT, null, null).compile());
            }
            socket.close(1000, null);
        }
        closed();
    }

    private void sendSubscribe(String destination, String id, List<StompHeader> headers) {
        WebSocket socket = webSocket;
        if (socket == null) {
            return;
        }
        List<StompHeader> frame = new ArrayList<>();
        frame.add(new StompHeader(StompHeader.ID, id));
        frame.add(new StompHeader(StompHeader.DESTINATION, destination));
        frame.add(new StompHeader(StompHeader.ACK, "auto"));
        if (headers != null) {
            for (StompHeader header : headers) {
                if (!StompHeader.ID.equals(header.getKey()) && !StompHeader.DESTINATION.equals(header.getKey())) {
                    frame.add(header);
                }
            }
        }
        socket.send(new StompMessage(StompCommand.SUBSCRIBE, frame, null).compile());
    }

    private void closed() {
        connected = false;
        webSocket = null;
    }
}
