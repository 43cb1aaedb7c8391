/*
 * Stand-in for the websocket client library (WebSocketOptions): the connection options, of which
 * the app sets none; WebSocketConnection hands on to org.java-websocket:Java-WebSocket with its
 * defaults. Not the real library.
 */
package tv.solvolor.IUCHAT._LIB.websocket;

public class WebSocketOptions {
}
