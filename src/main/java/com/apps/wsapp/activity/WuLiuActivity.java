/*
 * Shows the courier company and tracking number that the launching intent passes as extras under
 * the keys "company" and "no", each with a label in front.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apps.wsapp.R;

/**
 * An order's parcel: the courier company and the tracking number.
 */
public class WuLiuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu);
        setTitle("物流信息");
        // The intent must carry extras, because getExtras returns null when there are none and the
        // next line reads from the bundle.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.wuliu_company)).setText("快递公司：" + bundle.getString("company"));
        ((TextView) findViewById(R.id.wuliu_no)).setText("快递单号：" + bundle.getString("no"));
    }
}
