/*
 * Shows two server lists on one screen, the user's rows from my/quiz and the recommended rows from
 * top/quiz, and switches between them with a segmented radio group. init gives each ListView its
 * own adapter and backing list, wires row clicks to detail screens, then checks the recommended
 * tab so that list shows first. loadmyerror posts to my/quiz, and its onFinish, which runs after
 * success or failure, starts loaderrrem, so the two requests run one after the other. Each
 * response is parsed with the shared Gson, and its rows are added only when the success flag is 1.
 */
package com.apps.wsapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyErrorSubjectAdapter;
import com.apps.wsapp.adapter.MyErrorSubjectRecAdapter;
import com.apps.wsapp.model.MyErrorModel;
import com.apps.wsapp.model.RecSubjectModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends plain Activity, so onCreate sets the status bar itself.
 */
public class MyErrorSubjectNewActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate from the layout ids; each stays null until then.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;


    @BindView(R.id.listView)
    ListView listView1;

    @BindView(R.id.listView2)
    ListView listView2;



    /**
     * Assigned only in init; each response callback adds rows to these same instances.
     */
    private MyErrorSubjectAdapter myErrorSubjectAdapter;
    private MyErrorSubjectRecAdapter myErrorSubjectRecAdapter;

    @BindView(R.id.wodecuoti)
    RadioButton wodecuoti;

    @BindView(R.id.tuijiancuoti)
    RadioButton tuijiancuoti;

    @BindView(R.id.segmented2)
    SegmentedGroup segmented2;


    /**
     * One Gson instance parses both the my/quiz and the top/quiz responses.
     */
    private Gson gson = new Gson();

    /**
     * Click handlers index these lists by row position; each is the list its adapter shows, whose
     * contents addRes replaces.
     */
    private List<MyErrorModel.MyTestpaperResultsBean> dataList1 = new ArrayList<>();
    private List<RecSubjectModel.DataBean> dataList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_subject_new);
        // Must follow setContentView: the bound views come from the inflated layout, and init
        // below uses them.
        ButterKnife.bind(this);
        // The status bar is set to white here, before init runs.
        StatusBarUtil.setColor(this,Color.WHITE,1);
        StatusBarUtils.StatusBarLightMode(this);
        init();

    }

    private void init() {
        segmented2.setTintColor(getResources().getColor(R.color.index_zhenti_btn_color));
        // This is checked before the change listener is set in the next lines, so the listener
        // does not fire here. The screen then opens on 推荐错题, through the switch below.
        wodecuoti.setChecked(true);
        // Each adapter gets its backing list at construction, so both lists exist, empty, before
        // any request returns.
        myErrorSubjectAdapter = new MyErrorSubjectAdapter(getApplicationContext(), dataList1);
        listView1.setAdapter(myErrorSubjectAdapter);

        myErrorSubjectRecAdapter = new MyErrorSubjectRecAdapter(getApplicationContext(),dataList2);
        listView2.setAdapter(myErrorSubjectRecAdapter);

        listView1.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens StErrorJxActivity with this row's id under key "id"; position indexes
                // dataList1, so that list must follow the adapter's row order.
                HashMap map = new HashMap();
                map.put("id",dataList1.get(position).getId());
                L.i("main",":::::"+dataList1.get(position).getId());
                ActivitySkipUtil.skipAnotherActivity(MyErrorSubjectNewActivity.this,StErrorJxActivity.class,map);
            }
        });
        listView2.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A recommended row hands its questionId, not an id, to MyErrorDetailActivity,
                // still under key "id".
                HashMap map = new HashMap();
                map.put("id",dataList2.get(position).getQuestionId());
                ActivitySkipUtil.skipAnotherActivity(MyErrorSubjectNewActivity.this,MyErrorDetailActivity.class,map);
            }
        });
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Exactly one list is VISIBLE. GONE rather than INVISIBLE lets the shown list take
                // the whole space. Any other id leaves both lists as they are.
                switch (id){
                    case R.id.wodecuoti:
                        listView1.setVisibility(View.VISIBLE);
                        listView2.setVisibility(View.GONE);
                        break;
                    case  R.id.tuijiancuoti:
                        listView1.setVisibility(View.GONE);
                        listView2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // 我的错题's 推荐错题 tab opens this screen, on the recommended list.
        tuijiancuoti.setChecked(true);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyErrorSubjectNewActivity.this.finish();
            }
        });
        // Starts the request chain; the recommended list is fetched only from loadmyerror's
        // onFinish.
        loadmyerror();

    }

    private void loadmyerror() {
        // Token and userId come from the static Constant fields, so they must be set before this
        // screen opens.
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        L.i("main","token:::"+Constant.token+":::"+Constant.uid);
        Async.post("my/quiz", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 body is parsed; any other success code leaves the list unchanged.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    MyErrorModel jsonBean = gson.fromJson(new String(responseBody), MyErrorModel.class);
                    // Rows are added only when the success field, passed through Tools.isIntNull,
                    // equals 1; otherwise the list keeps its old rows.
                    if (Tools.isIntNull(jsonBean.getSuccess()) == 1) {
                        // addRes clears dataList1, the adapter's own list, before adding the rows,
                        // so each row shows once, a second call included.
                        dataList1.addAll(jsonBean.getMyTestpaperResults());
                        myErrorSubjectAdapter.addRes(jsonBean.getMyTestpaperResults());
                    }
                }
            }

            // Failure shows and logs nothing; the list stays as it was, and onFinish still starts
            // the second request.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                // Runs after either onSuccess or onFailure, so top/quiz is requested whatever the
                // first result. Example: a timeout on my/quiz still loads the recommended list.
                loaderrrem();
                super.onFinish();
            }
        });
    }

    /**
     * Fetches the recommended list from top/quiz with the same token and userId; it has no
     * onFinish, so the chain ends here.
     */
    private void loaderrrem() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);

        Async.post("top/quiz", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // As in loadmyerror, only status 200 with success 1 adds rows.
                if(statusCode==200){
                    L.i("main",new String(responseBody));
                    RecSubjectModel jsonBean = gson.fromJson(new String(responseBody), RecSubjectModel.class);
                    if (Tools.isIntNull(jsonBean.getSuccess()) == 1) {
                        // addRes clears dataList2, the adapter's own list, before adding the rows,
                        // so click positions match the rows.
                        dataList2.addAll(jsonBean.getData());
                        myErrorSubjectRecAdapter.addRes(jsonBean.getData());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


}
