/*
 * Tests lesson downloads, the cached lists, the PDF viewer and offline playback. Before each test,
 * storage permissions are granted, external storage is marked mounted, course 1 is bought, user 1
 * logs in, and the intents that the login started are drained. Tests drive the lesson list's row
 * buttons, then check the files under dir, the LitePal rows read through DataSupport, and the
 * buttons' texts. Playback advances the main looper in 100 ms steps through play and playUntil,
 * with short real sleeps so background work can finish. Slides are told apart by a single pixel's
 * colour.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.wsapp.activity.CusomizedPlayBackActivity;
import com.apps.wsapp.activity.DbHuifangActivity;
import com.apps.wsapp.activity.DbPlayBackActivity;
import com.apps.wsapp.activity.MyLessonCacheActivity;
import com.apps.wsapp.activity.MyLessonCacheDetailActivity;
import com.apps.wsapp.activity.MyLessonCacheJyActivity;
import com.apps.wsapp.activity.MyLessonListActivity;
import com.apps.wsapp.activity.PdfActivity;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.util.SDCardUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lanberio.bean.ChatBean;
import com.lanberio.widget.OfflinePlayerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A course's lesson list, downloading a lesson and its handout, the cached lists, the PDF viewer
 * and offline playback, as user 1 against the replacement server.
 * The server runs for the whole class: the app reads its address when it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineTest {
    /**
     * Because the rule is static, one server serves every test here, and the setup still buys
     * course 1 again before each one.
     */
    @ClassRule
    public static TestServer server = new TestServer();

    /**
     * The path ends with a separator, so file names are appended directly; one test strips the
     * separator to cover the folder form without it.
     */
    private final String dir = SDCardUtils.getSDCardPath() + "lanberio/";

    @Before
    public void logIn() throws Exception {
        // Downloads are written under external storage, so the permission grants and the mounted
        // state are set up before anything runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OrderTest.buyCourse1(server);
        OrderTest.logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Pops every intent started so far, so later getNextStartedActivity calls see only screens
        // the test itself opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The main screen that the log-in opened.
        }
    }

    /** A course's lesson list, as my courses opens it. */
    static MyLessonListActivity lessons(String courseId) {
        // Defaults to the "live" type, under which the rows offer caching.
        return lessons(courseId, "live");
    }

    static MyLessonListActivity lessons(String courseId, String type) {
        // Builds the list straight from an intent holding the course id, title and type, without
        // going through the earlier screens.
        Intent intent = new Intent().putExtra("id", courseId).putExtra("title", "教师资格证笔试全程班").putExtra("type", type);
        return Robolectric.buildActivity(MyLessonListActivity.class, intent).setup().get();
    }

    static TextView button(ListView list, int position, int id) {
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible position; a row scrolled out of view would give null.
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    /** Caches lesson 2 of course 1 ("第2讲", room102) from its row. */
    static ListView cacheLesson2(MyLessonListActivity lessons) {
        ListView list = (ListView) lessons.findViewById(R.id.listView);
        // Three row views mean the list reply is bound.
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        button(list, 1, R.id.huancunkecheng).performClick();
        // The button text switching to "查看视频" marks the download as finished; callers read the
        // results after this returns.
        TestServer.waitUntil(() -> "查看视频".equals(button(list, 1, R.id.huancunkecheng).getText().toString()));
        return list;
    }

    @Test
    public void lessonListDownloadsALessonAndItsHandout() {
        MyLessonListActivity lessons = lessons("1");
        ListView list = (ListView) lessons.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        List<String> rows = OrderTest.rows(list);
        // Row 1 offers both cache buttons, while row 0 has no handout button.
        assertTrue(rows.get(1), rows.get(1).startsWith("回放课 第2讲 教育知识与能力 上课老师：王老师 李老师  上课时间：2026-03-08 19:00至2026-03-08 21:00 可缓存视频和讲义 缓存课件 缓存课程"));
        assertFalse(rows.get(0), rows.get(0).contains("缓存课件"));

        // The video: the package downloads, the rows are written, the button plays it now.
        cacheLesson2(lessons);
        assertEquals("缓存完成!", ShadowToast.getTextOfLatestToast());
        // After the download, the zip exists, a LessonChild row records the room, the folder and
        // the parent lesson, and the single course Lesson row counts one cached lesson.
        assertTrue(new File(dir + "room102.zip").length() > 0);
        LessonChild child = DataSupport.where("childId = ?", "2").find(LessonChild.class).get(0);
        assertEquals("room102", child.getRoomId());
        assertEquals(dir, child.getFilePath());
        assertEquals("1", child.getLessonId());
        Lesson course = DataSupport.findAll(Lesson.class).get(0);
        assertEquals("1", course.getLessonid());
        assertEquals(1, course.getNum());

        // Once cached, the same button starts DbPlayBackActivity with the room and folder; the
        // start is awaited rather than read at once.
        button(list, 1, R.id.huancunkecheng).performClick();
        TestServer.waitUntil(() -> shadowOf(lessons).peekNextStartedActivity() != null);
        Intent play = shadowOf(lessons).getNextStartedActivity();
        assertEquals(DbPlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("room102", play.getStringExtra("roomId"));
        assertEquals(dir, play.getStringExtra("filePath"));

        // The handout.
        button(list, 1, R.id.huancunkejian).performClick();
        // Waits with playUntil, which also advances the looper clock, until the handout button
        // reads "查看课件".
        playUntil(() -> "查看课件".equals(button(list, 1, R.id.huancunkejian).getText().toString()));
        assertTrue(new File(dir + "2.pdf").length() > 0);
        assertEquals("2", DataSupport.findAll(Kj.class).get(0).getLessonid());
        button(list, 1, R.id.huancunkejian).performClick();
        // A second tap opens the viewer with the local file path in the "uri" extra.
        assertEquals(dir + "2.pdf", shadowOf(lessons).getNextStartedActivity().getStringExtra("uri"));

        // A lesson without a package fails and writes nothing.
        button(list, 0, R.id.huancunkecheng).performClick();
        // Lesson 1 has no package, so the failure toast shows and neither a database row nor a zip
        // file is left behind.
        TestServer.waitUntil(() -> "缓存失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DataSupport.where("childId = ?", "1").find(LessonChild.class).isEmpty());
        assertFalse(new File(dir + "room101.zip").exists());
    }

    @Test
    public void lessonListOpensTheLessonsPlayerAndOnlyForEnrolledCourses() throws Exception {
        MyLessonListActivity lessons = lessons("1");
        ListView list = (ListView) lessons.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        // Tapping the row's top area starts the replay for room102 through the application.
        list.getChildAt(1).findViewById(R.id.top_container).performClick();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent replay = shadowOf(app).getNextStartedActivity();
        assertEquals(CusomizedPlayBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("room102", replay.getStringExtra("roomId"));

        // A "normal" course's lessons play in the plain replay screen and are not cached.
        MyLessonListActivity normal = lessons("1", "normal");
        ListView normalList = (ListView) normal.findViewById(R.id.listView);
        TestServer.waitUntil(() -> normalList.getChildCount() == 3);
        // With the "normal" type the cache button is hidden, and the row opens DbHuifangActivity
        // instead.
        assertEquals(View.GONE, button(normalList, 1, R.id.huancunkecheng).getVisibility());
        normalList.getChildAt(1).findViewById(R.id.top_container).performClick();
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DbHuifangActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MyLessonListActivity other = lessons("2");
        ListView none = (ListView) other.findViewById(R.id.listView);
        // An empty list gives no change to poll for, so the test waits a fixed half second and
        // runs the looper before expecting no rows for course 2, which setup did not buy.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void cachedLessonPlaysOfflineOnTimeAndSeeks() {
        cacheLesson2(lessons("1"));

        // 我的 → 缓存课程 → the course → the lesson.
        Activity courses = Robolectric.setupActivity(MyLessonCacheActivity.class);
        ListView courseList = (ListView) courses.findViewById(R.id.listView);
        // The size suffix in kb depends on the file, so it is cut off before comparing.
        assertEquals("教师资格证笔试全程班 已缓存1节", OrderTest.rows(courseList).get(0).replaceAll(" [0-9.]+kb$", ""));
        OrderTest.click(courseList, 0);
        // Each screen is built from the intent that the previous one recorded.
        Activity detail = Robolectric.buildActivity(MyLessonCacheDetailActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        ListView lessonList = (ListView) detail.findViewById(R.id.listView);
        assertTrue(OrderTest.rows(lessonList).get(0).startsWith("第2讲 教育知识与能力"));
        OrderTest.click(lessonList, 0);
        Intent open = shadowOf(detail).getNextStartedActivity();

        // Every media source reports a 12000 ms duration and no preparation delay, matching the 12
        // s timings checked below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        DbPlayBackActivity player = Robolectric.buildActivity(DbPlayBackActivity.class, open).setup().get();
        TextView time = (TextView) player.findViewById(R.id.shijian);
        ListView chat = (ListView) player.findViewById(R.id.listView);
        // The package is unpacked once, then played.
        TestServer.waitUntil(() -> new File(dir + "room102/config.json").exists());
        // The first slide's colour shows that playback has begun, while the chat is still empty.
        playUntil(() -> shows(slideColor(player), 0x42A5F5));
        assertEquals(0, chat.getAdapter().getCount());

        // The first message comes at 3 s, on the first slide; the second slide at 5 s.
        playUntil(() -> chat.getAdapter().getCount() == 1);
        // Either second is accepted, because the clock text can be a step behind the message.
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[23]"));
        assertTrue(shows(slideColor(player), 0x42A5F5));
        assertEquals("同学们好，今天讲教育知识与能力", ((ChatBean) chat.getAdapter().getItem(0)).getMessage());
        playUntil(() -> shows(slideColor(player), 0x66BB6A));
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[45]"));
        assertEquals(1, chat.getAdapter().getCount());

        // Seek forward to 10 s: the third slide at once.
        SeekBar seek = (SeekBar) player.findViewById(R.id.mSeekBar);
        // After the drag, one second of play lets the player catch up before the slide and clock
        // are checked.
        seek(seek, 10500);
        play(1000);
        assertTrue(shows(slideColor(player), 0xFFA726));
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:1[01]"));
        // Back to 8 s: the second slide, and the chat since it was shown.
        seek(seek, 8500);
        play(1000);
        assertTrue(shows(slideColor(player), 0x66BB6A));
        // After seeking back, the chat holds only the message due at that point, not the earlier
        // one.
        assertEquals(1, chat.getAdapter().getCount());
        assertEquals("老师好", ((ChatBean) chat.getAdapter().getItem(0)).getMessage());

        // Speed and pause.
        player.findViewById(R.id.beisu).performClick();
        // One tap on the speed button shows 1.2.
        assertEquals("1.2", ((TextView) player.findViewById(R.id.beisu)).getText().toString());
        TextView pause = (TextView) player.findViewById(R.id.zanting);
        pause.performClick();
        assertEquals("播放", pause.getText().toString());
        // The clock text is read after pausing, and two seconds of play must leave it unchanged.
        String paused = time.getText().toString();
        play(2000);
        assertEquals(paused, time.getText().toString());
    }

    @Test
    public void cachedLessonInAFolderGivenWithoutTheSeparatorUnpacksOnceAndPlays() {
        cacheLesson2(lessons("1"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        // The folder is given without its trailing separator, and the same intent is used for both
        // launches.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DbPlayBackActivity.class)
                .putExtra("roomId", "room102").putExtra("filePath", dir.substring(0, dir.length() - 1)).putExtra("title", "第2讲");
        DbPlayBackActivity first = Robolectric.buildActivity(DbPlayBackActivity.class, open).setup().get();
        playUntil(() -> shows(slideColor(first), 0x42A5F5));
        File config = new File(dir + "room102/config.json");
        // Sets the config's modification time to a known value; a second unpack would rewrite the
        // file and change it.
        assertTrue(config.setLastModified(1000000));

        DbPlayBackActivity again = Robolectric.buildActivity(DbPlayBackActivity.class, open).setup().get();
        playUntil(() -> shows(slideColor(again), 0x42A5F5));
        assertEquals(1000000, config.lastModified());
    }

    /**
     * Lets time pass in steps of 100 ms until the condition holds: the recorded lesson plays on,
     * in steps its event loop keeps up with, and the libraries' delayed work runs.
     */
    static void playUntil(BooleanSupplier condition) {
        // The 15 s limit is in wall-clock time, not looper time, so a slow machine gets less
        // lesson time before timing out.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            play(100);
        }
    }

    /** Lets the recorded lesson play for ms. */
    static void play(int ms) {
        // Steps in 100 ms and rounds up, so 150 ms gives two steps. Each step moves the looper
        // clock, sleeps 20 ms of real time so other threads can post their results, then runs what
        // they posted.
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drags the seek bar to the time (ms) of the 12 s lesson. */
    private static void seek(SeekBar seek, int ms) {
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Multiplying before dividing keeps the fraction under integer division: with a max of
        // 1000, 10500 ms gives 875.
        seek.setProgress(seek.getMax() * ms / 12000);
        drag.onStopTrackingTouch(seek);
    }

    /** The shown slide's colour, or 0 before one is shown. */
    private static int slideColor(Activity player) {
        // The slide image is read from a field of the player view's inner view rather than found
        // by id.
        ImageView slide = ((OfflinePlayerView) player.findViewById(R.id.player)).valsafenNativeViewNew.mPPTPageView;
        // Before a slide is shown the drawable is not a bitmap, and the 0 returned then fails
        // shows for each slide colour used here.
        if (!(slide.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        // Takes the pixel at (10, 10) with alpha forced to full.
        return ((BitmapDrawable) slide.getDrawable()).getBitmap().getPixel(10, 10) | 0xFF000000;
    }

    /** Whether the colour is the slide's, as far as the slides' 16-bit pixels keep it. */
    private static boolean shows(int color, int slide) {
        // Compares blue, green and red in turn (shifts 0, 8 and 16) and never alpha, allowing each
        // to differ by up to 8; for example, 0x40A4F0 against 0x42A5F5 differs by 5, 1 and 2 and
        // passes.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((color >> shift & 0xFF) - (slide >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void cachedHandoutOpensInThePdfViewer() {
        MyLessonListActivity lessons = lessons("1");
        ListView list = (ListView) lessons.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        button(list, 1, R.id.huancunkejian).performClick();
        playUntil(() -> "查看课件".equals(button(list, 1, R.id.huancunkejian).getText().toString()));

        Activity handouts = Robolectric.setupActivity(MyLessonCacheJyActivity.class);
        ListView handoutList = (ListView) handouts.findViewById(R.id.listView);
        assertTrue(OrderTest.rows(handoutList).get(0).startsWith("第2讲 教育知识与能力"));
        OrderTest.click(handoutList, 0);
        Activity pdf = Robolectric.buildActivity(PdfActivity.class, shadowOf(handouts).getNextStartedActivity()).setup().get();
        PDFView view = (PDFView) pdf.findViewById(R.id.pdfView);
        // The cached handout opens with two pages, and the back link finishes the viewer.
        assertEquals(2, view.getPageCount());
        pdf.findViewById(R.id.back_lin).performClick();
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void aSecondDownloadLeavesTheFirstOnItsOwnRow() {
        MyLessonListActivity lessons = lessons("1");
        ListView list = (ListView) lessons.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        // Lesson 3, which has no package, is tapped while lesson 2's download runs.
        button(list, 1, R.id.huancunkecheng).performClick();
        button(list, 2, R.id.huancunkecheng).performClick();
        TestServer.waitUntil(() -> !DataSupport.findAll(LessonChild.class).isEmpty());
        // The only stored row must be lesson 2's, and each button keeps its own text: lesson 2's
        // shows "查看视频" while lesson 3's still shows "缓存课程".
        LessonChild child = DataSupport.findAll(LessonChild.class).get(0);
        assertEquals("2", child.getChildId());
        assertEquals("room102", child.getRoomId());
        assertEquals("查看视频", button(list, 1, R.id.huancunkecheng).getText().toString());
        assertEquals("缓存课程", button(list, 2, R.id.huancunkecheng).getText().toString());
    }
}
