/*
 * Shows the answer sheet at the end of a quiz, with a countdown Timer running in the inherited
 * header views. initView stamps the end time on the shared Singleton and reads the answer list and
 * keys kept there. It shows them in a grid through SucModelAdapter and counts unanswer before any
 * tap can reach the submit listener. That listener uses the count to decide whether to ask for
 * confirmation. Submitting, directly or after confirming, opens SubjectResultActivity.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.adapter.SucModelAdapter;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Timer;
import com.apps.wsapp.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GestureFilpSucActivity extends BaseActivity {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tijiao)
    TextView tijiao;
    private SucModelAdapter sucModelAdapter;

    private List<Map> dataList = new ArrayList<>();
    /**
     * Number of list entries whose "is" value Tools.isBooleanNull reports as false; it is filled
     * once in initView and named in the confirmation text.
     */
    private int unanswer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_filp_suc);
        ButterKnife.bind(this);
        // commTitle, daojishi and relativeLayout are inherited from BaseActivity; here the
        // countdown view is shown in place of the usual title.
        commTitle.setVisibility(View.GONE);
        daojishi.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        Timer timer = new Timer(daojishi);
        timer.start(daojishi);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any unanswered entry the user must confirm first; for example, 3 open
                // entries give a dialog naming 3 questions, and only the positive button moves on.
                if (unanswer > 0){
                    new MaterialDialog.Builder(GestureFilpSucActivity.this)
                            .title(R.string.title1)
                            .content("您还有"+unanswer+"道题没有答题，确认提交？")
                            .positiveText(R.string.agree)
                            .positiveColor(Color.BLACK)
                            .negativeColor(Color.BLACK)
                            .negativeText(R.string.disagree)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Neutral and negative presses run no code, so the user stays
                                    // on the answer sheet.
                                    if (which == DialogAction.NEUTRAL) {
                                    } else if (which == DialogAction.POSITIVE) {
                                        ActivitySkipUtil.skipAnotherActivity(GestureFilpSucActivity.this, SubjectResultActivity.class, true);
                                    } else if (which == DialogAction.NEGATIVE) {
                                    }
                                }
                            }).show();
                }else
                    ActivitySkipUtil.skipAnotherActivity(GestureFilpSucActivity.this, SubjectResultActivity.class, true);
            }
        });
        initView();
    }
    private void initView() {
        Singleton s  = Singleton.getInstance();
        // The end time is recorded when this screen is built, not when the user submits.
        s.setEndTime(Tools.getTimeMillis());
        dataList = s.getDatiList();
        for (int i =  0;i < dataList.size();i++){
            if (Tools.isBooleanNull(dataList.get(i).get("is")))
            {}else{unanswer++;}
        }
        L.i("main","....."+ s.getKeys());
        // The adapter receives both the answer list and the keys from the Singleton.
        sucModelAdapter = new SucModelAdapter(getApplicationContext(),dataList,s.getKeys());
        gridView.setAdapter(sucModelAdapter);
    }
}
