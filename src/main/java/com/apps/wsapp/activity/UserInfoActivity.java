/*
 * Loads the profile from settings/ and shows the avatar through Universal Image Loader, along with
 * the nickname and the exam-goal categories. onCreate binds the views, builds the image options,
 * registers goalChanged for the "UserInfoActivity" action and calls loadData. Each broadcast of
 * that action calls loadData again, so the goal line refreshes without reopening the screen. The
 * goal row sets Constant.IS_EDIT_CHANAGE before opening SubjectMoreActivity, and the password row
 * opens UpdPasswordActivity.
 */
package com.apps.wsapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.model.UserInfoModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.BroadCastManager;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The user's profile from settings/: avatar, nickname and exam goal. The goal is changed through
 * SubjectMoreActivity, whose last step sends the "UserInfoActivity" broadcast that reloads it; the
 * password is changed in UpdPasswordActivity.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-visible, not private, because ButterKnife.bind assigns them
     * directly.
     */
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.kaoshimubiao)
    TextView kaoshimubiao;
    @BindView(R.id.mubiao)
    RelativeLayout mubiao;
    @BindView(R.id.xiugaimima)
    RelativeLayout xiugaimima;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Gson gson = new Gson();

    /**
     * Reloads the whole profile whatever the intent carries; only the action in the filter decides
     * what reaches it.
     */
    private final BroadcastReceiver goalChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setTitle("个人资料");
        // The placeholder and failure image are both the launcher icon; RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Must run before loadData, whose callback calls displayImage on this same loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        mubiao.setOnClickListener(this);
        xiugaimima.setOnClickListener(this);
        // Registered before the first request, under the action string "UserInfoActivity", which
        // the sender has to use exactly.
        BroadCastManager.getInstance().registerReceiver(this, goalChanged, new IntentFilter("UserInfoActivity"));
        loadData();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goalChanged);
        super.onDestroy();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("settings/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The views are filled only on HTTP 200 with a success flag of 1; any other
                // result, and any failure, keeps whatever was shown before.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    UserInfoModel result = gson.fromJson(new String(responseBody), UserInfoModel.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // While the avatar loads, and if it fails, the launcher icon from options
                        // is shown.
                        imageLoader.displayImage(result.getData().getLargeAvatar(), userIcon, options);
                        nickname.setText(result.getData().getNickname());
                        // A null category list shows an empty goal; otherwise items are joined
                        // with single spaces, so [A, B] becomes "A B".
                        kaoshimubiao.setText(result.getData().getCategory() == null ? ""
                                : TextUtils.join(" ", result.getData().getCategory()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mubiao:
                // Holds the same string as the broadcast action registered in onCreate; it is set
                // before SubjectMoreActivity starts.
                Constant.IS_EDIT_CHANAGE = "UserInfoActivity";
                ActivitySkipUtil.skipAnotherActivity(this, SubjectMoreActivity.class, false);
                break;
            case R.id.xiugaimima:
                ActivitySkipUtil.skipAnotherActivity(this, UpdPasswordActivity.class, false);
                break;
        }
    }
}
