/*
 * Shows the share-to-earn screen: it binds its views with ButterKnife, sets the title, and makes
 * three of the bound views clickable. Each of the three opens its own screen while this one stays
 * on the stack.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.util.ActivitySkipUtil;

public class FenXiangZhuanQianActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.fenxiang_top)
    ImageView fenxiangTop;
    @BindView(R.id.fenxiang_text)
    TextView fenxiangText;
    @BindView(R.id.fenxiang_car)
    ImageView fenxiangCar;
    @BindView(R.id.fenxaing111)
    LinearLayout fenxaing111;
    @BindView(R.id.ewrewr)
    ImageView ewrewr;
    @BindView(R.id.ccccc)
    ImageView ccccc;
    @BindView(R.id.dddddd)
    ImageView dddddd;
    @BindView(R.id.ruhezhuanqian)
    TextView ruhezhuanqian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_xiang_zhuan_qian);
        ButterKnife.bind(this);
        setTitle("分享赚钱");
        // Only these three bound views get this listener; the other bound views are not clickable
        // here.
        ccccc.setOnClickListener(this);
        dddddd.setOnClickListener(this);
        ruhezhuanqian.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Ids outside the three cases fall through without any action.
        switch (view.getId()) {
            case R.id.ruhezhuanqian:
                // false keeps this screen open under each of the three it opens.
                ActivitySkipUtil.skipAnotherActivity(this,RuheShareActivity.class,false);
                break;
            case R.id.ccccc:
                ActivitySkipUtil.skipAnotherActivity(this,ShareListActivity.class,false);
                break;
            case R.id.dddddd:
                ActivitySkipUtil.skipAnotherActivity(this,ShareJlActivity.class,false);
                break;

        }

    }
}
