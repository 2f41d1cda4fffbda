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

import com.apps.wsapp.activity.LogisticsActivity;
import com.apps.wsapp.activity.LogisticsDetailActivity;
import com.apps.wsapp.activity.MyCouponActivity;
import com.apps.wsapp.activity.UserAddressAddActivity;
import com.apps.wsapp.activity.UserAddressListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Ordering a course, addresses, coupons, orders and logistics (J19–J23) against the replacement
 * server, as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void logIn() throws Exception {
        logIn("13800000001");
    }

    /** Logs in on the login screen. */
    static void logIn(String mobile) throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, mobile, "123456");
        TestServer.waitUntil(login::isFinishing);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** The texts of a view that is not on screen, leaving out hidden and empty ones. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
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
            texts.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return texts;
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void couponsAreListedOnceAndPickedForAnOrder() {
        Activity coupons = Robolectric.setupActivity(MyCouponActivity.class);
        TestServer.waitUntil(() -> list(coupons).getAdapter().getCount() > 0);
        assertEquals(2, list(coupons).getAdapter().getCount());
        assertTrue(rows(list(coupons)).get(0), rows(list(coupons)).get(0).contains("¥20"));

        // Browsing: a tap picks nothing.
        click(list(coupons), 1);
        assertFalse(coupons.isFinishing());

        Activity picker = Robolectric.buildActivity(MyCouponActivity.class, new Intent().putExtra("state", "order")).setup().get();
        TestServer.waitUntil(() -> list(picker).getAdapter().getCount() > 0);
        click(list(picker), 1);
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("3", result.getStringExtra("couponId"));
        assertEquals("50", result.getStringExtra("value"));
    }

    @Test
    public void parcelShowsItsWayNewestFirst() {
        Activity parcels = Robolectric.setupActivity(LogisticsActivity.class);
        TestServer.waitUntil(() -> list(parcels).getAdapter().getCount() > 0);
        assertEquals(1, list(parcels).getAdapter().getCount());
        assertTrue(rows(list(parcels)).get(0).contains("SF1234567890"));
        click(list(parcels), 0);
        Intent next = shadowOf(parcels).getNextStartedActivity();
        assertEquals(LogisticsDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(LogisticsDetailActivity.class, next).setup().get();
        RecyclerView way = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> way.getAdapter() != null);
        assertEquals("收货人：小明", ((TextView) detail.findViewById(R.id.order_shouhuoren)).getText().toString());
        assertEquals("顺丰速运", ((TextView) detail.findViewById(R.id.order_time)).getText().toString());
        assertEquals(3, way.getAdapter().getItemCount());
        way.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        way.layout(0, 0, 720, 1280);
        TextView newest = (TextView) way.getChildAt(0).findViewById(R.id.wuliu_title);
        TextView older = (TextView) way.getChildAt(1).findViewById(R.id.wuliu_title);
        assertEquals("已签收，签收人：小明", newest.getText().toString());
        assertEquals(Color.parseColor("#01c475"), newest.getCurrentTextColor());
        assertEquals(Color.parseColor("#444444"), older.getCurrentTextColor());
    }

    /** Picks a province, city and district in the open city picker and confirms. */
    static void pickCity(String province, String city, String district) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) columns).getChildAt(1);
        String[] names = {province, city, district};
        for (int i = 0; i < names.length; i++) {
            ListView column = (ListView) wheels.getChildAt(i);
            for (int p = 0; p < column.getAdapter().getCount(); p++) {
                if (names[i].equals(column.getAdapter().getItem(p))) {
                    click(column, p);
                }
            }
        }
        ViewGroup bar = (ViewGroup) columns.getChildAt(0);
        bar.getChildAt(2).performClick();
    }

    @Test
    public void addressWithABadPhoneIsRefusedAndAGoodOneIsAddedAndPicked() {
        ActivityController<UserAddressListActivity> controller = Robolectric.buildActivity(UserAddressListActivity.class).setup();
        UserAddressListActivity addresses = controller.get();
        TestServer.waitUntil(() -> list(addresses).getAdapter().getCount() == 1);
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

        controller.pause().resume();
        TestServer.waitUntil(() -> list(addresses).getAdapter().getCount() == 2);
        assertEquals("小红 13900000002 广东深圳南山区天河路2号 编辑 删除", rows(list(addresses)).get(1));
        View row = list(addresses).getAdapter().getView(1, null, list(addresses));
        row.findViewById(R.id.address_top).performClick();
        assertTrue(addresses.isFinishing());
        Intent picked = shadowOf(addresses).getResultIntent();
        assertEquals("2", picked.getStringExtra("addressId"));
        assertEquals("小红", picked.getStringExtra("name"));
    }
}
