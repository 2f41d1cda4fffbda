/*
 * Covers sign-up, password recovery and password change end to end, through the real screens and
 * the server's stored data. next turns whatever intent a screen started into a live activity, so
 * each test can follow the app from screen to screen. SMS codes are read back from the server's
 * sms table rather than guessed. logsIn reports a login's result by waiting for either a finished
 * screen or a toast, which is why callers reset the toast shadow before each attempt.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.apps.wsapp.activity.LoginActivity;
import com.apps.wsapp.activity.PasswordActivity;
import com.apps.wsapp.activity.ResetPwdActivity;
import com.apps.wsapp.activity.UpdPasswordActivity;
import com.apps.wsapp.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerData;

/** Sign up, password recovery and password change, through the screens and the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own TestServer.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Opens the screen that the activity started, once it has started one. */
    static Activity next(Activity from) throws Exception {
        // Screens start the next one only after an asynchronous reply, so the test waits; peek
        // leaves the intent queued for the get below.
        TestServer.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the test builds whichever
        // activity was actually started, with that intent's extras.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code on the screen and returns the one the server sent by SMS. */
    private String sendCode(Activity screen, String mobile) {
        type(screen, R.id.mobile, mobile);
        screen.findViewById(R.id.send).performClick();
        // Waits for the success toast, since the server's reply arrives asynchronously.
        waitForToast("验证码发送成功");
        // After a successful send, the send button must be disabled.
        assertFalse(screen.findViewById(R.id.send).isEnabled());
        // The code is read from the server's sms row for this mobile number.
        return ServerData.of(server.server).find("sms", "mobile", mobile).get("code").getAsString();
    }

    /** Logs in on a fresh login screen; true when it opened the main screen. */
    static boolean logsIn(Activity login, String mobile, String password) {
        LoginTest.logIn(login, mobile, password);
        // Waits for either outcome, a finished login screen on success or a toast on failure, so a
        // toast left over from earlier would end the wait too soon.
        TestServer.waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // A login only counts as successful if the screen finished and the activity it started is
        // MainActivity.
        return login.isFinishing() && shadowOf(login).getNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        Activity login = AppStart.launch();
        login.findViewById(R.id.regist_btn).performClick();
        Activity regist = next(login);
        String code = sendCode(regist, "13900000002");

        // Types whichever of 000000 and 111111 differs from the real code; with a real code of
        // 000000 it types 111111, so this attempt is always wrong.
        type(regist, R.id.yanzhengma, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.next).performClick();
        waitForToast("验证码错误");
        type(regist, R.id.yanzhengma, code);
        regist.findViewById(R.id.next).performClick();
        Activity password = next(regist);
        assertTrue(password instanceof PasswordActivity);

        type(password, R.id.pwd, "abc123");
        type(password, R.id.repassword, "abc123");
        password.findViewById(R.id.tijiao).performClick();
        Activity newLogin = next(password);
        assertTrue(newLogin instanceof LoginActivity);
        // Clears the toast shown on the password screen, so logsIn waits for a toast of its own.
        ShadowToast.reset();
        assertTrue(logsIn(newLogin, "13900000002", "abc123"));
        // 13800000001 is user 1, so the newly registered account is expected to get uid 2.
        assertEquals("2", Constant.uid);
    }

    @Test
    public void recoverThePasswordWithTheSmsCode() throws Exception {
        Activity login = AppStart.launch();
        login.findViewById(R.id.fpwd).performClick();
        Activity forget = next(login);
        type(forget, R.id.yanzhengma, sendCode(forget, "13800000001"));
        forget.findViewById(R.id.next).performClick();
        Activity reset = next(forget);
        assertTrue(reset instanceof ResetPwdActivity);

        type(reset, R.id.pwd, "654321");
        type(reset, R.id.repassword, "654321");
        reset.findViewById(R.id.tijiao).performClick();
        waitForToast("密码重置成功");
        Activity newLogin = next(reset);
        ShadowToast.reset();
        // The old password must now fail and the new one succeed; resetting the toast between the
        // two attempts keeps the first result from ending the second wait.
        assertFalse(logsIn(newLogin, "13800000001", "123456"));
        ShadowToast.reset();
        assertTrue(logsIn(newLogin, "13800000001", "654321"));
    }

    @Test
    public void changeThePasswordAfterTheOldOneIsChecked() throws Exception {
        Activity main = AccountTabTest.accountTab();
        main.findViewById(R.id.edit_user_info).performClick();
        Activity info = next(main);
        info.findViewById(R.id.xiugaimima).performClick();
        Activity change = next(info);
        assertTrue(change instanceof UpdPasswordActivity);
        // A wrong old password is refused with a toast, and the screen stays open.
        type(change, R.id.old_pwd, "000000");
        type(change, R.id.pwd, "abcdef");
        type(change, R.id.repassword, "abcdef");
        change.findViewById(R.id.tijiao).performClick();
        waitForToast("原密码错误");

        type(change, R.id.old_pwd, "123456");
        change.findViewById(R.id.tijiao).performClick();
        // On success, the change screen starts the login screen and finishes itself.
        Activity newLogin = next(change);
        assertTrue(change.isFinishing());
        ShadowToast.reset();
        assertTrue(logsIn(newLogin, "13800000001", "abcdef"));
    }
}
