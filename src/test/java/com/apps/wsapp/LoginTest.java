/*
 * Tests the login screen against a fresh TestServer for each test. A good mobile and password
 * close the screen, start MainActivity, and fill the static Constant fields with the user's id,
 * nickname and token. Empty fields or a wrong password leave the screen open and show a toast.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.apps.wsapp.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Fills both fields and clicks the login button without waiting; HomeTest reuses it, and each
     * caller waits on its own.
     */
    static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.denglu).performClick();
    }

    @Test
    public void goodLoginOpensTheMainScreen() throws Exception {
        Activity login = AppStart.launch();
        logIn(login, "13800000001", "123456");

        // The screen finishes only after the server accepts the login, so it is polled before the
        // intent and the Constant fields are read.
        TestServer.waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Constant.uid);
        assertEquals("小明", Constant.nickname);
        assertTrue(Constant.token.length() > 0);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(AppStart.visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "课程", "题库", "我的")));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        Activity login = AppStart.launch();
        // Empty fields are refused at once with a toast, so no wait is needed before reading it.
        logIn(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        logIn(login, "13800000001", "654321");
        // A wrong password needs the server's answer, so the toast is polled for.
        TestServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
    }
}
