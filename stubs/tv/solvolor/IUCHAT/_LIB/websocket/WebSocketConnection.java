/*
 * Stand-in for the websocket client library (WebSocketConnection): hands on to
 * org.java-websocket:Java-WebSocket and calls the handler back on the Android main thread;
 * not the real library.
 */
package tv.solvolor.IUCHAT._LIB.websocket;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

public class WebSocketConnection {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client = null;

    /**
     * Returns at once; the outcome reaches the handler later (onOpen, or onClose with code 2).
     */
    public void connect(String wsUri, String[] wsSubprotocols, final WebSocketHandler handler,
            WebSocketOptions options) throws WebSocketException {
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + e.getMessage());
        }
        List<IProtocol> protocols = new ArrayList<>();
        for (String protocol : wsSubprotocols) {
            protocols.add(new Protocol(protocol));
        }
        // offered in Sec-WebSocket-Protocol; a server that picks none is accepted too
        protocols.add(new Protocol(""));
        client = new WebSocketClient(uri, new Draft_6455(Collections.emptyList(), protocols)) {
            private volatile boolean opened = false;

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                mainHandler.post(() -> handler.onOpen());
            }

            @Override
            public void onMessage(String payload) {
                mainHandler.post(() -> handler.onTextMessage(payload));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // the library's codes: 1 normal close, 2 cannot connect, 3 connection lost
                int closeCode = !opened ? 2 : code == 1000 ? 1 : 3;
                mainHandler.post(() -> handler.onClose(closeCode, reason));
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows and reports it
            }
        };
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    public void sendTextMessage(String payload) {
        try {
            client.send(payload);
        } catch (WebsocketNotConnectedException e) {
            // closed meanwhile: the handler hears of it through onClose
        }
    }

    public void disconnect() {
        if (client != null) {
            client.close(1000);
        }
    }
}
