/*
 * Drives the question-bank screens end to end under Robolectric against the rule's server: the
 * subject tab and goal chooser, chapter and quick practices on pager and flipper screens, the
 * answer sheet, the score report, and the kept and favourited lists. The static helpers share one
 * path. next takes the intent a screen started last, open builds and sets up that activity,
 * clickItem drives lists, and idle runs the main looper before pages are read. Answers are read
 * back from the app's Singleton stores, and server-side effects from the settings endpoint or
 * ServerData tables. Every test but the one run with the server stopped logs in first.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.activity.CuotiAllJxActivity;
import com.apps.wsapp.activity.GestureFilpActivity;
import com.apps.wsapp.activity.GestureFilpSucActivity;
import com.apps.wsapp.activity.LianXiActivity;
import com.apps.wsapp.activity.MyErrorDetailActivity;
import com.apps.wsapp.activity.MyStActivity;
import com.apps.wsapp.activity.MySubjectCollActivity;
import com.apps.wsapp.activity.MySubjectKeepActivity;
import com.apps.wsapp.activity.StErrorJxActivity;
import com.apps.wsapp.activity.SubjectMore1Activity;
import com.apps.wsapp.activity.SubjectMore2Activity;
import com.apps.wsapp.activity.SubjectMoreActivity;
import com.apps.wsapp.activity.SubjectResultActivity;
import com.apps.wsapp.activity.SubjectZdActivity;
import com.apps.wsapp.activity.SubjectZdTkuActivity;
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.custom.CheckBoxListView;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.Tools;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.ServerData;

/**
 * Robolectric runs the Android framework on the JVM, so activities are built through controllers,
 * and performClick runs its listener at once on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    /**
     * JUnit makes a fresh test instance for each method, so each test gets its own TestServer;
     * tests stop server.server or read its tables through it.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Logs in from the launcher and returns the main screen. */
    static Activity logInToMain() throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, "13800000001", "123456");
        // Waiting for the login screen to finish means its next started intent is the one the
        // login chose, which next then checks is MainActivity.
        TestServer.waitUntil(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();
    }

    /** The screen the activity started last, checked to be of the class. */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        // Robolectric removes the intent it returns from the shadow's queue, so each start can be
        // taken once. If nothing was started, the next line fails with a NullPointerException
        // rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Combines next with a controller's setup, which runs create, start and resume, so the
     * returned screen is on show and has issued its loads.
     */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    static void clickItem(AdapterView<?> list, int position) {
        // Builds a fresh row from the adapter instead of finding a laid-out child, so the click
        // works before the list is measured; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    static void idle() {
        // Runs every task now queued on the main looper, so posted UI updates and fragment
        // transactions take effect before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the question page at this position. */
    static View page(FragmentActivity activity, int position) {
        // Idles first so the pager's fragments are attached. A fragment whose view does not exist
        // is skipped, because its page cannot be clicked.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each question fragment carries its QuestionEntry under "entry"; a fragment without
            // arguments would throw here.
            QuestionEntry entry = (QuestionEntry) fragment.getArguments().getSerializable("entry");
            if (entry.getPosition() == position && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * option counts RadioGroup children from zero, so 2 picks the third button on that page.
     */
    static void choose(FragmentActivity activity, int position, int option) {
        ((RadioGroup) page(activity, position).findViewById(R.id.radio_group_exam)).getChildAt(option).performClick();
    }

    /**
     * Reads the user's settings with a plain HTTP call to the base URL in the "wsapp.server"
     * property, using the token and uid left in Constant by the login, and returns the body
     * decoded as UTF-8.
     */
    static String profile() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("wsapp.server")
                + "settings/?token=" + Constant.token + "&userId=" + Constant.uid).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theTabListsCategoriesAndTheChosenGoalRetitlesIt() throws Exception {
        Activity main = logInToMain();
        main.findViewById(R.id.tab_subject).performClick();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The category list fills asynchronously from the server, so the test waits for both rows
        // before reading the title or a row.
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 2);
        TextView title = (TextView) main.findViewById(R.id.cus_title);
        assertEquals("教师招聘", title.getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("教育综合知识", ((TextView) row.findViewById(R.id.subject_title)).getText().toString());
        // The progress reads as answered over total: none of the 9 questions have been answered
        // yet.
        assertEquals("0/9", ((TextView) row.findViewById(R.id.subject_jindu_num)).getText().toString());
        // The row's two buttons start different screens: quick practice passes the category id and
        // the single-choice key, while the chapter list passes the category title.
        row.findViewById(R.id.kuaisulianxi).performClick();
        Intent quick = next(main, SubjectZdActivity.class);
        assertEquals("1", quick.getStringExtra("id"));
        assertEquals("single_choice", quick.getStringExtra("keys"));
        row.findViewById(R.id.zhangjieliebiao).performClick();
        assertEquals("教育综合知识", next(main, LianXiActivity.class).getStringExtra("title"));

        // The goal chooser has three levels: categories (2 rows), stages (4 rows) and a subject
        // grid (3 cells). The test picks the first, the third and the second of these.
        main.findViewById(R.id.more_subject).performClick();
        SubjectMoreActivity goal = open(main, SubjectMoreActivity.class);
        ListView categories = (ListView) goal.findViewById(R.id.listView);
        TestServer.waitUntil(() -> categories.getAdapter().getCount() == 2);
        clickItem(categories, 0);
        SubjectMore1Activity stage = open(goal, SubjectMore1Activity.class);
        ListView stages = (ListView) stage.findViewById(R.id.listView);
        TestServer.waitUntil(() -> stages.getAdapter().getCount() == 4);
        clickItem(stages, 2);
        SubjectMore2Activity subject = open(stage, SubjectMore2Activity.class);
        GridView subjects = (GridView) subject.findViewById(R.id.gridView1);
        TestServer.waitUntil(() -> subjects.getAdapter().getCount() == 3);
        assertEquals("数学", subjects.getAdapter().getItem(1));
        // The subject screen repeats the path chosen so far above its grid.
        assertTrue(texts(subject).containsAll(java.util.Arrays.asList("教师资格证", "初中")));
        clickItem(subjects, 1);
        // Picking a subject closes the last chooser; idling lets the main screen apply the new
        // goal to its title.
        TestServer.waitUntil(subject::isFinishing);
        idle();
        assertEquals("教师资格证", title.getText().toString());
        // The server keeps the goal as a three-item array. The test polls because the save may
        // land after the screens close, and rethrows any failure unchecked because the waited
        // condition cannot throw checked exceptions.
        TestServer.waitUntil(() -> {
            try {
                return profile().contains("[\"教师资格证\",\"初中\",\"数学\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aChapterPracticeIsAnsweredMarkedSubmittedAndReported() throws Exception {
        Activity main = logInToMain();
        // Opens the chapter overview directly, with the extras the tab row's chapter button would
        // pass.
        Intent intent = new Intent(main, LianXiActivity.class).putExtra("id", "1").putExtra("title", "教育综合知识");
        LianXiActivity overview = Robolectric.buildActivity(LianXiActivity.class, intent).setup().get();
        ListView chapters = (ListView) overview.findViewById(R.id.listView);
        TestServer.waitUntil(() -> chapters.getAdapter().getCount() == 2);
        assertTrue(texts(overview).containsAll(java.util.Arrays.asList("教育综合知识", "0", "/9题", "/0人")));
        // The type menu is filled only once the types have loaded, so the test clicks again until
        // the newest popup holds eight entries; each click opens a new popup, and the check reads
        // the newest one.
        TestServer.waitUntil(() -> {
            overview.findViewById(R.id.quanbu).performClick();
            return ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildCount() == 8;
        });
        LinearLayout types = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("多选题", ((TextView) types.getChildAt(2)).getText().toString());
        // Picking the third entry filters the chapter counts (first chapter 0/1) and relabels the
        // menu button; the first entry brings the count back to 0/5.
        types.getChildAt(2).performClick();
        TestServer.waitUntil(() -> "0/1".equals(((TextView) chapters.getAdapter().getView(0, null, chapters)
                .findViewById(R.id.lianxi_num)).getText().toString()));
        assertEquals("多选题", ((TextView) overview.findViewById(R.id.quanbu)).getText().toString());
        types.getChildAt(0).performClick();
        TestServer.waitUntil(() -> "0/5".equals(((TextView) chapters.getAdapter().getView(0, null, chapters)
                .findViewById(R.id.lianxi_num)).getText().toString()));
        clickItem(chapters, 0);
        SubjectZdTkuActivity practice = open(overview, SubjectZdTkuActivity.class);
        // The pager gets its adapter only after the questions arrive, and the view itself may not
        // be inflated yet, hence both checks.
        TestServer.waitUntil(() -> practice.findViewById(R.id.viewPager) != null
                && ((android.support.v4.view.ViewPager) practice.findViewById(R.id.viewPager)).getAdapter() != null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) practice.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());

        practice.findViewById(R.id.shoucang).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        practice.findViewById(R.id.jiexidaan).performClick();
        idle();
        // The analysis dialog shows the right answer letter followed by a space.
        assertEquals("C ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.da)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Answering a single-choice page moves the pager on, which the next assertion checks.
        choose(practice, 0, 2);
        assertEquals(1, pager.getCurrentItem());
        choose(practice, 1, 0);
        // The boxes are ticked in the order 2, 0, 1, yet the stored answer is "0,1,2", so choices
        // are kept in index order; entry 2 of getDatas belongs to the third page.
        CheckBoxListView multiple = (CheckBoxListView) page(practice, 2).findViewById(R.id.checkbox_exam_list);
        multiple.getBox(2).performClick();
        multiple.getBox(0).performClick();
        multiple.getBox(1).performClick();
        assertEquals("0,1,2", Singleton.getInstance().getDatas().get(2).get("ans"));

        // The sheet is opened by hand here because two of the five pages are still unanswered
        // (three were answered), which the confirmation text counts.
        practice.findViewById(R.id.timu).performClick();
        GestureFilpSucActivity sheet = open(practice, GestureFilpSucActivity.class);
        sheet.findViewById(R.id.tijiao).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还有2道题没有答题，确认提交？", confirm.getContentView().getText().toString());
        // Confirming submits the answers and starts the report.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        SubjectResultActivity report = open(sheet, SubjectResultActivity.class);
        TextView score = (TextView) report.findViewById(R.id.score);
        TestServer.waitUntil(() -> score.getText().length() > 0);
        // 2 right out of 5 gives 40, i.e. a percentage; the count text ends with a space.
        assertEquals("40", score.getText().toString());
        assertEquals("2/5题 ", ((TextView) report.findViewById(R.id.max_score_num)).getText().toString());
        // The report grid has one cell per question in the practice.
        assertEquals(5, ((GridView) report.findViewById(R.id.gridView)).getAdapter().getCount());
        report.findViewById(R.id.cuotijiexi).performClick();
        // The error-analysis id is kept so the kept-records list can be checked to open the same
        // result.
        String resultId = next(report, StErrorJxActivity.class).getStringExtra("id");
        report.findViewById(R.id.jixudati).performClick();
        assertEquals("11", next(report, SubjectZdTkuActivity.class).getStringExtra("id"));

        // The kept-records list shows this submission's score line, and its first row opens the
        // full analysis for the same result id.
        Activity keep = Robolectric.buildActivity(MySubjectKeepActivity.class).setup().get();
        TestServer.waitUntil(() -> texts(keep).contains("答对2/5题，正确率40%"));
        assertTrue(texts(keep).contains("教育学基础"));
        clickItem((ListView) keep.findViewById(R.id.listView), 0);
        assertEquals(resultId, next(keep, CuotiAllJxActivity.class).getStringExtra("id"));
        // The favourites list shows the single-choice question favourited above, and its row opens
        // the detail for question "101".
        Activity coll = Robolectric.buildActivity(MySubjectCollActivity.class).setup().get();
        TestServer.waitUntil(() -> texts(coll).contains("单选题"));
        assertTrue(texts(coll).contains("“学而不思则罔，思而不学则殆”体现的教学原则是"));
        clickItem((ListView) coll.findViewById(R.id.listView), 0);
        assertEquals("101", next(coll, MyErrorDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aRandomPracticeEndsOnTheSheetAfterItsLastAnswerAndContinuesRandomly() throws Exception {
        Activity main = logInToMain();
        // As left by an earlier chapter practice.
        Singleton.setType("1");
        // "cccccc" and "lmname" are the extras the screen reads; keycur 0 starts on the first key.
        Intent intent = new Intent(main, SubjectZdActivity.class).putExtra("id", "2").putExtra("keys", "single_choice")
                .putExtra("keycur", 0).putExtra("cccccc", "快速练习").putExtra("lmname", "");
        SubjectZdActivity practice = Robolectric.buildActivity(SubjectZdActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) practice.findViewById(R.id.viewPager);
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // No sheet button is clicked: answering the third and last question starts the sheet by
        // itself, which open then checks.
        for (int i = 0; i < 3; i++) {
            choose(practice, i, 1);
        }
        GestureFilpSucActivity sheet = open(practice, GestureFilpSucActivity.class);
        // With every question answered no confirmation dialog appears, so submitting starts the
        // report directly.
        sheet.findViewById(R.id.tijiao).performClick();
        SubjectResultActivity report = open(sheet, SubjectResultActivity.class);
        TestServer.waitUntil(() -> ((TextView) report.findViewById(R.id.max_score_num)).getText().length() > 0);
        // Two of the three answers were right.
        assertEquals("2/3题 ", ((TextView) report.findViewById(R.id.max_score_num)).getText().toString());
        report.findViewById(R.id.jixudati).performClick();
        // Continuing starts another random practice for the same id.
        assertEquals("2", next(report, SubjectZdActivity.class).getStringExtra("id"));
    }

    static <T extends Activity> T practice(Class<T> cls, String id, String keys) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id).putExtra("keys", keys)
                .putExtra("keycur", 0).putExtra("lmname", "");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger flinging the page from right to left, on no view that takes it. */
    static void swipeLeft(Activity activity) {
        // The pointer moves from x 400 to 200 in 20 ms at a steady y of 300. The events go
        // straight to the activity's onTouchEvent, so only its own touch handling sees them.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    /** Taps the choice on the page that the flipper shows. */
    static void tapChoice(ViewFlipper flipper, int option) {
        // Clicks the option inside the page on show, not inside a fixed page.
        clickItem((ListView) flipper.getCurrentView().findViewById(R.id.lv_question_answer), option);
    }

    static List<Object> answered(List<Map> sheet) {
        List<Object> answered = new ArrayList<>();
        // Keeps the sheet's row order, so index i is page i's answered flag.
        sheet.forEach(row -> answered.add(row.get("is")));
        return answered;
    }

    @Test
    public void theFlipperPracticeFavouritesAndAnswersThePageShownUpToTheLast() throws Exception {
        logInToMain();
        GestureFilpActivity practice = practice(GestureFilpActivity.class, "2", "single_choice");
        ViewFlipper flipper = practice.findViewById(R.id.viewFlipper);
        // The flipper holds one child per question, three here.
        TestServer.waitUntil(() -> flipper.getChildCount() == 3);
        // One swipe shows the second page, which the next assertion checks.
        swipeLeft(practice);
        assertEquals(1, flipper.getDisplayedChild());
        practice.findViewById(R.id.shoucang).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first favourites row must point at the question on show: its stem, with HTML tags
        // removed, matches the page text.
        String favourite = ServerData.of(server.server).table("favorites").get(0).getAsJsonObject().get("questionId").getAsString();
        assertEquals(((TextView) flipper.getCurrentView().findViewById(R.id.tv_question)).getText().toString(),
                Tools.delHTMLTag(ServerData.of(server.server).find("questions", "id", favourite).get("stem").getAsString()));
        // The first tap answers the second page and moves on; the second answers the last page and
        // starts the sheet, so the first page stays unanswered, as the flags show.
        tapChoice(flipper, 0);
        tapChoice(flipper, 1);
        next(practice, GestureFilpSucActivity.class);
        assertEquals(Arrays.asList(false, true, true), answered(Singleton.getInstance().getDatiList()));
        assertEquals(2, Singleton.getInstance().getDatas().size());
        // Only two answers are stored, and the second holds option index "1".
        assertEquals("1", Singleton.getInstance().getDatas().get(1).get("ans"));
    }

    @Test
    public void theFlipperPaperRecordsThePageShownUpToTheLast() throws Exception {
        logInToMain();
        // As a paper's start leaves it.
        com.apps.wsapp.db.Singleton paper = com.apps.wsapp.db.Singleton.getInstance();
        paper.clear();
        paper.clearDati();
        MyStActivity exam = practice(MyStActivity.class, "1", "");
        ViewFlipper flipper = exam.findViewById(R.id.viewFlipper);
        // Four pages load; two swipes show the third page before favouriting.
        TestServer.waitUntil(() -> flipper.getChildCount() == 4);
        swipeLeft(exam);
        swipeLeft(exam);
        exam.findViewById(R.id.shoucang).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject favorite = ServerData.of(server.server).table("favorites").get(0).getAsJsonObject();
        // The favourite targets the paper rather than a practice question, and carries the shown
        // question's id.
        assertEquals("3 testpaper", favorite.get("questionId").getAsString() + " " + favorite.get("targetType").getAsString());
        tapChoice(flipper, 0);
        tapChoice(flipper, 1);
        // Answering the last page leaves it on show, so the flipper stays at index 3.
        assertEquals(3, flipper.getDisplayedChild());
        assertEquals(Arrays.asList(false, false, true, true), answered(paper.getDatiList()));
        // Stored answers follow the pages answered, in order, not the page indices.
        assertEquals(Arrays.asList("3", "4"), Arrays.asList(paper.getDatas().get(0).get("id"), paper.getDatas().get(1).get("id")));
    }

    @Test
    public void practiceScreensIgnoreTheirToolbarUntilTheQuestionsLoadAndSayWhenTheyCannot() throws Exception {
        // The server is stopped before any screen opens, so every load fails.
        server.server.stop();
        for (Class<? extends Activity> cls : Arrays.asList(SubjectZdTkuActivity.class, SubjectZdActivity.class)) {
            Activity practice = practice(cls, "2", "single_choice");
            // These toolbar clicks come before any questions exist; the test passes only if they
            // throw nothing.
            practice.findViewById(R.id.shoucang).performClick();
            practice.findViewById(R.id.fenxiang).performClick();
            practice.findViewById(R.id.jiexidaan).performClick();
            idle();
            // After the failed load each screen finishes with the network-failure toast.
            TestServer.waitUntil(practice::isFinishing);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        }
        // The flipper screen is checked only for not throwing when favourite is clicked with
        // nothing loaded.
        practice(GestureFilpActivity.class, "2", "single_choice").findViewById(R.id.shoucang).performClick();
    }

    @Test
    public void aGoalOrPracticeThatTheServerDoesNotTakeIsNotShownAsTaken() throws Exception {
        logInToMain();
        // The subject grid, the practice and its sheet are all loaded while the server is up, so
        // only the later choice and submit fail.
        SubjectMore2Activity goal = Robolectric.buildActivity(SubjectMore2Activity.class).setup().get();
        GridView subjects = (GridView) goal.findViewById(R.id.gridView1);
        TestServer.waitUntil(() -> subjects.getAdapter().getCount() > 0);
        SubjectZdActivity practice = practice(SubjectZdActivity.class, "2", "single_choice");
        TestServer.waitUntil(() -> ((android.support.v4.view.ViewPager) practice.findViewById(R.id.viewPager)).getAdapter() != null);
        practice.findViewById(R.id.timu).performClick();
        GestureFilpSucActivity sheet = open(practice, GestureFilpSucActivity.class);

        server.server.stop();
        clickItem(subjects, 0);
        // A failed goal save shows the update-failed toast and leaves the chooser open.
        TestServer.waitUntil(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(goal.isFinishing());
        // The submit is confirmed, and the report still opens, but it shows the submit-failed
        // toast.
        sheet.findViewById(R.id.tijiao).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        open(sheet, SubjectResultActivity.class);
        TestServer.waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
