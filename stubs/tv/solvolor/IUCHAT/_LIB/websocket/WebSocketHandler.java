/*
 * Stand-in for the websocket client library (WebSocketHandler): the callbacks that
 * WebSocketConnection, handing on to org.java-websocket:Java-WebSocket, calls on the Android
 * main thread; not the real library.
 */
package tv.solvolor.IUCHAT._LIB.websocket;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
