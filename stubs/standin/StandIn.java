// Stand-in for the app's HTTP API (/API/*/<name>.phtml, and the pictures it stores) and its chat (/FCS_CHAT3)
// and room-list (/FCS_A) websocket servers, written for the tests and the start command; not the real service.
// Works on in-memory data seeded from stubs/standin/seed.json (read relative to the working directory).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandIn {
    static final String HOST = "127.0.0.1";
    static final int WS_PORT = 8081;
    private static final Pattern API = Pattern.compile("^/API/(?:.*/)?(\\w+)\\.phtml$");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final String ID_RE = "^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$";
    private static final String EMAIL_RE = "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$";
    private static final List<String> COUNTRIES = Arrays.asList("TW", "CN", "HK", "EU", "US");

    final List<JSONObject> accounts = new ArrayList<>();
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private JSONArray gifts, sticks, versions;
    private String newPoints;
    private int port, imageVersion;
    private HttpServer http;
    ChatServer chat;

    /** Starts the HTTP API on 127.0.0.1:httpPort (0 = any free port) and both websockets on 8081. */
    public static StandIn start(int httpPort) throws Exception {
        StandIn s = new StandIn();
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/seed.json")), StandardCharsets.UTF_8));
        JSONArray list = seed.getJSONArray("ACCOUNTS");
        for (int i = 0; i < list.length(); i++) s.accounts.add(list.getJSONObject(i));
        list = seed.getJSONArray("ROOMS");
        for (int i = 0; i < list.length(); i++) s.rooms.put(list.getJSONObject(i).getString("AID"), list.getJSONObject(i));
        s.gifts = seed.getJSONArray("GIFT");
        s.sticks = seed.getJSONArray("STICK");
        s.versions = seed.getJSONArray("V");
        s.newPoints = seed.getString("NEW_AC");
        s.chat = new ChatServer(s);
        s.chat.start();
        if (!s.chat.started.await(10, TimeUnit.SECONDS) || s.chat.failure != null)
            throw new IOException("websocket server did not start on " + WS_PORT, s.chat.failure);
        s.http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        for (JSONObject a : s.accounts) {
            for (String k : new String[]{"PHOTO", "A_PHOTO"}) {
                if (!a.getString(k).endsWith(".jpg")) continue;
                s.images.put("/IMG/" + a.getString(k), Files.readAllBytes(Paths.get("stubs/standin/" + a.getString(k))));
                a.put(k, "http://" + HOST + ":" + s.port + "/IMG/" + a.getString(k));
            }
        }
        return s;
    }

    public void stop() throws InterruptedException {
        chat.stop(1000);
        http.stop(0);
    }

    /** A field of an account (e.g. "AC" points, "PASSWORD", "NAME", "PHOTO", "A_TITLE"), or null. */
    public synchronized String account(String nickname, String key) {
        JSONObject a = find("NICKNAME", nickname);
        return a == null ? null : a.optString(key, null);
    }

    /** A field of a room as the room list sends it (e.g. "TITLE", "CAM", "NU") or as the room holds it ("MX"), or null. */
    public synchronized String room(String aid, String key) throws JSONException {
        return rooms.containsKey(aid) ? roomRecord(rooms.get(aid)).optString(key, rooms.get(aid).optString(key, null)) : null;
    }

    /** The password-reset code last issued to the account, or null. */
    public synchronized String resetCode(String nickname) {
        JSONObject a = find("NICKNAME", nickname);
        String[] c = a == null ? null : codes.get(a.optString("U_ID"));
        return c == null ? null : c[0];
    }

    /** Replaces the version list u_init sends, e.g. [{"V":"10000009","S":"1","T":"0.0.9","M":"","U":"http://..."}]. */
    public synchronized void setVersions(String jsonArray) throws JSONException {
        versions = new JSONArray(jsonArray);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m = API.matcher(path);
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (ex.getRequestMethod().equals("GET") && images.containsKey(path)) {
                    out = images.get(path);
                    type = "image/jpeg";
                } else if (ex.getRequestMethod().equals("POST") && m.matches()) {
                    Map<String, String> p = new HashMap<>();
                    Map<String, byte[]> files = new HashMap<>();
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    if (ct != null && ct.startsWith("multipart/form-data")) {
                        multipart(body, ct.substring(ct.indexOf("boundary=") + 9).trim(), p, files);
                    } else {
                        for (String kv : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
                            int i = kv.indexOf('=');
                            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                        }
                    }
                    out = ascii(api(m.group(1), p, files).toString()).getBytes(StandardCharsets.UTF_8);
                } else {
                    code = 404;
                }
            }
        } catch (Exception e) {
            code = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject api(String name, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        JSONObject a = find("U_ID", p(p, "UID"));
        if (a != null && !passwordIs(a, p(p, "PASSWORD"))) a = null;
        String err;
        switch (name) {
            case "u_init": {
                JSONArray list = new JSONArray();
                for (JSONObject r : rooms.values()) list.put(roomRecord(r));
                return obj("RESULT", "1", "A", list, "GIFT", gifts, "STICK", sticks, "V", versions);
            }
            case "u_logon":
                return logon(p);
            case "u_reg": {
                String nick = p(p, "NICKNAME"), pw = p(p, "PASSWORD");
                err = !nick.matches(ID_RE) || nick.length() > 20 ? "NICKNAME" : find("NICKNAME", nick) != null ? "NICKNAME_R"
                        : !newPasswordOk(pw) || !pw.equals(p(p, "PASSWORDR")) ? "PASSWORD" : profileError(p, null);
                if (err == null && !"1".equals(p(p, "AGREE"))) err = "SYS";
                if (err != null) return obj("ERR", err, "RESULT", "3");
                int uid = 1000;
                for (JSONObject o : accounts) uid = Math.max(uid, Integer.parseInt(o.getString("U_ID")));
                accounts.add(obj("U_ID", String.valueOf(uid + 1), "U_ID_TYPE", "U", "NICKNAME", nick, "PASSWORD", pw,
                        "NAME", p(p, "NAME"), "SEX", "0".equals(p(p, "SEX")) ? "0" : "1", "EMAIL", p(p, "EMAIL"), "TEL", p(p, "TEL"),
                        "PHOTO", "", "LEVEL", "1", "CLEVEL", "0", "AC", newPoints, "AC_R", "0",
                        "A_CA", "", "A_COUNTRY", "", "A_TITLE", "", "A_MEMO", "", "A_PHOTO", ""));
                return obj("ERR", "", "RESULT", "1");
            }
            case "u_update": {
                err = a == null ? "PASSWORD" : profileError(p, a);
                if (err != null) return obj("ERR", err, "RESULT", "3");
                a.put("NAME", p(p, "NAME")).put("SEX", "0".equals(p(p, "SEX")) ? "0" : "1").put("EMAIL", p(p, "EMAIL")).put("TEL", p(p, "TEL"));
                roomChanged(a);
                return obj("ERR", "", "RESULT", "1", "UID", a.get("U_ID"), "UID_TYPE", a.get("U_ID_TYPE"), "NAME", a.get("NAME"),
                        "PHOTO", a.get("PHOTO"), "LEVEL", a.get("LEVEL"), "SEX", a.get("SEX"), "TEL", a.get("TEL"), "EMAIL", a.get("EMAIL"));
            }
            case "u_password": {
                String put = p(p, "PUT");
                boolean reset = put.equalsIgnoreCase("PASSWORD_CONFORM");
                if (reset) put = p(p, "TYPE");
                JSONObject o = Arrays.asList("NICKNAME", "EMAIL", "TEL").contains(put.toUpperCase()) ? find(put.toUpperCase(), p(p, reset ? "DATA" : put.toUpperCase())) : null;
                String[] c = o == null ? null : codes.get(o.getString("U_ID"));
                boolean fresh = c != null && System.currentTimeMillis() - Long.parseLong(c[1]) < 3600000L;
                if (!reset) {
                    err = o == null ? put : fresh ? "TIME" : null;
                    if (err == null) {
                        StringBuilder code = new StringBuilder();
                        SecureRandom r = new SecureRandom();
                        while (code.length() < 8) code.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(r.nextInt(36)));
                        codes.put(o.getString("U_ID"), new String[]{code.toString(), String.valueOf(System.currentTimeMillis())});
                    }
                } else {
                    String pw = p(p, "PASSWORD");
                    err = o == null ? put : c == null || !c[0].equals(p(p, "CODE")) ? "CODE" : !fresh ? "TIME"
                            : !newPasswordOk(pw) || !pw.equals(p(p, "PASSWORDR")) ? "PASSWORD" : null;
                    if (err == null) {
                        o.put("PASSWORD", pw);
                        codes.remove(o.getString("U_ID"));
                    }
                }
                return err == null ? obj("RESULT", "1", "ERR", "") : obj("RESULT", "3", "ERR", err);
            }
            case "u_mpassword": {
                a = find("U_ID", p(p, "UID"));
                String pw = p(p, "PASSWORD1");
                err = a == null ? "SYS" : !passwordIs(a, p(p, "PASSWORD")) ? "PASSWORD" : !newPasswordOk(pw) ? "PASSWORD1"
                        : !pw.equals(p(p, "PASSWORD2")) ? "PASSWORD2" : passwordIs(a, pw) ? "PASSWORD_R" : null;
                if (err != null) return obj("ERR", err, "RESULT", "3");
                a.put("PASSWORD", pw);
                return obj("ERR", "", "RESULT", "1");
            }
            case "u_photo":
            case "a_photo": {
                boolean user = name.equals("u_photo");
                byte[] img = files.get(user ? "UPHOTO" : "APHOTO");
                BufferedImage bi = img == null || img.length > 2 * 1024 * 1024 ? null : ImageIO.read(new ByteArrayInputStream(img));
                err = a == null ? "PASSWORD" : img == null ? "FILE_TYPE" : img.length > 2 * 1024 * 1024 ? "FILE_SIZE"
                        : bi == null ? "FILE_TYPE" : bi.getWidth() < 200 || bi.getHeight() < 200 ? "FILE_WH" : null;
                if (err != null) return obj("ERR", err, "RESULT", "3");
                String path = "/IMG/" + (user ? "u" : "a") + a.getString("U_ID") + ".jpg";
                images.put(path, img);
                a.put(user ? "PHOTO" : "A_PHOTO", "http://" + HOST + ":" + port + path + "?" + (++imageVersion));
                roomChanged(a);
                return user ? obj("ERR", "", "RESULT", "1", "PHOTO", a.get("PHOTO")) : roomReply(a);
            }
            case "a_update": {
                String ca = p(p, "CA"), title = p(p, "TITLE");
                err = a == null ? "PASSWORD" : !ca.matches("[1-9][0-9]?000") || Integer.parseInt(ca) > 28000 ? "CA"
                        : !COUNTRIES.contains(p(p, "COUNTRY")) ? "COUNTRY" : title.length() < 2 || title.length() > 20 ? "TITLE"
                        : p(p, "MEMO").isEmpty() ? "MEMO" : null;
                if (err != null) return obj("ERR", err, "RESULT", "3");
                a.put("A_CA", ca).put("A_COUNTRY", p(p, "COUNTRY")).put("A_TITLE", title).put("A_MEMO", p(p, "MEMO"));
                if (!rooms.containsKey(a.getString("U_ID"))) {
                    rooms.put(a.getString("U_ID"), obj("AID", a.get("U_ID"), "STAT", "1", "UP5", "SCLUB", "CAM", "0", "MIC", "0", "MX", "3"));
                    if (a.getString("U_ID_TYPE").equals("U")) a.put("U_ID_TYPE", "IA");
                }
                roomChanged(a);
                return roomReply(a);
            }
        }
        return obj("RESULT", "3", "ERR", "SYS");
    }

    /** u_logon: member logon, or (TYPE ENTER) entering room AID as a viewer (LTYPE U, guests too) or as its host (LTYPE A). */
    private JSONObject logon(Map<String, String> p) throws JSONException {
        String type = p(p, "TYPE"), chk = p(p, "ACTION").equalsIgnoreCase("AID_LOGON") ? "AID_LOGON" : "UID_LOGON";
        JSONObject a = find("NICKNAME", p(p, "NICKNAME"));
        if (a != null && !passwordIs(a, p(p, "PASSWORD"))) a = null;
        JSONObject reply = a == null ? obj("U_ID", "") : new JSONObject(a.toString()).put("PASSWORD", md5(a.getString("PASSWORD"))).put("IP", HOST).put("FID", "");
        if (!type.equalsIgnoreCase("ENTER")) return a == null ? obj("CHK", "ERR", "TYPE", type) : reply.put("CHK", chk).put("TYPE", type);
        JSONObject room = rooms.get(p(p, "AID"));
        boolean guest = p(p, "NICKNAME").isEmpty() && p(p, "PASSWORD").isEmpty() && !p(p, "LTYPE").equalsIgnoreCase("A");
        if (room == null || (a == null && !guest)) return obj("CHK", "ERR", "TYPE", type);
        JSONObject h = find("U_ID", room.getString("AID"));
        return reply.put("CHK", chk).put("TYPE", type).put("LTYPE", p(p, "LTYPE")).put("AID", room.get("AID")).put("FMS_FCS", HOST)
                .put("ANAME", h.get("NICKNAME")).put("APHOTO", h.get("PHOTO")).put("ASEX", h.get("SEX")).put("TITLE", h.get("A_TITLE"))
                .put("MEMO", h.get("A_MEMO")).put("ACAM", room.get("CAM")).put("AMIC", room.get("MIC"))
                .put("ALEVEL", h.get("LEVEL")).put("ACLEVEL", h.get("CLEVEL")).put("ALTIME", "0");
    }

    private JSONObject roomReply(JSONObject a) throws JSONException {
        return obj("ERR", "", "RESULT", "1", "UID", a.get("U_ID"), "UID_TYPE", a.get("U_ID_TYPE"), "A_CA", a.get("A_CA"),
                "A_COUNTRY", a.get("A_COUNTRY"), "A_TITLE", a.get("A_TITLE"), "A_MEMO", a.get("A_MEMO"), "A_PHOTO", a.get("A_PHOTO"));
    }

    /** NAME, EMAIL, TEL of u_reg / u_update: format, then not used by another account. */
    private String profileError(Map<String, String> p, JSONObject self) {
        String name = p(p, "NAME"), email = p(p, "EMAIL"), tel = p(p, "TEL");
        if (name.length() < 2 || name.length() > 20) return "NAME";
        if (taken("NAME", name, self)) return "NAME_R";
        if (email.length() < 6 || email.length() > 100 || !email.matches(EMAIL_RE)) return "EMAIL";
        if (taken("EMAIL", email, self)) return "EMAIL_R";
        if (tel.length() < 6 || tel.length() > 15 || !tel.matches("^[0-9]+$")) return "TEL";
        return taken("TEL", tel, self) ? "TEL_R" : null;
    }

    private boolean taken(String key, String value, JSONObject self) {
        JSONObject o = find(key, value);
        return o != null && o != self;
    }

    JSONObject find(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject o : accounts) if (o.optString(key).equalsIgnoreCase(value)) return o;
        return null;
    }

    /** The app keeps the hash u_logon gives back and sends it later; the forms send the typed password. */
    static boolean passwordIs(JSONObject a, String given) {
        String pw = a.optString("PASSWORD");
        return given != null && !pw.isEmpty() && (given.equals(pw) || given.equalsIgnoreCase(md5(pw)));
    }

    private static boolean newPasswordOk(String pw) {
        return pw.length() >= 6 && pw.length() <= 20 && pw.matches(ID_RE);
    }

    /** The room as u_init's A list and the room-list socket send it. */
    JSONObject roomRecord(JSONObject room) throws JSONException {
        String aid = room.getString("AID");
        JSONObject h = find("U_ID", aid);
        return obj("AID", aid, "STAT", room.get("STAT"), "TITLE", h.get("A_TITLE"), "MEMO", h.get("A_MEMO"), "UID", aid,
                "NAME", h.get("NAME"), "SEX", h.get("SEX"), "UPHOTO", h.get("PHOTO"), "PHOTO", h.get("A_PHOTO"), "UP5", room.get("UP5"),
                "MODE", "APP", "TYPE", "0", "ONLINE", chat.member(aid, aid) != null ? "1" : "0", "NU", String.valueOf(chat.count(aid)),
                "CAM", room.get("CAM"), "MIC", room.get("MIC"));
    }

    JSONArray giftList() {
        return gifts;
    }

    void roomChanged(JSONObject host) throws JSONException {
        JSONObject room = rooms.get(host.getString("U_ID"));
        if (room != null) chat.listSend(roomRecord(room).put("KEY", "A"));
    }

    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** Non-ASCII characters as \\uXXXX escapes, so the reply reads the same whatever charset the app decodes it with. */
    static String ascii(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return b.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data as the app's uploadImage writes it: text fields into p, file parts into files. */
    private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0 && at + delim.length + 2 <= b.length && b[at + delim.length] != '-') {
            int start = at + delim.length + 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) return;
            String h = new String(b, start, head - start, StandardCharsets.ISO_8859_1);
            Matcher m = PART_NAME.matcher(h);
            byte[] value = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            if (m.find()) {
                if (h.contains("filename=")) files.put(m.group(1), value);
                else p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
