/*
 * Shows the practice screen for one question category. loadData posts the category id, the user's
 * credentials and the selected type key to "tiku/show". It then fills the completed-count and
 * ranking labels and the sub-category list, and calls loadQuestionTypes to fetch the type list
 * from "tiku/questiontype". That list backs the drop-down opened from quanbu; picking an entry
 * stores its key in keys and calls loadData again. keys, keycur and lmname are shared state that a
 * row tap or the left button passes on to the next question screen.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.LianXiAdapter;
import com.apps.wsapp.bean.lianxi;
import com.apps.wsapp.model.LianXiModel;
import com.apps.wsapp.model.LianxiModel1;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LianXiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.yiwancheng)
    TextView yiwancheng;
    @BindView(R.id.yiwancheng_num)
    TextView yiwanchengNum;
    @BindView(R.id.yiwancheng_num_right)
    TextView yiwanchengNumRight;
    @BindView(R.id.paihang)
    TextView paihang;
    @BindView(R.id.paihang_num)
    TextView paihangNum;
    @BindView(R.id.paihang_num_right)
    TextView paihangNumRight;
    private LianXiAdapter lianXiAdapter;
    @BindView(R.id.btn_left)
    Button btnLeft;
    /**
     * One Gson instance is reused by every response handler of this activity.
     */
    private Gson gson = new Gson();
    private CustomPopWindow mCustomPopWindow;

    /**
     * Current type filter; the empty string matches the "全部" entry that loadQuestionTypes puts
     * first.
     */
    private String keys = "";
    private int keycur = 0;
    @BindView(R.id.listView)
    ListView listView;

    String[] typeKey = {"single_choice", "choice", "uncertain_choice", "fill", "determine", "essay", "material"};
    String[] typeName = {"单选题", "多选题", "不定项选择题", "填空题", "判断题", "问答题", "材料题"};
    private List<LianXiModel.ChildQuestionCategoryBean> dataList = new ArrayList<>();
    /**
     * Filled only by a successful "tiku/questiontype" response; until then the drop-down has no
     * rows.
     */
    private List<lianxi.DataBean> typeList = new ArrayList<>();
    private String id;
    private String lmname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi);
        ButterKnife.bind(this);
        // The activity expects extras holding "id" and "title"; getExtras returns null when none
        // were passed, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String title = bundle.getString("title");
        L.i("main", "iii::::" + id);
        setTitle(title);
        // initView must run before loadData, because the response handler writes to lianXiAdapter.
        initView();
        quanbu.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        loadData(id);
    }

    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("categoryId", id);
        // Params are built fresh on each call, so the type sent is whatever keys holds at that
        // moment.
        params.put("type", Tools.isNull(keys));
        L.i("main", "uid::" + Constant.uid + "::cateor::" + id + ":::keys" + keys);
        // Async.post returns at once; the result arrives later through the callbacks below.
        Async.post("tiku/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        // A body that does not fit LianXiModel throws into the catch below, which
                        // tries LianxiModel1 instead.
                        LianXiModel result = gson.fromJson(new String(responseBody), LianXiModel.class);
                        L.i("main", "========" + Tools.isIntNull(result.getSuccess()));
                        // Labels and rows change only when success is 1; any other value leaves
                        // the screen as it was, though the type list is still fetched.
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            yiwanchengNum.setText(result.getDo_questions_count() + "");
                            // dataList is the adapter's own list, so addRes then replaces its rows
                            // with these: each reload (e.g. a filter change) shows only the latest
                            // categories.
                            dataList.addAll(result.getChild_question_category());
                            lianXiAdapter.addRes(result.getChild_question_category());

                            L.i("main", "result.getDo_questions_count():====" + result.getDo_questions_count());
                            yiwanchengNum.setText(result.getDo_questions_count() + "");
                            yiwanchengNumRight.setText("/" + result.getQuestions_count() + "题");
                            paihangNum.setText(result.getMy_rank() + "");
                            paihangNumRight.setText("/" + result.getDo_sum() + "人");
                            // lmname is kept so that the row tap and the left button can pass it
                            // to the next screen.
                            lmname = result.getLmname();
                            L.i("main", "lmname>>@~>" + lmname);
                        }
                    } catch (Exception e) {
                        // Fallback parse: LianxiModel1 fills the same labels and lmname but adds
                        // no rows; if it also fails, the error is dropped and nothing changes.
                        try {
                            LianxiModel1 result = gson.fromJson(new String(responseBody), LianxiModel1.class);
                            yiwanchengNum.setText(result.getDo_questions_count() + "");

                            L.i("main", "result.getDo_questions_count():====" + result.getDo_questions_count());
                            yiwanchengNum.setText(result.getDo_questions_count() + "");
                            yiwanchengNumRight.setText("/" + result.getQuestions_count() + "题");
                            paihangNum.setText(result.getMy_rank() + "");
                            paihangNumRight.setText("/" + result.getDo_sum() + "人");
                            lmname = result.getLmname();
                        } catch (Exception e1) {
                        }
                    }
                }
                // Runs after every response that reaches onSuccess, whatever its status or
                // content, so each filter change also refetches the type list; onFailure runs no
                // code, so a failed request leaves typeList unchanged.
                loadQuestionTypes();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initView() {
        quanbu.setVisibility(View.VISIBLE);
        // The adapter is built over dataList, the same list that the row click reads by position.
        lianXiAdapter = new LianXiAdapter(getApplicationContext(), dataList);
        listView.setAdapter(lianXiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HashMap<String, Object> data = new HashMap<>();
                // The position indexes dataList directly, so dataList must be kept in step with the
                // adapter's items.
                data.put("id", dataList.get(position).getId());
                // The row tap carries the current filter and lmname along with the sub-category
                // id.
                data.put("keys", keys);
                data.put("keycur", keycur);
                data.put("lmname", lmname);
                L.i("main", "keys:::" + keys);
                ActivitySkipUtil.skipAnotherActivity(LianXiActivity.this, SubjectZdTkuActivity.class, data);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quanbu:
                showPopMenu();
                break;
            case R.id.btn_left:
                HashMap<String, Object> data = new HashMap<>();
                // Unlike the row tap, the left button sends the parent category id received in the
                // intent.
                data.put("id", id);
                data.put("keys", keys);
                data.put("keycur", keycur);
                data.put("lmname", lmname);
                ActivitySkipUtil.skipAnotherActivity(LianXiActivity.this, SubjectZdActivity.class, data);
                break;
        }
    }

    /**
     * 显示pop menu
     */
    private void showPopMenu() {
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);

        // Row i gets tag i, the index into typeList that its click handler reads back; with
        // typeList empty the menu shows no rows.
        for (int i = 0; i < typeList.size(); i++) {
            TextView textView = creatText(i, typeList.get(i).getName(), typeList.get(i).getKey());
            ((LinearLayout) contentView).addView(textView);
        }
        //handle menu's logic
        handleLogic(contentView);
        //create the popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).create()
                //显示PopupWindow
                .showAsDropDown(quanbu, 20, 30);
    }

    private void loadQuestionTypes() {
        RequestParams params = new RequestParams();
        // No parameters are sent, so the full type list comes back each time.
        Async.post("tiku/questiontype", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        lianxi result = gson.fromJson(new String(responseBody), lianxi.class);
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            if (result.getData() != null) {
                                if (result.getData().size() > 0) {
                                    // typeList is replaced rather than appended to, so repeated
                                    // calls do not pile up entries; "全部" with an empty key then
                                    // goes to index 0. For example, a reply of [single choice,
                                    // fill] becomes [全部, single choice, fill], and tapping the
                                    // second row sets keys to the single-choice key.
                                    typeList = result.getData();
                                    lianxi.DataBean allTypes = new lianxi.DataBean();
                                    allTypes.setKey("");
                                    allTypes.setName("全部");
                                    typeList.add(0, allTypes);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private TextView creatText(int tag, String name, String key) {
        TextView textView = new TextView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(name);
        textView.setPadding(20, 0, 20, 0);
        // Height 80 and the padding of 20 are in pixels, not density-independent units.
        textView.setHeight(80);
        textView.setTag(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setTextSize(14);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the reload starts.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                keys = typeList.get((Integer) view.getTag()).getKey();
                // quanbu's label shows the chosen type, so picking the first entry brings back
                // "全部".
                quanbu.setText(typeList.get((Integer) view.getTag()).getName());

                loadData(id);
            }
        });
        return textView;
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                int index = (int) v.getTag();
                L.i("min", "index:::" + index + ":::" + typeList.get(index).getKey());
                keys = typeList.get(index).getKey();
                L.i("main", ",,,,,," + keycur);
                loadData(id);
            }
        };
    }
}
