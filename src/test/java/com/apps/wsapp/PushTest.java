/*
 * Tests the version check that the main screen starts and the app's handling of push broadcasts,
 * under Robolectric with a test server. The update tests run MyService1 from the Intent that
 * MainActivity started, then check whether a version dialog screen opens, which depends on the
 * server's version row or on a replaced reply. The push tests send broadcasts with the push
 * service's actions and extras, then collect every activity the application started to check
 * routing by the type and id in the extras. MainActivity.isForeground is static, so tests that
 * need the app in the background set it first.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.service.MyService1;
import com.apps.wsapp.ui.ExamActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ServerData;

/** Push notifications (MyReceiver) and the update check that the main screen starts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Service requests go to this server, whose version table and reply handler are changed in
     * place below.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void updateCheckShowsTheDialogOnlyWhenTheServerHasAnUpdate() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the update check as a service rather than running it itself.
        Intent check = shadowOf(main).getNextStartedService();
        assertEquals(MyService1.class.getName(), check.getComponent().getClassName());

        // The second argument of startCommand is the start id, and each run gets a new one.
        ServiceController<MyService1> service = Robolectric.buildService(MyService1.class, check).create().startCommand(0, 1);
        // An update reply makes the service open the version dialog screen, whose alert carries
        // the title and a message holding the server's download link.
        Activity dialogScreen = AccountTest.next(main);
        assertTrue(dialogScreen instanceof VersionDialogActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("新增离线缓存课程") && message.contains(server.server.url() + "files/download.html"));
        // The service stops itself once the check is done.
        TestServer.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());

        // Setting ifsj to 0 on the first version row makes the server report no update, so the
        // second run must open no screen.
        ServerData.of(server.server).table("version").get(0).getAsJsonObject().addProperty("ifsj", "0");
        ServiceController<MyService1> again = Robolectric.buildService(MyService1.class, check).create().startCommand(0, 2);
        TestServer.waitUntil(() -> shadowOf(again.get()).isStoppedBySelf());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrBrokenUpdateReplyShowsNoDialog() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent check = shadowOf(main).getNextStartedService();
        int start = 0;
        // Two replies the service cannot use: a JSON null and a bare string instead of the version
        // object. Each one replaces the version handler for its own run.
        for (JsonElement reply : new JsonElement[]{JsonNull.INSTANCE, new JsonPrimitive("维护中")}) {
            server.server.on("version", request -> reply);
            // ++start gives each run its own start id.
            ServiceController<MyService1> service = Robolectric.buildService(MyService1.class, check).create().startCommand(0, ++start);
            TestServer.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A push broadcast as the push service sends it, with the extras JSON. */
    private static Intent push(String action, String extras) {
        // extras is the JSON with type and id that the receiver routes by, and the message text is
        // what a custom message shows as a toast.
        return new Intent(action).putExtra("cn.jpush.android.EXTRA", extras).putExtra("cn.jpush.android.MESSAGE", "新课程上线了");
    }

    /** The screens that the broadcast started, in the order they were started. */
    private static List<Intent> opened(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(broadcast);
        // Receivers run on the main looper, so it is idled to deliver the broadcast before the
        // started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // The newest start is returned first, so inserting each one at index 0 puts the list back
        // in start order.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started;
    }

    private static void assertOpens(String extras, Class<?> screen, String id) {
        List<Intent> started = opened(push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras));
        // An id that resolves gives two starts: first the main screen, flagged as a new task
        // because it is started from outside an activity, then the target screen carrying the id.
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(screen.getName(), started.get(1).getComponent().getClassName());
        assertEquals(id, started.get(1).getStringExtra("id"));
    }

    @Test
    public void openedNotificationsRouteByType() {
        // The app is in the background: an earlier test may have left a main screen resumed.
        MainActivity.isForeground = false;
        // Type 1 opens a lesson, 2 a book and 3 an exam, each with the id from the extras.
        assertOpens("{\"type\":\"1\",\"id\":\"5\"}", LessonDetailActivity.class, "5");
        assertOpens("{\"type\":\"2\",\"id\":\"3\"}", BookDetailActivity.class, "3");
        assertOpens("{\"type\":\"3\",\"id\":\"2\"}", ExamActivity.class, "2");

        // Id 0 opens only the main screen.
        List<Intent> fallback = opened(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"1\",\"id\":\"0\"}"));
        assertEquals(1, fallback.size());
        assertEquals(MainActivity.class.getName(), fallback.get(0).getComponent().getClassName());
    }

    @Test
    public void customMessagesReachTheMainScreenInFront() {
        // A resumed main screen puts the app in front, so a custom message shows its text as a
        // toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新课程上线了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushesWithoutAnIdOrExtrasAreStillHandled() {
        MainActivity.isForeground = false;
        // A push with no id, or with an id that is not a number, falls back to the main screen
        // alone.
        for (String extras : new String[]{"{\"type\":\"1\"}", "{\"type\":\"2\",\"id\":\"abc\"}"}) {
            List<Intent> started = opened(push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras));
            assertEquals(1, started.size());
            assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        }

        Robolectric.buildActivity(MainActivity.class).setup();
        // A custom message with no extras at all still shows its text as a toast.
        opened(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "题库已更新"));
        assertEquals("题库已更新", ShadowToast.getTextOfLatestToast());
    }
}
