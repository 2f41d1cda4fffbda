package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.activity.FeedbackActivity;
import com.apps.wsapp.activity.SetActivity;
import com.apps.wsapp.activity.UpdPasswordActivity;
import com.apps.wsapp.activity.UserInfoActivity;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.util.SDCardUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ServerData;

/** The account tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    @Rule
    public TestServer server = new TestServer();

    /** Picks the second entry of the list (or grid) once the server has filled it. */
    private static void pickSecond(Activity screen, int id) {
        AbsListView list = screen.findViewById(id);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    }

    @Test
    public void userInfoShowsTheProfileChangesTheGoalAndOpensPasswordChange() throws Exception {
        assertTrue(AccountTest.logsIn(AppStart.launch(), "13800000001", "123456"));
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView goal = info.findViewById(R.id.kaoshimubiao);
        TestServer.waitUntil(() -> "教师资格证 小学 语文".equals(goal.getText().toString()));
        assertEquals("小明", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        info.findViewById(R.id.mubiao).performClick();
        Activity more = AccountTest.next(info);
        pickSecond(more, R.id.listView);
        Activity more1 = AccountTest.next(more);
        pickSecond(more1, R.id.listView);
        Activity more2 = AccountTest.next(more1);
        pickSecond(more2, R.id.gridView1);
        JsonObject user = ServerData.of(server.server).find("users", "id", "1");
        TestServer.waitUntil(() -> !"教师资格证 小学 语文".equals(goal.getText().toString()));
        List<String> names = new ArrayList<>();
        user.getAsJsonArray("category").forEach(name -> names.add(name.getAsString()));
        assertEquals(TextUtils.join(" ", names), goal.getText().toString());

        info.findViewById(R.id.xiugaimima).performClick();
        assertTrue(AccountTest.next(info) instanceof UpdPasswordActivity);
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        assertTrue(AccountTest.logsIn(AppStart.launch(), "13800000001", "123456"));
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        AccountTest.type(feedback, R.id.content, "希望增加夜间模式");
        feedback.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(feedback::isFinishing);
        JsonObject stored = ServerData.of(server.server).find("feedbacks", "userId", "1");
        assertEquals("希望增加夜间模式", stored.get("content").getAsString());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        Lesson lesson = new Lesson();
        lesson.setLessonid("7");
        lesson.setTitle("教育学");
        lesson.setNum(1);
        lesson.setSizes("12.5mb");
        lesson.save();
        LessonChild child = new LessonChild();
        child.setLessonId("7");
        child.setChildId("70");
        child.save();
        Kj kj = new Kj();
        kj.setLessonid("70");
        kj.setSizes("3.00MB");
        kj.save();
        File pdf = new File(SDCardUtils.getSDCardPath() + "lanberio/70.pdf");
        pdf.getParentFile().mkdirs();
        assertTrue(pdf.createNewFile());

        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.filesize);
        assertEquals("15.5M", size.getText().toString());

        set.findViewById(R.id.qingli).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0.0M", size.getText().toString());
        assertEquals("清理完成〜", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.exists());
        assertTrue(DataSupport.findAll(Lesson.class).isEmpty() && DataSupport.findAll(LessonChild.class).isEmpty()
                && DataSupport.findAll(Kj.class).isEmpty());

        set.findViewById(R.id.set_switch_img).performClick();
        assertEquals("提醒关闭", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.set_switch_img).performClick();
        assertEquals("提醒开启", ShadowToast.getTextOfLatestToast());
    }
}
