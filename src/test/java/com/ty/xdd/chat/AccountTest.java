/*
 * Exercises the account screens end to end under Robolectric, with each test against the shared
 * test server that AppTestBase starts. Each test seeds its own accounts with a distinct phone
 * number and xddId, so tests do not see each other's users. Each test then drives a screen with
 * the base helpers (type, click, next, waitFor) and asserts on toasts, button state, stored
 * preferences or the activity started next. Checks done on the screen toast at once and are read
 * with lastToast, while answers that need the server are polled with waitFor or waitForToast.
 * Verification codes are read back from the server with lastVerifyCode instead of being guessed.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ty.api.ConstantString;
import com.ty.api.bean.SplashConfigBean;
import com.ty.api.bean.StartImage;
import com.ty.api.req.API;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.myactivity.ForgetPassword;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.RegisterActivity;
import com.ty.xdd.chat.ui.SplashActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The account jobs from the login screen: register, reset a forgotten password, log in, a second
 * launch, log out, and the silent re-login on an expired token.
 */
public class AccountTest extends AppTestBase {

    @Test
    public void registerNewAccountThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, login.getString(R.string.register));
        final RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.NumberEdit, "13700000101");
        final Button send = (Button) reg.findViewById(R.id.sendMessageBt);
        send.performClick();
        // The code request goes to the server and its reply is posted back, so the countdown label
        // is polled rather than read straight after the click.
        waitFor(() -> send.getText().toString().equals("120" + reg.getString(R.string.reset_messagesend)));
        assertFalse(send.isEnabled());
        // Advances the main looper clock by 121 s, one second past the 120 shown, so the countdown
        // finishes and the button turns back into the enabled "repeat" state.
        idleFor(121000);
        assertEquals(reg.getString(R.string.reset_repeat), send.getText().toString());
        assertTrue(send.isEnabled());

        // The server records the last code it sent per phone number, so typing it makes the
        // registration pass the server's code check.
        type(reg, R.id.short_messageEdit, server.lastVerifyCode("13700000101"));
        type(reg, R.id.xddId, "newbie101");
        type(reg, R.id.password, "secret101");
        type(reg, R.id.okpassword, "secret101");
        click(reg, "注册");
        waitFor(() -> reg.isFinishing());
        assertEquals(reg.getString(R.string.regist_success), lastToast());

        // Logs in with the phone number just registered; next fails unless the closed login screen
        // started MainActivity.
        next(logIn("13700000101", "secret101"), MainActivity.class);
    }

    @Test
    public void registerChecksFieldsInOrder() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The assertions below fix the order of the checks, since each step fills in just enough
        // for the next check to be the first that fails.
        assertEquals(reg.getString(R.string.Password_cannot_be_empty), submit(reg));
        type(reg, R.id.password, "ab c");
        type(reg, R.id.xddId, "小明");
        assertEquals(reg.getString(R.string.isExtraZW), submit(reg));
        type(reg, R.id.xddId, "");
        assertEquals(reg.getString(R.string.MESSAGE_cannot_be_empty), submit(reg));
        type(reg, R.id.short_messageEdit, "123456");
        assertEquals(reg.getString(R.string.Confirm_phoneNumber_cannot_be_empty), submit(reg));
        type(reg, R.id.NumberEdit, "13700000102");
        assertEquals(reg.getString(R.string.Confirm_xddId_cannot_be_empty), submit(reg));
        type(reg, R.id.xddId, "nick102");
        assertEquals(reg.getString(R.string.Ok_password_cannot_be_empty), submit(reg));
        type(reg, R.id.okpassword, "ab");
        assertEquals(reg.getString(R.string.password_is_diffenct), submit(reg));
        type(reg, R.id.okpassword, "ab c");
        // Both fields hold "ab c" and match, so the style check is what fails; it comes before the
        // length check, which "abc" trips below.
        assertEquals(reg.getString(R.string.password_style_error), submit(reg));
        type(reg, R.id.password, "abc");
        type(reg, R.id.okpassword, "abc");
        assertEquals(reg.getString(R.string.password_length), submit(reg));
        type(reg, R.id.password, "abc102");
        type(reg, R.id.okpassword, "abc102");
        // Every field is now valid, but no code was ever requested, so the screen asks for one
        // instead of calling the server.
        assertEquals(reg.getString(R.string.onclick_getmessage), submit(reg));
    }

    @Test
    public void registerCodeRequestAndServerChecks() throws Exception {
        // This phone number and xddId are already taken, so the later request and focus check are
        // refused by the server.
        server.createUser("13700000103", "taken103", "secret103");
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button send = (Button) reg.findViewById(R.id.sendMessageBt);
        send.performClick();
        // An empty number and a badly formed one are refused without a server call, which is why
        // lastToast is read at once.
        assertEquals(reg.getString(R.string.phoneNumber_nonull), lastToast());
        type(reg, R.id.NumberEdit, "16700000104");
        send.performClick();
        assertEquals("手机号码格式不正确", lastToast());
        type(reg, R.id.NumberEdit, "13700000103");
        send.performClick();
        waitForToast(reg.getString(R.string.PhoneNumberisExist));
        // For a number already registered, the countdown must not have started.
        assertNotEquals("120" + reg.getString(R.string.reset_messagesend), send.getText().toString());

        // An xddId in use is reported when its field loses focus.
        reg.findViewById(R.id.xddId).requestFocus();
        type(reg, R.id.xddId, "taken103");
        // Moving focus away from the xddId field is what triggers the in-use check.
        reg.findViewById(R.id.password).requestFocus();
        waitForToast(reg.getString(R.string.XddisExist));

        // A code other than the one the server sent is refused by the server.
        type(reg, R.id.NumberEdit, "13700000104");
        send.performClick();
        // Waits until the server has sent a code, so the wrong code below is compared with a real
        // one.
        waitFor(() -> server.lastVerifyCode("13700000104") != null);
        type(reg, R.id.short_messageEdit, "wrong");
        type(reg, R.id.xddId, "new104");
        type(reg, R.id.password, "secret104");
        type(reg, R.id.okpassword, "secret104");
        click(reg, "注册");
        waitForToast("验证码错误");
        // The screen stays open after the server refuses the code.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        server.createUser("13700000105", "forgot105", "old105");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, login.getString(R.string.forgetpassword));
        final ForgetPassword reset = next(login, ForgetPassword.class);
        type(reset, R.id.password_phone_number, "13700000105");
        final Button getCode = (Button) reset.findViewById(R.id.password_get_message);
        getCode.performClick();
        // Both the 60 s countdown and the code reaching the screen are needed before the real code
        // is typed.
        waitFor(() -> getCode.getText().toString().equals("60s后获取验证码") && hasCode(reset));
        type(reset, R.id.password_message, server.lastVerifyCode("13700000105"));
        type(reset, R.id.new_password, "new105");
        type(reset, R.id.agagin_new_password, "new105");
        reset.findViewById(R.id.password_chang_btn).performClick();
        waitFor(() -> reset.isFinishing());

        // Logs in with the xddId rather than the phone, using the new password.
        next(logIn("forgot105", "new105"), MainActivity.class);
    }

    @Test
    public void resetTheServerRefusesIsReported() throws Exception {
        server.createUser("13700000111", "forgot111", "old111");
        final ForgetPassword reset = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        type(reset, R.id.password_phone_number, "13700000111");
        reset.findViewById(R.id.password_get_message).performClick();
        waitFor(() -> hasCode(reset));
        String held = server.lastVerifyCode("13700000111");
        // The second request makes the server issue a newer code while the screen still holds the
        // first, so the screen's own check passes and only the server refuses it.
        call(cb -> API.getInstance().getMessageCode("13700000111", cb)); // the server now wants a newer code
        type(reset, R.id.password_message, held);
        type(reset, R.id.new_password, "new111");
        type(reset, R.id.agagin_new_password, "new111");
        reset.findViewById(R.id.password_chang_btn).performClick();
        waitForToast("验证码错误");
        // The progress dialog shown during the request must be closed again after the error.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void forgetPasswordChecks() throws Exception {
        final ForgetPassword reset = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        Button getCode = (Button) reset.findViewById(R.id.password_get_message);
        getCode.performClick();
        assertEquals("手机号不能为空", lastToast());
        type(reset, R.id.password_phone_number, "1370000010");
        getCode.performClick();
        assertEquals("手机号码格式不正确", lastToast());
        type(reset, R.id.password_phone_number, "13700000106");
        getCode.performClick();
        // This number has no account yet, so the server refuses to send a code.
        waitForToast("当前用户不存在");

        assertEquals("验证码不能为空", change(reset));
        type(reset, R.id.password_message, "123456");
        assertEquals("新密码不能为空", change(reset));
        type(reset, R.id.new_password, "ab c");
        assertEquals("请再次输入密码", change(reset));
        type(reset, R.id.agagin_new_password, "ab");
        assertEquals("两次密码不一致", change(reset));
        type(reset, R.id.agagin_new_password, "ab c");
        // Every field is filled but no code has reached the screen, so it asks the user to request
        // one.
        assertEquals("请点击获取验证", change(reset));

        // Creating the account now lets the same number get a code, so the password checks after
        // the code check can be reached.
        server.createUser("13700000106", "forgot106", "old106");
        getCode.performClick();
        waitFor(() -> hasCode(reset));
        assertEquals(reset.getString(R.string.password_style_error), change(reset));
        type(reset, R.id.new_password, "abc");
        type(reset, R.id.agagin_new_password, "abc");
        assertEquals(reset.getString(R.string.password_length), change(reset));
        type(reset, R.id.new_password, "abc106");
        type(reset, R.id.agagin_new_password, "abc106");
        type(reset, R.id.password_message, "wrong");
        // The typed code is compared with the one the screen holds, so the refusal toasts at once
        // without a server call.
        assertEquals("验证码错误", change(reset));
    }

    @Test
    public void logInChecksThenLandsOnMainScreen() throws Exception {
        server.createUser("13700000107", "login107", "secret107");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, login.getString(R.string.login));
        // An empty user name is refused on the screen, before any request.
        assertEquals(login.getString(R.string.User_name_cannot_be_empty), lastToast());
        type(login, R.id.username, "login107");
        type(login, R.id.password, "wrong107");
        click(login, login.getString(R.string.login));
        // A wrong password is refused by the server, and the login screen stays open.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.password, "secret107");
        click(login, login.getString(R.string.login));
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // After login the typed password is stored under ConstantString.password.
        assertEquals("secret107", SharedPreUtils.getString(ConstantString.password));
        assertFalse("the server's copy of the password is not kept", SharedPreUtils.contains(ConstantString.spPassWord));
    }

    @Test
    public void secondLaunchWhileLoggedInGoesStraightToMainScreen() throws Exception {
        server.createUser("13700000108", "again108", "secret108");
        SharedPreUtils.putInt("isFirst", 1); // the guide was seen on the first launch
        next(logIn("again108", "secret108"), MainActivity.class);

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock past the splash delay; the move on to the main screen may still wait
        // for server replies, hence the waitFor.
        idleFor(1600);
        waitFor(() -> splash.isFinishing());
        next(splash, MainActivity.class);
    }

    @Test
    public void splashKeepsItsImageWhenTheServerOffersNone() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash screen's own request has stored an image path, so that this
        // answer cannot overwrite the value set below.
        waitFor(() -> !SharedPreUtils.getString("splash").isEmpty());   // the server's own answer
        SharedPreUtils.putString("splash", "boot/old.png");
        SplashConfigBean<StartImage> config = new SplashConfigBean<StartImage>();
        config.setApiUrl(server.apiUrl());
        config.setFileUrl(server.fileUrl());
        config.setImageList(new ArrayList<StartImage>());
        // An image list that is empty must leave the stored path as it was.
        splash.showImage(config);
        assertEquals("boot/old.png", SharedPreUtils.getString("splash"));
    }

    @Test
    public void logOutFromSettingsTabBackToLogin() throws Exception {
        server.createUser("13700000109", "bye109", "secret109");
        final MainActivity main = next(logIn("bye109", "secret109"), MainActivity.class);
        main.findViewById(R.id.btn_setting).performClick();
        // Lets the tab switch settle before the logout button is clicked.
        idleFor(100);
        main.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> main.isFinishing());
        next(main, LoginActivity.class);
        assertFalse(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void expiredTokenLogsInAgainSilently() throws Exception {
        server.createUser("13700000110", "stale110", "secret110");
        MainActivity main = next(logIn("stale110", "secret110"), MainActivity.class);
        // The token is kept so that the test can show the silent re-login replaced it.
        String oldToken = SharedPreUtils.getString(ConstantString.spSuperToken);
        // Every token the server has handed out becomes invalid, so the next API call fails on the
        // token.
        server.expireTokens();
        main.findViewById(R.id.btn_setting).performClick();
        idleFor(100);
        ShadowAlertDialog.reset(); // forget the login's progress dialog
        main.findViewById(R.id.my_collection).performClick(); // the update check: version/check
        // The update dialog can only appear once the failed call has logged in again and the
        // retried version check has answered.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        // A new token being stored shows that the re-login happened.
        assertNotEquals(oldToken, SharedPreUtils.getString(ConstantString.spSuperToken));
    }

    // ---- helpers ----

    /** Clicks the view showing exactly this text (the layouts wire these with android:onClick). */
    private static void click(Activity activity, String text) {
        // Searches the window's touchable views and clicks the first TextView whose text matches
        // exactly, then stops.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        // Fails the test when no touchable view shows the text.
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Returns the toast the register click raised, which the check-order test compares with the
     * expected message.
     */
    private static String submit(RegisterActivity reg) {
        click(reg, "注册");
        return lastToast();
    }

    private static String change(ForgetPassword reset) {
        reset.findViewById(R.id.password_chang_btn).performClick();
        return lastToast();
    }

    /** Whether the code the server sent has reached the screen (it compares the typed one with it). */
    private static boolean hasCode(ForgetPassword reset) throws Exception {
        // Reads the screen's private getMessageCode field by reflection; it is null until the
        // server's code has arrived, and renaming the field makes getDeclaredField throw.
        Field code = ForgetPassword.class.getDeclaredField("getMessageCode");
        code.setAccessible(true);
        return code.get(reset) != null;
    }
}
