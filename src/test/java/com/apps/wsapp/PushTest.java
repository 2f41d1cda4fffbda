package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.apps.wsapp.service.MyService1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerData;

/** Push notifications (MyReceiver) and the update check that the main screen starts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void updateCheckShowsTheDialogOnlyWhenTheServerHasAnUpdate() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent check = shadowOf(main).getNextStartedService();
        assertEquals(MyService1.class.getName(), check.getComponent().getClassName());

        ServiceController<MyService1> service = Robolectric.buildService(MyService1.class, check).create().startCommand(0, 1);
        Activity dialogScreen = AccountTest.next(main);
        assertTrue(dialogScreen instanceof VersionDialogActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("新增离线缓存课程") && message.contains(server.server.url() + "files/download.html"));
        TestServer.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());

        ServerData.of(server.server).table("version").get(0).getAsJsonObject().addProperty("ifsj", "0");
        ServiceController<MyService1> again = Robolectric.buildService(MyService1.class, check).create().startCommand(0, 2);
        TestServer.waitUntil(() -> shadowOf(again.get()).isStoppedBySelf());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
