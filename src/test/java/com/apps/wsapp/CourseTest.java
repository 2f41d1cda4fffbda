/*
 * Drives the course screens under Robolectric against the TestServer rule, with user 13800000001
 * logged in before each test. Each test builds activities, clicks their views, and then polls with
 * TestServer.waitUntil until a server reply shows on screen. Started screens are read back from
 * the shadow queue of the activity or of the application. The static helpers find views, open
 * detail screens and sheets, pull lists to refresh, and wait. Where no view changes to poll for,
 * settle waits a fixed second of real time instead.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.activity.CusomizedPlayBackActivity;
import com.apps.wsapp.activity.DBOnlineActivity;
import com.apps.wsapp.activity.DbHuifangActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.MyLessonActivity;
import com.apps.wsapp.activity.MyLessonCollActivity;
import com.apps.wsapp.activity.MyLessonListActivity;
import com.apps.wsapp.activity.TimeTableActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The course tab, course detail, my courses and followed courses against the
 * replacement server, as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * A JUnit rule, so each test gets its own server around it; the tests that need no reply at
     * all call server.server.stop() on it.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The intent that OrderTest.logIn returns. The tab test uses it to start MainActivity, so that
     * screen opens as the logged-in user.
     */
    private Intent main;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so every screen here is built for user 13800000001.
        main = OrderTest.logIn("13800000001");
    }

    /** The first view under root whose text is the given one. */
    static View withText(View root, String text) {
        // This is a depth-first, pre-order search. The root is tested before its children, and
        // children are tested in index order, so the first match in drawing order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Only ViewGroups have children to descend into. A TextView that does not match ends its
        // branch at once.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match anywhere under root gives null. Callers that click the result straight away
        // then fail with a NullPointerException.
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the activity's queue. Calls
     * therefore check started screens in order, and one intent is never seen twice. If nothing was
     * started, next is null and the component lookup throws.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * This reads the application's queue instead of one activity's, because some starts are
     * recorded on the application and not on the activity that was clicked.
     */
    static Intent nextOfApp(Class<?> expected) {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The intent carries only id and title, with no "type" extra. setup() takes the activity
     * through create, start and resume.
     */
    static LessonDetailActivity detail(String id) {
        LessonDetailActivity detail = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("title", "课程详情")).setup().get();
        ListView lessons = (ListView) detail.findViewById(R.id.listView);
        // The lesson list gets its adapter once the course reply has arrived. Callers can then
        // read the title, price, button text and lessons straight away.
        TestServer.waitUntil(() -> lessons.getAdapter() != null);
        return detail;
    }

    /**
     * Only a thrown exception would fail the first part. It checks that a categories reply
     * arriving after the screen was destroyed is handled without a crash.
     */
    @Test
    public void courseTabFiltersBySegmentAndCategoryAndOpensACourse() {
        // A main screen closed before its course tab's categories arrive.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class, this.main).setup();
        settle();
        closed.get().findViewById(R.id.tab_lesson).performClick();
        closed.pause().stop().destroy();
        settle();

        Activity main = Robolectric.buildActivity(MainActivity.class, this.main).setup().get();
        main.findViewById(R.id.tab_lesson).performClick();
        View tab = main.findViewById(R.id.main_content);
        // The tab's content is added after the click, so its listView must first appear under
        // main_content before it can be looked up.
        TestServer.waitUntil(() -> tab.findViewById(R.id.listView) != null);
        ListView courses = (ListView) tab.findViewById(R.id.listView);
        TestServer.waitUntil(() -> courses.getAdapter().getCount() > 0);
        // No exam goal chosen yet: 教师招聘.
        assertEquals(Arrays.asList("教师招聘考试冲刺班", "教师招聘面试特训营"), titles(courses));

        tab.findViewById(R.id.jiaoshizige).performClick();
        TestServer.waitUntil(() -> titles(courses).size() == 3);
        assertEquals(Arrays.asList("教师资格证笔试全程班", "教师资格证面试指导课", "教师资格证公开课"), titles(courses));

        withText(tab, "类型").performClick();
        // The type choices are taken as the list at child index 2 of the course list's
        // grandparent. Row 2 of it leaves only the interview course, and its label "面试" then shows
        // in the tab.
        ListView types = (ListView) ((ViewGroup) courses.getParent().getParent()).getChildAt(2);
        OrderTest.click(types, 2);
        TestServer.waitUntil(() -> titles(courses).size() == 1);
        assertEquals("教师资格证面试指导课", titles(courses).get(0));
        assertTrue(withText(tab, "面试").isShown());

        // A tap on row 0 opens course 3 with type "normal". The next check reads it off the
        // activity's start queue.
        OrderTest.click(courses, 0);
        Intent open = next(main, LessonDetailActivity.class);
        assertEquals("3", open.getStringExtra("id"));
        assertEquals("normal", open.getStringExtra("type"));
        tab.findViewById(R.id.wodekecheng).performClick();
        next(main, MyLessonActivity.class);

        // The other segment shows all of its courses, and so does a refresh of it.
        tab.findViewById(R.id.jiaoshizhaipin).performClick();
        TestServer.waitUntil(() -> titles(courses).size() == 2);
        // The count of replies holding "maxStudentNum" is read before the pull. Waiting for it to
        // grow ties the check to the refresh's own reply, not to the earlier load.
        int before = ShareTest.replies("maxStudentNum");
        Touch.drag((View) courses.getParent(), 400);
        // Advancing the main looper's clock by one second lets the refresh layout's delayed
        // callbacks run, so the reload request is actually sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.waitUntil(() -> ShareTest.replies("maxStudentNum") > before);
        assertEquals(Arrays.asList("教师招聘考试冲刺班", "教师招聘面试特训营"), titles(courses));
    }

    /**
     * Each adapter item is cast to LessonModel.DataBean, so an adapter holding another type throws
     * ClassCastException. An empty adapter gives an empty list, and the order follows the adapter
     * positions.
     */
    static java.util.List<String> titles(ListView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((com.apps.wsapp.model.LessonModel.DataBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void boughtCourseShowsItsLessonsPlaysThemAndShares() {
        // OrderTest.buyCourse1 runs first, so course 1 opens with "进入学习" and not a buy label. It
        // has three lessons.
        OrderTest.buyCourse1(server);
        LessonDetailActivity detail = detail("1");
        assertEquals("教师资格证笔试全程班", ((TextView) detail.findViewById(R.id.lesson_title)).getText().toString());
        assertEquals("298.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals("进入学习", ((TextView) detail.findViewById(R.id.lijigoumai)).getText().toString());
        ListView lessons = (ListView) detail.findViewById(R.id.listView);
        assertEquals(3, lessons.getAdapter().getCount());

        OrderTest.click(lessons, 0);
        // A lesson tap starts its player only after the server replies, so this polls the
        // application queue rather than reading it once. Lesson 0 goes to the live screen with
        // room101, and lesson 1 to playback with room102.
        Intent live = nextOfAppWhenStarted(DBOnlineActivity.class);
        assertEquals("room101", live.getStringExtra("roomId"));
        assertEquals("小明", live.getStringExtra("nickname"));
        OrderTest.click(lessons, 1);
        assertEquals("room102", nextOfAppWhenStarted(CusomizedPlayBackActivity.class).getStringExtra("roomId"));

        // For a course already entered, this button opens the lesson list with type "live" instead
        // of buying.
        detail.findViewById(R.id.lijigoumai).performClick();
        Intent list = next(detail, MyLessonListActivity.class);
        assertEquals("1", list.getStringExtra("id"));
        assertEquals("live", list.getStringExtra("type"));

        detail.findViewById(R.id.shareBtn).performClick();
        View sheet = sheet(detail, "分享赚钱");
        assertEquals("分享给好友", ((TextView) sheet.findViewById(R.id.share_title)).getText().toString());
        // The share the tap adds sits at the list's old size. Indexing by before ignores any
        // shares made earlier in the same run.
        int before = ShareSDK.shared.size();
        sheet.findViewById(R.id.weixin).performClick();
        OnekeyShare share = ShareSDK.shared.get(before);
        assertEquals(Wechat.NAME, share.getPlatform());
        assertEquals("教师资格证笔试全程班", share.getTitle());
    }

    /** Waits for the player that a lesson tap starts once the server lets the user in. */
    static Intent nextOfAppWhenStarted(Class<?> expected) {
        // A lambda cannot assign a local variable, so a one-element array carries the intent out.
        // Each poll takes the next intent off the queue, and the first non-null one is kept.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        TestServer.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The view of the bottom sheet with that tag, once shown. */
    static View sheet(FragmentActivity activity, String tag) {
        // Idling the main looper commits the pending fragment transaction that shows the sheet.
        // Without it, findFragmentByTag returns null and getView() throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void courseNotBoughtPlaysOnlyItsTrialLessons() {
        // Course 3 is a "normal" course, opened without the type extra; it is full.
        LessonDetailActivity detail = detail("3");
        assertEquals("已报满", ((TextView) detail.findViewById(R.id.lijigoumai)).getText().toString());
        ListView lessons = (ListView) detail.findViewById(R.id.listView);
        // Lesson 1 is not a trial lesson of this unbought course. It only toasts, and the
        // waitUntil polls for that toast's text.
        OrderTest.click(lessons, 1);
        TestServer.waitUntil(() -> "请先购买课程".equals(ShadowToast.getTextOfLatestToast()));

        // Lesson 0 is a trial lesson and plays even though the course is not bought. It opens on
        // DbHuifangActivity with room301.
        OrderTest.click(lessons, 0);
        assertEquals("room301", nextOfAppWhenStarted(DbHuifangActivity.class).getStringExtra("roomId"));

        detail.findViewById(R.id.shixue).performClick();
        RecyclerView trial = (RecyclerView) sheet(detail, "bottom_dialog").findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out. The 720 by 600
        // exact size gives room for the row, so getChildAt(0) is not null.
        trial.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        trial.layout(0, 0, 720, 600);
        assertEquals(1, trial.getAdapter().getItemCount());
        trial.getChildAt(0).performClick();
        // The sheet's row starts CusomizedPlayBackActivity through the application, with the same
        // room301 as the trial lesson 0.
        assertEquals("room301", nextOfApp(CusomizedPlayBackActivity.class).getStringExtra("roomId"));
    }

    @Test
    public void freeCourseEnrolsAndMyCoursesFollowUnfollowAndDelete() {
        // Course 1 is bought first, so My Courses later lists it next to the free course 4
        // enrolled here. That gives two rows.
        OrderTest.buyCourse1(server);
        LessonDetailActivity detail = detail("4");
        assertEquals("免费报名", ((TextView) detail.findViewById(R.id.lijigoumai)).getText().toString());
        detail.findViewById(R.id.lijigoumai).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take it and check
        // its class once the enrol reply has arrived.
        TestServer.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, MyLessonActivity.class);

        MyLessonActivity mine = Robolectric.setupActivity(MyLessonActivity.class);
        ListView courses = OrderTest.list(mine);
        TestServer.waitUntil(() -> courses.getAdapter().getCount() == 2);
        // The row text is the assertion message, so a failing prefix check prints what was
        // actually shown.
        assertTrue(OrderTest.rows(courses).get(0), OrderTest.rows(courses).get(0).startsWith("开课中 教师资格证笔试全程班 上课老师：王老师 李老师"));
        assertTrue(OrderTest.rows(courses).get(1).contains("教师资格证公开课"));
        // A refresh shows page 1 again, in place of the rows shown.
        refresh(mine, "course");
        assertEquals(2, courses.getAdapter().getCount());
        // getView builds a fresh row for position 1 without any layout pass. The listeners bound
        // to that row act on item 1, here the free course.
        courses.getAdapter().getView(1, null, courses).findViewById(R.id.top_container).performClick();
        Activity lessons = Robolectric.buildActivity(MyLessonListActivity.class, next(mine, MyLessonListActivity.class)).setup().get();
        TestServer.waitUntil(() -> OrderTest.list(lessons).getAdapter().getCount() == 1);
        assertTrue(OrderTest.rows(OrderTest.list(lessons)).get(0).contains("公开课 备考规划"));

        // Course 1 is followed: the followed list has it until it is unfollowed.
        mine.findViewById(R.id.guanzhu_lin).performClick();
        next(mine, MyLessonCollActivity.class);
        // followed() opens a new followed-courses screen each time. Each count therefore reflects
        // the server's state after the last follow or unfollow.
        assertEquals(1, followed().getAdapter().getCount());
        // Row 0 is course 1, which is followed, so its follow button unfollows it. Row 1, course
        // 4, is followed in its place two steps later.
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.coll_lin).performClick();
        TestServer.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, followed().getAdapter().getCount());
        courses.getAdapter().getView(1, null, courses).findViewById(R.id.coll_lin).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView followed = followed();
        assertEquals(1, followed.getAdapter().getCount());
        // followed.getContext() is the MyLessonCollActivity that followed() built, so it can be
        // refreshed and its started screens read.
        refresh((Activity) followed.getContext(), "course");
        assertEquals(1, followed.getAdapter().getCount());
        followed.getAdapter().getView(0, null, followed).findViewById(R.id.top_container).performClick();
        Intent lessonList = next((Activity) followed.getContext(), MyLessonListActivity.class);
        assertEquals("4", lessonList.getStringExtra("id"));
        assertEquals("live", lessonList.getStringExtra("type"));

        // Delete asks for confirmation first. Only the positive button of the latest
        // MaterialDialog sends the request, which leaves one row and the "删除成功" toast.
        courses.getAdapter().getView(1, null, courses).findViewById(R.id.delete_lin).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.waitUntil(() -> courses.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.calendar_lin).performClick();
        next(mine, TimeTableActivity.class);
    }

    /**
     * This test depends on the server stopping part way through. Everything after
     * server.server.stop() runs with no server reply.
     */
    @Test
    public void followedCoursesShowTheirHoursAndALostConnectionBreaksNoScreen() {
        OrderTest.buyCourse1(server);
        ListView followed = followed();
        // Course 1 ends at 1782824400, an afternoon hour in UTC and in China.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(1782824400000L));
        assertTrue(OrderTest.rows(followed).get(0), OrderTest.rows(followed).get(0).contains("至" + end));

        // No reply at all: follow, delete, refresh and the course detail fail, and nothing changes.
        server.server.stop();
        // failures() counts matching log lines since the test began, so only the growth from this
        // baseline matters.
        long before = failures();
        View row = followed.getAdapter().getView(0, null, followed);
        // These are the row's own image buttons. They start a follow request and, through the
        // confirmation dialog, a delete request.
        row.findViewById(R.id.coll_img).performClick();
        row.findViewById(R.id.delete_img).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Touch.drag(((Activity) followed.getContext()).findViewById(R.id.refreshLayout), 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        LessonDetailActivity detail = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("title", "课程详情")).setup().get();
        // It waits for at least four more failure lines: follow, delete, refresh and the detail
        // load for course 2, one each.
        TestServer.waitUntil(() -> failures() >= before + 4);
        // The detail never loaded, so the buy and share taps must start no screen. The idle lets
        // any start they queue be recorded before the null check.
        detail.findViewById(R.id.lijigoumai).performClick();
        detail.findViewById(R.id.shareBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The failed calls leave the followed list's single row in place.
        assertEquals(1, followed.getAdapter().getCount());
    }

    /** How many calls the screens logged as failed with no reply. */
    static long failures() {
        // ShadowLog records every android.util.Log call. This keeps entries under tag "main" whose
        // message is exactly ">>>>>" and counts them.
        return ShadowLog.getLogsForTag("main").stream().filter(item -> ">>>>>".equals(item.msg)).count();
    }

    /** Pulls the screen's list down to refresh it, and waits for the reply (holding key) to the reload. */
    static void refresh(Activity screen, String key) {
        // The count ShareTest.replies gives for key is taken before the drag. Waiting for it to
        // grow matches the reload's reply, not one that came earlier.
        int before = ShareTest.replies(key);
        Touch.drag(screen.findViewById(R.id.refreshLayout), 400);
        // The drag alone does not fire the refresh. One second of main-looper time runs the
        // refresh layout's delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.waitUntil(() -> ShareTest.replies(key) > before);
    }

    /**
     * Builds a fresh followed-courses screen, lets its load settle, and returns its list. The
     * list's context is that screen.
     */
    static ListView followed() {
        Activity coll = Robolectric.setupActivity(MyLessonCollActivity.class);
        ListView list = OrderTest.list(coll);
        settle();
        return list;
    }

    /** Lets the replies of the calls just made arrive, where nothing on screen tells of them. */
    static void settle() {
        // The deadline is wall-clock time. waitUntil keeps polling until a full second has passed,
        // so replies in flight during that second can land.
        long end = System.currentTimeMillis() + 1000;
        TestServer.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
