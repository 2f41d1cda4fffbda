/*
 * Walks through past papers, the timed exam, the answer sheet, the score and the answer reviews,
 * plus the wrong-question lists, under Robolectric against the TestServer rule. takePaper answers
 * the first mock paper in a fixed pattern. submit hands it in and opens the result, setting the
 * Singleton's start and end times so the time used reads 01:30. The review tests then open the
 * screens the result starts. open checks and builds the next started screen, and page finds the
 * fragment view the pager shows. Two tests stop the server or replace its replies to check the
 * failure paths.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;

import com.apps.wsapp.activity.CuotiAllActivity;
import com.apps.wsapp.activity.CuotiAllJxActivity;
import com.apps.wsapp.activity.CuotiJieXiActivity;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.activity.MyErrorDetailActivity;
import com.apps.wsapp.activity.MyErrorSubjectActivity;
import com.apps.wsapp.activity.MyErrorSubjectNewActivity;
import com.apps.wsapp.activity.MyStSucActivity;
import com.apps.wsapp.activity.MyStSucResultActivity;
import com.apps.wsapp.activity.StErrorJxActivity;
import com.apps.wsapp.activity.SubjectAddActivity;
import com.apps.wsapp.activity.SubjectZdActivity;
import com.apps.wsapp.activity.ZhenTiNewActivity;
import com.apps.wsapp.custom.CheckBoxListView;
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.ui.ExamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Past papers, the timed exam, its result and review, and the wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Each test gets its own server. Two tests stop it or register their own handlers on
     * server.server.
     */
    @Rule
    public TestServer server = new TestServer();

    static List<String> texts(Activity activity) {
        // Idling first lets queued main-thread work update the views. Then AppStart.visibleTexts
        // collects the texts from the whole window.
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // This takes the screen the activity started off its queue, checks its class, and builds
        // it from that same intent so the extras carry over. With nothing started, next is null
        // and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view of the page the pager shows. */
    static View page(FragmentActivity screen) {
        // The current item is read before idling. Only a fragment whose "entry" argument has that
        // position is returned. A fragment without arguments would throw, and if no fragment
        // matches the method throws an AssertionError.
        int current = ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (((QuestionEntry) f.getArguments().getSerializable("entry")).getPosition() == current) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Opens a 2024 mock paper from the paper list (0: the first, 1: the second) as an exam. */
    static ExamActivity openPaper(int position) throws Exception {
        // The flag extra 2 opens the list of mock papers. The list holds five rows before the 2024
        // grid is used.
        HomeTest.logIn();
        ZhenTiNewActivity papers = Robolectric.buildActivity(ZhenTiNewActivity.class,
                new Intent().putExtra("flag", 2)).setup().get();
        ListView list = (ListView) papers.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 5);
        assertTrue(texts(papers).containsAll(Arrays.asList("真题列表", "模考", "2024",
                "2024年教师资格证《综合素质》模拟卷（一）", "真题", "2023")));
        // Row 1 of the list holds the 2024 grid. performItemClick passes the same index as the
        // position and the id, so 0 opens the first paper and 1 the second.
        GridView year2024 = (GridView) list.getChildAt(1).findViewById(R.id.gridview);
        year2024.performItemClick(year2024.getChildAt(position), position, position);

        ExamActivity exam = open(papers, ExamActivity.class);
        ViewPager pager = (ViewPager) exam.findViewById(R.id.viewPager);
        // The pager gets its adapter only once the paper's questions have arrived.
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        return exam;
    }

    /** Takes the first mock paper from the paper list: q1 right, q2 wrong, q3 right, q4 left out. */
    static Activity takePaper() throws Exception {
        ExamActivity exam = openPaper(0);
        ViewPager pager = (ViewPager) exam.findViewById(R.id.viewPager);
        // The first paper has four questions, one page each. The answers follow the javadoc: q1
        // right, q2 wrong, q3 right, q4 left out.
        assertEquals(4, pager.getAdapter().getCount());
        ((RadioGroup) page(exam).findViewById(R.id.radio_group_exam)).getChildAt(2).performClick();
        CheckBoxListView boxes = (CheckBoxListView) page(exam).findViewById(R.id.checkbox_exam_list);
        // The boxes are set directly and not clicked, giving A and D for q2. Ticking boxes does
        // not turn the page, so item 2 is chosen by hand for q3.
        boxes.getBox(0).setChecked(true);
        boxes.getBox(3).setChecked(true);
        pager.setCurrentItem(2);
        ((RadioGroup) page(exam).findViewById(R.id.radio_group_exam)).getChildAt(0).performClick();
        // The timu button opens the answer sheet. submit then takes that screen off the exam's
        // start queue.
        exam.findViewById(R.id.timu).performClick();
        return exam;
    }

    /** Submits the paper from its answer sheet and returns the result screen. */
    static MyStSucResultActivity submit(Activity exam) {
        MyStSucActivity sheet = open(exam, MyStSucActivity.class);
        // The sheet has one grid cell per question, so its count must equal the pager's page
        // count.
        assertEquals(((ViewPager) exam.findViewById(R.id.viewPager)).getAdapter().getCount(),
                ((GridView) sheet.findViewById(R.id.gridView)).getCount());
        sheet.findViewById(R.id.tijiao).performClick();
        // The result screen starts only after the hand-in reply, so this polls with peek and
        // leaves the intent for open.
        TestServer.waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        // The exam began 90 s before it was handed in, its start written out and its end in ms.
        long end = System.currentTimeMillis();
        // The start is written as a date string and the end as epoch milliseconds, 90000 ms apart.
        // The result screen then shows a time used of 01:30.
        Singleton.getInstance().setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end - 90000)));
        Singleton.getInstance().setEndTime(String.valueOf(end));
        MyStSucResultActivity result = open(sheet, MyStSucResultActivity.class);
        TextView score = (TextView) result.findViewById(R.id.score);
        // The score text is empty until the result reply fills it.
        TestServer.waitUntil(() -> score.length() > 0);
        return result;
    }

    @Test
    public void aPaperTakenAsAnExamIsScoredAndItsAnswersReviewed() throws Exception {
        MyStSucResultActivity result = submit(takePaper());
        // Two of four answers are right, 2/4, so the score is 50.
        assertTrue(texts(result).containsAll(Arrays.asList("考试结果", "50", "最高分", "平均分", "击败", "0%",
                "模考试卷：2024年教师资格证《综合素质》模拟卷（一）", "考试用时：01:30")));

        // The wrong answers: q2 (A and D chosen, A B C right) and q4 (not answered).
        result.findViewById(R.id.cuotijiexi).performClick();
        StErrorJxActivity wrong = open(result, StErrorJxActivity.class);
        ViewPager pager = (ViewPager) wrong.findViewById(R.id.viewPager);
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The wrong-answer review keeps the chosen boxes: A and D ticked, B and C not.
        assertChosen(page(wrong), true, false, false, true);
        assertTrue(((TextView) page(wrong).findViewById(R.id.txt_analysis)).getText().toString().startsWith("正确答案：A B C"));
        pager.setCurrentItem(1);
        assertEquals("正确答案是A，你的答案是未作答", ((TextView) page(wrong).findViewById(R.id.delivercompanyname)).getText().toString());

        // All answers, where the multiple choice shows both options chosen.
        result.findViewById(R.id.quanbujiexi).performClick();
        CuotiAllJxActivity all = open(result, CuotiAllJxActivity.class);
        ViewPager allPager = (ViewPager) all.findViewById(R.id.viewPager);
        TestServer.waitUntil(() -> allPager.getAdapter() != null);
        assertEquals(4, allPager.getAdapter().getCount());
        allPager.setCurrentItem(1);
        assertChosen(page(all), true, false, false, true);
        // The size before the tap lets the check count exactly the one share added by the dialog's
        // first item.
        int shared = ShareSDK.shared.size();
        all.findViewById(R.id.fenxiang).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(shared + 1, ShareSDK.shared.size());
    }

    @Test
    public void theFlipperReviewsCountEachAnswerAndStopAtTheLastQuestion() throws Exception {
        // Both flipper reviews are opened with the paper id from the result screen's intent.
        Intent intent = new Intent().putExtra("id", submit(takePaper()).getIntent().getStringExtra("id"));
        // The wrong answers (q2, q4), then all four.
        Activity[] reviews = {Robolectric.buildActivity(CuotiJieXiActivity.class, intent).setup().get(),
                Robolectric.buildActivity(CuotiAllActivity.class, intent).setup().get()};
        // The wrong-answer review shows 2 questions and the review of all answers shows 4.
        int[] counts = {2, 4};
        for (int r = 0; r < 2; r++) {
            ViewFlipper flipper = (ViewFlipper) reviews[r].findViewById(R.id.viewFlipper);
            int count = counts[r];
            TestServer.waitUntil(() -> flipper.getChildCount() == count);
            for (int i = 1; i <= count; i++) {
                ListView options = (ListView) flipper.getCurrentView().findViewById(R.id.lv_question_answer);
                options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
                // Each tap on option 0 moves on by one, and the counter stops at count. For count
                // 2, the first tap shows "2" and the second tap still shows "2".
                assertEquals(String.valueOf(Math.min(i + 1, count)), ((TextView) reviews[r].findViewById(R.id.jindu)).getText().toString());
            }
            // The flipper ends on its last child, index count - 1, here 1 and then 3.
            assertEquals(count - 1, flipper.getDisplayedChild());
        }
    }

    @Test
    public void withoutTheServerThePaperScreensStayOpenAndTheirButtonsDoNothing() throws Exception {
        HomeTest.logIn();
        // The stop comes after logging in, so only the paper screens' requests get no reply.
        server.server.stop();
        Intent intent = new Intent().putExtra("id", "1");
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        exam.findViewById(R.id.shoucang).performClick();
        exam.findViewById(R.id.fenxiang).performClick();
        // The share button of each of the three review screens is tapped with id "1" and no
        // server.
        for (Class<? extends Activity> review : Arrays.asList(StErrorJxActivity.class, CuotiAllJxActivity.class, MyErrorDetailActivity.class)) {
            Robolectric.buildActivity(review, intent).setup().get().findViewById(R.id.fenxiang).performClick();
        }
        ZhenTiNewActivity papers = Robolectric.buildActivity(ZhenTiNewActivity.class, new Intent().putExtra("flag", 2)).setup().get();
        // The failed requests come back.
        long end = System.currentTimeMillis() + 3000;
        TestServer.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(papers.isFinishing() || exam.isFinishing());
    }

    @Test
    public void aReviewWhoseReplyIsNoJsonSaysItsDataIsWrong() throws Exception {
        HomeTest.logIn();
        for (String call : Arrays.asList("test/result/detail", "test/result/all", "course/manage/question/preview")) {
            // Any request to these three paths is answered with an HTML body. The reviews get a
            // reply that is not JSON.
            server.server.onFile(call, request -> "<html></html>".getBytes());
        }
        Intent intent = new Intent().putExtra("id", "1");
        Robolectric.buildActivity(StErrorJxActivity.class, intent).setup();
        // Each screen's toast is waited for before the next screen opens. The error-detail screen
        // uses its own message, different from the two paper reviews.
        TestServer.waitUntil(() -> "试卷数据不正确〜".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(MyErrorDetailActivity.class, intent).setup();
        TestServer.waitUntil(() -> "题目数据不正确〜".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(CuotiAllActivity.class, intent).setup();
        TestServer.waitUntil(() -> "试卷数据不正确〜".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaperWithoutMistakesHasNoWrongAnswersToReview() throws Exception {
        // The second paper: q5 (A) and q6 (A B C), both answered right.
        ExamActivity exam = openPaper(1);
        ((RadioGroup) page(exam).findViewById(R.id.radio_group_exam)).getChildAt(0).performClick();
        ((ViewPager) exam.findViewById(R.id.viewPager)).setCurrentItem(1);
        CheckBoxListView boxes = (CheckBoxListView) page(exam).findViewById(R.id.checkbox_exam_list);
        // Ticking boxes 0 to 2 gives A B C, the right answer for q6, so 2/2 gives 100.
        for (int i = 0; i < 3; i++) {
            boxes.getBox(i).setChecked(true);
        }
        exam.findViewById(R.id.timu).performClick();
        MyStSucResultActivity result = submit(exam);
        assertEquals("100", ((TextView) result.findViewById(R.id.score)).getText().toString());

        result.findViewById(R.id.cuotijiexi).performClick();
        StErrorJxActivity wrong = open(result, StErrorJxActivity.class);
        // With no wrong answers the review finishes itself, so the test waits for isFinishing
        // rather than for a pager.
        TestServer.waitUntil(wrong::isFinishing);
        assertEquals("没有错题〜", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the first chosen.length boxes are compared, and each failure names its option index.
     */
    static void assertChosen(View page, boolean... chosen) {
        CheckBoxListView boxes = (CheckBoxListView) page.findViewById(R.id.checkbox_exam_list);
        for (int i = 0; i < chosen.length; i++) {
            assertEquals("option " + i, chosen[i], boxes.getBox(i).isChecked());
        }
    }

    @Test
    public void wrongQuestionsListTheSubmittedPapersAndTheMostMissedQuestions() throws Exception {
        // One submitted paper with two wrong answers, q2 and q4, gives the single row "错题2道".
        submit(takePaper());
        MyErrorSubjectActivity mine = Robolectric.buildActivity(MyErrorSubjectActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 1);
        assertTrue(texts(mine).containsAll(Arrays.asList("我的错题", "推荐错题", "2024年教师资格证《综合素质》模拟卷（一）", "错题2道")));
        // A null view is passed; the item listener still gets position 0 and opens the review of
        // that paper's mistakes.
        list.performItemClick(null, 0, 0);
        assertEquals(StErrorJxActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) mine.findViewById(R.id.tuijiancuoti)).setChecked(true);
        MyErrorSubjectNewActivity both = open(mine, MyErrorSubjectNewActivity.class);
        ListView recommended = (ListView) both.findViewById(R.id.listView2);
        TestServer.waitUntil(() -> recommended.getCount() == 2);
        assertTrue(recommended.isShown());
        // The row shows 1 answer and 1 wrong, so 1/1 gives 100%.
        assertTrue(texts(both).containsAll(Arrays.asList("多选题", "1人做答  1人做错", "100%")));
        recommended.performItemClick(null, 0, 0);
        MyErrorDetailActivity detail = open(both, MyErrorDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        // trim() drops the spaces around the question text in the view.
        assertEquals("下列属于我国法定的教师权利的有（　　）",
                ((TextView) page(detail).findViewById(R.id.txt_exam_content)).getText().toString().trim());
    }

    @Test
    public void theWeekNewQuestionsEntryListsTheCategoriesAndPractisesTheNewOnes() throws Exception {
        HomeTest.logIn();
        SubjectAddActivity week = Robolectric.buildActivity(SubjectAddActivity.class).setup().get();
        ListView list = (ListView) week.findViewById(R.id.listView);
        // The wait is for any rows first. The exact count is checked after, so a later extra row
        // would still fail the test.
        TestServer.waitUntil(() -> list.getCount() > 0);
        // Only the category with questions of the week up to the last update, 2018-03-05.
        assertEquals(1, list.getCount());
        assertTrue(texts(week).containsAll(Arrays.asList("每周新题", "2018-03-05更新", "小学语文学科知识")));
        // Each category row has its own quick-practice button. The practice screen is then taken
        // from the week screen's start queue.
        list.getChildAt(0).findViewById(R.id.kuaisulianxi).performClick();
        SubjectZdActivity practice = open(week, SubjectZdActivity.class);
        ViewPager pager = (ViewPager) practice.findViewById(R.id.viewPager);
        TestServer.waitUntil(() -> pager.getAdapter() != null);
        // Its single-choice questions of that week: 201 and 211, not 202 of 2018-02-26.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
