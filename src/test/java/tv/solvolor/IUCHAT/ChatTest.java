package tv.solvolor.IUCHAT;

import android.content.Context;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import tv.solvolor.IUCHAT._CHAT.GiftListItem;
import tv.solvolor.IUCHAT._CHAT.GiftNuItemView;
import tv.solvolor.IUCHAT._CHAT.PlayStickItemView;
import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat, gifts and stickers in a room (jobs F1 to F3, G1 to G3, H1): ming signs in, enters lily's room 1001 and is
 * driven through the app's own views; the other people in the room are plain chat-protocol clients.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    private LOADING loading;
    private View play;
    private final List<OtherUser> others = new ArrayList<>();

    @After
    public void closeOthers() throws Exception {
        for (OtherUser o : others) {
            o.closeBlocking();
        }
    }

    /** Another user (an account of the stand-in) who connects to the room's chat and logs on. */
    private OtherUser join(String nickname, String password, String aid) throws Exception {
        OtherUser o = OtherUser.logOn(aid, nickname, password);
        others.add(o);
        try {
            AppRun.until(nickname + " in the room", () -> o.got("UID_LOGON", "STAT", "UID_LOGON") != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; open " + o.isOpen() + ", got " + o.got, e);
        }
        return o;
    }

    /** The system's part of the soft keyboard: while the app has it shown, the window loses 180 px at the bottom. */
    private void keyboardTakes180px() {
        InputMethodManager imm = (InputMethodManager) loading.getSystemService(Context.INPUT_METHOD_SERVICE);
        int full = ShadowDisplay.getDefaultDisplay().getHeight();
        shadowOf(imm).setSoftInputVisibilityHandler(shown -> {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? full - 180 : full);
            loading.getWindow().getDecorView().requestLayout();
        });
    }

    /** From LAUNCH: 我, sign in (unless nickname is null), tap the room's card in the lobby; returns when the room's chat is up. */
    private void enterRoom(String nickname, String password, String aid) {
        loading = AppRun.launch();
        AppRun.until("the lobby's rooms", () -> AppRun.roomCard(loading, aid) != null);
        if (nickname != null) {
            AppRun.signInForm(loading);
            AppRun.signIn(nickname, password);
        }
        openRoom(aid);
        keyboardTakes180px();
    }

    /** A tap on the room's card in the lobby; returns when the room's chat is up. */
    private void openRoom(String aid) {
        AppRun.roomCard(loading, aid).performClick();
        play = loading.findViewById(R.id.U_PLAY);
        try {
            AppRun.until("the room's chat", () -> play.findViewById(R.id.U_PLAY_LAST_TOOL).isShown()
                    && AppRun.texts(play.findViewById(R.id.U_PLAY_TOP_TITLE)).size() > 1);
        } catch (AssertionError e) {
            APP app = (APP) APP.getInstance();
            throw new AssertionError(e.getMessage() + "; chat " + app.chatClient.state + ", connection "
                    + app.chatClient.connectionStatus + ", logon " + app.chatClient.logonState, e);
        }
    }

    private View view(int id) {
        return play.findViewById(id);
    }

    private View inputBar() {
        return view(R.id.U_PLAY_LAST);
    }

    private List<String> chat() {
        return AppRun.texts(view(R.id.S_SHOW));
    }

    private void waitForChat(String text) {
        AppRun.until("'" + text + "' in the chat", () -> chat().contains(text));
    }

    private void waitForToast(String text) {
        AppRun.until("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The round chat button, the text typed in the bar above the keyboard, its send button. */
    private void say(String text) {
        if (!inputBar().isShown()) {
            AppRun.tap(view(R.id.U_PLAY_LAST_TOOL).findViewById(R.id.SEND_BTN));
            AppRun.until("the input bar", () -> inputBar().isShown());
        }
        AppRun.type(inputBar(), R.id.SAY_INPUT, text);
        AppRun.tap(inputBar().findViewById(R.id.SEND_BTN));
    }

    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The shown item of a list or grid (gift, quantity, sticker) whose texts include the text. */
    private <T extends View> T item(int panel, Class<T> type, String text) {
        for (T t : all(view(panel), type, new ArrayList<>())) {
            if (AppRun.texts(t).contains(text)) {
                return t;
            }
        }
        throw new AssertionError(text + " not shown in " + AppRun.texts(view(panel)));
    }

    /** A finger tap on the words of a text view, e.g. a name link in a chat line. */
    private static void tapWords(TextView view, String words) {
        int offset = view.getText().toString().indexOf(words);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2 + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.until("the tap handled", () -> true);
    }

    /** The name at the head of a chat line: a link to that user's card. */
    private void tapNameInChat(String name) {
        for (TextView t : all(view(R.id.S_SHOW), TextView.class, new ArrayList<>())) {
            if (t.getId() == R.id.NAME_OBJ && t.getText().toString().startsWith(name)) {
                tapWords(t, name);
                return;
            }
        }
        throw new AssertionError(name + " not in the chat " + chat());
    }

    private View card() {
        return view(R.id.O3_SHOW_MENU);
    }

    private View giftData() {
        return view(R.id.U_PLAY_GIFT_SHOW_DATA);
    }

    private String shown(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /** A gift in the open gift panel, then the quantity from its list; the confirmation panel shows. */
    private void chooseGift(String title, String quantity) {
        AppRun.tap(item(R.id.U_PLAY_GIFT, GiftListItem.class, title));
        AppRun.until("the gift's confirmation", () -> giftData().isShown() && shown(giftData(), R.id.GIFT_TITLE).equals(title));
        if (quantity != null) {
            AppRun.tap(giftData().findViewById(R.id.GIFT_NU));
            AppRun.until("the quantities", () -> view(R.id.U_PLAY_GIFT_SHOW_NU).isShown());
            AppRun.tap(item(R.id.U_PLAY_GIFT_SHOW_NU, GiftNuItemView.class, quantity));
            AppRun.until("the quantity chosen", () -> !view(R.id.U_PLAY_GIFT_SHOW_NU).isShown());
        }
    }

    private void openGiftPanel() {
        AppRun.tap(view(R.id.U_PLAY_LAST_TOOL).findViewById(R.id.GIFT_BTN));
        AppRun.until("the gift panel", () -> view(R.id.U_PLAY_GIFT).isShown());
    }

    /** F1: the chat button opens the input above the keyboard; a sent line shows in the room; an empty one is refused. */
    @Test
    public void sendChatMessage() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser hua = join("hua", "hua12345", "1001");

        say("大家好");
        waitForChat("大家好");
        assertTrue(chat().contains("小明："));
        AppRun.until("hua reads it", () -> hua.got("SAY", "SAY", "大家好") != null);
        assertEquals("2001", hua.got("SAY", "SAY", "大家好").optString("UID"));
        assertEquals("", ((EditText) inputBar().findViewById(R.id.SAY_INPUT)).getText().toString());

        say("");
        waitForToast("訊息傳送失敗~請輸入發言訊息！");
    }

    /** F1 with the chat down: a line said meanwhile goes out once the chat is back, and not again in the next room. */
    @Test
    public void lineSaidWhileChatIsDownIsSentOnce() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        APP app = (APP) APP.getInstance();
        servers.server.stop();
        AppRun.until("the chat down", () -> !app.chatClient.isConnected());
        say("斷線了嗎");
        servers.server = StandIn.start(AppRun.HTTP_PORT);
        OtherUser hua = join("hua", "hua12345", "1001");
        AppRun.until("the line at hua", () -> hua.said().contains("斷線了嗎"));
        hua.closeBlocking();

        AppRun.tap(app.playChatView.play.topMenu.closeButton);
        AppRun.until("the lobby", () -> AppRun.roomCard(loading, "1002") != null);
        OtherUser huaThere = join("hua", "hua12345", "1002");
        openRoom("1002");
        AppRun.until("the chat logged on", () -> app.chatClient.logonState.equals("1"));
        say("到了");
        AppRun.until("the new line at hua", () -> huaThere.said().contains("到了"));
        assertEquals(Collections.singletonList("到了"), huaThere.said());
    }

    /** F2: the card's 私聊 (also when the card is opened again) addresses one user, the 私聊 toggle whispers, the clear icon goes back to everyone; an addressee gone offline is refused. */
    @Test
    public void chooseWhomToTalkTo() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser hua = join("hua", "hua12345", "1001");
        hua.say("哈囉");
        waitForChat("哈囉");

        tapNameInChat("小華");
        AppRun.until("hua's card", () -> card().isShown());
        AppRun.tap(card());
        assertFalse(card().isShown());
        tapNameInChat("小華");
        AppRun.until("hua's card again", () -> card().isShown());
        assertEquals("小華", shown(card(), R.id.NAME_OBJ));
        AppRun.tap(card().findViewById(R.id.SAY_PM_BTN));
        AppRun.until("hua as the addressee", () -> inputBar().isShown() && shown(inputBar(), R.id.TONAME).equals("小華"));
        assertTrue(inputBar().findViewById(R.id.TONAME_ICON).isShown());

        AppRun.tap(inputBar().findViewById(R.id.PM_BTN));
        say("悄悄話");
        waitForChat("悄悄話");
        assertTrue(chat().contains("小明 只對 小華："));
        AppRun.until("hua gets the whisper", () -> hua.got("SAY", "SAY", "悄悄話") != null);
        assertEquals("1", hua.got("SAY", "SAY", "悄悄話").optString("PM"));
        assertEquals("2002", hua.got("SAY", "SAY", "悄悄話").optString("TO_UID"));

        hua.closeBlocking();
        AppRun.until("hua gone", () -> !((APP) APP.getInstance()).pageModel.onlineUsers.containsKey("2002"));
        say("還在嗎");
        waitForToast("發言對像離線不可發言!");

        AppRun.tap(inputBar().findViewById(R.id.TONAME_ICON));
        assertEquals("對大家說", shown(inputBar(), R.id.TONAME));
        assertFalse(inputBar().findViewById(R.id.TONAME_ICON).isShown());
        say("大家好");
        waitForChat("大家好");
    }

    /** F3: what others say and give shows in the chat with the time, joins raise the count, a name opens that user's card. */
    @Test
    public void followTheRoomChat() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser hua = join("hua", "hua12345", "1001");
        AppRun.until("hua counted", () -> AppRun.texts(view(R.id.U_PLAY_TOP_TITLE)).contains("在線 3 人"));

        hua.say("晚安");
        hua.gift("1001", "ROSE", "3");
        waitForChat("送 3個 玫瑰 給 1001[莉莉] ");
        List<String> lines = chat();
        assertTrue(lines.toString(), lines.indexOf("小華：") < lines.indexOf("晚安"));
        assertTrue(lines.contains("小華 > 莉莉："));
        assertTrue(lines.toString(), lines.get(lines.indexOf("晚安") + 1).matches("\\d\\d:\\d\\d"));
        // A gift line that comes without its SDATE is listed all the same.
        ListView list = (ListView) view(R.id.S_SHOW);
        int rows = list.getCount();
        ((APP) APP.getInstance()).chatClient.onTextMessage("{\"P\":\"GIFT_UPDATE\",\"STAT\":\"OK\",\"UID\":\"2002\",\"NAME\":\"小華\","
                + "\"TO_UID\":\"1001\",\"TO_NAME\":\"莉莉\",\"ACTION_DATA\":\"ROSE\",\"NU\":\"1\",\"PM\":\"0\"}");
        AppRun.until("the line without SDATE", () -> list.getCount() == rows + 1);

        tapNameInChat("小華");
        AppRun.until("hua's card", () -> card().isShown());
        assertEquals("小華", shown(card(), R.id.NAME_OBJ));
    }

    /** G1: the gift panel sends to the host, the app and the server check the points, the line and the points show. */
    @Test
    public void sendGiftToHost() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        openGiftPanel();
        chooseGift("蛋糕", "一生一世");
        assertEquals("莉莉", shown(giftData(), R.id.U_NAME));
        assertEquals("剩餘點數:\n1000 點", shown(giftData(), R.id.AC_OBJ));
        assertEquals("合計:\n13140 點", shown(giftData(), R.id.TOTAL_MUCH));
        AppRun.tap(giftData().findViewById(R.id.GIFT_SEND));
        waitForToast("點數不足");
        assertEquals("1000", servers.server.account("ming", "AC"));

        chooseGift("蛋糕", "十全十美");
        assertEquals("合計:\n100 點", shown(giftData(), R.id.TOTAL_MUCH));
        AppRun.tap(giftData().findViewById(R.id.GIFT_SEND));
        waitForChat("送 10個 蛋糕 給 1001[莉莉] ");
        AppRun.until("the points taken", () -> "900".equals(servers.server.account("ming", "AC")));
        assertEquals("100", servers.server.account("lily", "AC_R"));

        // The same account spends its points elsewhere; the app still counts 900, the server refuses.
        OtherUser elsewhere = join("ming", "ming1234", "1003");
        elsewhere.gift("1003", "CAR", "9");
        AppRun.until("spent elsewhere", () -> "0".equals(servers.server.account("ming", "AC")));
        chooseGift("蛋糕", null);
        AppRun.tap(giftData().findViewById(R.id.GIFT_SEND));
        waitForToast("送禮失敗 : 點數不足！");
    }

    /** G2: after a gift the panel shows the points left; a gift to me shows in the chat. */
    @Test
    public void seeMyPointsAndGiftNotices() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser hua = join("hua", "hua12345", "1001");
        openGiftPanel();
        chooseGift("跑車", "一心一意");
        AppRun.tap(giftData().findViewById(R.id.GIFT_SEND));
        waitForChat("送 1個 跑車 給 1001[莉莉] ");

        AppRun.until("the server's AC_UPDATE", () -> ((APP) APP.getInstance()).pageModel.member.ac == 900);
        chooseGift("玫瑰", null);
        assertEquals("剩餘點數:\n900 點", shown(giftData(), R.id.AC_OBJ));

        hua.gift("2001", "ROSE", "2");
        waitForChat("送 2個 玫瑰 給 2001[小明] ");
        assertTrue(chat().contains("小華 > 小明："));
    }

    /** G3: the 送禮 button of a user's card opens the gift panel with that user as recipient. */
    @Test
    public void sendGiftFromUserCard() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser kevin = join("kevin", "kevin1234", "1001");
        kevin.say("嗨");
        waitForChat("嗨");

        tapNameInChat("阿凱");
        AppRun.until("kevin's card", () -> card().isShown());
        AppRun.tap(card().findViewById(R.id.SAY_GIFT_BTN));
        AppRun.until("the gift panel", () -> view(R.id.U_PLAY_GIFT).isShown());
        chooseGift("玫瑰", null);
        assertEquals("阿凱", shown(giftData(), R.id.U_NAME));
        AppRun.tap(giftData().findViewById(R.id.GIFT_SEND));
        waitForChat("送 10個 玫瑰 給 1002[阿凱] ");
        AppRun.until("kevin's points", () -> "10".equals(servers.server.account("kevin", "AC_R")));
        assertEquals("990", servers.server.account("ming", "AC"));
    }

    /** H1: a sticker from the sticker panel's preview shows in the chat; a guest is sent to sign in. */
    @Test
    public void sendSticker() throws Exception {
        enterRoom("ming", "ming1234", "1001");
        OtherUser hua = join("hua", "hua12345", "1001");
        AppRun.tap(view(R.id.U_PLAY_LAST_TOOL).findViewById(R.id.STICK_BTN));
        AppRun.until("the sticker panel", () -> view(R.id.U_PLAY_STICK).isShown());
        AppRun.tap(item(R.id.U_PLAY_STICK, PlayStickItemView.class, "拍手"));
        View preview = view(R.id.U_PLAY_STICK_SHOW_DATA);
        AppRun.until("the preview", preview::isShown);
        AppRun.tap(preview.findViewById(R.id.PHOTO_OBJ));
        waitForChat("拍拍手");
        assertFalse(preview.isShown());
        View sticker = all(view(R.id.S_SHOW), View.class, new ArrayList<>()).stream()
                .filter(v -> v.getId() == R.id.STICK_OBJ).findFirst().orElseThrow(AssertionError::new);
        assertTrue(sticker.getHeight() > 0);
        AppRun.until("hua sees the sticker", () -> hua.got("SAY", "WORD_MOOD", "STICK_002") != null);
    }

    /** H1 (not signed in): the sticker preview sends a guest to the logon form. */
    @Test
    public void guestStickerAsksToSignIn() {
        enterRoom(null, null, "1001");
        AppRun.tap(view(R.id.U_PLAY_LAST_TOOL).findViewById(R.id.STICK_BTN));
        AppRun.until("the sticker panel", () -> view(R.id.U_PLAY_STICK).isShown());
        AppRun.tap(item(R.id.U_PLAY_STICK, PlayStickItemView.class, "哈囉"));
        AppRun.until("the preview", () -> view(R.id.U_PLAY_STICK_SHOW_DATA).isShown());
        AppRun.tap(view(R.id.U_PLAY_STICK_SHOW_DATA).findViewById(R.id.PHOTO_OBJ));
        AppRun.until("the logon form", () -> loading.findViewById(R.id.UID_LOGON_FORM).isShown());
        assertFalse(chat().contains("哈囉大家好"));
    }
}
