package com.apps.wsapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;

/**
 * Base of the app's screens: wraps each child layout under a title bar and owns the bar's views,
 * which stay hidden until a screen shows the ones it uses. The views are looked up here, not bound,
 * because the subclasses' view bindings bind only their own fields.
 */
public class BaseActivity extends AppCompatActivity {
    // The whole title bar; player screens hide it in landscape.
    protected View toolbar;
    protected TextView commTitle;
    // The quiz header (question list, countdown, favourite) that replaces the title.
    protected View relativeLayout;
    protected TextView daojishi;
    protected View timu;
    protected ImageView shoucang;
    protected TextView quanbu;
    protected View shareBtn;
    protected View quanping;
    protected View registBtn;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super's version because this class's own override inflates into base_content,
        // which does not exist until this layout is set.
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.base_toolbar);
        commTitle = (TextView) findViewById(R.id.comm_title);
        relativeLayout = findViewById(R.id.base_relative_layout);
        daojishi = (TextView) findViewById(R.id.daojishi);
        timu = findViewById(R.id.timu);
        shoucang = (ImageView) findViewById(R.id.shoucang);
        quanbu = (TextView) findViewById(R.id.quanbu);
        shareBtn = findViewById(R.id.shareBtn);
        quanping = findViewById(R.id.quanping);
        registBtn = findViewById(R.id.regist_btn);
        // Subclasses must call super.onCreate before setContentView or setTitle, since both use
        // views found here.
        content = (FrameLayout) findViewById(R.id.base_content);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces rather than adds, so a second setContentView drops the previous layout.
        content.removeAllViews();
        // Attached inside the frame, so the child's ids are found by window-wide lookups and view
        // binding.
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Requires onCreate to have run, since commTitle is set there.
        commTitle.setText(title);
    }
}
