/*
 * Keeps the four tab fragments in one container and switches between them by hiding the shown one
 * and showing or adding the chosen one, so each fragment is built once and keeps its state while
 * hidden. Both the bottom tab buttons and the home page's getData callback go through showTab,
 * which also keeps the buttons' selected look in step. While it exists the activity turns
 * broadcast push messages into toasts, and on create it starts the update-check service.
 * isForeground is true only between onResume and onPause.
 */
package com.apps.wsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.AVersionService;
import com.apps.wsapp.activity.BookListActivity;
import com.apps.wsapp.fragment.AccountFragment;
import com.apps.wsapp.fragment.HomeFragment;
import com.apps.wsapp.fragment.LessonFragment;
import com.apps.wsapp.fragment.NewHomeFragment;
import com.apps.wsapp.fragment.SubjectFragment;
import com.apps.wsapp.service.MyService1;
import com.apps.wsapp.util.Async;

import es.dmoral.toasty.Toasty;

/**
 * The main screen: hosts the four tabs (home, courses, question bank, account) under a bottom tab
 * bar. Each tab's fragment draws its own header.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        HomeFragment.CallBack, NewHomeFragment.CallBack {
    // Read by MyReceiver, which starts this screen only when it is not already in front.
    public static boolean isForeground = false;

    /**
     * tabButtons[i] and tabs[i] are the same tab, index 0 to 3; a tabs slot stays null until that
     * tab is first shown.
     */
    private final TextView[] tabButtons = new TextView[4];
    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    // Shows the custom push messages that MyReceiver relays while this screen is in front.
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The text comes from the intent's "message" extra, the key the relaying side must
            // use.
            Toasty.normal(context, intent.getStringExtra("message")).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order of ids fixes the tab indexes that showTab and newTab use: 0 home, 1 courses, 2
        // question bank, 3 account.
        int[] ids = {R.id.tab_home, R.id.tab_lesson, R.id.tab_subject, R.id.tab_account};
        for (int i = 0; i < ids.length; i++) {
            tabButtons[i] = (TextView) findViewById(ids[i]);
            tabButtons[i].setOnClickListener(this);
        }
        showTab(0);
        // Registered in onCreate and removed in onDestroy, so toasts appear whenever this activity
        // exists, not only while it is in front.
        registerReceiver(messageReceiver, new IntentFilter("com.wsapp.MESSAGE_RECEIVED_ACTION"));
        Intent update = new Intent(this, MyService1.class);
        // The service gets the version-check address through the REQUEST_URL extra that
        // AVersionService reads.
        update.putExtra(AVersionService.REQUEST_URL, Async.baseUrl() + "version");
        startService(update);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against each button to find its index; a view that is none
        // of them changes nothing.
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] == v) {
                showTab(i);
            }
        }
    }

    /** Shows the tab, creating its fragment the first time. */
    void showTab(int index) {
        // Clicking the tab already shown does nothing, so one fragment is never hidden and shown
        // in the same transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // The first visit adds the fragment; later visits only show it again, keeping its views
        // and data.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.main_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow runs the transaction at once, so the fragment's view exists as soon as showTab
        // returns; getData relies on this when it reads tabs[1].getView().
        transaction.commitNow();
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * Only indexes 0 to 3 have fragments, one per tab button.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new NewHomeFragment();
            case 1:
                return new LessonFragment();
            case 2:
                return new SubjectFragment();
            case 3:
                return new AccountFragment();
            default:
                return null;
        }
    }

    /**
     * The home page's links: "教师资格证" shows the course tab on its 教师资格证 segment, "推荐图书"
     * the list of recommended books.
     */
    @Override
    public void getData(String name) {
        // For example, name "教师资格证" calls showTab(1), which creates or shows the course fragment,
        // then checks its jiaoshizige radio button; a name matching neither text does nothing.
        if ("教师资格证".equals(name)) {
            showTab(1);
            ((RadioButton) tabs[1].getView().findViewById(R.id.jiaoshizige)).setChecked(true);
        } else if ("推荐图书".equals(name)) {
            startActivity(new Intent(this, BookListActivity.class));
        }
    }
}
