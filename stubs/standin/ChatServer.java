// Stand-in for the app's chat (/FCS_CHAT3) and room-list (/FCS_A) websocket servers on port 8081, subprotocol "chat",
// written for the tests and the start command; not the real service. Part of StandIn, whose lock and data it uses.
package standin;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static standin.StandIn.obj;

final class ChatServer extends org.java_websocket.server.WebSocketServer {
    /** One chat connection (conn null: a host the seed has on air without a connection). */
    static final class Session {
        WebSocket conn;
        String room = "", uid = "", ltype = "", connectId = "", guestName = "";
        JSONObject acc;
        boolean in;
        long ltime;
        int says, slot;
    }

    final CountDownLatch started = new CountDownLatch(1);
    Exception failure;
    private final StandIn data;
    private final List<Session> sessions = new ArrayList<>();
    private final List<WebSocket> lists = new ArrayList<>();
    private int ids, guests;

    ChatServer(StandIn data) throws JSONException {
        super(new InetSocketAddress(StandIn.HOST, StandIn.WS_PORT), Collections.<Draft>singletonList(new Draft_6455(
                Collections.<IExtension>emptyList(), Arrays.<IProtocol>asList(new Protocol("chat"), new Protocol("")))));
        setReuseAddr(true);
        this.data = data;
        for (JSONObject room : data.rooms.values()) {
            if (!room.getString("CAM").equals("1")) continue;
            Session s = new Session();
            s.acc = data.find("U_ID", room.getString("AID"));
            s.room = s.uid = room.getString("AID");
            s.ltype = "A";
            s.in = true;
            s.ltime = System.currentTimeMillis() / 1000;
            sessions.add(s);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (conn.getResourceDescriptor().startsWith("/FCS_CHAT3")) {
            Session s = new Session();
            s.conn = conn;
            conn.setAttachment(s);
            synchronized (data) {
                sessions.add(s);
            }
        } else if (!conn.getResourceDescriptor().startsWith("/FCS_A")) {
            conn.close();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (data) {
            lists.remove(conn);
            Session s = conn.getAttachment();
            try {
                if (s != null) leave(s);
            } catch (JSONException e) {
                // nothing more to tell the others
            }
            sessions.remove(s);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (data) {
            try {
                JSONObject m = new JSONObject(message);
                Session s = conn.getAttachment();
                if (s == null) {
                    if (m.optString("KEY").equalsIgnoreCase("CONNECT")) {
                        if (!lists.contains(conn)) lists.add(conn);
                        JSONArray all = new JSONArray();
                        for (JSONObject room : data.rooms.values()) all.put(data.roomRecord(room));
                        conn.send(StandIn.ascii(obj("KEY", "CONNECTED", "A", all).toString()));
                    }
                    return;
                }
                switch (m.optString("P").toUpperCase(Locale.US)) {
                    case "CONNECT":
                        s.room = m.optString("AID");
                        s.connectId = String.valueOf(++ids);
                        send(s, obj("P", "FCS_STAT", "STAT", "0", "CONNECT_ID", s.connectId));
                        break;
                    case "UID_LOGON":
                        logon(s, m);
                        break;
                    case "CHECK_ONLINE":
                        send(s, obj("P", "CHECK_ONLINE", "STAT", s.in && s.room.equals(m.optString("AID")) ? "OK" : "ERR_AID"));
                        break;
                    case "SAY":
                        say(s, m);
                        break;
                    case "GIFT_SENT":
                        gift(s, m);
                        break;
                    case "CHANGE_CAM_STAT_V1":
                        camera(s, m);
                        break;
                    case "DISCONNECT":
                        leave(s);
                        break;
                }
            } catch (JSONException e) {
                // not a JSON object: ignored
            }
        }
    }

    /** UID_LOGON: a member by ":STARCAST:<uid>" or nickname, a guest without either, or (LTYPE A) the host of the room. */
    private void logon(Session s, JSONObject m) throws JSONException {
        if (!m.optString("AID").isEmpty()) s.room = m.optString("AID");
        String nick = m.optString("NICKNAME");
        boolean host = m.optString("LTYPE").equalsIgnoreCase("A");
        JSONObject a = nick.startsWith(":STARCAST:") ? data.find("U_ID", nick.substring(10)) : data.find("NICKNAME", nick);
        boolean guest = a == null && !host && (nick.isEmpty() || nick.equals(":STARCAST:"));
        String stat = !data.rooms.containsKey(s.room) ? "ERR_AID" : guest ? "USER_LOGON"
                : a == null || !StandIn.passwordIs(a, m.optString("PASSWORD")) ? "ERR_PASSWORD"
                : host && !a.getString("U_ID").equals(s.room) ? "ERR_AID" : host ? "AID_LOGON" : "UID_LOGON";
        if (stat.startsWith("ERR")) {
            send(s, obj("P", "UID_LOGON", "STAT", stat, "PHOTO", ""));
            return;
        }
        leave(s);
        s.acc = a;
        s.ltype = host ? "A" : "U";
        s.uid = guest ? String.valueOf(900000 + ++guests) : a.getString("U_ID");
        s.guestName = guest ? "Guest" + guests : "";
        for (Session o : new ArrayList<>(sessions)) {
            if (o != s && o.in && o.room.equals(s.room) && o.uid.equals(s.uid)) {
                o.in = false;
                if (o.conn == null) sessions.remove(o);
            }
        }
        s.in = true;
        s.ltime = System.currentTimeMillis() / 1000;
        send(s, obj("P", "UID_LOGON", "STAT", stat, "UID", guest ? "" : s.uid, "NAME", f(s, "NAME"), "PHOTO", f(s, "PHOTO"),
                "LEVEL", f(s, "LEVEL"), "IP", StandIn.HOST, "CLEVEL", f(s, "CLEVEL"), "AC", f(s, "AC"), "AC_R", f(s, "AC_R"), "CHAT_MODE", "APP"));
        JSONArray all = new JSONArray();
        for (Session o : sessions) if (o.in && o.room.equals(s.room)) all.put(record(o, "1"));
        send(s, obj("P", "A", "OL", all));
        toRoom(s.room, s, obj("P", "A", "OL", new JSONArray().put(record(s, "1"))));
        JSONObject room = data.rooms.get(s.room);
        if (room.getString("CAM").equals("1") && !host) send(s, play(room));
        for (Session o : sessions) if (o.slot > 1 && o.in && o.room.equals(s.room)) send(s, play(o));
        data.roomChanged(data.find("U_ID", s.room));
    }

    /** SAY: relayed to the room, or to the addressee alone when AUTOTO is "1" (private). */
    private void say(Session s, JSONObject m) throws JSONException {
        String to = m.optString("TOUID");
        Session t = to.isEmpty() ? null : member(s.room, to);
        String err = !s.in ? "ERR_CONNECT_ID" : s.acc == null ? "ERR_LEVEL" : !to.isEmpty() && t == null ? "ERR_TONAME" : null;
        if (err != null) {
            send(s, obj("P", "SAY", "STAT", err, "NAME", to));
            return;
        }
        String text = m.optString("SAY");
        if (m.optString("WOOD_MOOD").isEmpty()) {
            try {
                text = URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                // not URL-encoded: kept as sent
            }
        }
        s.says++;
        boolean pm = t != null && m.optString("AUTOTO").equals("1");
        // LTIME is the time the chat list shows beside the line ("HH:mm", like a gift line's SDATE).
        JSONObject out = obj("P", "SAY", "STAT", "OK", "KID", m.optString("KID"), "ID", String.valueOf(++ids), "MID", "", "ROOM", "0",
                "LTIME", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), "PM", pm ? "1" : "0", "SAY", text, "WORD_MOOD", m.optString("WOOD_MOOD"),
                "DATA", m.optString("DATA"), "DATA_TYPE", m.optString("DATA_TYPE"), "COLOR", m.optString("FONTCOLOR"), "SIZE", m.optString("FONTSIZE"));
        fromTo(out, s, t);
        deliver(s, t, pm, out);
    }

    /** To the sender and the addressee alone when private, else to the whole room. */
    private void deliver(Session s, Session t, boolean pm, JSONObject out) {
        if (pm) {
            send(s, out);
            send(t, out);
        } else {
            toRoom(s.room, null, out);
        }
    }

    /** GIFT_SENT: the server's price times NU is taken from the sender's points and added to the recipient's AC_R. */
    private void gift(Session s, JSONObject m) throws JSONException {
        JSONObject g = null;
        for (int i = 0; i < data.giftList().length(); i++)
            if (data.giftList().getJSONObject(i).getString("CODE").equals(m.optString("ACTION_DATA"))) g = data.giftList().getJSONObject(i);
        int nu = m.optString("NU").matches("[0-9]{1,6}") ? Integer.parseInt(m.optString("NU")) : 0;
        Session t = member(s.room, m.optString("AID"));
        long total = g == null ? 0 : (long) (g.getDouble("MUCH") * nu);
        String err = !s.in || s.acc == null ? "ERR_PASSWORD" : g == null || nu < 1 ? "ERR" : t == null || t == s ? "ERR_AID"
                : Long.parseLong(s.acc.getString("AC")) < total ? "ERR_AC" : null;
        if (err != null) {
            send(s, obj("P", "GIFT_SENT", "STAT", err, "ERR", err));
            return;
        }
        s.acc.put("AC", String.valueOf(Long.parseLong(s.acc.getString("AC")) - total));
        if (t.acc != null) t.acc.put("AC_R", String.valueOf(Long.parseLong(t.acc.getString("AC_R")) + total));
        String id = String.valueOf(++ids);
        send(s, obj("P", "GIFT_SENT", "STAT", "OK", "ERR", "", "KID", m.optString("KID"), "ID", id));
        boolean pm = m.optString("PM").equals("1");
        JSONObject out = obj("P", "GIFT_UPDATE", "STAT", "OK", "KID", m.optString("KID"), "ID", id, "MID", "", "ROOM", "0",
                "SDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), "PM", pm ? "1" : "0",
                "ACTION_DATA", g.get("CODE"), "NU", String.valueOf(nu), "WORD_MOOD", "", "DATA", "", "DATA_TYPE", "", "COLOR", "", "SIZE", "",
                "AC", f(t, "AC"), "AC_R", f(t, "AC_R"));
        fromTo(out, s, t);
        deliver(s, t, pm, out);
        send(s, obj("P", "AC_UPDATE", "AC", f(s, "AC"), "AC_R", f(s, "AC_R")));
    }

    /**
     * CHANGE_CAM_STAT_V1 of the room's host: STAT "9" goes on air (U_PUBLISH to the host, U_PLAY slot 1 to the viewers), "0" stops.
     * A member who is not the host takes a free slot 2 to 4 the same way (ERR_MAX when all three are taken).
     */
    private void camera(Session s, JSONObject m) throws JSONException {
        JSONObject room = data.rooms.get(s.room);
        if (s.in && s.acc != null && room != null && !s.uid.equals(s.room)) {
            guestCamera(s, m.optString("STAT").equals("9"));
            return;
        }
        if (!s.in || !s.ltype.equals("A") || room == null || !s.uid.equals(s.room)) {
            send(s, obj("P", "CHANGE_CAM_STAT", "STAT", "NO"));
            return;
        }
        boolean on = m.optString("STAT").equals("9");
        send(s, obj("P", "CHANGE_CAM_STAT", "STAT", "OK"));
        if (on) send(s, obj("P", "U_PUBLISH", "STAT", "1", "ANAME", s.acc.get("NICKNAME")));
        if (on == room.getString("CAM").equals("1")) return;
        if (on) room.put("CAM", "1").put("MIC", m.optString("MIC_STAT", "1")).put("MX", m.optString("MX", "3"));
        else stopCamera(s, room);
        if (on) toRoom(s.room, s, play(room));
        data.roomChanged(s.acc);
    }

    private void guestCamera(Session s, boolean on) throws JSONException {
        int slot = 2;
        while (on && s.slot == 0 && slot <= 4 && slotTaken(s.room, slot)) slot++;
        if (slot > 4) {
            send(s, obj("P", "CHANGE_CAM_STAT", "STAT", "ERR_MAX"));
            return;
        }
        send(s, obj("P", "CHANGE_CAM_STAT", "STAT", "OK"));
        if (on && s.slot == 0) {
            s.slot = slot;
            send(s, obj("P", "U_PUBLISH", "STAT", String.valueOf(slot), "ANAME", f(s, "NICKNAME")));
            toRoom(s.room, s, play(s));
        } else if (!on && s.slot > 0) {
            guestCameraOff(s);
        }
    }

    private void guestCameraOff(Session s) throws JSONException {
        send(s, obj("P", "U_PUBLISH_STOP", "STAT", "0"));
        toRoom(s.room, s, obj("P", "U_PLAY_STOP", "STAT", String.valueOf(s.slot), "NAME", f(s, "NAME"), "ANAME", f(s, "NICKNAME")));
        s.slot = 0;
    }

    private boolean slotTaken(String room, int slot) {
        for (Session o : sessions) if (o.in && o.room.equals(room) && o.slot == slot) return true;
        return false;
    }

    private void stopCamera(Session host, JSONObject room) throws JSONException {
        room.put("CAM", "0").put("MIC", "0");
        send(host, obj("P", "U_PUBLISH_STOP", "STAT", "0"));
        toRoom(host.room, host, obj("P", "U_PLAY_STOP", "STAT", "1", "NAME", f(host, "NAME"), "ANAME", f(host, "NICKNAME")));
    }

    /** A connection leaving its room (DISCONNECT, close, or a new UID_LOGON): offline record to the others; a host goes off air. */
    private void leave(Session s) throws JSONException {
        if (!s.in) return;
        s.in = false;
        JSONObject room = data.rooms.get(s.room);
        if (room != null && s.uid.equals(s.room) && room.getString("CAM").equals("1")) stopCamera(s, room);
        if (s.slot > 1) guestCameraOff(s);
        toRoom(s.room, null, obj("P", "A", "OL", new JSONArray().put(record(s, "0"))));
        if (room != null) data.roomChanged(data.find("U_ID", s.room));
    }

    private JSONObject play(JSONObject room) throws JSONException {
        JSONObject h = data.find("U_ID", room.getString("AID"));
        return obj("P", "U_PLAY", "STAT", "1", "NAME", h.get("NAME"), "ANAME", h.get("NICKNAME"), "TYPE", "A", "_CAM", "1",
                "_MIC", room.get("MIC"), "_MX", room.optString("MX", "3"), "_IP", StandIn.HOST);
    }

    /** The U_PLAY of a member on camera in slot 2 to 4. */
    private JSONObject play(Session s) throws JSONException {
        return obj("P", "U_PLAY", "STAT", s.slot, "NAME", f(s, "NAME"), "ANAME", f(s, "NICKNAME"), "TYPE", "U", "_CAM", "1",
                "_MIC", "1", "_MX", "3", "_IP", StandIn.HOST);
    }

    /** An online-user record (STAT "1" online, "0" gone) with the room's head count NU. */
    private JSONObject record(Session s, String stat) throws JSONException {
        boolean onAir = s.uid.equals(s.room) && data.rooms.get(s.room).getString("CAM").equals("1");
        return obj("STAT", stat, "UID", s.uid, "MID", "", "AID", s.room, "LTIME", String.valueOf(s.ltime), "SAYNUMBER", String.valueOf(s.says),
                "LEVEL", f(s, "LEVEL"), "CLEVEL", f(s, "CLEVEL"), "AC", f(s, "AC"), "NAME", f(s, "NAME"), "SEX", f(s, "SEX"),
                "PHOTO", f(s, "PHOTO"), "IP", StandIn.HOST, "CAM", onAir ? "1" : "0", "MIC", onAir ? "1" : "0",
                "CONNECT_ID", s.connectId, "NU", String.valueOf(count(s.room)));
    }

    private void fromTo(JSONObject out, Session s, Session t) throws JSONException {
        out.put("UID", s.uid).put("UID_TYPE", f(s, "U_ID_TYPE")).put("NAME", f(s, "NAME")).put("SEX", f(s, "SEX")).put("PHOTO", f(s, "PHOTO"));
        out.put("TO_UID", t == null ? "" : t.uid).put("TO_UID_TYPE", t == null ? "" : f(t, "U_ID_TYPE")).put("TO_NAME", t == null ? "" : f(t, "NAME"))
                .put("TO_SEX", t == null ? "" : f(t, "SEX")).put("TO_PHOTO", t == null ? "" : f(t, "PHOTO"));
    }

    /** An account field of the session's user; a guest has only a name, level 0 and no points. */
    private static String f(Session s, String key) {
        if (s.acc != null) return s.acc.optString(key);
        return key.equals("NAME") ? s.guestName : key.startsWith("AC") || key.contains("LEVEL") ? "0" : "";
    }

    Session member(String room, String uid) {
        for (Session o : sessions) if (o.in && o.room.equals(room) && o.uid.equals(uid)) return o;
        return null;
    }

    int count(String room) {
        int n = 0;
        for (Session o : sessions) if (o.in && o.room.equals(room)) n++;
        return n;
    }

    private void toRoom(String room, Session except, JSONObject o) {
        for (Session x : sessions) if (x != except && x.in && x.room.equals(room)) send(x, o);
    }

    private static void send(Session s, JSONObject o) {
        if (s.conn != null && s.conn.isOpen()) s.conn.send(StandIn.ascii(o.toString()));
    }

    void listSend(JSONObject o) {
        for (WebSocket c : lists) if (c.isOpen()) c.send(StandIn.ascii(o.toString()));
    }
}
