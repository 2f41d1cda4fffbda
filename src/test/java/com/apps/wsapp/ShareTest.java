/*
 * Clicks through the earnings, withdrawal, bank-card, share-record and course-share screens under
 * Robolectric, with the rule's server supplying the replies and one test overriding two endpoints
 * to fail. Screens are reached from the account tab. next takes the intent each screen started
 * last, checks its class, and builds and sets up that activity, so each step depends on the click
 * before it. Pull-to-refresh and load-more are driven by dragging the refresh layout, and their
 * completion is detected by counting server replies logged under the "main" tag, since list counts
 * may not change.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.wsapp.act.BankActivity;
import com.apps.wsapp.act.FenXiangZhuanQianActivity;
import com.apps.wsapp.act.RuheShareActivity;
import com.apps.wsapp.act.ShareListActivity;
import com.apps.wsapp.act.ShareJlActivity;
import com.apps.wsapp.act.ShareJlDActivity;
import com.apps.wsapp.act.ShouYiActivity;
import com.apps.wsapp.act.TiXianActivity;
import com.apps.wsapp.act.TxJlActivity;
import com.apps.wsapp.util.SDCardUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import server.Server;

/** Sharing and earnings, through the screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own TestServer, whose
     * server.server the failure test reprograms.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The share-to-earn hub, as the account tab opens it. */
    static FenXiangZhuanQianActivity hub() throws Exception {
        // Reaches the hub the way a user does, from the account tab's share-to-earn entry.
        Activity main = AccountTabTest.accountTab();
        main.findViewById(R.id.fenxiangzhuanqian).performClick();
        return next(main, FenXiangZhuanQianActivity.class).get();
    }

    /** The screen that the activity started last, which must be of the class given. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // The intent is removed from the shadow's queue, so each start is taken once. Nothing
        // started gives a NullPointerException here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller is returned so callers can take the activity with get.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** How many of the server's replies that the screens logged hold the key. */
    static int replies(String key) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("main")) {
            // The key is matched in quotes, as a JSON field name. Each log line counts once, and
            // the log grows through the test, so waits compare against running totals.
            n += item.msg.contains("\"" + key + "\"") ? 1 : 0;
        }
        return n;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void earningsWithdrawalAndBankCard() throws Exception {
        Activity main = AccountTabTest.accountTab();
        main.findViewById(R.id.wodeshouyi).performClick();
        ShouYiActivity shouYi = next(main, ShouYiActivity.class).get();
        // The amounts load asynchronously. The total 164.10 is pending 104.50 plus settled 59.60,
        // and cash equals the settled amount.
        TestServer.waitUntil(() -> text(shouYi, R.id.jine).length() > 0);
        assertEquals("164.10", text(shouYi, R.id.jine));
        assertEquals("104.50", text(shouYi, R.id.daijiesuan));
        assertEquals("59.60", text(shouYi, R.id.yijiesuan));
        assertEquals("59.60", text(shouYi, R.id.xianjin));
        // This view is visible before a bank card is saved and gone after.
        assertEquals(View.VISIBLE, shouYi.findViewById(R.id.shangweishezhi).getVisibility());

        shouYi.findViewById(R.id.tixian).performClick();
        TiXianActivity tiXian = next(shouYi, TiXianActivity.class).get();
        assertEquals("可提现金额：¥59.60", text(tiXian, R.id.ketixian));
        // 60 exceeds the 59.60 available, so the screen refuses with a toast and stays open; 20
        // then succeeds and finishes it.
        type(tiXian, R.id.tixian_money, "60");
        tiXian.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(tiXian, R.id.tixian_money, "20");
        tiXian.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(tiXian::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        // A fresh earnings screen is opened to read the balance after withdrawing: 59.60 − 20 =
        // 39.60.
        main.findViewById(R.id.wodeshouyi).performClick();
        ShouYiActivity after = next(main, ShouYiActivity.class).get();
        TestServer.waitUntil(() -> "39.60".equals(text(after, R.id.xianjin)));

        after.findViewById(R.id.shourumingxi).performClick();
        TxJlActivity txJl = next(after, TxJlActivity.class).get();
        ListView list = (ListView) txJl.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 1);
        // The income record lists the withdrawal with the amount shown to two decimals.
        assertTrue(list.getItemAtPosition(0).toString().startsWith("提现 ¥20.00"));

        after.findViewById(R.id.tixianzhanghu).performClick();
        BankActivity bank = next(after, BankActivity.class).get();
        type(bank, R.id.bank_name, "小明");
        type(bank, R.id.bank_bank, "工商银行");
        type(bank, R.id.bank_card, "6222020000000000");
        // Saving the card finishes the bank screen. The next earnings screen hides the view, and
        // reopening the bank screen shows the saved card number.
        bank.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(bank::isFinishing);
        main.findViewById(R.id.wodeshouyi).performClick();
        ShouYiActivity withCard = next(main, ShouYiActivity.class).get();
        TestServer.waitUntil(() -> withCard.findViewById(R.id.shangweishezhi).getVisibility() == View.GONE);

        withCard.findViewById(R.id.tixianzhanghu).performClick();
        BankActivity again = next(withCard, BankActivity.class).get();
        TestServer.waitUntil(() -> text(again, R.id.bank_card).equals("6222020000000000"));
    }

    @Test
    public void earningsNotLoadedOpenNoWithdrawalAndAFailedCourseListSaysSo() throws Exception {
        // The account endpoint answers with a failure message, while the course-share endpoint
        // throws, so its request fails on the server.
        server.server.on("course/share/account", request -> Server.fail("收益账户未开通"));
        server.server.on("course/share", request -> {
            throw new IllegalStateException("维护中");
        });
        Activity main = AccountTabTest.accountTab();
        main.findViewById(R.id.wodeshouyi).performClick();
        ShouYiActivity shouYi = next(main, ShouYiActivity.class).get();
        // The earnings screen logs the failure reply, and the test waits for it.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("main").stream().anyMatch(item -> item.msg.contains("收益账户未开通")));
        shouYi.findViewById(R.id.tixian).performClick();
        // With no earnings loaded, the withdraw button starts nothing.
        assertNull(shadowOf(shouYi).getNextStartedActivity());

        main.findViewById(R.id.fenxiangzhuanqian).performClick();
        FenXiangZhuanQianActivity hub = next(main, FenXiangZhuanQianActivity.class).get();
        hub.findViewById(R.id.ccccc).performClick();
        next(hub, ShareListActivity.class);
        // The course list screen opens but reports the failed load with a toast.
        TestServer.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareRecordOpensItsDetailSharesToFourPlatformsAndSavesTheQrCode() throws Exception {
        FenXiangZhuanQianActivity hub = hub();
        hub.findViewById(R.id.dddddd).performClick();
        ShareJlActivity records = next(hub, ShareJlActivity.class).get();
        ListView list = (ListView) records.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 2);
        // Dragging down 400 pulls to refresh. Idling for a second of looper time lets the refresh
        // start, and the second sharerecords reply marks it done; the count stays 2, so the rows
        // are replaced, not appended.
        Touch.drag(records.findViewById(R.id.refreshLayout), 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.waitUntil(() -> replies("sharerecords") == 2);
        assertEquals(2, list.getCount());
        TestServer.waitUntil(() -> list.getChildCount() == 2);
        List<String> newest = AppStart.visibleTexts(list.getChildAt(0));
        assertTrue(newest.containsAll(Arrays.asList("教招上岸就靠它", "教师招聘考试冲刺班", "¥74.70", "5", "1", "¥0.00")));

        // The shadow clicks the first row by position, which opens that record's detail.
        shadowOf(list).performItemClick(0);
        ShareJlDActivity detail = next(records, ShareJlDActivity.class).get();
        TestServer.waitUntil(() -> text(detail, R.id.dianji).length() > 0);
        assertEquals("教招上岸就靠它", text(detail, R.id.fenxiang_title));
        assertEquals("5", text(detail, R.id.dianji));
        assertEquals("1", text(detail, R.id.toumai));
        assertEquals("74.70", text(detail, R.id.ppppprice));

        // ShareSDK.shared gathers each OnekeyShare the screens start; clearing it leaves only the
        // four clicks below.
        ShareSDK.shared.clear();
        for (int id : new int[]{R.id.weixin, R.id.pengyouquan, R.id.qq, R.id.qqkongjian}) {
            detail.findViewById(id).performClick();
        }
        List<String> platforms = new ArrayList<>();
        for (OnekeyShare share : ShareSDK.shared) {
            platforms.add(share.getPlatform());
            // Every platform gets the same link, ending with the record's invite id.
            assertTrue(share.getUrl().endsWith("course/share/open?inviteId=2"));
        }
        assertEquals(Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME), platforms);

        // Mounted storage makes the save path usable. The save first asks for the write
        // permission, and the test grants it and delivers the result by hand, because Robolectric
        // records the request but never answers it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(SDCardUtils.getSDCardPath() + "iweishhi/");
        detail.findViewById(R.id.baocuntupian).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The image is written asynchronously, so the test waits for a non-empty file.
        TestServer.waitUntil(() -> new File(dir, "qrcode.png").length() > 0);
    }

    @Test
    public void theHubExplainsHowSharingWorks() throws Exception {
        FenXiangZhuanQianActivity hub = hub();
        hub.findViewById(R.id.ruhezhuanqian).performClick();
        RuheShareActivity howTo = next(hub, RuheShareActivity.class).get();
        // The how-to screen shows the string resource's text.
        assertTrue(AppStart.visibleTexts(howTo.getWindow().getDecorView()).contains(howTo.getString(R.string.ruhe_share)));
    }

    @Test
    public void aCourseIsFilteredAndNamedForSharingAndItsShareOpens() throws Exception {
        FenXiangZhuanQianActivity hub = hub();
        hub.findViewById(R.id.ccccc).performClick();
        ShareListActivity share = next(hub, ShareListActivity.class).get();
        TestServer.waitUntil(() -> share.findViewById(R.id.listView) != null);
        ListView courses = (ListView) share.findViewById(R.id.listView);
        // The first page holds three courses.
        assertEquals(3, courses.getCount());
        // Scrolled to the end, load-more finds no second page; the filter below starts from the first.
        Touch.drag(share.findViewById(R.id.refreshLayout), -400);
        Touch.drag(share.findViewById(R.id.refreshLayout), -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Two courseshares replies means the first load plus one load-more.
        TestServer.waitUntil(() -> replies("courseshares") == 2);

        CourseTest.withText(share.findViewById(R.id.dropDownMenu), "全部分类").performClick();
        // The dropdown menu keeps its category list as the fourth child of the container two
        // levels above the course list.
        ListView categories = (ListView) ((ViewGroup) courses.getParent().getParent()).getChildAt(3);
        // The third category leaves one course and becomes the menu's label.
        OrderTest.click(categories, 2);
        TestServer.waitUntil(() -> courses.getCount() == 1);
        assertEquals("教师招聘考试冲刺班", ((com.apps.wsapp.model.FenXiangLieBiaoModel.CoursesharesBean) courses.getItemAtPosition(0)).getTitle());
        assertTrue(CourseTest.withText(share.findViewById(R.id.dropDownMenu), "教师招聘").isShown());
        Touch.drag(share.findViewById(R.id.refreshLayout), 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The filter makes the third reply and the refresh the fourth, and the single course left
        // shows the refresh keeps the filter.
        TestServer.waitUntil(() -> replies("courseshares") == 4);
        assertEquals(1, courses.getCount());

        TestServer.waitUntil(() -> courses.getChildCount() == 1);
        courses.getChildAt(0).findViewById(R.id.fenxinag).performClick();
        // The share dialog is found through its text field's root view.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.shhuruderen).getRootView();
        dialog.findViewById(R.id.queding).performClick();
        // An empty title is refused with a toast and starts nothing.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.shhuruderen)).setText("冲刺班限时分享");
        dialog.findViewById(R.id.queding).performClick();
        // peek leaves the intent queued, so next can still take it once the server has answered.
        TestServer.waitUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        ShareJlDActivity detail = next(share, ShareJlDActivity.class).get();
        TestServer.waitUntil(() -> text(detail, R.id.dianji).length() > 0);
        assertEquals("冲刺班限时分享", text(detail, R.id.fenxiang_title));
        assertEquals("教师招聘考试冲刺班", text(detail, R.id.lesson_title));
        // A new share starts with the typed title, the course title and no clicks.
        assertEquals("0", text(detail, R.id.dianji));
    }
}
