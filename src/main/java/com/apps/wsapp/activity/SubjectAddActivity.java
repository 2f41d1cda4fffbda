package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that fills the shared SubjectAdapter with the placeholder integers 0 to 9 instead of
 * category beans. Its click handlers do nothing.
 */
public class SubjectAddActivity extends BaseActivity implements View.OnClickListener, SubjectAdapter.MyClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.subject_title)
    TextView subjectTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.more_subject)
    Button moreSubject;
    private SubjectAdapter subjectAdapter;
    /**
     * A raw list, so the adapter receives Integer items where other screens pass CategoriesBean.
     */
    private List dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_add);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        moreSubject.setOnClickListener(this);
        subjectTitle.setOnClickListener(this);
        dataList = new ArrayList();
        for (int i = 0; i < 10; i++) {
            dataList.add(i);
        }
        subjectAdapter = new SubjectAdapter(getApplicationContext(), dataList, "", this);
        listView.setAdapter(subjectAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                // Both listeners are set on views in this class, but every click is ignored.
                return;
        }

    }

    @Override
    public void clickListener(View v) {
    }
}
