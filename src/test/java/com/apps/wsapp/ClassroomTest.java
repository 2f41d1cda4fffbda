/*
 * Runs the classroom players under Robolectric with ShadowDBYSDK, whose current session records
 * the uid, room, speed, pause state and position the screens set. Tests start a player activity
 * with the lesson extras, then use waitFor to advance the main looper while background threads
 * deliver, and assert on both the views and the session. Several tests reach into static state:
 * the SDK's status callbacks through reflection, Picasso's singleton, RoomPolicyConfig.configMap,
 * Constants.urlmap and the default uncaught-exception handler. Tests that change this state put it
 * back, and the @Before and @After methods start and end every test with no Picasso instance and
 * no session.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.wsapp.activity.CusomizedPlayBackActivity;
import com.apps.wsapp.activity.DBOnlineActivity;
import com.apps.wsapp.activity.DbHuifangActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.player.LivePlayer;
import com.lanberio.util.Constants;
import com.lanberio.util.DBYCrashHandler;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.RoomPolicyConfig;
import com.lanberio.widget.ValsafenNativeViewNew;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import dbysdk.ShadowDBYSDK;
import server.Server;
import server.ServerData;

/**
 * The classroom screens with the native library's stand-in: online playback, live class,
 * "normal" course playback, and the SDK rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own TestServer.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Robolectric ends the threads of the test before, Picasso's among them: a new Picasso each test. */
    @Before
    public void freshPicasso() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** No session of this test calls back into the next one. */
    @After
    public void endSession() {
        ShadowDBYSDK.reset();
    }

    /**
     * Waits for the condition while the clock runs, as the players' and Picasso's background
     * threads deliver with delays.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Allows ten seconds in all; each round advances the main looper's clock by 20 ms and also
        // sleeps 20 ms of real time, so delayed posts on the main thread run and background
        // threads get real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The extras every lesson launch puts. */
    private static Intent lesson(Class<? extends Activity> screen) {
        // uid 1 and roomId room7 are the values that the session assertions below expect to see.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("appKey", "YOUR_APP_KEY").putExtra("nickname", "小明").putExtra("partner", "YOUR_PARTNER_ID")
                .putExtra("roomId", "room7").putExtra("uid", "1").putExtra("title", "第一课");
    }

    /** The slide image that the player view shows. */
    private static ImageView slide(View playerView) {
        // Reaches the player's drawView and its mPPTPageView field; a loaded slide shows as a
        // non-null drawable.
        return ((ValsafenNativeViewNew) playerView.findViewById(com.valsafen.dbysdk.R.id.drawView)).mPPTPageView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drag(SeekBar bar, int progress) {
        // Replays a drag in the order a touch gives: start tracking, a progress change flagged as
        // from the user, then stop; setProgress alone would not report fromUser as true.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    /** An upcall as the native side makes it. */
    private static void statusFromNative(int code) {
        // Calls statusCodeCallBack reflectively on a new DBYSDK; its effects are observed through
        // toasts and the shared session.
        ReflectionHelpers.callInstanceMethod(new DBYSDK(), "statusCodeCallBack", ClassParameter.from(int.class, code));
    }

    @Test
    public void onlinePlaybackShowsTheLessonSeeksChangesSpeedPausesAndEnds() {
        Activity screen = Robolectric.buildActivity(CusomizedPlayBackActivity.class, lesson(CusomizedPlayBackActivity.class)).setup().get();
        // A total of 01:00 means a 60-second, or 60000 ms, lesson.
        waitFor(() -> "01:00".equals(text(screen, R.id.portrait_total_time)));
        ShadowDBYSDK.Session session = ShadowDBYSDK.session();
        assertEquals(Arrays.asList("1", "room7"), Arrays.asList(session.uid, session.roomId));
        waitFor(() -> slide(screen.findViewById(R.id.backplayer)).getDrawable() != null);
        SeekBar bar = screen.findViewById(R.id.portrait_seekBar);
        waitFor(() -> bar.getProgress() > 0 && !"00:00".equals(text(screen, R.id.portrait_current_time)));

        screen.findViewById(R.id.portrait_playback_speed).performClick();
        // One tap moves the speed to 1.2X, and the session's speed is expected to follow.
        assertEquals("1.2X", text(screen, R.id.portrait_playback_speed));
        waitFor(() -> session.speed == 1.2f);

        // The control button toggles pause on the same session.
        screen.findViewById(R.id.portrait_control).performClick();
        assertTrue(session.paused);
        screen.findViewById(R.id.portrait_control).performClick();
        assertTrue(!session.paused);

        // Seeking to 490 is expected to reach at least 58800 ms of the 60000 ms lesson, close
        // enough to the end that playback finishes, the session ends and the display resets to
        // 00:00 with progress 0.
        drag(bar, 490);
        waitFor(() -> session.position >= 58800);
        waitFor(() -> ShadowDBYSDK.session() == null);
        waitFor(() -> "00:00".equals(text(screen, R.id.portrait_current_time)) && bar.getProgress() == 0);
    }

    @Test
    public void playbackStatusCodesFromTheNativeSide() {
        Robolectric.buildActivity(CusomizedPlayBackActivity.class, lesson(CusomizedPlayBackActivity.class)).setup();
        // Codes are sent only once playback is running with a position above 0.
        waitFor(() -> ShadowDBYSDK.session() != null && ShadowDBYSDK.session().position > 0);
        // -1 gives the connection-timeout toast, and 1 gives "unknown reason".
        statusFromNative(-1);
        waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        statusFromNative(1);
        waitFor(() -> "unknown reason".equals(ShadowToast.getTextOfLatestToast()));
        // Any other code: the network is poor; the player pauses, resumes and seeks back to where it was.
        statusFromNative(7);
        waitFor(() -> "网络不太好，正在努力加载中...".equals(ShadowToast.getTextOfLatestToast()));
        // After the poor-network code, the session must end up playing rather than paused.
        assertTrue(!ShadowDBYSDK.session().paused);
        // 100013: the session is started again.
        ShadowDBYSDK.Session before = ShadowDBYSDK.session();
        statusFromNative(100013);
        // The restart shows as a different session object.
        waitFor(() -> ShadowDBYSDK.session() != null && ShadowDBYSDK.session() != before);
        assertNotSame(before, ShadowDBYSDK.session());
    }

    @Test
    public void liveClassJoinsTheRoomShowsTheSlideAndPausesInTheBackground() {
        ActivityController<DBOnlineActivity> live = Robolectric.buildActivity(DBOnlineActivity.class, lesson(DBOnlineActivity.class)).setup();
        DBOnlineActivity screen = live.get();
        // The title from the lesson extras must be visible on screen.
        assertTrue(AppStart.visibleTexts(screen.getWindow().getDecorView()).contains("第一课"));
        waitFor(() -> slide(screen.findViewById(R.id.player)).getDrawable() != null);
        ShadowDBYSDK.Session session = ShadowDBYSDK.session();
        assertEquals(Arrays.asList("1", "room7"), Arrays.asList(session.uid, session.roomId));

        // Pausing the activity pauses the same session rather than ending it; only destroy clears
        // it.
        live.pause();
        waitFor(() -> session.paused);
        assertTrue(ShadowDBYSDK.session() == session);
        live.resume();
        waitFor(() -> !session.paused);
        live.pause().stop().destroy();
        waitFor(() -> ShadowDBYSDK.session() == null);
    }

    @Test
    public void liveChatEchoAndWebUpcallsDoNotCrash() {
        DBOnlineActivity screen = Robolectric.buildActivity(DBOnlineActivity.class, lesson(DBOnlineActivity.class)).setup().get();
        waitFor(() -> ShadowDBYSDK.session() != null);
        // Reads the private player field so the test can send a message as the user would.
        LivePlayer player = ReflectionHelpers.getField(screen, "player");
        // A plain message with a percent sign and a plus: its echo is decoded as it was sent.
        player.sendMessage("100% + 1");
        // No signal marks the echo's arrival, so the test lets 500 ms pass with the looper
        // running; an exception while the echo is decoded would fail the wait.
        long echoed = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > echoed);
        // The native side's status upcall, with no web callback registered.
        ReflectionHelpers.callInstanceMethod(new DBYSDK(), "clientStatusSet", ClassParameter.from(String.class, "{}"));
    }

    @Test
    public void playbackControlPausesAndTheScreenStaysOnAfterAPause() throws Exception {
        ActivityController<CusomizedPlayBackActivity> replay = Robolectric.buildActivity(CusomizedPlayBackActivity.class, lesson(CusomizedPlayBackActivity.class)).setup();
        // After a pause and a resume, the window must still carry FLAG_KEEP_SCREEN_ON.
        replay.pause().resume();
        assertTrue((replay.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        replay.pause().stop().destroy();

        OrderTest.logIn("13800000001");
        // The second half uses the CusomizedPlayBackActivity of the act package with a logged-in
        // user; there, the first click on the control button is what starts the session.
        Activity screen = Robolectric.buildActivity(com.apps.wsapp.act.CusomizedPlayBackActivity.class, lesson(com.apps.wsapp.act.CusomizedPlayBackActivity.class)).setup().get();
        View control = screen.findViewById(R.id.portrait_control);
        control.performClick();
        waitFor(() -> ShadowDBYSDK.session() != null && ShadowDBYSDK.session().position > 0);
        ShadowDBYSDK.Session session = ShadowDBYSDK.session();
        control.performClick();
        assertTrue(session.paused);
        control.performClick();
        assertTrue(!session.paused);
        assertTrue(ShadowDBYSDK.session() == session);
    }

    @Test
    public void signedUrlCarriesANicknameWithSpacesAndAnAmpersand() {
        // A nickname with spaces and an ampersand must still lead to a session with the expected
        // uid and room.
        Robolectric.buildActivity(DbHuifangActivity.class, lesson(DbHuifangActivity.class).putExtra("nickname", "Li Ming & Co")).setup();
        waitFor(() -> ShadowDBYSDK.session() != null);
        assertEquals(Arrays.asList("1", "room7"), Arrays.asList(ShadowDBYSDK.session().uid, ShadowDBYSDK.session().roomId));
    }

    @Test
    public void normalCoursePlaysBackBySignedUrl() {
        ActivityController<DbHuifangActivity> replay = Robolectric.buildActivity(DbHuifangActivity.class, lesson(DbHuifangActivity.class)).setup();
        DbHuifangActivity screen = replay.get();
        assertTrue(AppStart.visibleTexts(screen.getWindow().getDecorView()).contains("第一课"));
        waitFor(() -> ShadowDBYSDK.session() != null);
        assertEquals(Arrays.asList("1", "room7"), Arrays.asList(ShadowDBYSDK.session().uid, ShadowDBYSDK.session().roomId));
        waitFor(() -> slide(screen.findViewById(R.id.playbackPlayer)).getDrawable() != null);
        SeekBar bar = screen.findViewById(R.id.mSeekBar);
        // Progress above 0 shows that playback is under way before the pause check.
        waitFor(() -> bar.getProgress() > 0);

        // In the background the lesson pauses, and back in front it plays on.
        replay.pause();
        assertTrue(ShadowDBYSDK.session().paused);
        replay.resume();
        assertTrue(!ShadowDBYSDK.session().paused);
    }

    @Test
    public void chatAsTheNativeSideSendsIt() {
        // Each map is built the way the native side delivers a chat, with every field as UTF-8
        // bytes.
        ArrayList<HashMap<String, byte[]>> chats = new ArrayList<>();
        chats.add(chat("老师", "1", "%E5%A4%A7%E5%AE%B6%E5%A5%BD+%21", "1500.7", "9"));
        chats.add(chat("小明", "2", "hi", "1600", null));
        chats.add(chat("小红", "2", "after", "1700", "3"));
        List<ChatBean> beans = PlayerUtils.getChatBeanArray(chats);
        // Only the first chat becomes a bean; the one without uid and the role-2 one with uid 3
        // are not in the result.
        assertEquals(1, beans.size());
        ChatBean bean = beans.get(0);
        // The percent-encoded message comes out URL-decoded, as the asserted text shows, with +
        // turned into a space.
        assertEquals(Arrays.asList("老师", "大家好 !", "9"), Arrays.asList(bean.getUsername(), bean.getMessage(), bean.getUid()));
        assertEquals(1, bean.getRole());
        // The timestamp text 1500.7 becomes 1500.
        assertEquals(1500, bean.getTimestamp());
    }

    /** The beans and rules the players build on: a chat echo without uid, draw points, a policy of denyDraw false. */
    @Test
    public void sdkBeansAndRulesAsThePlayersUseThem() {
        ChatBean echo = new ChatBean("小明", 2, "hi", 1500, true);
        // Two beans with the same fields collapse to one in a HashSet, so equality rests on the
        // fields, not on identity.
        assertEquals(1, new HashSet<>(Arrays.asList(echo, new ChatBean("小明", 2, "hi", 1500, true))).size());
        assertEquals(1, new HashSet<>(Arrays.asList(new DrawPointBean(1, 2), new DrawPointBean(1, 2))).size());
        // Gson maps drawX and drawY onto DrawPointBean, so drawY is read back as 2.
        List<DrawPointBean> points = JsonUtils.GsonToList("[{\"drawX\":1,\"drawY\":2}]", DrawPointBean.class);
        assertEquals(2f, points.get(0).drawY, 0);
        // denyDraw is set to false only around the call and then removed, so the static map
        // doesn't carry it into later tests.
        RoomPolicyConfig.configMap.put("denyDraw", "false");
        float[] line = PlayerUtils.changeLine(new ArrayList<>(points));
        RoomPolicyConfig.configMap.remove("denyDraw");
        assertNotNull(line);
    }

    /**
     * The start's client config: a version whose download fails is fetched again on the next
     * start, and a failing version request falls back to the cached config. More than 2 GB free
     * is reported as such.
     */
    @Test
    public void clientConfigAfterFailedDownloadsAndFromItsCacheWhenTheServerFails() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3221225472 bytes, or 3 GB, which is above the 2 GB threshold, and
        // getUsingMemory must then be positive.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Version 2 is published, but its config can't be had at first.
        ServerData.of(server.server).table("clientconf").add(JsonParser.parseString("{'id':'2'}"));
        AtomicInteger asked = new AtomicInteger();
        // Counts each request for version 2's config and fails every one of them.
        server.server.on("clientconf/config-2.json", request -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        DBYHelper.getInstance().initDBY(app);
        assertTrue(new DBYSDK().getUsingMemory() > 0);
        // After exactly one failed request, VERSIONCODE must not read 2, so the next start fetches
        // version 2 again.
        waitFor(() -> asked.get() == 1 && !"2".equals(PreferencesUtils.getString(app, "VERSIONCODE")));

        String slides = server.server.url() + "files/slides_pic/";
        // A minimal config whose common section names the test server's slides folder as
        // PPT_SLIDE_URL_MAIN.
        JsonObject config = JsonParser.parseString("{'common':{'PPT_SLIDE_URL_MAIN':'" + slides + "'},'android-native':{}}").getAsJsonObject();
        server.server.on("clientconf/config-2.json", request -> config);
        DBYHelper.getInstance().initDBY(app);
        // The fetched config fills Constants.urlmap and is written to verconfigfile in the files
        // directory.
        waitFor(() -> slides.equals(Constants.urlmap.get("PPT_SLIDE_URL_MAIN")) && new File(app.getFilesDir(), "verconfigfile").length() > 0);

        // Now the version request itself fails.
        server.server.on("clientconf/version.txt", request -> {
            throw new IllegalStateException("down");
        });
        // urlmap is cleared first, so a value that appears afterwards can only have come from the
        // cached verconfigfile.
        Constants.urlmap.clear();
        DBYHelper.getInstance().initDBY(app);
        waitFor(() -> slides.equals(Constants.urlmap.get("PPT_SLIDE_URL_MAIN")));
        // Cleared again so later tests don't inherit the slides URL.
        Constants.urlmap.clear();
    }

    /** The live class's log at pause and a saved crash record reach the server as written. */
    @Test
    public void liveLogAndCrashRecordReachTheServerAsWritten() {
        List<String> uploads = new CopyOnWriteArrayList<>();
        // Records the result parameter of every upload, and the list is safe to read from the test
        // thread while the server adds to it.
        server.server.on("client/sdk-android", request -> {
            uploads.add(request.param("result"));
            return Server.ok();
        });
        // A nickname holding plus signs checks that + reaches the server unchanged and is not read
        // as a space.
        ActivityController<DBOnlineActivity> live = Robolectric.buildActivity(DBOnlineActivity.class, lesson(DBOnlineActivity.class).putExtra("nickname", "C++")).setup();
        waitFor(() -> slide(live.get().findViewById(R.id.player)).getDrawable() != null);
        live.pause();
        // Pausing the live class uploads its log, which must contain the nickname exactly as
        // written.
        waitFor(() -> uploads.stream().anyMatch(log -> log.contains("nickname:C++")));

        Application app = RuntimeEnvironment.getApplication();
        // Crash records are kept on the SD card, so the write permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload address is read when the process starts, which here is the first test's.
        ReflectionHelpers.setStaticField(DBYCrashHandler.class, "LOG_UPLOAD_URL", server.server.url() + "client/sdk-android");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash is saved, and the next start uploads it (each time after a handler that does nothing).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        DBYCrashHandler.getInstance().init(app);
        // Passes a crash whose message holds a percent sign and a plus, which must reach the
        // server unchanged.
        DBYCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("50% + 1"));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        DBYCrashHandler.getInstance().init(app);
        waitFor(() -> uploads.stream().anyMatch(log -> log.contains("50% + 1")));
        // Restores the handler the test started with, so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private static HashMap<String, byte[]> chat(String username, String role, String msg, String timestamp, String uid) {
        HashMap<String, byte[]> chat = new HashMap<>();
        chat.put("username", username.getBytes(StandardCharsets.UTF_8));
        chat.put("role", role.getBytes(StandardCharsets.UTF_8));
        chat.put("msg", msg.getBytes(StandardCharsets.UTF_8));
        chat.put("timestamp", timestamp.getBytes(StandardCharsets.UTF_8));
        // A null uid leaves the key out entirely, so the case of a chat with no uid can be tested.
        if (uid != null) {
            chat.put("uid", uid.getBytes(StandardCharsets.UTF_8));
        }
        return chat;
    }
}
