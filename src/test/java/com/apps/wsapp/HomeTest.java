package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.BookListActivity;
import com.apps.wsapp.activity.NoticeActivity;
import com.apps.wsapp.activity.NoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The home tab and the screens it reaches: timetable, notices, books (J13-J16). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TestServer server = new TestServer();

    /** Logs in through the login screen; returns the main screen's intent. */
    static Intent logIn() throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, "13800000001", "123456");
        TestServer.waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }


    static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void noticesListTheFixedEntriesFirstAndOpenTheMessageTapped() throws Exception {
        logIn();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 4);
        assertTrue(texts(notices).containsAll(Arrays.asList("我的消息", "上课通知", "模考通知", "寒假课程安排", "题库更新通知")));

        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(notices).getNextStartedActivity());
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        Activity screen = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        TextView content = (TextView) screen.findViewById(R.id.notice_content);
        TestServer.waitUntil(() -> content.length() > 0);
        assertTrue(texts(screen).containsAll(Arrays.asList("题库更新通知", "2026-12-08", "本周新增教育知识与能力真题两套，欢迎练习。")));
    }

    @Test
    public void bookListRowsOpenTheBookDetail() throws Exception {
        logIn();
        BookListActivity books = Robolectric.buildActivity(BookListActivity.class).setup().get();
        LinearLayout list = (LinearLayout) books.findViewById(R.id.book_list);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        assertTrue(texts(books).containsAll(Arrays.asList("推荐图书", "教育知识与能力", "综合素质", "教育综合知识")));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(books).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
        TextView price = (TextView) screen.findViewById(R.id.book_price);
        TestServer.waitUntil(() -> price.length() > 0);
        assertTrue(texts(screen).containsAll(Arrays.asList("图书详情", "综合素质", "教师资格证考试历年真题", "¥39.80")));
    }
}
