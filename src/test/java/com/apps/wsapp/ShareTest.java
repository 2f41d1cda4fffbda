package com.apps.wsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.wsapp.act.BankActivity;
import com.apps.wsapp.act.ShouYiActivity;
import com.apps.wsapp.act.TiXianActivity;
import com.apps.wsapp.act.TxJlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sharing and earnings (J34–J36), through the screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TestServer server = new TestServer();

    /** Logs in on the launcher screen and returns the main screen it opens. */
    static Activity loggedIn() throws Exception {
        Activity login = AppStart.launch();
        LoginTest.logIn(login, "13800000001", "123456");
        TestServer.waitUntil(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The screen that the activity started last, which must be of the class given. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void earningsWithdrawalAndBankCard() throws Exception {
        Activity main = loggedIn();
        ActivityController<ShouYiActivity> shouYiScreen = Robolectric.buildActivity(ShouYiActivity.class,
                new Intent(main, ShouYiActivity.class)).setup();
        ShouYiActivity shouYi = shouYiScreen.get();
        TestServer.waitUntil(() -> text(shouYi, R.id.jine).length() > 0);
        assertEquals("164.10", text(shouYi, R.id.jine));
        assertEquals("104.50", text(shouYi, R.id.daijiesuan));
        assertEquals("59.60", text(shouYi, R.id.yijiesuan));
        assertEquals("59.60", text(shouYi, R.id.xianjin));
        assertEquals(View.VISIBLE, shouYi.findViewById(R.id.shangweishezhi).getVisibility());

        shouYi.findViewById(R.id.tixian).performClick();
        TiXianActivity tiXian = next(shouYi, TiXianActivity.class).get();
        assertEquals("可提现金额：¥59.60", text(tiXian, R.id.ketixian));
        type(tiXian, R.id.tixian_money, "60");
        tiXian.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(tiXian, R.id.tixian_money, "20");
        tiXian.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(tiXian::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        shouYiScreen.pause().stop().restart().resume();
        TestServer.waitUntil(() -> "39.60".equals(text(shouYi, R.id.xianjin)));

        shouYi.findViewById(R.id.shourumingxi).performClick();
        TxJlActivity txJl = next(shouYi, TxJlActivity.class).get();
        ListView list = (ListView) txJl.findViewById(R.id.listView);
        TestServer.waitUntil(() -> list.getCount() == 1);
        assertTrue(list.getItemAtPosition(0).toString().startsWith("提现 ¥20.00"));

        shouYi.findViewById(R.id.tixianzhanghu).performClick();
        BankActivity bank = next(shouYi, BankActivity.class).get();
        type(bank, R.id.bank_name, "小明");
        type(bank, R.id.bank_bank, "工商银行");
        type(bank, R.id.bank_card, "6222020000000000");
        bank.findViewById(R.id.tijiao).performClick();
        TestServer.waitUntil(bank::isFinishing);
        shouYiScreen.pause().stop().restart().resume();
        TestServer.waitUntil(() -> shouYi.findViewById(R.id.shangweishezhi).getVisibility() == View.GONE);

        BankActivity again = Robolectric.buildActivity(BankActivity.class, new Intent(shouYi, BankActivity.class)).setup().get();
        TestServer.waitUntil(() -> text(again, R.id.bank_card).equals("6222020000000000"));
    }
}
