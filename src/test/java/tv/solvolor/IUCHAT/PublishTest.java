package tv.solvolor.IUCHAT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import tv.solvolor.IUCHAT._CHAT.U_PUBLISH;
import tv.solvolor.IUCHAT._CHAT.U_PUBLISH_FORM;
import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going live (jobs I1 to I10): the go-live menu, the broadcaster screen and its controls, as host kevin (room 1002). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Compared exactly with the latest toast, so this text must match the app's message character
     * for character.
     */
    private static final String NO_PERMISSION = "必需開啟相機及麥克風權限才能開播!";

    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    private final APP app = (APP) APP.getInstance();
    private LOADING loading;

    /**
     * Looked up through the current loading activity on each call, so it follows whichever lobby
     * the test last started.
     */
    private U_PUBLISH screen() {
        return (U_PUBLISH) loading.findViewById(R.id.U_PUBLISH);
    }

    /**
     * Reads a value the server holds for room 1002, as a string; for example ONLINE is "1" once
     * the host's chat has logged on.
     */
    private String room(String key) {
        return servers.room("1002", key);
    }

    /** From the lobby: 開播, 直向直播, sign in as kevin, keep the room settings (送出): the broadcaster screen. */
    private U_PUBLISH_FORM goLive() {
        loading = AppRun.lobby();
        AppRun.openGoLiveMenu(loading);
        AppRun.tap(loading.publishMenu.verticalButton);
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
        AppRun.signIn("kevin", "kevin1234");
        // Submit only once the saved room title is on the form, so the room settings are sent back
        // as they were loaded.
        AppRun.until("the room form", () -> app.appUpdateForm.isShown() && AppRun.texts(app.appUpdateForm).contains("阿凱聊遊戲"));
        AppRun.tap(app.appUpdateForm.submitButton);
        // The title text carries a leading and trailing space and must match with them.
        AppRun.until("the broadcaster screen", () -> screen().isShown() && AppRun.texts(screen()).contains(" 1002 / kevin "));
        // The screen can show before the chat logon reaches the server; viewer counts and CAM
        // checks in the tests need ONLINE at 1 first.
        AppRun.until("my chat logon as host", () -> "1".equals(room("ONLINE")));
        return screen().form;
    }

    /**
     * The flash button changes its left icon (index 0), not its text, so the icon is identified by
     * the resource it was created from.
     */
    private static boolean shows(Button button, int drawable) {
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId() == drawable;
    }

    /** I1: the go-live menu opens once camera and microphone are allowed; each button does what its label says. */
    @Test
    public void goLiveMenuButtonsMatchTheirLabels() {
        loading = AppRun.lobby();
        AppRun.openGoLiveMenu(loading);
        // Button order is checked too, not just the labels.
        assertEquals(java.util.Arrays.asList("直向直播", "橫向直播", "取消"), AppRun.texts(loading.publishMenu));

        // Cancel must only close the menu; it must not lead on to sign-in.
        AppRun.tap(loading.publishMenu.CANCEL_BTN);
        assertFalse(loading.publishMenu.expanded);
        assertFalse(app.logonForm.isShown());

        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        assertTrue(loading.publishMenu.expanded);
        AppRun.tap(loading.publishMenu.horizontalButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, loading.getRequestedOrientation());
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
        // Choosing an orientation also closes the menu.
        assertFalse(loading.publishMenu.expanded);

        // Back closes the sign-in form but keeps the requested orientation until the next choice.
        loading.onBackPressed();
        AppRun.until("the sign-in form to close", () -> !app.logonForm.isShown());
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        AppRun.tap(loading.publishMenu.verticalButton);
        // The orientation follows the latest choice: portrait after the earlier landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, loading.getRequestedOrientation());
        AppRun.until("the sign-in form", () -> app.logonForm.isShown());
    }

    /** I1, refused: without camera and microphone the menu stays closed and the user is told why. */
    @Test
    public void goLiveMenuNeedsCameraAndMicrophone() {
        loading = AppRun.lobby();
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass on a new toast raised by the refusal, not
        // the one from the tap.
        ShadowToast.reset();
        AppRun.answerPermissions(loading, false);
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        assertFalse(loading.publishMenu.expanded);
    }

    /**
     * I1, half allowed: a second tap while the system still asks gets Android's empty answer; then the camera is allowed
     * and the microphone refused: the menu stays closed and the user is told why.
     */
    @Test
    public void goLiveMenuNeedsTheMicrophoneToo() {
        loading = AppRun.lobby();
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        // The pending system request is kept so its answer can be delivered by hand below.
        IntentForResult asked = shadowOf(loading).getNextStartedActivityForResult();
        // This tap arrives while the request is still open; the menu must not open from it.
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        assertFalse(loading.publishMenu.expanded);

        ShadowToast.reset();
        // Granted on the application too, so a permission check agrees with the result delivered
        // next.
        shadowOf(loading.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both permissions are listed; one granted out of two must still be refused.
        shadowOf(loading).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        assertFalse(loading.publishMenu.expanded);
    }

    /** I2 and I8: after sign-in and room settings my broadcaster screen opens with my room's title and viewer count. */
    @Test
    public void prepareRoomAndOpenBroadcasterScreen() {
        U_PUBLISH_FORM form = goLive();
        List<String> texts = AppRun.texts(screen());
        // The spacing inside the title is part of the match.
        assertTrue(texts.toString(), texts.contains("在線 1 人      本月業績 0 點"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, loading.getRequestedOrientation());
        assertTrue(form.lastTool.findViewById(R.id.STAR_BTN).isShown());
        assertFalse(screen().alert.isShown());
        assertFalse(loading.publishMenu.expanded);
        // The screen is open but not yet on air.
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
        // The stop icon showing is the sign of being on air.
        AppRun.until("on air", stopIcon::isShown);
        assertEquals("直播開始", ShadowToast.getTextOfLatestToast());
        assertEquals("1", room("CAM"));
        assertEquals("3", room("MX"));
        // Waits until the timer has counted at least one second; it reads as HH:MM:SS.
        AppRun.until("a second on air", () -> AppRun.texts(form.topTitle).contains("00:00:01"));

        AppRun.tap(star);
        AppRun.until("off air", () -> !stopIcon.isShown());
        AppRun.until("the end toast", () -> "直播结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", room("CAM"));
        // The time on air is hidden once off air.
        assertFalse(time.isShown());
    }

    /** I4 and I5: the front camera has no flash; after switching to the back camera the flash turns on and off. */
    @Test
    public void switchCameraAndFlash() {
        U_PUBLISH_FORM form = goLive();
        Button flash = form.lastTool.findViewById(R.id.FLASH_BTN);
        Button camera = form.lastTool.findViewById(R.id.SWITCH_BTN);
        // On the front camera a tap on flash leaves the off icon.
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_close));

        AppRun.tap(camera);
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_on));
        AppRun.tap(flash);
        assertTrue(shows(flash, R.drawable.v_flash_close));

        // Flash is on when the camera is switched back to the front; the icon returns to off, and
        // a further tap keeps it off.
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

        // A tap on the panel itself closes it.
        AppRun.tap(form.setupPanel);
        AppRun.until("the settings to close", () -> !form.setupPanel.isShown());
        AppRun.tap(form.topTool.SETUP_BUTTON);
        AppRun.until("the settings", form.setupPanel::isShown);
        assertTrue(form.setupPanel.skinLevelBtn3.isSelected());
        // Only one skin level is selected at a time.
        assertFalse(form.setupPanel.skinLevelBtn0.isSelected());
        assertTrue(form.setupPanel.bandwidthBtn6.isSelected());
    }

    /** I7: a viewer's message reaches me; mine reaches the viewer; an empty message is not sent. */
    @Test
    public void chatWithViewers() throws Exception {
        U_PUBLISH_FORM form = goLive();
        OtherUser ming = OtherUser.logOn("1002", "ming", "ming1234");
        try {
            AppRun.until("the viewer in my room", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 0 點"));
            // The message text is URL-encoded; %20 must show as a space on screen.
            ming.send("{\"P\":\"SAY\",\"SAY\":\"hi%20kevin\",\"TOUID\":\"\",\"KID\":\"1\"}");
            AppRun.until("the viewer's message", () -> AppRun.texts(screen()).contains("hi kevin"));
            // The sender's nickname is shown with a full-width colon.
            assertTrue(AppRun.texts(screen()).contains("小明："));

            // The toolbar's send button opens the input and focuses it; the next tap sends with
            // the field still empty.
            AppRun.tap(form.lastTool.findViewById(R.id.SEND_BTN));
            assertTrue(form.lastPanel.sayInput.hasFocus());
            AppRun.tap(form.lastPanel.findViewById(R.id.SEND_BTN));
            form.lastPanel.sayInput.setText("歡迎小明");
            AppRun.tap(form.lastPanel.findViewById(R.id.SEND_BTN));
            AppRun.until("my message on screen", () -> AppRun.texts(screen()).contains("歡迎小明"));
            AppRun.until("my message at the viewer", () -> ming.said().contains("歡迎小明"));
            // The input is cleared after a message is sent.
            assertEquals("", form.lastPanel.sayInput.getText().toString());
            // Past the first entry the viewer received exactly one message, which shows the tap
            // with an empty field sent nothing.
            assertEquals(Collections.singletonList("歡迎小明"), ming.said().subList(1, ming.said().size()));
        } finally {
            // Closed even when an assertion fails, so the viewer's connection does not outlast the
            // test.
            ming.closeBlocking();
        }
    }

    /** I8: viewers coming and going and the points of their gifts show in my title bar. */
    @Test
    public void broadcastStatusShowsViewersAndPoints() throws Exception {
        goLive();
        OtherUser ming = OtherUser.logOn("1002", "ming", "ming1234");
        AppRun.until("the viewer in my room", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 0 點"));
        // Two cakes account for the 20 points asserted below.
        ming.send("{\"P\":\"GIFT_SENT\",\"ACTION_DATA\":\"CAKE\",\"NU\":\"2\",\"AID\":\"1002\",\"PM\":\"0\",\"KID\":\"2\"}");
        AppRun.until("the gift's points", () -> AppRun.texts(screen()).contains("在線 2 人      本月業績 20 點"));
        // Leaving lowers the viewer count; the points earned stay.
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
        assertTrue(AppRun.dialogTexts().contains("正在直播，確定離開?"));
        // Cancelling keeps the broadcast and the broadcaster screen.
        AppRun.dialog().cancel();
        AppRun.until("the question closed", () -> AppRun.dialog() == null);
        assertTrue(screen().isShown());

        AppRun.tap(form.topMenu.findViewById(R.id.CLOSE_BTN));
        AppRun.until("the leave question", () -> AppRun.dialog() != null);
        AppRun.confirmDialog();
        AppRun.until("the lobby", () -> !screen().isShown() && loading.findViewById(R.id.LOBBY).isShown());
        // Leaving both ends the camera and logs the host's chat out of the room.
        AppRun.until("off air and out of my room", () -> "0".equals(room("CAM")) && "0".equals(room("ONLINE")));
        // The orientation lock is released on leaving.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, loading.getRequestedOrientation());
    }

    /** I10: signed in as a host, my own room's card in the lobby opens the go-live menu. */
    @Test
    public void openOwnRoomFromLobby() {
        loading = AppRun.lobby();
        AppRun.signInForm(loading);
        AppRun.signIn("kevin", "kevin1234");
        // UID 1002 shows the account is the host of room 1002.
        assertEquals("1002", app.model.user.uid);
        AppRun.tap(loading.findViewById(R.id.FCS_A_SHOW_BTN));
        AppRun.until("my room's card", () -> AppRun.roomCard(loading, "1002") != null);
        AppRun.tap(AppRun.roomCard(loading, "1002"));
        AppRun.until("the go-live menu", () -> loading.publishMenu.expanded);
        // Opening one's own room must not raise a question first, nor open the broadcaster screen.
        assertNull(AppRun.dialog());
        assertFalse(screen().isShown());
    }
}
