/*
 * Drives the account screens from launch as Robolectric activities against the stub middleware
 * server. Views are read by id, and each startActivity intent is followed into the next screen.
 * menu launches the login menu with the launcher intent and waits for either its actions or the
 * retry button. open clicks a button and launches the activity from the intent it sent. Tests
 * cover offline retry and guest entry, login with empty, wrong and right input, and the
 * forgotten-password dialog. They also cover registration with a code read from a built SMS,
 * server refusals, and stored credentials going straight to main.
 */
package tv.telvaza.phone.finaltv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.phone.finaltv.activities.ActivityLogin;
import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;
import tv.telvaza.phone.finaltv.activities.ActivityMain;
import tv.telvaza.phone.finaltv.activities.ActivityRegister;
import tv.telvaza.stubs.MiddlewareServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the app's start: ActivityLoginMenu launched as Android does, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * setup() takes the activity to resumed, so its views exist and can be shown.
     */
    static <T extends Activity> T launch(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static ActivityLoginMenu menu() {
        ActivityLoginMenu a = launch(ActivityLoginMenu.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Either pane means the menu has finished its start check. The offline test gets the retry
        // button, the others get the actions.
        StubServer.await(() -> shown(a, R.id.pane_loginMenu_actions) || shown(a, R.id.imageButton_retry));
        return a;
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also needs every ancestor visible, so a view inside a hidden pane counts as not
        // shown.
        return v != null && v.isShown();
    }

    /** Clicks the button and returns the activity it opens, started with the intent it sent. */
    static <T extends Activity> T open(Activity from, int button, Class<T> c) {
        from.findViewById(button).performClick();
        // Runs tasks the click posted, in case the activity is started from one, before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        // The started component must be the expected class before that same intent is used to
        // launch it.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return launch(c, i);
    }

    static void assertOpensMain(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen must finish as well as start ActivityMain.
        assertTrue(a.isFinishing());
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void menuShowsActionsOrOfflineRetryAndGuestEntersMain() {
        // Points the settings at the stub server on this machine before any screen reads them.
        StubServer.point("127.0.0.1", "", "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connected state can be restored before retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Makes a disconnected wifi network the active one, so the menu's start check finds no
        // connection and shows the message with the retry button.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ActivityLoginMenu a = menu();
        assertEquals(a.getString(R.string.network_disconnected), ((TextView) a.findViewById(R.id.textView_loginMenu_message)).getText().toString());
        assertFalse(shown(a, R.id.pane_loginMenu_actions));
        // With the network back, retry must reach the server and bring up the actions.
        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.imageButton_retry).performClick();
        StubServer.await(() -> shown(a, R.id.pane_loginMenu_actions));
        // The message pane hides once the actions show.
        assertFalse(shown(a, R.id.pane_loginMenu_message));
        for (int id : new int[]{R.id.button_login_login, R.id.button_login_register}) assertTrue(shown(a, id));
        // Guest needs no input and goes straight to main.
        a.findViewById(R.id.button_login_guest).performClick();
        assertOpensMain(a);
    }

    @Test
    public void loginRefusesEmptyShowsServerMessageThenStoresCredentials() {
        StubServer.point("127.0.0.1", "", "");
        ActivityLogin a = open(menu(), R.id.button_login_login, ActivityLogin.class);
        type(a, R.id.editText_login_username, StubServer.USER);
        // With a username and no password, the click is refused before any request: no loading
        // view shows and the button stays enabled.
        a.findViewById(R.id.button_login_login).performClick();
        assertFalse(shown(a, R.id.loading));
        assertTrue(a.findViewById(R.id.button_login_login).isEnabled());
        type(a, R.id.editText_login_password, "9999");
        a.findViewById(R.id.button_login_login).performClick();
        // A filled form shows the loading view at once, before the server answers.
        assertTrue(shown(a, R.id.loading));
        StubServer.await(() -> !shown(a, R.id.loading));
        // The toast carries the server's refusal text as sent, and no credentials are stored.
        assertEquals("کد یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.getInstance().hasNoCredentials());
        type(a, R.id.editText_login_password, StubServer.PASSWORD);
        a.findViewById(R.id.button_login_login).performClick();
        // The screen finishes once login succeeds, and only then is the start of main checked.
        StubServer.await(() -> a.isFinishing());
        assertOpensMain(a);
        assertEquals(StubServer.USER, AppConfig.getInstance().getMiddlewareSettings().getUsername());
        assertEquals(StubServer.PASSWORD, AppConfig.getInstance().getMiddlewareSettings().getPassword());
    }

    @Test
    public void forgottenPasswordIsTextedAgain() {
        MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        ActivityLogin a = open(menu(), R.id.button_login_login, ActivityLogin.class);
        // The forgotten-password form opens as a dialog, read through ShadowDialog's latest
        // dialog.
        a.findViewById(R.id.button_login_forgetPassword).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText mobile = d.findViewById(R.id.editText_forgetPassword_mobile);
        mobile.setText("09127770001");
        d.findViewById(R.id.button_forgetPassword_submit).performClick();
        // The mobile field is disabled while the request runs, so enabled again means the answer
        // arrived.
        StubServer.await(() -> mobile.isEnabled());
        // An unregistered number gets the server's text and the dialog stays open.
        assertEquals("این شماره ثبت نشده است", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // StubServer.USER serves as the registered mobile number here.
        mobile.setText(StubServer.USER);
        d.findViewById(R.id.button_forgetPassword_submit).performClick();
        StubServer.await(() -> !d.isShowing());
        assertEquals(a.getString(R.string.message_sended_success), ShadowToast.getTextOfLatestToast());
        // The stub records the account's password as the code sent for that number.
        assertEquals(StubServer.PASSWORD, server.getLastCode(StubServer.USER));
    }

    /** An SMS-DELIVER PDU (UCS-2 text) from the given sender. */
    static byte[] pdu(String from, String text) {
        // Byte layout: service-centre length 0, first octet 4, sender digit count, address type
        // 0x81, and the sender's digits two to a byte. Then come protocol id 0, data coding 8 for
        // UCS-2, a seven-byte timestamp, the user-data length and the UTF-16BE text.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0); o.write(4); o.write(from.length()); o.write(0x81);
        // Digits are packed in pairs, so an odd count is padded with F: "123" becomes "123F".
        String d = from.length() % 2 == 0 ? from : from + "F";
        // Each pair is swapped into one byte. For "989000" the pairs 98, 90 and 00 give 0x89, 0x09
        // and 0x00; for "123F" they give 0x21 and 0xF3.
        for (int i = 0; i < d.length(); i += 2) o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        o.write(0); o.write(8);
        // Fills the timestamp field with a fixed byte.
        for (int i = 0; i < 7; i++) o.write(0x11);
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        // The length is the text's byte count, two per character here, written as a single byte.
        // The text must therefore stay under 128 characters.
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test
    public void registerWithTheTextedCode() {
        MiddlewareServer server = StubServer.point("127.0.0.1", "", "");
        String mobile = "09123330001";
        ActivityRegister a = open(menu(), R.id.button_login_register, ActivityRegister.class);
        type(a, R.id.editText_register_mobile, mobile);
        // Submitting the mobile makes the stub issue a code, and the code field appears on the
        // next step.
        a.findViewById(R.id.button_register_submit).performClick();
        StubServer.await(() -> a.findViewById(R.id.editText_register_code) != null);
        // The stub keeps the last code per number; this one is compared with the code the resend
        // produces.
        String first = server.getLastCode(mobile);
        assertNotNull(first);
        View resend = a.findViewById(R.id.button_register_resend);
        // After 100 s resend is still disabled and the countdown label shows 00:20 in the
        // displayed digits. That puts the wait at about 120 s, and 21 s more passes its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertFalse(resend.isEnabled());
        assertEquals("مدت زمان انتظار ٠٠:٢٠", ((TextView) a.findViewById(R.id.textView_register_remainTime)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // A code differing from the first shows the resend reached the server.
        StubServer.await(() -> !first.equals(server.getLastCode(mobile)));
        shadowOf(Looper.getMainLooper()).idle();
        // Resend goes disabled again after its answer.
        assertFalse(resend.isEnabled());
        String code = server.getLastCode(mobile);
        // Delivers an SMS_RECEIVED broadcast with the built PDU. The screen must pick the code out
        // of the text and fill in the code field.
        a.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("989000", "رمز عبور: " + code)}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) a.findViewById(R.id.editText_register_code)).getText().toString());
        a.findViewById(R.id.button_register_submit).performClick();
        // The code field leaves the layout once registration succeeds, and the credentials are
        // stored as the mobile and the code.
        StubServer.await(() -> a.findViewById(R.id.editText_register_code) == null);
        assertEquals(mobile, AppConfig.getInstance().getMiddlewareSettings().getUsername());
        assertEquals(code, AppConfig.getInstance().getMiddlewareSettings().getPassword());
        // One more submit click moves on to main.
        a.findViewById(R.id.button_register_submit).performClick();
        assertOpensMain(a);
    }

    @Test
    public void registerRefusalsShowTheServersText() {
        StubServer.point("127.0.0.1", "", "");
        ActivityRegister a = open(menu(), R.id.button_login_register, ActivityRegister.class);
        // An empty mobile is refused locally, with no loading view.
        a.findViewById(R.id.button_register_submit).performClick();
        assertFalse(shown(a, R.id.loading));
        // A four-digit number reaches the server, which refuses it. The field re-enables when the
        // answer arrives.
        type(a, R.id.editText_register_mobile, "0912");
        a.findViewById(R.id.button_register_submit).performClick();
        StubServer.await(() -> a.findViewById(R.id.editText_register_mobile).isEnabled());
        assertEquals("شماره موبایل معتبر نیست", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_register_mobile, "09123330002");
        a.findViewById(R.id.button_register_submit).performClick();
        StubServer.await(() -> a.findViewById(R.id.editText_register_code) != null);
        // A wrong code gets the server's refusal text. The code field is usable again and no
        // credentials are kept.
        type(a, R.id.editText_register_code, "1");
        a.findViewById(R.id.button_register_submit).performClick();
        StubServer.await(() -> !shown(a, R.id.loading));
        assertEquals("کد یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.editText_register_code).isEnabled());
        assertTrue(AppConfig.getInstance().hasNoCredentials());
    }

    @Test
    public void storedCredentialsGoStraightToMain() {
        // With credentials stored beforehand by StubServer.login, the launcher start goes straight
        // to main with no input and no wait.
        StubServer.login();
        ActivityLoginMenu a = launch(ActivityLoginMenu.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertOpensMain(a);
    }
}
