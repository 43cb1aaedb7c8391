package tv.solvolor.IUCHAT;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.json.JSONObject;

import static org.junit.Assert.assertTrue;

/** Another user's app (or PC) in a room: a chat-protocol client of the stand-in that records what it receives. */
final class OtherUser extends WebSocketClient {
    /** The messages received, in order. */
    final List<JSONObject> got = new CopyOnWriteArrayList<>();

    /**
     * Connects to a fixed local port and offers only the "chat" subprotocol with no extensions, so
     * the server must accept "chat" for the handshake to succeed.
     */
    private OtherUser() throws Exception {
        super(new URI("ws://127.0.0.1:8081/FCS_CHAT3"), new Draft_6455(Collections.<IExtension>emptyList(),
                Collections.<IProtocol>singletonList(new Protocol("chat"))));
    }

    /** Connects to the chat of room aid and logs on there as the member (its answer is not waited for). */
    static OtherUser logOn(String aid, String nickname, String password) throws Exception {
        OtherUser o = new OtherUser();
        // connectBlocking returns false when the handshake fails, so a server that is not running
        // fails the test here rather than on the first send.
        assertTrue(o.connectBlocking());
        // CONNECT goes before UID_LOGON on the same socket, and a WebSocket keeps that order.
        // Callers must wait for some later sign that the logon took effect.
        o.command("P", "CONNECT", "AID", aid);
        o.command("P", "UID_LOGON", "AID", aid, "NICKNAME", nickname, "PASSWORD", password, "LTYPE", "U");
        return o;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        try {
            // This runs on the client's reader thread while tests read got from their own thread.
            // The copy-on-write list lets a test iterate while messages are still being added.
            got.add(new JSONObject(message));
        } catch (Exception e) {
            // not JSON: not part of the protocol
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception e) {
    }

    /** Sends the command made of the keys and values. */
    void command(Object... keysAndValues) throws Exception {
        JSONObject o = new JSONObject();
        // Keys and values alternate. An odd count throws on the last key, and a key that is not a
        // String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        send(o.toString());
    }

    /** The last message P received whose key has the value. */
    JSONObject got(String p, String key, String value) {
        JSONObject found = null;
        // Every message is scanned and the last match wins; the result is null when nothing
        // matches. optString gives "" for a missing key, so the value "" also matches messages
        // that lack the key.
        for (JSONObject o : got) {
            if (o.optString("P").equals(p) && o.optString(key).equals(value)) {
                found = o;
            }
        }
        return found;
    }

    /** The texts of the SAY messages received, in order. */
    List<String> said() {
        List<String> out = new ArrayList<>();
        for (JSONObject o : got) {
            if (o.optString("P").equals("SAY")) {
                out.add(o.optString("SAY"));
            }
        }
        return out;
    }

    void say(String text) throws Exception {
        // The nanoTime suffix gives each command its own KID within a run. The "k" and "g"
        // prefixes keep say and gift ids apart.
        command("P", "SAY", "KID", "k" + System.nanoTime(), "SAY", text, "TOUID", "", "AUTOTO", "0", "WOOD_MOOD", "");
    }

    void gift(String toUid, String code, String nu) throws Exception {
        // The recipient travels under AID, the same key logOn uses for the room.
        command("P", "GIFT_SENT", "KID", "g" + System.nanoTime(), "AID", toUid, "ACTION_DATA", code, "NU", nu, "PM", "0", "SAY", "");
    }
}
