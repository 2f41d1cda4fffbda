/*
 * Drives the home tab of the main screen and the screens it opens, against a TestServer that is
 * created fresh for each test. Each test logs in through the login screen with logIn and builds
 * the next screen from the intent the previous one recorded. It then waits with
 * TestServer.waitUntil for server data to appear and checks the visible text or the next started
 * intent. The timetable checks find a day's cell by arithmetic in cell, tap it with synthetic
 * touches in tap, and detect the lesson dot by reading pixels of a drawn bitmap in marked. The
 * last test sends a JSON null reply and a broadcast after the screen is destroyed, and passes if
 * nothing throws.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.CusomizedPlayBackActivity;
import com.apps.wsapp.activity.DBOnlineActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.BookListActivity;
import com.apps.wsapp.activity.NoticeActivity;
import com.apps.wsapp.activity.NoticeDetailActivity;
import com.apps.wsapp.activity.TimeTableActivity;
import com.apps.wsapp.bean.Lesson;
import com.apps.wsapp.bean.ZigezhengBean;
import com.apps.wsapp.util.BroadCastManager;
import com.google.gson.JsonNull;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ServerData;

/** The home tab and the screens it reaches: timetable, notices, books. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * This is an instance rule, so each test gets its own server, and an edit such as the blanked
     * lesson type or the null reply does not carry over to other tests.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Logs in through the login screen; returns the main screen's intent. */
    static Intent logIn() throws Exception {
        // Login completes asynchronously, so the login screen must be finishing before its started
        // intent is read; callers pass that intent straight to MainActivity.
        Activity login = AppStart.launch();
        LoginTest.logIn(login, "13800000001", "123456");
        TestServer.waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }


    static List<String> texts(Activity activity) {
        // Idles the main looper first so that adapter updates and layouts posted by server
        // callbacks have run before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeTabLoadsThePageAndItsLinksOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        ListView lessons = (ListView) main.findViewById(R.id.lesson_listview);
        // A non-empty lesson list is the cue that the home page reply has been bound; the text
        // checks below would race without it.
        TestServer.waitUntil(() -> lessons.getCount() > 0);
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("教师招聘", "推荐图书", "教育知识与能力", "综合素质",
                "教师招聘考试冲刺班")));

        // The latest dialog is the popup the home page showed; its image opens the book with id
        // "1".
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.start_img).performClick();
        assertOpened(main, BookDetailActivity.class, "id", "1");

        ((LinearLayout) main.findViewById(R.id.mylinear)).getChildAt(1).performClick();
        // The second child of the books row opens book "2"; assertOpened pops the started intent,
        // so each click is checked against exactly one new entry.
        assertOpened(main, BookDetailActivity.class, "id", "2");
        GridView courses = (GridView) main.findViewById(R.id.zpGridView);
        // A null view still fires the grid's item listener for position 0; the expected id comes
        // from the adapter's own item, so the check holds whatever ids the server sends.
        courses.performItemClick(null, 0, 0);
        assertOpened(main, LessonDetailActivity.class, "id", ((ZigezhengBean) courses.getItemAtPosition(0)).getId());
        main.findViewById(R.id.lin_year).performClick();
        // Only the int extra is checked here; if the extra were missing, the default 0 would fail
        // the assert.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("flag", 0));
        main.findViewById(R.id.book_more).performClick();
        assertOpened(main, BookListActivity.class, null, null);

        // This link starts no screen; after the looper runs, the certificate radio button must be
        // both on screen and checked.
        main.findViewById(R.id.zp_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton certificate = (RadioButton) main.findViewById(R.id.jiaoshizige);
        assertTrue(certificate.isShown() && certificate.isChecked());
    }

    /**
     * Consumes the next started intent, so calls must follow their clicks in order. A null extra
     * skips the extra check, and a click that started nothing leaves intent null, which fails with
     * an exception rather than an assertion.
     */
    static void assertOpened(Activity from, Class<?> screen, String extra, String value) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void noticesListTheFixedEntriesFirstAndOpenTheMessageTapped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        // The messages entry sits under the account tab, so that tab is selected first.
        main.findViewById(R.id.tab_account).performClick();
        main.findViewById(R.id.xiaoxi).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, opened).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.listView);
        // Waits for exactly four rows, the count the text check and the row positions below rely
        // on.
        TestServer.waitUntil(() -> list.getCount() == 4);
        assertTrue(texts(notices).containsAll(Arrays.asList("我的消息", "上课通知", "模考通知", "寒假课程安排", "题库更新通知")));

        // Tapping row 0 must start nothing, unlike row 3, which opens the detail for id "2".
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(notices).getNextStartedActivity());
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        Activity screen = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        TextView content = (TextView) screen.findViewById(R.id.notice_content);
        // The content text fills in only after the detail reply, so its length turning non-zero is
        // the cue to read the screen.
        TestServer.waitUntil(() -> content.length() > 0);
        assertTrue(texts(screen).containsAll(Arrays.asList("题库更新通知", "2026-12-08", "本周新增教育知识与能力真题两套，欢迎练习。")));
    }

    @Test
    public void bookListRowsOpenTheBookDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        main.findViewById(R.id.book_more).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        BookListActivity books = Robolectric.buildActivity(BookListActivity.class, opened).setup().get();
        LinearLayout list = (LinearLayout) books.findViewById(R.id.book_list);
        // The books are child views of a LinearLayout rather than adapter rows, so the child count
        // is what grows when the reply is bound.
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        assertTrue(texts(books).containsAll(Arrays.asList("推荐图书", "教育知识与能力", "综合素质", "教育综合知识")));

        // The second child opens its book's detail; that screen is built from the recorded intent
        // and read once its price is filled in.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(books).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
        TextView price = (TextView) screen.findViewById(R.id.book_price);
        TestServer.waitUntil(() -> price.length() > 0);
        assertTrue(texts(screen).containsAll(Arrays.asList("图书详情", "综合素质", "教师资格证考试历年真题", "¥39.80")));
    }

    @Test
    public void timetableMarksLessonDaysAndOpensTheTappedLesson() throws Exception {
        // Buys course 1 on the server before logging in, so the user has lessons for the timetable
        // to mark.
        OrderTest.buyCourse1(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        ListView lessons = (ListView) main.findViewById(R.id.lesson_listview);
        TestServer.waitUntil(() -> lessons.getCount() > 0);
        // The home lessons are awaited first so the page is bound before the timetable link is
        // clicked.
        main.findViewById(R.id.main_rel).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TimeTableActivity timetable = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
        MonthPager pager = (MonthPager) timetable.findViewById(R.id.calendar_view);
        CalendarDate today = new CalendarDate();
        // Shifts the pager from today's page by the difference in month counts between the target
        // month and today; for example, today two months before the target gives CURRENT_DAY_INDEX
        // + 2. Passing false skips the scroll animation.
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + 2026 * 12 + 3 - today.getYear() * 12 - today.getMonth(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(timetable).containsAll(Arrays.asList("课程日历", "2026 年", "3 月")));
        View march = null;
        // The adapter keeps several month pages alive; the page whose seed date matches the target
        // month's first day is the one to inspect.
        for (View page : ((CalendarViewAdapter) pager.getAdapter()).getPagers()) {
            if ("2026-3-1".equals(((com.ldf.calendar.view.Calendar) page).getSeedDate().toString())) {
                march = page;
            }
        }
        // The dot is drawn rather than being a view, so lesson days are told from a day without
        // lessons by pixels.
        assertTrue(marked(march, 2026, 3, 8) && marked(march, 2026, 3, 15));
        assertTrue(!marked(march, 2026, 3, 9));

        ListView list = (ListView) timetable.findViewById(R.id.tlist);
        // Tapping a day reloads the list below for that day, and the row count turning to one
        // shows that the reply arrived.
        tap(march, 2026, 3, 8);
        TestServer.waitUntil(() -> list.getCount() == 1);
        assertTrue(texts(timetable).containsAll(Arrays.asList("第2讲 教育知识与能力", "2026-03-08 19:00 - 2026-03-08 21:00", "回放课")));
        list.performItemClick(null, 0, 0);
        // The player is started through the application rather than the timetable activity, so the
        // application's shadow holds the intent.
        Intent played = shadowOf(timetable.getApplication()).getNextStartedActivity();
        assertEquals(CusomizedPlayBackActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("room102", played.getStringExtra("roomId"));

        tap(march, 2026, 3, 1);
        // Waits on the lesson type as well as the count, because the list still holds the previous
        // day's single row until the new reply replaces it.
        TestServer.waitUntil(() -> list.getCount() == 1 && "live".equals(((Lesson) list.getItemAtPosition(0)).getType()));
        list.performItemClick(null, 0, 0);
        assertEquals(DBOnlineActivity.class.getName(), shadowOf(timetable.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A day with no lessons shows the hint and hides the list.
        tap(march, 2026, 3, 2);
        TextView hint = (TextView) timetable.findViewById(R.id.hint_text);
        TestServer.waitUntil(hint::isShown);
        assertTrue(!list.isShown());

        // A lesson of no known type is listed as not started, and says so when tapped.
        ServerData.of(server.server).find("lessons", "id", "3").addProperty("type", "");
        // The server data is changed in place before the tap, so the next reply for this day
        // carries the empty type.
        tap(march, 2026, 3, 15);
        TestServer.waitUntil(() -> list.isShown() && "".equals(((Lesson) list.getItemAtPosition(0)).getType()));
        list.performItemClick(null, 0, 0);
        // Both the toast and the absence of a started screen are checked, since the toast alone
        // would not rule out a player also opening.
        assertEquals("课程暂时未开课~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(timetable.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBrokenLessonReplyAndAClosedHomePageCrashNothing() throws Exception {
        // Every course/explore request now gets a JSON null body instead of lesson data.
        server.server.on("course/explore", request -> JsonNull.INSTANCE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        // Waits until the app has logged, under the tag "main", a message starting with five
        // colons; the test takes this as the sign that the broken reply was handled.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("main").stream().anyMatch(item -> item.msg.startsWith(":::::")));
        // Takes the main screen through its full teardown before the broadcast is sent.
        main.pause().stop().destroy();
        // The subject picker's broadcast, after the main screen has gone.
        BroadCastManager.getInstance().sendBroadCast(main.get().getApplication(), new Intent("fragment_home_left"));
        // Runs whatever the broadcast posted; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cell of the month page that holds the day (weeks start on Monday, six rows). */
    static void tap(View calendar, int year, int month, int day) {
        // Sends a down and an up at the same point 50 ms apart, which the view treats as a tap on
        // that cell; idling afterwards runs the click handling and anything it posts.
        float[] cell = cell(calendar, year, month, day);
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell[0], cell[1], 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell[0], cell[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre of the day's cell. */
    static float[] cell(View calendar, int year, int month, int day) {
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so (d + 5) % 7 maps Monday to 0
        // and Sunday to 6. Adding day - 1 gives the cell index; for example, a month that starts
        // on a Sunday puts day 8 at index 13.
        int index = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 6f;
        // Index 13 gives column 13 % 7 = 6 and row 13 / 7 = 1, so the centre lies at 6.5 cell
        // widths and 1.5 cell heights.
        return new float[]{(index % 7 + 0.5f) * w, (index / 7 + 0.5f) * h};
    }

    /** Whether the cell shows the lesson-day dot (the accent colour) at its bottom. */
    static boolean marked(View calendar, int year, int month, int day) {
        // Draws the whole page into an offscreen bitmap, which the native graphics mode renders,
        // so its pixels can be read back.
        Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(bitmap));
        float[] c = cell(calendar, year, month, day);
        int accent = ContextCompat.getColor(calendar.getContext(), R.color.colorAccent);
        // Scans the centre column from the cell's middle down half a cell height (a twelfth of the
        // page height), where the dot sits; any pixel exactly equal to the accent colour counts.
        for (int y = (int) c[1]; y < (int) (c[1] + calendar.getHeight() / 12f); y++) {
            if (bitmap.getPixel((int) c[0], y) == accent) {
                return true;
            }
        }
        return false;
    }
}
