package tv.solvolor.IUCHAT;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (B1 to B6 and K19), each tried from the lobby as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    /**
     * The assertions read the signed-in user from this app's model, so every check below follows
     * what the app holds.
     */
    private final APP app = (APP) APP.getInstance();
    private LOADING loading;

    /** B1: a bad account name and a wrong password are told on the form; the right ones sign in and close it. */
    @Test
    public void signInFromTheLobby() {
        loading = AppRun.lobby();
        View form = AppRun.signInForm(loading);
        AppRun.type(form, R.id.U_NICKNAME_OBJ, "m");
        AppRun.type(form, R.id.U_PASSWORD_OBJ, "ming1234");
        AppRun.tap(form.findViewById(R.id.UID_LOGON_BTN));
        // The one-letter name is refused on the form before any request is made, so the text is
        // there as soon as the tap returns.
        assertTrue(AppRun.texts(form).contains("會員帳號格式錯誤！"));

        AppRun.type(form, R.id.U_NICKNAME_OBJ, "ming");
        AppRun.type(form, R.id.U_PASSWORD_OBJ, "wrong123");
        AppRun.tap(form.findViewById(R.id.UID_LOGON_BTN));
        // The refusal comes back over the network, so the looper must run until it arrives. On
        // failure uid stays empty.
        AppRun.until("the server's refusal", () -> AppRun.texts(form).contains("登入失敗！帳號或密碼有錯！"));
        assertEquals("", app.model.user.uid);

        AppRun.type(form, R.id.U_PASSWORD_OBJ, "ming1234");
        AppRun.tap(form.findViewById(R.id.UID_LOGON_BTN));
        // Both the form and any dialog must be gone before the user is checked; a dialog still
        // open means the sign-in did not finish.
        AppRun.until("the form to close", () -> !form.isShown() && AppRun.dialog() == null);
        // In the server's accounts, ming has uid 2001 and the name 小明.
        assertEquals("2001", app.model.user.uid);
        assertEquals("小明", app.model.user.name);
        assertTrue(AppRun.texts(loading.findViewById(R.id.LOBBY)).contains("莉莉"));
    }

    /** B2: after a sign-in, the app started anew (a new process) signs in by itself; 我 then opens the profile. */
    @Test
    public void staySignedInWhenTheAppStartsAgain() {
        Activity launch = Robolectric.buildActivity(LAUNCH.class).setup().get();
        // Unlike AppRun.launch, this keeps LOADING's controller so the activity can be paused,
        // stopped and destroyed below.
        ActivityController<LOADING> first = Robolectric.buildActivity(LOADING.class, shadowOf(launch).getNextStartedActivity()).setup();
        loading = first.get();
        AppRun.until("the lobby", () -> loading.findViewById(R.id.LOBBY).getVisibility() == View.VISIBLE);
        AppRun.signInForm(loading);
        AppRun.signIn("ming", "ming1234");
        assertEquals("2001", app.model.user.uid);

        // The app is left and its process ends; a new process creates the application again (the
        // database file stays).
        first.pause().stop().destroy();
        // onTerminate then onCreate stands for a new process: the in-memory user is gone, and only
        // stored data can sign the user in again.
        app.onTerminate();
        app.onCreate();
        // An empty uid here shows that the sign-in that follows comes from the new start and not
        // from memory left behind.
        assertEquals("", app.model.user.uid);

        loading = AppRun.lobby();
        // The sign-in by itself runs asynchronously after the lobby shows.
        AppRun.until("the sign-in by itself", () -> app.model.user.uid.equals("2001"));
        AppRun.tap(loading.findViewById(R.id.UID_PROFILE_BTN));
        assertTrue(app.profileView.isShown());
        // With a user signed in, 我 opens the profile and not the logon form.
        assertFalse(app.logonForm.isShown());
    }

    /** B3: without the agree box the form asks for it; with it the account is made and a dialog closes the form. */
    @Test
    public void registerANewAccount() throws Exception {
        loading = AppRun.lobby();
        View logon = AppRun.signInForm(loading);
        AppRun.tap(logon.findViewById(R.id.GO_UID_REG_BTN));
        View form = loading.findViewById(R.id.UID_REG_FORM);
        AppRun.until("the registration form", form::isShown);
        AppRun.type(form, R.id.U_NICKNAME_OBJ, "amy");
        AppRun.type(form, R.id.U_PASSWORD_OBJ, "amy12345");
        AppRun.type(form, R.id.U_PASSWORDR_OBJ, "amy12345");
        AppRun.type(form, R.id.U_NAME_OBJ, "艾咪");
        AppRun.type(form, R.id.U_TEL_OBJ, "0933000001");
        AppRun.type(form, R.id.U_EMAIL_OBJ, "amy@example.com");
        AppRun.tap(form.findViewById(R.id.U_SEX_BTN_0));
        AppRun.tap(form.findViewById(R.id.UID_REG_BTN));
        assertTrue(AppRun.texts(form).contains("請勾選同意註冊條款！"));
        // Without RULE_AGREE nothing reaches the server, so the account does not exist yet.
        assertEquals(null, servers.server.account("amy", "NAME"));

        AppRun.tap(form.findViewById(R.id.RULE_AGREE));
        AppRun.tap(form.findViewById(R.id.UID_REG_BTN));
        AppRun.until("the dialog", () -> AppRun.dialogTexts().contains("註冊完成"));
        assertEquals("艾咪", servers.server.account("amy", "NAME"));
        // U_SEX_BTN_0 is stored by the server as SEX "0".
        assertEquals("0", servers.server.account("amy", "SEX"));
        AppRun.confirmDialog();
        AppRun.until("the form to close", () -> !form.isShown());
        assertTrue(logon.isShown());
        // Registering does not sign in.
        assertEquals("", app.model.user.uid);
    }

    /** B4: the words 服務條款 in the agree line open the terms page in the browser. */
    @Test
    public void readTheTerms() {
        loading = AppRun.lobby();
        AppRun.tap(AppRun.signInForm(loading).findViewById(R.id.GO_UID_REG_BTN));
        View form = loading.findViewById(R.id.UID_REG_FORM);
        AppRun.until("the registration form", form::isShown);
        ((ScrollView) form.findViewById(R.id.MAIN)).fullScroll(View.FOCUS_DOWN);
        TextView rule = form.findViewById(R.id.RULE_MESSAGE);
        Layout l = rule.getLayout();
        // Character 8 of the first line must lie inside the 服務條款 link. If the agree text changes,
        // this offset must change with it.
        float x = rule.getTotalPaddingLeft() + l.getPrimaryHorizontal(8);
        float y = rule.getTotalPaddingTop() + (l.getLineTop(0) + l.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        rule.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent browser = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The terms page is built from the first configured server URL.
        assertEquals(app.model.config.serverUrls.get(0) + "/index.phtml?PUT=up_terms", browser.getDataString());
    }

    /**
     * B5 and B6: by e-mail the form asks the server for a code (a bad address is told first), the code form
     * follows; a bad code is told, the right one sets the new password, which then signs in.
     */
    @Test
    public void forgottenPasswordByEmailThenResetWithTheCode() throws Exception {
        loading = AppRun.lobby();
        View logon = AppRun.signInForm(loading);
        AppRun.tap(logon.findViewById(R.id.GO_UID_PASSWORD_BTN));
        View form = loading.findViewById(R.id.UID_PASSWORD_FORM);
        AppRun.until("the forgotten-password form", form::isShown);
        AppRun.tap(form.findViewById(R.id.INPUT_METHOD_EMAIL));
        assertTrue(AppRun.texts(form).contains("使用電子信箱查詢"));
        AppRun.type(form, R.id.INPUT_OBJ, "lily@");
        AppRun.tap(form.findViewById(R.id.UID_PASSWORD_BTN));
        // The address format is checked on the form, before any request.
        assertTrue(AppRun.texts(form).contains("電子信箱格式錯誤！"));

        AppRun.type(form, R.id.INPUT_OBJ, "lily@example.com");
        AppRun.tap(form.findViewById(R.id.UID_PASSWORD_BTN));
        View code = loading.findViewById(R.id.UID_PASSWORD_CONFORM_FORM);
        // The code form replaces the forgotten-password form rather than opening over it.
        AppRun.until("the code form", () -> code.isShown() && !form.isShown());
        assertTrue(AppRun.texts(code).contains("驗證碼"));

        AppRun.type(code, R.id.CODE_OBJ, "abc");
        AppRun.type(code, R.id.U_PASSWORD_OBJ, "lily5678");
        AppRun.type(code, R.id.U_PASSWORDR_OBJ, "lily5678");
        AppRun.tap(code.findViewById(R.id.UID_PASSWORD_CONFORM_BTN));
        assertTrue(AppRun.texts(code).contains("驗證碼錯誤！"));

        // The right code is read from the server's state for lily.
        AppRun.type(code, R.id.CODE_OBJ, servers.server.resetCode("lily"));
        AppRun.tap(code.findViewById(R.id.UID_PASSWORD_CONFORM_BTN));
        AppRun.until("the dialog", () -> AppRun.dialogTexts().contains("重設密碼完成") && AppRun.dialogTexts().contains("請使用新密碼登入"));
        // The server now holds the new password, so the sign-in below proves it took effect.
        assertEquals("lily5678", servers.server.account("lily", "PASSWORD"));
        AppRun.confirmDialog();
        AppRun.until("back on the sign-in form", () -> !code.isShown() && logon.isShown());

        AppRun.signIn("lily", "lily5678");
        assertEquals("1001", app.model.user.uid);
    }

    /**
     * K19: sending in a show's chat while signed out opens the sign-in form over the show; once signed in
     * there, the show stays and the message goes out under the member's name.
     */
    @Test
    public void pleaseSignInFromTheChatOpensTheSignInForm() {
        loading = AppRun.lobby();
        AppRun.until("the room card", () -> AppRun.roomCard(loading, "1001") != null);
        AppRun.tap(AppRun.roomCard(loading, "1001"));
        View play = loading.findViewById(R.id.U_PLAY);
        // The room is entered as a guest; the chat client is logged on once logonState is "1".
        AppRun.until("the show", () -> app.chatClient.logonState.equals("1") && play.isShown());
        View bar = play.findViewById(R.id.U_PLAY_LAST);
        AppRun.type(bar, R.id.SAY_INPUT, "大家好");
        AppRun.tap(bar.findViewById(R.id.SEND_BTN));
        View form = loading.findViewById(R.id.UID_LOGON_FORM);
        AppRun.until("the sign-in form", form::isShown);
        // The sign-in form's text is looked for in the whole window, because the form is drawn
        // over the show.
        assertTrue(AppRun.texts(loading.getWindow().getDecorView()).contains("還沒有帳號？"));
        assertTrue(play.isShown());

        AppRun.signIn("ming", "ming1234");
        // After the sign-in, the chat client logs on again as 2001 while the show stays open.
        AppRun.until("the chat logon as the member", () -> !form.isShown() && app.chatClient.userId.equals("2001") && app.chatClient.logonState.equals("1"));
        assertTrue(play.isShown());
        AppRun.type(bar, R.id.SAY_INPUT, "大家好");
        AppRun.tap(bar.findViewById(R.id.SEND_BTN));
        // The line now carries the member's name.
        AppRun.until("the message in the chat", () -> AppRun.texts(play).contains("小明：") && AppRun.texts(play).contains("大家好"));
    }
}
