/*
 * Drives the course-ordering screens under Robolectric against a test server as user 1. It covers
 * the coupon list in its browse and pick modes, the parcel list with its tracking timeline, the
 * address form with its city picker, placing and paying an order, and the order list and detail.
 * Before each test, logIn runs the login screen, and buyCourse1 writes rows straight into the
 * server's tables when a test needs an order that is already paid. The helpers read each list row
 * as its visible texts joined by spaces and click rows by position, so assertions compare what a
 * user would see. Payment goes through the Alipay class, whose static payParams list and paid flag
 * the tests read and set.
 */
package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.LogisticsActivity;
import com.apps.wsapp.activity.LogisticsDetailActivity;
import com.apps.wsapp.activity.MyCouponActivity;
import com.apps.wsapp.activity.MyOrderActivity;
import com.apps.wsapp.activity.MyOrderDetailActivity;
import com.apps.wsapp.activity.OrderAddActivity;
import com.apps.wsapp.activity.UserAddressAddActivity;
import com.apps.wsapp.activity.UserAddressListActivity;
import com.apps.wsapp.activity.WuLiuActivity;
import com.google.gson.JsonParser;
import com.tsy.sdk.pay.alipay.Alipay;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Data;
import server.ServerData;

/**
 * Ordering a course, addresses, coupons, orders and logistics against the replacement
 * server, as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * buyCourse1 and the later ServerData lookups reach this server's data through its server
     * field.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before every test, so each screen below acts for the same logged-in user that the
     * coupon and address counts and buyCourse1 expect.
     */
    @Before
    public void logIn() throws Exception {
        logIn("13800000001");
    }

    /** Logs in on the login screen; returns its start of the main screen. */
    static Intent logIn(String mobile) throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, mobile, "123456");
        // The next started activity is only read after the login screen finishes, so the returned
        // Intent is the one it started on success.
        TestServer.waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Has user 1 buy course 1 (¥298, less coupon 1), unless he has it: his enrolment (he follows
     * the course), the paid order and its parcel on its way. Nothing in the app pays an order.
     */
    static void buyCourse1(TestServer server) {
        Data data = ServerData.of(server.server);
        // Any enrolment in course 1 counts as already bought, so a second call does nothing and
        // adds no duplicate order or parcel.
        if (data.find("enrolments", "courseId", "1") != null) {
            return;
        }
        data.insert("enrolments", JsonParser.parseString("{\"userId\": \"1\", \"courseId\": \"1\", \"follow\": \"1\"}").getAsJsonObject());
        String address = "{\"user_name\": \"小明\", \"mobile\": \"13800000001\", \"address\": \"北京北京朝阳区建国路1号\"}";
        // insert returns the new order's id, which the parcel's orderId refers to below. The price
        // is 298.00 and the total after the coupon is 288.00, which the order row later shows as
        // the amount paid.
        String order = data.insert("orders", JsonParser.parseString("{\"userId\": \"1\", \"sn\": \"20260105103000\", \"targetType\": \"course\", "
                + "\"targetId\": \"1\", \"title\": \"教师资格证笔试全程班\", \"price\": \"298.00\", \"couponId\": \"1\", \"totalPrice\": \"288.00\", "
                + "\"address\": " + address + ", \"status\": \"paid\", \"payment\": \"alipay\", \"createdTime\": \"1767580200\", "
                + "\"gongsi\": \"顺丰速运\", \"kuaididanhao\": \"SF1234567890\"}").getAsJsonObject());
        // The tracking steps are stored newest first, and the timeline test expects the first one
        // at the top.
        data.insert("parcels", JsonParser.parseString("{\"userId\": \"1\", \"orderId\": \"" + order + "\", \"title\": \"教师资格证笔试全程班 配套教材\", "
                + "\"gongsiname\": \"顺丰速运\", \"kuaididanhao\": \"SF1234567890\", \"address\": " + address + ", \"nwuliu\": ["
                + "{\"AcceptStation\": \"已签收，签收人：小明\", \"AcceptTime\": \"2026-01-07 10:20:00\"}, "
                + "{\"AcceptStation\": \"北京朝阳区派送中\", \"AcceptTime\": \"2026-01-07 08:05:00\"}, "
                + "{\"AcceptStation\": \"顺丰速运已揽收\", \"AcceptTime\": \"2026-01-05 16:30:00\"}]}").getAsJsonObject());
    }

    static ListView list(Activity activity) {
        // Every list screen used in these tests exposes its rows through the view with id
        // listView.
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** The texts of a view that is not on screen, leaving out hidden and empty ones. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, so text inside a view that is not VISIBLE is
        // never collected, whatever its children's visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts are TextViews too, so their labels join the row text, as the
        // address row's two trailing action labels show.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first with children in index order, so the joined text follows the
            // layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Each row's texts, joined by spaces. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built afresh from the adapter with no recycled view, so rows that are
            // off screen are read too, and item i of the list is row i.
            texts.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return texts;
    }

    static void click(ListView list, int position) {
        // The same value is passed as position and as id, with a freshly built row view, so the
        // screen's item-click listener sees the row index it would get from a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void couponsAreListedOnceAndPickedForAnOrder() {
        Activity coupons = Robolectric.setupActivity(MyCouponActivity.class);
        // Rows arrive only after the server replies, so the count is asserted once the adapter is
        // no longer empty.
        TestServer.waitUntil(() -> list(coupons).getAdapter().getCount() > 0);
        assertEquals(2, list(coupons).getAdapter().getCount());
        // The row text doubles as the failure message, which shows what the first row actually
        // held.
        assertTrue(rows(list(coupons)).get(0), rows(list(coupons)).get(0).contains("¥20"));

        // Browsing: a tap picks nothing.
        click(list(coupons), 1);
        // Without the state extra the screen only browses, so a tap must leave it open.
        assertFalse(coupons.isFinishing());

        // Passing state=order puts the screen in picking mode, which is how OrderAddActivity opens
        // it.
        Activity picker = Robolectric.buildActivity(MyCouponActivity.class, new Intent().putExtra("state", "order")).setup().get();
        TestServer.waitUntil(() -> list(picker).getAdapter().getCount() > 0);
        click(list(picker), 1);
        assertTrue(picker.isFinishing());
        // A pick answers with result code 2, not RESULT_OK, and the order test feeds that same
        // code back to the order screen.
        assertEquals(2, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Row 1 is coupon 3 worth 50, the coupon the order test applies to bring 498.00 down to
        // 448.0.
        assertEquals("3", result.getStringExtra("couponId"));
        assertEquals("50", result.getStringExtra("value"));
    }

    @Test
    public void parcelShowsItsWayNewestFirst() {
        // Seeds one paid order with one parcel, so the list must hold exactly one row.
        buyCourse1(server);
        Activity parcels = Robolectric.setupActivity(LogisticsActivity.class);
        TestServer.waitUntil(() -> list(parcels).getAdapter().getCount() > 0);
        assertEquals(1, list(parcels).getAdapter().getCount());
        // After a refresh the count must still be 1, so reloading replaces the rows instead of
        // appending to them.
        CourseTest.refresh(parcels, "kuaididanhao");
        assertEquals(1, list(parcels).getAdapter().getCount());
        assertTrue(rows(list(parcels)).get(0).contains("SF1234567890"));
        click(list(parcels), 0);
        Intent next = shadowOf(parcels).getNextStartedActivity();
        assertEquals(LogisticsDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the Intent the row click started, so it receives
        // whatever extras the list put in.
        Activity detail = Robolectric.buildActivity(LogisticsDetailActivity.class, next).setup().get();
        RecyclerView way = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> way.getAdapter() != null);
        assertEquals("收货人：小明", ((TextView) detail.findViewById(R.id.order_shouhuoren)).getText().toString());
        assertEquals("顺丰速运", ((TextView) detail.findViewById(R.id.order_time)).getText().toString());
        assertEquals(3, way.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        way.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        way.layout(0, 0, 720, 1280);
        TextView newest = (TextView) way.getChildAt(0).findViewById(R.id.wuliu_title);
        TextView older = (TextView) way.getChildAt(1).findViewById(R.id.wuliu_title);
        assertEquals("已签收，签收人：小明", newest.getText().toString());
        // The newest step is drawn in the highlight colour and the step after it in grey.
        assertEquals(Color.parseColor("#01c475"), newest.getCurrentTextColor());
        assertEquals(Color.parseColor("#444444"), older.getCurrentTextColor());
    }

    /** Picks a province, city and district in the open city picker and confirms. */
    static void pickCity(String province, String city, String district) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one column container. Its child 0 is the button bar and
        // its child 1 holds the wheels, one ListView each for province, city and district.
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) columns).getChildAt(1);
        String[] names = {province, city, district};
        for (int i = 0; i < names.length; i++) {
            ListView column = (ListView) wheels.getChildAt(i);
            for (int p = 0; p < column.getAdapter().getCount(); p++) {
                // A name missing from its column clicks nothing and raises no error. The later
                // check on the city text is what catches it.
                if (names[i].equals(column.getAdapter().getItem(p))) {
                    click(column, p);
                }
            }
        }
        ViewGroup bar = (ViewGroup) columns.getChildAt(0);
        // Child 2 of the bar is clicked as the confirm control that closes the picker.
        bar.getChildAt(2).performClick();
    }

    @Test
    public void addressWithABadPhoneIsRefusedAndAGoodOneIsAddedAndPicked() {
        // The controller is kept so the list screen can be paused and resumed after the form
        // closes.
        ActivityController<UserAddressListActivity> controller = Robolectric.buildActivity(UserAddressListActivity.class).setup();
        UserAddressListActivity addresses = controller.get();
        // The user starts with two saved addresses, so the new one must become the third row.
        TestServer.waitUntil(() -> list(addresses).getAdapter().getCount() == 2);
        addresses.findViewById(R.id.add_address).performClick();
        Intent add = shadowOf(addresses).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(UserAddressAddActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.nickname)).setText("小红");
        ((EditText) form.findViewById(R.id.address)).setText("天河路2号");
        form.findViewById(R.id.city).performClick();
        pickCity("广东", "深圳", "南山区");
        assertEquals("广东深圳南山区", ((TextView) form.findViewById(R.id.city)).getText().toString());

        ((EditText) form.findViewById(R.id.mobile)).setText("1380000");
        form.findViewById(R.id.submit).performClick();
        TestServer.waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.mobile)).setText("13900000002");
        form.findViewById(R.id.submit).performClick();
        TestServer.waitUntil(form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Pausing and then resuming stands for coming back to the list, which reloads it with
        // three addresses.
        controller.pause().resume();
        TestServer.waitUntil(() -> list(addresses).getAdapter().getCount() == 3);
        assertEquals("小红 13900000002 广东深圳南山区天河路2号 编辑 删除", rows(list(addresses)).get(2));
        View row = list(addresses).getAdapter().getView(2, null, list(addresses));
        // Tapping the row's top area picks the address: the list screen finishes with id 3 and the
        // name in its result.
        row.findViewById(R.id.address_top).performClick();
        assertTrue(addresses.isFinishing());
        Intent picked = shadowOf(addresses).getResultIntent();
        assertEquals("3", picked.getStringExtra("addressId"));
        assertEquals("小红", picked.getStringExtra("name"));
    }

    @Test
    public void paidCourseIsOrderedWithTheCouponAndAddressAndStaysUnpaidUntilPaid() {
        LessonDetailActivity detail = CourseTest.detail("2");
        // Course 2 is not owned yet, so the buy button shows, and the total of 498.00 has no
        // coupon taken off.
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.lijigoumai)).getText().toString());
        detail.findViewById(R.id.lijigoumai).performClick();
        Intent open = CourseTest.next(detail, OrderAddActivity.class);
        OrderAddActivity order = Robolectric.buildActivity(OrderAddActivity.class, open).setup().get();
        TextView coupon = (TextView) order.findViewById(R.id.youhuiquan);
        TextView recipient = (TextView) order.findViewById(R.id.order_dizhi);
        // Waits until both the coupon count and the default address are shown before asserting
        // either.
        TestServer.waitUntil(() -> coupon.getText().length() > 0 && recipient.getText().toString().contains("建国路"));
        assertEquals("2张可用", coupon.getText().toString());
        assertEquals("¥498.00", ((TextView) order.findViewById(R.id.total_price)).getText().toString());

        // Another address, then a coupon: the order keeps both.
        order.findViewById(R.id.genghuan).performClick();
        Intent pickAddress = CourseTest.next(order, UserAddressListActivity.class);
        // Stands for the address list's answer, using RESULT_OK and the same extras that list
        // returns when a row is picked.
        shadowOf(order).receiveResult(pickAddress, Activity.RESULT_OK, new Intent().putExtra("addressId", "2")
                .putExtra("name", "小明").putExtra("mobile", "13800000001").putExtra("address", "上海上海浦东新区世纪大道100号"));
        order.findViewById(R.id.selyouhuiquan).performClick();
        Intent pickCoupon = CourseTest.next(order, MyCouponActivity.class);
        assertEquals("order", pickCoupon.getStringExtra("state"));
        // The coupon reply uses code 2, as the coupon screen answers. The total becomes 498.00 -
        // 50 = 448.0, shown with one decimal, while the payment parameters carry two decimals.
        shadowOf(order).receiveResult(pickCoupon, 2, new Intent().putExtra("couponId", "3").putExtra("value", "50"));
        assertEquals("¥448.0", ((TextView) order.findViewById(R.id.total_price)).getText().toString());

        // payParams grows by one entry per payment attempt, and earlier tests may have left
        // entries, so its size is remembered to find this attempt's entry.
        int before = Alipay.payParams.size();
        order.findViewById(R.id.zhifu).performClick();
        TestServer.waitUntil(() -> Alipay.payParams.size() > before);
        assertTrue(Alipay.payParams.get(before), Alipay.payParams.get(before).contains("total_amount=448.00"));
        // With paid left false, the payment ends cancelled and the order stays unpaid.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        TestServer.waitUntil(() -> list(orders).getAdapter().getCount() == 1);
        // The single row is the order just created, still marked as unpaid.
        assertTrue(rows(list(orders)).get(0), rows(list(orders)).get(0).contains("待付款"));
        click(list(orders), 0);
        Activity orderDetail = Robolectric.buildActivity(MyOrderDetailActivity.class, CourseTest.next(orders, MyOrderDetailActivity.class)).setup().get();
        TextView address = (TextView) orderDetail.findViewById(R.id.order_dizhi);
        TestServer.waitUntil(() -> address.getText().length() > 0);
        // The order keeps the address picked by hand, not the default one.
        assertEquals("收货人地址：上海上海浦东新区世纪大道100号", address.getText().toString());

        // The saved address is kept the next time, not replaced by the first one.
        OrderAddActivity again = Robolectric.buildActivity(OrderAddActivity.class, open).setup().get();
        CourseTest.settle();
        assertEquals("收货地址：上海上海浦东新区世纪大道100号", ((TextView) again.findViewById(R.id.order_dizhi)).getText().toString());

        // paid is static and shared by all tests, so the finally block resets it even when an
        // assertion fails.
        Alipay.paid = true;
        try {
            again.findViewById(R.id.zhifu).performClick();
            TestServer.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            // A successful payment leads on to the order list.
            CourseTest.next(again, MyOrderActivity.class);
        } finally {
            Alipay.paid = false;
        }
    }

    @Test
    public void paidOrderShowsItsDetailAndParcel() {
        buyCourse1(server);
        // Ordered in the afternoon.
        long at = LocalDateTime.of(2026, 1, 5, 15, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        ServerData.of(server.server).find("orders", "sn", "20260105103000").addProperty("createdTime", String.valueOf(at));
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        TestServer.waitUntil(() -> list(orders).getAdapter().getCount() == 1);
        String row = rows(list(orders)).get(0);
        // The row runs order number, status, title, sales count and price, and it ends with the
        // paid total of 288.00.
        assertTrue(row, row.startsWith("订单编号：20260105103000 已付款 教师资格证笔试全程班 已购12/限购100 ¥298.00"));
        assertTrue(row, row.endsWith("实付:288.00") && row.contains("2026-01-05 15:30:00"));
        click(list(orders), 0);
        Activity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, CourseTest.next(orders, MyOrderDetailActivity.class)).setup().get();
        TextView no = (TextView) detail.findViewById(R.id.wuliu_no);
        TestServer.waitUntil(() -> no.getText().length() > 0);
        assertEquals("已付款", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        assertEquals("下单时间：2026-01-05 15:30:00", ((TextView) detail.findViewById(R.id.order_time)).getText().toString());
        // The parcel block is shown for this paid order with a tracking number, and tapping it
        // opens the tracking screen.
        assertTrue(detail.findViewById(R.id.wuliu_container).isShown());
        detail.findViewById(R.id.wuliu_container).performClick();
        Activity parcel = Robolectric.buildActivity(WuLiuActivity.class, CourseTest.next(detail, WuLiuActivity.class)).setup().get();
        assertTrue(AppStart.visibleTexts(parcel.getWindow().getDecorView()).containsAll(Arrays.asList("快递公司：顺丰速运", "快递单号：SF1234567890")));

        // Tapping the middle of the order opens the bought course, id 1.
        detail.findViewById(R.id.order_mid_container).performClick();
        assertEquals("1", CourseTest.next(detail, LessonDetailActivity.class).getStringExtra("id"));
    }
}
