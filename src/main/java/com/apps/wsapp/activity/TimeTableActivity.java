/*
 * Shows a month calendar with marked days and, under it, the lessons for one chosen day fetched
 * from the server. onCreate binds the views and calls init. init builds the date-select listener
 * before the calendar adapter that takes it, requests today's lessons, and wires list taps to the
 * live or playback screens. It then loads the mark data and attaches the adapter to the pager.
 * Tapping a date runs getCourseList again, whose reply replaces the list contents, while paging
 * the calendar only updates currentDate and the year and month labels.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.TimeTableAdapter;
import com.apps.wsapp.bean.Lesson;
import com.apps.wsapp.model.TimeTableModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.DensityUtils;
import com.apps.wsapp.util.Tools;
import com.apps.wsapp.view.CustomDayView;
import com.google.gson.Gson;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeTableActivity extends BaseActivity {

    CoordinatorLayout content;
    MonthPager monthPager;
    private TimeTableAdapter timeTableAdapter;
    private ListView listView;
    private TextView hint_text;               //空提示
    private RelativeLayout list_rel;

    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private CalendarViewAdapter calendarViewAdapter;
    private OnSelectDateListener onSelectDateListener;

    private TextView tvMonth;
    private TextView tvYear;    //年
    /**
     * Date shown in the header; it starts as today and is replaced by the seed date of each page
     * selected in the pager.
     */
    private CalendarDate currentDate;

    /**
     * Index of the selected pager page, written in onPageSelected; it starts at the pager's index
     * for the current day.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;

    private boolean initiated = false;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        tvYear = (TextView) findViewById(R.id.year);
        tvMonth = (TextView) findViewById(R.id.month);
        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        // The pager height is fixed at 270 dp converted to pixels for this screen's density, e.g.
        // 810 px at density 3.
        monthPager.setViewHeight(DensityUtils.dp2px(this, 270));
        listView = (ListView) findViewById(R.id.tlist);
        hint_text = (TextView) findViewById(R.id.hint_text);
        list_rel = (RelativeLayout) findViewById(R.id.list_rel);

        setTitle("课程日历");

        init();
    }

    private void init() {
        // A CalendarDate built with no arguments serves as today; its year and month fill the
        // header and its string form is the day sent in the first lesson request.
        currentDate = new CalendarDate();
        tvYear.setText(currentDate.getYear() + " 年");
        tvMonth.setText(currentDate.getMonth() + " 月");

        // 初始化事件
        initListener();
        getCourseList(currentDate.toString());

        CustomDayView customDayView = new CustomDayView(this, R.layout.custom_day);
        // Month pages start their weeks on Monday, draw each day with customDayView and report
        // taps to onSelectDateListener.
        calendarViewAdapter = new CalendarViewAdapter(this, onSelectDateListener,
                CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Monday, customDayView);

        List<Lesson> list = new ArrayList<>();
        // The backing list starts empty; getCourseList fills it later through clear and addAll.
        timeTableAdapter = new TimeTableAdapter(this, R.layout.item_time_table, list);
        listView.setAdapter(timeTableAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lesson type picks the screen. "live" opens the live room and "video" opens
                // playback. Any other type ("weikaike", not started) only shows a toast and returns
                // before any extras are set.
                Lesson lesson = (Lesson) parent.getAdapter().getItem(position);
                Intent intent = null;
                if (lesson.getType().equals("live"))
                    intent = new Intent(getApplicationContext(), DBOnlineActivity.class);
                else if (lesson.getType().equals("video"))
                    intent = new Intent(getApplicationContext(), CusomizedPlayBackActivity.class);
                else {
                    Toast.makeText(TimeTableActivity.this, "课程暂时未开课~", Toast.LENGTH_LONG).show();
                    return;
                }
                intent.putExtra("appKey", "YOUR_APP_KEY");
                // When Tools.isNull of the stored nickname gives an empty string, a fixed fallback
                // name is sent instead.
                intent.putExtra("nickname", Tools.isNull(Constant.nickname).equals("") ? "未知用户" : Constant.nickname);
                intent.putExtra("partner", "YOUR_PARTNER_ID");
                intent.putExtra("roomId", lesson.getRoomId());
                intent.putExtra("uid", Constant.uid);
                intent.putExtra("title", lesson.getTitle());
                // The screen is started from the application context rather than this activity, so
                // FLAG_ACTIVITY_NEW_TASK is set; the second flag keeps the opened screen out of
                // the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getApplicationContext().startActivity(intent);
            }
        });

        initMarkData();
        initMonthPager();
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // Each tapped date sends a new request, with the date's string form as the day.
                getCourseList(String.valueOf(date));
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //点击其他月份日期
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    private void initMarkData() {
        HashMap<String, String> markData = new HashMap<>();

        // The "data" extra is a comma-separated list of date strings, each stored as a key with
        // value "0"; e.g. "a,b" gives two marked keys. A missing or empty extra leaves the map
        // empty, and it is still handed to the adapter.
        String dates = getIntent().getStringExtra("data");
        if (dates != null && !dates.equals("")) {
            String list[] = dates.split(",");
            for (int i = 0; i < list.length; i++) {
                markData.put(list[i], "0");
            }
        }
        calendarViewAdapter.setMarkData(markData);
    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarViewAdapter);
        // The pager opens on the page for the current day rather than on page 0.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // Pages fade as they slide: alpha is the square root of 1 minus the distance from
                // the centre, so position 0 is opaque, 0.75 gives 0.5 and ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                // Positions are mapped onto the adapter's page list modulo its size; e.g. with 3
                // pages, position 1000 maps to index 1.
                currentCalendars = calendarViewAdapter.getPagers();
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position
                            % currentCalendars.size()).getSeedDate();
                    // Only the header and currentDate follow the page; the lesson list keeps the
                    // last tapped day.
                    currentDate = date;
                    tvYear.setText(date.getYear() + " 年");
                    tvMonth.setText(date.getMonth() + " 月");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Posts the user id, token and day to the day lesson list endpoint. On a 200 reply whose
     * success, read through Tools.isIntNull, equals 1, the list is cleared and refilled with any
     * returned lessons. Any other success value hides the list and shows hint_text.
     */
    private void getCourseList(String selectTime) {
        RequestParams params = new RequestParams();
        params.add("userId", Constant.uid);
        params.add("token", Constant.token);
        params.add("day", selectTime);
        Async.post("my/daycronlist", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (statusCode == 200) {
                        TimeTableModel result = gson.fromJson(new String(responseBody), TimeTableModel.class);
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            // The list is cleared before the size check, so a successful reply
                            // with no lessons leaves it empty instead of showing the previous
                            // day's lessons.
                            timeTableAdapter.clear();
                            if (result.getLessons() != null && result.getLessons().size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                hint_text.setVisibility(View.GONE);
                                timeTableAdapter.addAll(result.getLessons());
                                timeTableAdapter.notifyDataSetChanged();
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            hint_text.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }

}
