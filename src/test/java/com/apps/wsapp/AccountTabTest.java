/*
 * Drives the account tab of the main screen under Robolectric against a TestServer, checking what
 * the screens show and what the server stores. accountTab logs in user 13800000001 through the
 * real login screen, builds the main screen from the intent that login started and opens the tab;
 * AccountTest reuses it too. Each test then clicks through to one screen and either waits for the
 * server's reply or reads the server's tables through ServerData. The settings test also seeds
 * LitePal tables and a file on the SD card, and expects clearing to remove all of them.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.act.FenXiangZhuanQianActivity;
import com.apps.wsapp.act.ShouYiActivity;
import com.apps.wsapp.activity.FeedbackActivity;
import com.apps.wsapp.activity.LogisticsActivity;
import com.apps.wsapp.activity.MyCouponActivity;
import com.apps.wsapp.activity.MyErrorSubjectActivity;
import com.apps.wsapp.activity.MyLessonActivity;
import com.apps.wsapp.activity.MyLessonCacheActivity;
import com.apps.wsapp.activity.MyLessonCacheJyActivity;
import com.apps.wsapp.activity.MyOrderActivity;
import com.apps.wsapp.activity.MySubjectCollActivity;
import com.apps.wsapp.activity.MySubjectKeepActivity;
import com.apps.wsapp.activity.NoticeActivity;
import com.apps.wsapp.activity.SetActivity;
import com.apps.wsapp.activity.UserInfoActivity;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.util.SDCardUtils;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ServerData;

/** The account tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own TestServer.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Logs in and opens the account tab of the main screen. */
    static Activity accountTab() throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, "13800000001", "123456");
        // The login screen finishes on success, so once it has finished, the intent for the main
        // screen has been started.
        TestServer.waitUntil(login::isFinishing);
        // The main screen is built from the very intent that login started, so it receives
        // whatever extras login put in it.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Takes any service the main screen started off the shadow's queue.
        shadowOf(main).getNextStartedService();
        main.findViewById(R.id.tab_account).performClick();
        return main;
    }

    /**
     * Checks the profile fields and that every entry of the tab starts its own screen.
     */
    @Test
    public void accountTabShowsTheProfileAndOpensEachScreen() throws Exception {
        Activity main = accountTab();
        TextView nickname = main.findViewById(R.id.nickname);
        // The profile arrives asynchronously from the server, so the test waits for the nickname
        // before reading the other fields.
        TestServer.waitUntil(() -> "小明".equals(nickname.getText().toString()));
        assertEquals("小学", ((TextView) main.findViewById(R.id.user_sign)).getText().toString());

        // Each pair is a clickable view and the activity it must start; two views can lead to one
        // screen, as edit_user_info and user_icon both open UserInfoActivity.
        Object[][] hub = {{R.id.edit_user_info, UserInfoActivity.class}, {R.id.user_icon, UserInfoActivity.class},
                {R.id.youhuiquan, MyCouponActivity.class}, {R.id.huancunkecheng, MyLessonCacheActivity.class},
                {R.id.my_error_subject, MyErrorSubjectActivity.class}, {R.id.my_subject_jl, MySubjectKeepActivity.class},
                {R.id.my_subject_collect, MySubjectCollActivity.class}, {R.id.wodekecheng, MyLessonActivity.class},
                {R.id.huancunjiangyi, MyLessonCacheJyActivity.class}, {R.id.wodedingdan, MyOrderActivity.class},
                {R.id.wuliuxinxi, LogisticsActivity.class}, {R.id.xiaoxi, NoticeActivity.class},
                {R.id.yijianfankui, FeedbackActivity.class}, {R.id.shezhi, SetActivity.class},
                {R.id.fenxiangzhuanqian, FenXiangZhuanQianActivity.class},
                {R.id.wodeshouyi, ShouYiActivity.class}};
        for (Object[] entry : hub) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is compared with
            // its own start and not an earlier one.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The support entry opens no screen; it dials, with an ACTION_DIAL intent carrying a tel:
        // URI.
        main.findViewById(R.id.lianxikefu).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /**
     * Destroys the main screen right after opening the tab, so the profile reply comes back to a
     * screen that is gone.
     */
    @Test
    public void leavingBeforeTheProfileArrivesIsQuiet() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, HomeTest.logIn()).setup();
        main.get().findViewById(R.id.tab_account).performClick();
        main.pause().stop().destroy();
        // The test ends when the main tag logs a line that begins with -------{, which shows the
        // late reply was handled; an exception thrown while handling it would fail the test.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("main").stream().anyMatch(item -> item.msg.startsWith("-------{")));
    }

    @Test
    public void recommendTheAppSharesTheServersLink() throws Exception {
        Activity main = accountTab();
        // ShareSDK.shared collects every share, so counting before and after isolates this click's
        // share even if the list already held entries.
        int before = ShareSDK.shared.size();
        main.findViewById(R.id.tuijian).performClick();
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The recommend click opens a chooser dialog, and item 0 is the one the platform assertion
        // below expects to be WeChat friends.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(before + 1, ShareSDK.shared.size());
        OnekeyShare share = ShareSDK.shared.get(before);
        assertEquals("我在用这个App备考教师资格证，推荐给你", share.getTitle());
        // The shared link is built from this TestServer's own base URL plus files/download.html.
        assertEquals(server.server.url() + "files/download.html", share.getUrl());
        assertEquals(Wechat.NAME, share.getPlatform());
    }

    /** Picks the second entry of the list (or grid) once the server has filled it. */
    private static void pickSecond(Activity screen, int id) {
        // Works for any AbsListView, so the same helper picks from both lists and grids.
        AbsListView list = screen.findViewById(id);
        // Waits until the adapter holds more than one item, since clicking before the server's
        // data has arrived would have no second row to pick.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Position 1 and id 1 select the second row, and getView builds the row view that the
        // click is reported with.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    }

    @Test
    public void userInfoShowsTheProfileAndChangesTheGoal() throws Exception {
        Activity main = accountTab();
        main.findViewById(R.id.edit_user_info).performClick();
        Activity info = AccountTest.next(main);
        TextView goal = info.findViewById(R.id.kaoshimubiao);
        TestServer.waitUntil(() -> "教师资格证 小学 语文".equals(goal.getText().toString()));
        assertEquals("小明", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        // Choosing a goal walks three screens, two lists and then a grid, picking the second entry
        // on each.
        info.findViewById(R.id.mubiao).performClick();
        Activity more = AccountTest.next(info);
        pickSecond(more, R.id.listView);
        Activity more1 = AccountTest.next(more);
        pickSecond(more1, R.id.listView);
        Activity more2 = AccountTest.next(more1);
        pickSecond(more2, R.id.gridView1);
        JsonObject user = ServerData.of(server.server).find("users", "id", "1");
        // The test first waits for the goal text to change from its original value, and only then
        // compares it with the stored categories.
        TestServer.waitUntil(() -> !"教师资格证 小学 语文".equals(goal.getText().toString()));
        List<String> names = new ArrayList<>();
        user.getAsJsonArray("category").forEach(name -> names.add(name.getAsString()));
        // The expected text is user 1's stored category array joined by single spaces, in the same
        // form as the original "教师资格证 小学 语文".
        assertEquals(TextUtils.join(" ", names), goal.getText().toString());

    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        Activity main = accountTab();
        main.findViewById(R.id.yijianfankui).performClick();
        Activity feedback = AccountTest.next(main);
        // Submitting with the content field empty is refused with a toast, and the screen stays
        // open.
        feedback.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        AccountTest.type(feedback, R.id.content, "希望增加夜间模式");
        feedback.findViewById(R.id.tijiao).performClick();
        // The feedback screen finishes once the server has accepted the text, so the row can be
        // read right after.
        TestServer.waitUntil(feedback::isFinishing);
        // userId 1 is the account that accountTab logged in.
        JsonObject stored = ServerData.of(server.server).find("feedbacks", "userId", "1");
        assertEquals("希望增加夜间模式", stored.get("content").getAsString());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        // Seeds one cached lesson of 12.5mb, one child with id 70, and that child's courseware of
        // 3.00MB; the settings screen is expected to add them up as 12.5 + 3.00 = 15.5M.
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
        // The PDF is named after the child id 70 under lanberio on the SD card, and clearing the
        // cache must delete it.
        File pdf = new File(SDCardUtils.getSDCardPath() + "lanberio/70.pdf");
        pdf.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so this also checks that the
        // file starts out absent.
        assertTrue(pdf.createNewFile());

        Activity main = accountTab();
        main.findViewById(R.id.shezhi).performClick();
        Activity set = AccountTest.next(main);
        TextView size = set.findViewById(R.id.filesize);
        // 15.5M comes from the two recorded sizes; the PDF itself is empty, so it adds nothing.
        assertEquals("15.5M", size.getText().toString());

        set.findViewById(R.id.qingli).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the positive button is confirmed, the size reads 0.0M, the file is gone and all
        // three tables are empty.
        assertEquals("0.0M", size.getText().toString());
        assertEquals("清理完成〜", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.exists());
        assertTrue(DataSupport.findAll(Lesson.class).isEmpty() && DataSupport.findAll(LessonChild.class).isEmpty()
                && DataSupport.findAll(Kj.class).isEmpty());

        // The reminder switch alternates: the first click's toast reports reminders off and the
        // second reports them on.
        set.findViewById(R.id.set_switch_img).performClick();
        assertEquals("提醒关闭", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.set_switch_img).performClick();
        assertEquals("提醒开启", ShadowToast.getTextOfLatestToast());
    }
}
