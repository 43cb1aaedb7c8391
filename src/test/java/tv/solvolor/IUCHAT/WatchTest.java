package tv.solvolor.IUCHAT;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import tv.solvolor.IUCHAT._CHAT.U_PLAY;
import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Watching a live show as a visitor, mostly in room 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    private LOADING loading;
    private APP app;
    private U_PLAY play;

    /** The head count the server has for room aid. */
    private String nu(String aid) {
        return servers.room(aid, "NU");
    }

    /** From LAUNCH to the lobby, then a tap on the room's card; waits until the chat has logged on and slot 1 plays. */
    private void enter(String aid) {
        loading = AppRun.launch();
        AppRun.until("the room card", () -> AppRun.roomCard(loading, aid) != null);
        AppRun.tap(AppRun.roomCard(loading, aid));
        // Taken after launch, so the fields belong to the running app.
        app = (APP) APP.getInstance();
        play = app.playChatView.play;
        // Slot 1 is the main video.
        AppRun.until("the chat logon and the video", () -> app.chatClient.logonState.equals("1") && play.top.video.isPlaying.get(1));
    }

    /** The member uploads a 200x200 profile picture through the API, as the app's photo form does. */
    private static void uploadPhoto(String uid, String password) throws Exception {
        // A hand-built multipart POST with boundary XX and parts UID, PASSWORD and UPHOTO.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + AppRun.HTTP_PORT + "/API/u_photo.phtml").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("--XX\r\nContent-Disposition: form-data; name=\"UID\"\r\n\r\n" + uid + "\r\n--XX\r\nContent-Disposition: form-data; name=\"PASSWORD\"\r\n\r\n"
                    + password + "\r\n--XX\r\nContent-Disposition: form-data; name=\"UPHOTO\"; filename=\"p.jpg\"\r\n\r\n").getBytes("UTF-8"));
            // 200x200, the width the host's picture is later checked against.
            out.write(AppRun.jpeg(0xFFFF8800, 200, 200));
            out.write("\r\n--XX--\r\n".getBytes("UTF-8"));
        }
        // "RESULT":"1" in the JSON reply marks success; readAllBytes needs Java 9 or later.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"RESULT\":\"1\""));
    }

    /** Another member's chat client (as from a PC) in room aid: logs on and goes on camera. */
    private static OtherUser memberOnCamera(String aid, String nickname, String password) throws Exception {
        OtherUser c = OtherUser.logOn(aid, nickname, password);
        c.command("P", "CHANGE_CAM_STAT_V1", "AID", aid, "STAT", "9");
        return c;
    }

    /** E1: the lobby card opens the room: chat logged on (the server counts the viewer), slot 1 plays, title with the host. */
    @Test
    public void watchLiveShowFromLobbyCard() throws Exception {
        // Uploaded before entering, so the title shows this picture, told apart by its width of
        // 200.
        uploadPhoto("1001", "lily1234");
        enter("1001");
        // While it loads, the image loader shows a BitmapDrawable without a bitmap.
        AppRun.until("the host's picture", () -> play.title.photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) play.title.photo.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) play.title.photo.getDrawable()).getBitmap().getWidth() == 200);
        // Compared with the server's count on every poll, not a fixed number.
        AppRun.until("the head count the server has", () -> play.title.memoText.getText().toString().equals("在線 " + nu("1001") + " 人"));
        assertTrue(app.playChatView.isShown());
        assertTrue(loading.findViewById(R.id.LOBBY).getVisibility() != View.VISIBLE);
        assertTrue(play.top.video.mainSurface.isShown());
        assertTrue(AppRun.texts(app.playChatView).contains(" 1001 / lily "));
    }

    /** E2: a second camera shows as a tile; a tap on it makes it the big picture, a second tap swaps back. */
    @Test
    public void chooseWhichCameraIsBig() throws Exception {
        enter("1001");
        OtherUser ming = memberOnCamera("1001", "ming", "ming1234");
        tv.solvolor.IUCHAT._CHAT.U_PLAY_TOP_VIDEO video = play.top.video;
        AppRun.until("the second camera's tile", () -> video.subSurface2.isShown() && video.isPlaying.get(2));
        // Status 2 marks the slot shown big, 1 a tile; each tap swaps the two.
        assertEquals(2, video.playData.get(1).status);
        AppRun.tap(video.subSurface2);
        assertEquals(2, video.playData.get(2).status);
        assertEquals(1, video.playData.get(1).status);
        assertTrue(video.mainSurface.isShown() && video.subSurface2.isShown());
        AppRun.tap(video.subSurface2);
        assertEquals(2, video.playData.get(1).status);
        assertEquals(1, video.playData.get(2).status);
        ming.closeBlocking();
        AppRun.until("the tile to go", () -> !video.subSurface2.isShown());
        assertTrue(video.mainSurface.isShown());
    }

    /** E3: the round button switches the video between full screen (APP) and 4:3 (PC). */
    @Test
    public void switchFullScreenAnd43() throws Exception {
        enter("1001");
        assertEquals(play.getHeight(), play.top.getHeight());
        AppRun.tap(play.topTool.zoomButton);
        // 4:3 means height = width × 3 / 4 in integer pixels; width 480 gives 360.
        AppRun.until("4:3", () -> play.top.getHeight() == play.getWidth() * 3 / 4 && play.top.video.mainSurface.getHeight() == play.getWidth() * 3 / 4);
        AppRun.tap(play.topTool.zoomButton);
        AppRun.until("full screen", () -> play.top.getHeight() == play.getHeight());
    }

    /** E4: the arrow shrinks the show to a strip over the lobby; a tap on the strip brings it back. */
    @Test
    public void shrinkToStripAndBack() throws Exception {
        enter("1001");
        AppRun.tap(play.topMenu.backButton);
        AppRun.until("the lobby with the strip", () -> loading.findViewById(R.id.LOBBY).isShown());
        android.graphics.Rect strip = new android.graphics.Rect();
        app.playChatView.getGlobalVisibleRect(strip);
        // The strip is 45 dp; at density 2.0 that is 90 px.
        assertEquals((int) (45 * app.density), strip.height());
        assertTrue(AppRun.texts(app.playChatView).contains(" 1001 / lily "));
        AppRun.tap(app.playChatView);
        AppRun.until("the show back", () -> !loading.findViewById(R.id.LOBBY).isShown() && play.top.getHeight() == play.getHeight());
    }

    /** E5: the close button, and Back, end the show: lobby again, the server no longer counts the viewer. */
    @Test
    public void leaveShowByCloseAndBack() throws Exception {
        enter("1001");
        // The count before leaving; leaving lowers it by one and re-entering restores it.
        int inRoom = Integer.parseInt(nu("1001"));
        AppRun.tap(play.topMenu.closeButton);
        AppRun.until("the lobby", () -> loading.findViewById(R.id.LOBBY).isShown() && !app.playChatView.isShown());
        AppRun.until("the server to see the viewer go", () -> Integer.parseInt(nu("1001")) == inRoom - 1);
        AppRun.tap(AppRun.roomCard(loading, "1001"));
        AppRun.until("the room again", () -> app.chatClient.logonState.equals("1") && play.top.video.isPlaying.get(1) && Integer.parseInt(nu("1001")) == inRoom);
        loading.onBackPressed();
        AppRun.until("the lobby after Back", () -> loading.findViewById(R.id.LOBBY).isShown() && !app.playChatView.isShown());
        AppRun.until("the server to see the viewer go", () -> Integer.parseInt(nu("1001")) == inRoom - 1);
    }

    /** A finger tap on row i (counted from the first shown row) of a list, as the list receives it. */
    private static void tapRow(android.widget.AbsListView list, int i) {
        // Counts rows currently on screen, not adapter positions.
        View row = list.getChildAt(i);
        long now = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by 50 ms, well inside a tap rather than a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click the list posts to the main looper before returning.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** ming on camera in room 1001, which I enter; a tap on the viewer strip opens the member list with him in it. */
    private OtherUser memberListWithMing() throws Exception {
        // The second member is on camera before entering, so he is already in the strip when the
        // room opens.
        OtherUser ming = memberOnCamera("1001", "ming", "ming1234");
        enter("1001");
        AppRun.until("小明 in the viewer strip", () -> play.o4Show.getChildCount() >= 3);
        tapRow(play.o4Show, 0);
        AppRun.until("the member list", () -> play.main.isShown() && AppRun.texts(play.main).contains("小明"));
        return ming;
    }

    /** E6: the viewer strip opens the member list with the people in the room; its close button, or Back, hides it. */
    @Test
    public void seeWhoIsInTheRoom() throws Exception {
        OtherUser ming = memberListWithMing();
        assertTrue(AppRun.texts(play.main).containsAll(java.util.Arrays.asList("管理列表", "會員列表", "莉莉", "小明")));
        AppRun.tap(play.main.closeButton);
        AppRun.until("the list closed", () -> !play.main.isShown());
        tapRow(play.o4Show, 0);
        AppRun.until("the member list again", () -> play.main.isShown());
        loading.onBackPressed();
        AppRun.until("the list closed by Back", () -> !play.main.isShown());
        assertTrue(play.isShown());
        ming.closeBlocking();
    }

    /** E7: a tap on a member in the list shows the member's card; no gift button below chat level 200; Back closes it. */
    @Test
    public void lookAtAUsersCard() throws Exception {
        OtherUser ming = memberListWithMing();
        // If no row holds the name, row stays -1, getChildAt returns null and tapRow fails.
        int row = -1;
        for (int i = 0; i < play.main.show.getChildCount(); i++) {
            if (AppRun.texts(play.main.show.getChildAt(i)).contains("小明")) row = i;
        }
        tapRow(play.main.show, row);
        AppRun.until("the card", () -> play.showMenu.isShown());
        // Exactly these two texts: no gift button appears for this member.
        assertEquals(java.util.Arrays.asList("小明", "私聊"), AppRun.texts(play.showMenu));
        loading.onBackPressed();
        AppRun.until("the card closed by Back", () -> !play.showMenu.isShown());
        assertTrue(play.main.isShown());
        ming.closeBlocking();
    }

    /**
     * The online check: while the server answers CHECK_ONLINE (every 3 s) the app stays quiet; when the server goes away the
     * app says the network is down, and once the server is back the app logs on again.
     */
    @Test
    public void serverGoneGivesNetworkMessageAndAppLogsOnAgain() throws Exception {
        enter("1001");
        // Seven seconds covers at least two checks three seconds apart.
        long twoChecks = System.currentTimeMillis() + 7000;
        AppRun.until("two online checks", () -> System.currentTimeMillis() > twoChecks);
        // At most one missed check is allowed while the server is up.
        assertTrue(app.chatClient.onlineCheckFails <= 1);
        // No toast at all may appear while the server answers.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        servers.server.stop();
        AppRun.until("the network message", () -> "網路狀態斷線！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Restarted on the same port so the app's reconnect finds it.
        servers.server = StandIn.start(AppRun.HTTP_PORT);
        AppRun.until("the app back in the room", () -> app.chatClient.logonState.equals("1") && Integer.parseInt(nu("1001")) >= 2);
        assertTrue(play.isShown());
    }
}
