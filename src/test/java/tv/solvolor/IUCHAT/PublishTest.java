package tv.solvolor.IUCHAT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import tv.solvolor.IUCHAT._CHAT.U_PUBLISH;
import tv.solvolor.IUCHAT._CHAT.U_PUBLISH_FORM;
import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going live (jobs I1 to I10): the go-live menu, the broadcaster screen and its controls, as host kevin (room 1002). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private static final String NO_PERMISSION = "必需開啟相機及麥克風權限才能開播!";

    private StandIn server;
    private LOADING loading;
    private APP app;

    @Before
    public void startServer() throws Exception {
        AppRun.resetBroadcasts();
        server = StandIn.start(AppRun.HTTP_PORT);
    }

    @After
    public void stopServer() throws Exception {
        AppRun.end();
        server.stop();
    }

    private void lobby() {
        loading = AppRun.launch();
        app = (APP) APP.getInstance();
        AppRun.until("the lobby", () -> loading.findViewById(R.id.LOBBY).getVisibility() == View.VISIBLE);
    }

    /** The user answers the system's permission dialog for camera and microphone. */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(loading).getLastRequestedPermission();
        assertNotNull(asked);
        if (allow) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        int answer = allow ? 0 : -1;
        loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer, answer});
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 開播 in the lobby; the user allows camera and microphone when asked. */
    private void openMenu() {
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        if (!loading.publishMenu.expanded) {
            answerPermissions(true);
        }
        AppRun.until("the go-live menu", () -> loading.publishMenu.expanded);
    }

    private U_PUBLISH screen() {
        return (U_PUBLISH) loading.findViewById(R.id.U_PUBLISH);
    }

    private String room(String key) {
        try {
            return server.room("1002", key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the lobby: 開播, 直向直播, sign in as kevin, keep the room settings (送出): the broadcaster screen. */
    private U_PUBLISH_FORM goLive() {
        lobby();
        openMenu();
        AppRun.tap(loading.publishMenu.verticalButton);
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
        app.logonForm.nicknameInput.setText("kevin");
        app.logonForm.passwordInput.setText("kevin1234");
        AppRun.tap(app.logonForm.logonButton);
        AppRun.until("the room form", () -> app.appUpdateForm.isShown() && AppRun.texts(app.appUpdateForm).contains("阿凱聊遊戲"));
        AppRun.tap(app.appUpdateForm.submitButton);
        AppRun.until("the broadcaster screen", () -> screen().isShown() && AppRun.texts(screen()).contains(" 1002 / kevin "));
        AppRun.until("my chat logon as host", () -> "1".equals(room("ONLINE")));
        return screen().form;
    }

    private static boolean shows(Button button, int drawable) {
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId() == drawable;
    }

    /** I1: the go-live menu opens once camera and microphone are allowed; each button does what its label says. */
    @Test
    public void goLiveMenuButtonsMatchTheirLabels() {
        lobby();
        openMenu();
        assertEquals(java.util.Arrays.asList("直向直播", "橫向直播", "取消"), AppRun.texts(loading.publishMenu));

        AppRun.tap(loading.publishMenu.CANCEL_BTN);
        assertFalse(loading.publishMenu.expanded);
        assertFalse(app.logonForm.isShown());

        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        assertTrue(loading.publishMenu.expanded);
        AppRun.tap(loading.publishMenu.horizontalButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, loading.getRequestedOrientation());
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
        assertFalse(loading.publishMenu.expanded);

        loading.onBackPressed();
        AppRun.until("the sign-in form to close", () -> !app.logonForm.isShown());
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        AppRun.tap(loading.publishMenu.verticalButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, loading.getRequestedOrientation());
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
    }

    /** I1, refused: without camera and microphone the menu stays closed and the user is told why. */
    @Test
    public void goLiveMenuNeedsCameraAndMicrophone() {
        lobby();
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        answerPermissions(false);
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        assertFalse(loading.publishMenu.expanded);
    }

    /** I2 and I8: after sign-in and room settings my broadcaster screen opens with my room's title and viewer count. */
    @Test
    public void prepareRoomAndOpenBroadcasterScreen() {
        U_PUBLISH_FORM form = goLive();
        List<String> texts = AppRun.texts(screen());
        assertTrue(texts.toString(), texts.contains("在線 1 人      本月業績 0 點"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, loading.getRequestedOrientation());
        assertTrue(form.lastTool.findViewById(R.id.STAR_BTN).isShown());
        assertFalse(screen().alert.isShown());
        assertFalse(loading.publishMenu.expanded);
        assertEquals("0", room("CAM"));
    }

    /** I3 and I8: the star goes on air (time on air runs) and, tapped again, off air. */
    @Test
    public void startAndStopBroadcast() {
        U_PUBLISH_FORM form = goLive();
        View star = form.lastTool.findViewById(R.id.STAR_BTN);
        View stopIcon = form.lastTool.findViewById(R.id.STAR_BTN_STOP);
        View time = form.topTitle.findViewById(R.id.TIME_OBJ);
        assertFalse(stopIcon.isShown());

        AppRun.tap(star);
        AppRun.until("on air", stopIcon::isShown);
        assertEquals("直播開始", ShadowToast.getTextOfLatestToast());
        assertEquals("1", room("CAM"));
        AppRun.until("a second on air", () -> AppRun.texts(form.topTitle).contains("00:00:01"));

        AppRun.tap(star);
        AppRun.until("off air", () -> !stopIcon.isShown());
        AppRun.until("the end toast", () -> "直播结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", room("CAM"));
        assertFalse(time.isShown());
    }

    /** I4 and I5: the front camera has no flash; after switching to the back camera the flash turns on and off. */
    @Test
    public void switchCameraAndFlash() {
        U_PUBLISH_FORM form = goLive();
        Button flash = form.lastTool.findViewById(R.id.FLASH_BTN);
        Button camera = form.lastTool.findViewById(R.id.SWITCH_BTN);
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_close));

        AppRun.tap(camera);
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_on));
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_close));

        AppRun.tap(flash);
        AppRun.tap(camera);
        assertTrue(shows(flash, R.drawable.v_flash_close));
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_close));
    }

    /** I6: the gear opens the settings; the skin level and picture quality chosen are kept when they are opened again. */
    @Test
    public void broadcastSettings() {
        U_PUBLISH_FORM form = goLive();
        AppRun.tap(form.topTool.SETUP_BUTTON);
        AppRun.until("the settings", form.setupPanel::isShown);
        List<String> texts = AppRun.texts(form.setupPanel);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("美膚功能", "3級", "視訊品質", "720P")));

        AppRun.tap(form.setupPanel.skinLevelBtn3);
        AppRun.tap(form.setupPanel.bandwidthBtn6);
        assertTrue(form.setupPanel.skinLevelBtn3.isSelected());
        assertTrue(form.setupPanel.bandwidthBtn6.isSelected());

        AppRun.tap(form.setupPanel);
        AppRun.until("the settings to close", () -> !form.setupPanel.isShown());
        AppRun.tap(form.topTool.SETUP_BUTTON);
        AppRun.until("the settings", form.setupPanel::isShown);
        assertTrue(form.setupPanel.skinLevelBtn3.isSelected());
        assertFalse(form.setupPanel.skinLevelBtn0.isSelected());
        assertTrue(form.setupPanel.bandwidthBtn6.isSelected());
    }

    /** I7: a viewer's message reaches me; mine reaches the viewer; an empty message is not sent. */
    @Test
    public void chatWithViewers() throws Exception {
        U_PUBLISH_FORM form = goLive();
        Viewer ming = new Viewer("ming", "ming1234");
        try {
            AppRun.until("the viewer in my room", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 0 點"));
            ming.send("{\"P\":\"SAY\",\"SAY\":\"hi%20kevin\",\"TOUID\":\"\",\"KID\":\"1\"}");
            AppRun.until("the viewer's message", () -> AppRun.texts(screen()).contains("hi kevin"));
            assertTrue(AppRun.texts(screen()).contains("小明："));

            AppRun.tap(form.lastTool.findViewById(R.id.SEND_BTN));
            assertTrue(form.lastPanel.sayInput.hasFocus());
            AppRun.tap(form.lastPanel.findViewById(R.id.SEND_BTN));
            form.lastPanel.sayInput.setText("歡迎小明");
            AppRun.tap(form.lastPanel.findViewById(R.id.SEND_BTN));
            AppRun.until("my message on screen", () -> AppRun.texts(screen()).contains("歡迎小明"));
            AppRun.until("my message at the viewer", () -> ming.said().contains("歡迎小明"));
            assertEquals("", form.lastPanel.sayInput.getText().toString());
            assertEquals(Collections.singletonList("歡迎小明"), ming.said().subList(1, ming.said().size()));
        } finally {
            ming.closeBlocking();
        }
    }

    /** I8: viewers coming and going and the points of their gifts show in my title bar. */
    @Test
    public void broadcastStatusShowsViewersAndPoints() throws Exception {
        goLive();
        Viewer ming = new Viewer("ming", "ming1234");
        AppRun.until("the viewer in my room", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 0 點"));
        ming.send("{\"P\":\"GIFT_SENT\",\"ACTION_DATA\":\"CAKE\",\"NU\":\"2\",\"AID\":\"1002\",\"PM\":\"0\",\"KID\":\"2\"}");
        AppRun.until("the gift's points", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 20 點"));
        ming.closeBlocking();
        AppRun.until("the viewer gone", () -> AppRun.texts(screen()).contains("在線 1 人      本月業績 20 點"));
    }

    /** I9: Back or the close button asks first; confirming stops the broadcast and leaves to the lobby. */
    @Test
    public void stopAndLeave() {
        U_PUBLISH_FORM form = goLive();
        AppRun.tap(form.lastTool.findViewById(R.id.STAR_BTN));
        AppRun.until("on air", () -> "1".equals(room("CAM")));

        loading.onBackPressed();
        AppRun.until("the leave question", () -> AppRun.dialog() != null);
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("正在直播，確定離開?"));
        AppRun.dialog().cancel();
        AppRun.until("the question closed", () -> AppRun.dialog() == null);
        assertTrue(screen().isShown());

        AppRun.tap(form.topMenu.findViewById(R.id.CLOSE_BTN));
        AppRun.until("the leave question", () -> AppRun.dialog() != null);
        ((AlertDialog) AppRun.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until("the lobby", () -> !screen().isShown() && loading.findViewById(R.id.LOBBY).isShown());
        AppRun.until("off air and out of my room", () -> "0".equals(room("CAM")) && "0".equals(room("ONLINE")));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, loading.getRequestedOrientation());
    }

    /** I10: signed in as a host, my own room's card in the lobby opens the go-live menu. */
    @Test
    public void openOwnRoomFromLobby() {
        lobby();
        AppRun.tap(loading.findViewById(R.id.UID_PROFILE_BTN));
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
        app.logonForm.nicknameInput.setText("kevin");
        app.logonForm.passwordInput.setText("kevin1234");
        AppRun.tap(app.logonForm.logonButton);
        AppRun.until("signed in", () -> !app.logonForm.isShown() && "1002".equals(app.model.user.uid));
        AppRun.tap(loading.findViewById(R.id.FCS_A_SHOW_BTN));
        AppRun.until("my room's card", () -> AppRun.roomCard(loading, "1002") != null);
        AppRun.tap(AppRun.roomCard(loading, "1002"));
        AppRun.until("the go-live menu", () -> loading.publishMenu.expanded);
        assertNull(AppRun.dialog());
        assertFalse(screen().isShown());
    }

    /** Another person's app watching room 1002: the chat websocket as a viewer's app uses it. */
    private static final class Viewer extends WebSocketClient {
        private final List<String> said = new ArrayList<>();

        Viewer(String nickname, String password) throws Exception {
            super(URI.create("ws://127.0.0.1:8081/FCS_CHAT3"),
                    new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("chat"))));
            connectBlocking();
            send("{\"P\":\"CONNECT\",\"AID\":\"1002\"}");
            send("{\"P\":\"UID_LOGON\",\"AID\":\"1002\",\"NICKNAME\":\"" + nickname + "\",\"PASSWORD\":\"" + password + "\",\"LTYPE\":\"U\"}");
        }

        synchronized List<String> said() {
            return new ArrayList<>(said);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public synchronized void onMessage(String message) {
            try {
                org.json.JSONObject m = new org.json.JSONObject(message);
                if (m.optString("P").equals("SAY")) {
                    said.add(m.optString("SAY"));
                }
            } catch (org.json.JSONException e) {
                // not a chat line
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
