/*
 * Launches the app under Robolectric against the local replacement server and checks that the
 * first screen is the login form, showing the login, register, phone, password and forgot-password
 * texts.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.apps.wsapp.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        Activity activity = AppStart.launch();

        assertTrue(activity instanceof LoginActivity);
        List<String> texts = AppStart.visibleTexts(activity.getWindow().getDecorView());
        // Passing texts.toString() as the message makes a failed run list every text that was
        // found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登录", "注册", "请输入手机号", "请输入密码", "忘记密码")));
    }
}
