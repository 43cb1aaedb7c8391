/*
 * Stand-in for the websocket client library (WebSocketException): thrown by
 * WebSocketConnection.connect, which hands on to org.java-websocket:Java-WebSocket; not the real
 * library.
 */
package tv.solvolor.IUCHAT._LIB.websocket;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
