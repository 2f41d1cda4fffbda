package com.apps.wsapp.act;

import android.os.Bundle;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;

/**
 * Explains how share-to-earn works (the text is the string ruhe_share).
 */
public class RuheShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static page: the text lives in the layout, so nothing is loaded or sent.
        setContentView(R.layout.activity_ruhe_share);
        setTitle("如何分享赚钱");
    }
}
