/*
 * Drives the app from its launch activity into the lobby under Robolectric and checks it against
 * the local server held by the shared Servers rule: room cards and pictures, the two room lists,
 * the profile switch, leaving with Back, version checks, reload dialogs after failed loads,
 * network loss, pause and resume, and rotation. launch runs LAUNCH only to take the intent it
 * starts, then builds LOADING from it and keeps the controller, so later steps can pause, resume,
 * destroy or reconfigure that same activity. Helpers read screens and dialogs as text lists
 * through AppRun.texts. Changes are pushed from outside by an HTTP room update, a replacement
 * room-list WebSocket server or a changed active network. Because loads and socket frames arrive
 * asynchronously, most checks poll through AppRun.until.
 */
package tv.solvolor.IUCHAT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import tv.solvolor.IUCHAT._VIEW.LOADING;
import tv.solvolor.IUCHAT._VIEW.PhotoGridView;
import tv.solvolor.IUCHAT._VIEW.ViewerCell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and lobby (jobs A1 to A7) and the host's entry points on that path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyTest {
    /**
     * Tests that stop the server assign a new one, or null, to servers.server, so this field
     * always names the server currently listening.
     */
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    /**
     * Kept from launch because LOADING's pause, resume, stop, destroy and configuration changes
     * all go through it.
     */
    private ActivityController<LOADING> controller;
    private LOADING loading;
    private APP app;

    /** As AppRun.launch, keeping the controller for the host's pause, resume and rotation. */
    private void launch() {
        Robolectric.buildActivity(LAUNCH.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // LOADING is built from the intent LAUNCH started rather than from a bare one, so it
        // receives whatever that intent carries.
        controller = Robolectric.buildActivity(LOADING.class, next).setup();
        loading = controller.get();
        // Read after LOADING's setup; tests reach fcsShowView, profileView, logonForm and the sync
        // client through it.
        app = (APP) APP.getInstance();
    }

    private void reachLobby() {
        launch();
        // The host card named 阿凱 is the sign that u_init's rooms are on screen.
        AppRun.until("the lobby's rooms", () -> lobbyTexts().contains("阿凱"));
    }

    /** The texts of the lobby as drawn (drawing lets the room pager finish its slide). */
    private List<String> lobbyTexts() {
        View screen = loading.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so this needs a laid-out window:
        // createBitmap throws on a zero width or height.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return AppRun.texts(loading.findViewById(R.id.LOBBY));
    }

    private static List<String> dialogTexts(Dialog d) {
        return AppRun.texts(d.getWindow().getDecorView());
    }

    /** The shown dialog whose message is the text, or null. */
    private static Dialog dialogSaying(String text) {
        // Only dialogs still showing count, so one dismissed earlier is never returned; if several
        // showing dialogs match, the first in the list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && dialogTexts(d).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** A tap on a dialog button (the dialog hands the click on through its handler). */
    private static void click(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // Idling the main looper runs the click's handler and anything it posts, so the next
        // assertion sees the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The room names of a grid, in its order. */
    private static List<String> names(PhotoGridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Reads every adapter item as a map, so rooms not laid out as cells are listed too, in
            // adapter order.
            out.add((String) ((java.util.Map<?, ?>) grid.getAdapter().getItem(i)).get("NAME"));
        }
        return out;
    }

    private static ViewerCell card(PhotoGridView grid, String name) {
        // Only laid-out children are searched, so a room without a cell gives null here even when
        // names lists it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewerCell cell = (ViewerCell) grid.getChildAt(i);
            if (cell.nameView.getText().toString().equals(name)) {
                return cell;
            }
        }
        return null;
    }

    /** Another user sets up his live room from elsewhere (HTTP a_update, as the room form sends it). */
    private void otherUserOpensRoom(String uid, String password, String title) throws Exception {
        // Title and memo are URL-encoded as UTF-8 so the Chinese text survives the form body.
        String form = "UID=" + uid + "&PASSWORD=" + password + "&CA=1000&COUNTRY=TW&TITLE=" + URLEncoder.encode(title, "UTF-8")
                + "&MEMO=" + URLEncoder.encode("歡迎", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppRun.HTTP_PORT + "/API//a_update.phtml").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status and closing the response completes the request before the test starts
        // waiting for its effect.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network stays reported as available in both cases; only the detailed state and the
        // connected flag follow the argument.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Changing the shadow's active network sends nothing by itself; the app hears of the
        // change only through this broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A1: the splash gives way to the lobby with u_init's rooms and their pictures; the room-list socket adds a new room. */
    @Test
    public void opensToLobbyWithRoomsAndPictures() throws Exception {
        launch();
        AppRun.until("the lobby's rooms", () -> lobbyTexts().contains("阿凱"));
        assertFalse(loading.logoImage.isShown());
        List<String> seen = lobbyTexts();
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("首頁", "主播/藝人", "聊    天", "莉莉", "阿凱", "大廳", "開播", "我")));
        // 45 dp in pixels, truncated: at density 2.0 the bar must be 90 px high.
        assertEquals((int) (45 * app.density), app.fcsShowView.menuBar.getHeight());

        ViewerCell mei = card(app.fcsShowView.chatList, "小美");
        // The poll continues until the drawable is a bitmap drawable whose bitmap is exactly 240
        // px wide; any other drawable or width keeps waiting.
        AppRun.until("小美's room picture", () -> mei.photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) mei.photoView.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) mei.photoView.getDrawable()).getBitmap().getWidth() == 240);
        // assertSame checks identity: 阿凱's card must show the very bitmap the loader returns as
        // default 2, not an equal copy.
        assertSame(app.imageLoader.getDefaultBitmap(2),
                ((BitmapDrawable) card(app.fcsShowView.hostList, "阿凱").photoView.getDrawable()).getBitmap());

        // Nothing here reloads the lobby, so 小明 can reach hostList only by the room-list socket.
        otherUserOpensRoom("2001", "ming1234", "小明的房間");
        AppRun.until("the new room from the room-list socket", () -> names(app.fcsShowView.hostList).contains("小明"));
    }

    /** A4: each card shows name, viewers and the LIVE badge, live rooms first; a reserved room id is not listed. */
    @Test
    public void browsesRoomCardsAndHidesReservedRooms() throws Exception {
        reachLobby();
        PhotoGridView hosts = app.fcsShowView.hostList;
        ViewerCell lily = card(hosts, "莉莉"), kevin = card(hosts, "阿凱");
        assertEquals(View.VISIBLE, lily.onlineView.getVisibility());
        assertEquals(View.INVISIBLE, kevin.onlineView.getVisibility());
        assertEquals("1", lily.nuView.getText().toString());
        assertEquals("0", kevin.nuView.getText().toString());
        assertEquals(0xffff4c88, lily.nameView.getCurrentTextColor());
        assertEquals(0xff0088cc, kevin.nameView.getCurrentTextColor());
        // Child order of the grid: 莉莉, with the LIVE badge visible, must come before 阿凱, whose
        // badge is invisible.
        assertTrue(hosts.indexOfChild(lily) < hosts.indexOfChild(kevin));

        // Room 999 exists on the server, yet the adapter holds only two host rooms and no card
        // shows its name.
        assertEquals("客服中心", servers.room("999", "NAME"));
        assertFalse(lobbyTexts().contains("客服中心"));
        assertEquals(2, hosts.getAdapter().getCount());
    }

    /** A5: the two tabs switch the pager between host rooms and chat rooms, and the indicator follows. */
    @Test
    public void switchesBetweenTheTwoRoomLists() {
        reachLobby();
        AppRun.tap(app.fcsShowView.chatTab);
        AppRun.until("the chat list", () -> lobbyTexts().contains("小美") && !lobbyTexts().contains("阿凱"));
        // The colour is polled rather than asserted, since it may change after the tap's own
        // handling.
        AppRun.until("the indicator under 聊天", () -> app.fcsShowView.chatTab.getCurrentTextColor() == 0xFF2263E6);
        assertEquals(0xFF333333, app.fcsShowView.hostTab.getCurrentTextColor());
        assertTrue(lobbyTexts().contains("首頁"));

        AppRun.tap(app.fcsShowView.hostTab);
        AppRun.until("the host list", () -> lobbyTexts().contains("阿凱") && !lobbyTexts().contains("小美"));
        AppRun.until("the indicator under 主播/藝人", () -> app.fcsShowView.hostTab.getCurrentTextColor() == 0xFF2263E6);
    }

    /** A6: signed in, 我 shows the profile page; 大廳 brings back the room list. */
    @Test
    public void goesBackToTheLobbyTab() {
        reachLobby();
        AppRun.signInForm(loading);
        AppRun.signIn("ming", "ming1234");
        // Sign-in is checked on the app model: ming's uid is 2001.
        assertEquals("2001", app.model.user.uid);

        AppRun.tap(loading.lobby.profileButton);
        AppRun.until("the profile page", () -> app.profileView.isShown());
        assertFalse(app.fcsShowView.isShown());

        AppRun.tap(loading.lobby.showButton);
        AppRun.until("the room list", () -> lobbyTexts().contains("阿凱"));
        assertFalse(app.profileView.isShown());
        assertEquals(0xff1b34b3, loading.lobby.showButton.getCurrentTextColor());
        assertEquals(0xff000000, loading.lobby.profileButton.getCurrentTextColor());
    }

    /** A7: Back first closes an open form; then two presses within 2 s leave; a slow second press only warns again. */
    @Test
    public void leavesWithBackTwice() throws Exception {
        reachLobby();
        AppRun.signInForm(loading);
        loading.onBackPressed();
        AppRun.until("the logon form closed", () -> !app.logonForm.isShown());
        // The first press only closes the form, so no toast has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        loading.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // 2.1 s lies outside the 2 s window, so the next press counts as a first press again and
        // only warns.
        Thread.sleep(2100);
        loading.onBackPressed();
        assertFalse(loading.isFinishing());
        // This press follows the warning at once, inside the window, so the activity finishes.
        loading.onBackPressed();
        assertTrue(loading.isFinishing());
        // Running the rest of the lifecycle checks that finishing ends in a real destroy.
        controller.pause().stop().destroy();
        assertTrue(loading.isDestroyed());
    }

    /** A2: a list whose lowest version is newer than the app forces the update: no lobby, the button opens the download. */
    @Test
    public void forcedUpdateKeepsTheLobbyClosed() throws Exception {
        // The lowest V here is 10000005, which per the test's description is newer than the app,
        // so the update is forced; the download link comes from the 0.0.9 entry.
        servers.server.setVersions("[{\"V\":\"10000005\",\"S\":\"1\",\"T\":\"0.0.5\",\"M\":\"\",\"U\":\"dl.example/iuchat-5.apk\"},"
                + "{\"V\":\"10000009\",\"S\":\"1\",\"T\":\"0.0.9\",\"M\":\"\",\"U\":\"dl.example/iuchat-9.apk\"}]");
        launch();
        AppRun.until("the update dialog", () -> AppRun.dialog() != null);
        AlertDialog d = (AlertDialog) AppRun.dialog();
        assertTrue(dialogTexts(d).toString(), dialogTexts(d).contains("必須更新至 0.0.5 版或以上"));
        // A forced update offers no neutral button, so there is no way to wait.
        assertFalse(d.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());

        click(d, DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://dl.example/iuchat-9.apk", browser.getDataString());
        // A second of idling shows that the lobby stays hidden and the logo stays up after the
        // download starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, loading.lobby.getVisibility());
        assertTrue(loading.logoImage.isShown());
    }

    /** A2: a newer optional version is offered; "稍候更新" goes on to the lobby. */
    @Test
    public void optionalUpdateCanWait() throws Exception {
        // With 10000004 as the lowest entry no update is forced, and 0.0.9 is offered as optional.
        servers.server.setVersions("[{\"V\":\"10000004\",\"S\":\"1\",\"T\":\"0.0.4\",\"M\":\"\",\"U\":\"\"},"
                + "{\"V\":\"10000009\",\"S\":\"1\",\"T\":\"0.0.9\",\"M\":\"\",\"U\":\"dl.example/iuchat-9.apk\"}]");
        launch();
        AppRun.until("the update dialog", () -> AppRun.dialog() != null);
        AlertDialog d = (AlertDialog) AppRun.dialog();
        assertTrue(dialogTexts(d).toString(), dialogTexts(d).containsAll(java.util.Arrays.asList("發現新版本 0.0.9", "更新版本", "稍候更新")));
        // The neutral button is 稍候更新.
        click(d, DialogInterface.BUTTON_NEUTRAL);
        AppRun.until("the lobby's rooms", () -> lobbyTexts().contains("阿凱"));
    }

    /** A3: u_init unanswered gives "網路連線失敗"; "重新載入" asks again while the server is down, and reaches the lobby once it is up. */
    @Test
    public void reloadsAfterInitFailure() throws Exception {
        servers.server.stop();
        // Nulled after stopping; a fresh server is assigned before the last reload.
        servers.server = null;
        launch();
        AppRun.until("the failure dialog", () -> dialogSaying("網路連線失敗") != null);
        Dialog first = dialogSaying("網路連線失敗");
        click(first, DialogInterface.BUTTON_POSITIVE);
        // The retry must show a new dialog instance, not leave the first one on screen.
        AppRun.until("a second failure dialog", () -> dialogSaying("網路連線失敗") != null && dialogSaying("網路連線失敗") != first);
        assertTrue(dialogTexts(dialogSaying("網路連線失敗")).contains("重新載入"));
        assertTrue(loading.lobby.getVisibility() != View.VISIBLE);
        // Started on the same port, so the app's next request reaches it.
        servers.server = StandIn.start(AppRun.HTTP_PORT);
        click(dialogSaying("網路連線失敗"), DialogInterface.BUTTON_POSITIVE);
        AppRun.until("the lobby's rooms", () -> lobbyTexts().contains("阿凱"));
        assertNull(AppRun.dialog());
    }

    /** A3: a room-list frame without KEY gives the FCS_A_ERR dialog; its "重新載入" loads the rooms again (u_init). */
    @Test
    public void reloadsAfterBrokenRoomListFrame() throws Exception {
        List<String> received = new ArrayList<>();
        // Replaces the room-list server: every message is recorded and answered with a frame
        // holding only an empty A.
        WebSocketServer broken = new WebSocketServer(new InetSocketAddress("127.0.0.2", 8081)) {
            public void onOpen(WebSocket conn, ClientHandshake h) { }
            public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
                conn.send("{\"A\":[]}");
            }
            public void onError(WebSocket conn, Exception e) { }
            public void onStart() { }
        };
        // Address reuse lets the port be bound again soon after another test has closed it.
        broken.setReuseAddr(true);
        broken.start();
        ((APP) RuntimeEnvironment.getApplication()).presenceSyncClient.host = "127.0.0.2";
        try {
            launch();
            AppRun.until("the room-list error dialog", () -> dialogSaying("系統錯誤！請稍候嘗試！") != null);
            assertTrue(received.get(0).contains("CONNECT"));
            Dialog d = dialogSaying("系統錯誤！請稍候嘗試！");
            assertTrue(dialogTexts(d).contains("重新載入"));
            // u_init still fills the lobby while the error dialog is up.
            AppRun.until("the lobby from u_init", () -> lobbyTexts().contains("阿凱"));
            // A room added after the error proves that 重新載入 really asks for the rooms again.
            otherUserOpensRoom("2001", "ming1234", "小明的房間");
            click(d, DialogInterface.BUTTON_POSITIVE);
            AppRun.until("the rooms loaded again", () -> names(app.fcsShowView.hostList).contains("小明"));
            assertFalse(d.isShowing());
        } finally {
            // Stopped with a one-second timeout in finally, so the port is freed even when an
            // assertion fails.
            broken.stop(1000);
        }
    }

    /** Host: a lost network shows the network dialog; reload while offline says so; back online, reload works. */
    @Test
    public void lostNetworkShowsNetworkDialog() {
        reachLobby();
        setNetwork(false);
        AppRun.until("the network dialog", () -> dialogSaying("網路連線失敗") != null);
        click(dialogSaying("網路連線失敗"), DialogInterface.BUTTON_POSITIVE);
        // Reloading while offline gives a second dialog rather than a retry.
        AppRun.until("the offline message", () -> dialogSaying("網路狀態異常！") != null);

        setNetwork(true);
        click(dialogSaying("網路狀態異常！"), DialogInterface.BUTTON_POSITIVE);
        // Back online, the reload closes every dialog.
        AppRun.until("no dialog", () -> AppRun.dialog() == null);
        assertTrue(lobbyTexts().contains("阿凱"));
    }

    /** Host: pausing drops the room-list socket; resuming reloads the rooms, with what changed meanwhile. */
    @Test
    public void resumeReloadsTheRooms() throws Exception {
        reachLobby();
        AppRun.until("the room-list socket open", () -> app.presenceSyncClient.socket.isConnected());
        controller.pause();
        AppRun.until("the room-list socket closed", () -> !app.presenceSyncClient.socket.isConnected());
        otherUserOpensRoom("2001", "ming1234", "小明的房間");
        // A second of idling gives any late update the chance to arrive; while paused none may
        // reach the lobby.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(lobbyTexts().contains("小明"));

        controller.resume();
        // The reload on resume must bring the room added while paused, making three host rooms.
        AppRun.until("the rooms reloaded", () -> names(app.fcsShowView.hostList).size() == 3);
        assertEquals(java.util.Arrays.asList("莉莉", "小明", "阿凱"), names(app.fcsShowView.hostList));
        // Checked again after idling, so a frame arriving after the reload neither duplicates nor
        // reorders the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(java.util.Arrays.asList("莉莉", "小明", "阿凱"), names(app.fcsShowView.hostList));
        assertTrue(app.presenceSyncClient.socket.isConnected());
    }

    /** Host: turning the device relays the lobby out to the new width (more room columns). */
    @Test
    public void rotationRelaysTheLobby() {
        reachLobby();
        assertEquals(2, app.fcsShowView.hostList.getNumColumns());
        // Switching the qualifiers alone changes nothing shown; the controller must deliver the
        // new configuration.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppRun.until("the landscape lobby", () -> app.fcsShowView.hostList.getNumColumns() == 3);
        // After rotation the lobby spans the display's full width.
        assertEquals(loading.getResources().getDisplayMetrics().widthPixels, loading.lobby.getWidth());
        assertTrue(lobbyTexts().contains("阿凱"));
    }
}


