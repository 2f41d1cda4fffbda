/*
 * Shows one order in detail. onCreate binds the views, configures the shared image loader, reads
 * the "id" extra and posts it with the stored token and user id to the order-detail endpoint. The
 * success callback parses the JSON into an OrderDetailModel, replaces the result field with it,
 * and fills the text, image and logistics rows when the success flag is 1. Both click handlers
 * read that replaced result to open either the logistics screen or the bought item's screen, so
 * they depend on the response having arrived. Failures are only logged.
 */
package com.apps.wsapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.model.OrderDetailModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.DateUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.order_shouhuoren)
    TextView orderShouhuoren;
    @BindView(R.id.order_dizhi)
    TextView orderDizhi;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_desc)
    TextView orderDesc;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_wuliu)
    TextView orderWuliu;
    @BindView(R.id.wuliu_no)
    TextView wuliuNo;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;

    /**
     * Starts as an empty model so the click handlers have an object before the request returns;
     * until then its getData() is null.
     */
    OrderDetailModel result = new OrderDetailModel();
    @BindView(R.id.order_mid_container)
    RelativeLayout orderMidContainer;
    @BindView(R.id.wuliu_container)
    RelativeLayout wuliuContainer;
    @BindView(R.id.order_t)
    TextView orderT;
    /**
     * 对象化实体
     */
    private Gson gson = new Gson();
    /**
     * The loader is a process-wide singleton, so the init call in onCreate configures it for every
     * screen that shares it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // Must follow setContentView so the generated binding finds the inflated views; every
        // bound field stays null until this line runs.
        ButterKnife.bind(this);
        //初始化图片资源
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Gives the singleton a default configuration built from the application context; it has
        // to be initialised before displayImage is called in the success callback.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
        // The launching intent must carry extras with the order id under "id".
        String id = this.getIntent().getExtras().getString("id");
        setTitle("订单详情");
        // Only starts the request; the views are filled later, in the response callback.
        loadData(id);
        orderMidContainer.setOnClickListener(this);
        wuliuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // The logistics screen receives the company under "company" and the tracking
                // number under "no", both taken from the loaded order.
                map.put("company", result.getData().getGongsi());
                map.put("no", result.getData().getKuaididanhao());
                ActivitySkipUtil.skipAnotherActivity(MyOrderDetailActivity.this, WuLiuActivity.class, map);
            }
        });
    }

    /**
     * Sends the token and user id held in Constant along with the order id; Async resolves the
     * relative path "my/order/detail".
     */
    private void loadData(String id) {
        RequestParams map = new RequestParams();
        map.put("token", Constant.token);
        map.put("userId", Constant.uid);
        map.put("id", id);
        Async.post("my/order/detail", map, new AsyncHttpResponseHandler() {
            //成功时回调
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled; any other success status leaves the screen as
                // inflated.
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    // Reassigning the field is what lets the click handlers see this order instead
                    // of the empty placeholder.
                    result = gson.fromJson(new String(responseBody), OrderDetailModel.class);
                    // Success is read as an int; any value other than 1 leaves every view
                    // untouched.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // Only the first address entry is shown; a null or empty list leaves the
                        // recipient, address and phone views with their layout text.
                        if (result.getData().getAddress() != null && result.getData().getAddress().size() > 0) {
                            orderDizhi.setText("收货人地址：" + result.getData().getAddress().get(0).getAddress());
                            orderShouhuoren.setText("收货人：" + result.getData().getAddress().get(0).getUser_name());
                            orderT.setText(result.getData().getAddress().get(0).getMobile());
                        }
                        orderTitle.setText(result.getData().getTitle());
                        // Counts are concatenated, so 3 bought of a limit of 10 shows "已购3/限购10".
                        orderDesc.setText("已购" + result.getData().getStudentNum() + "/限购" + result.getData().getMaxStudentNum());
                        orderPrice.setText("¥" + result.getData().getPrice());
                        // This field gets the same order-time text as orderTime and is then
                        // hidden.
                        orderMoney.setText("下单时间：" + DateUtil.timeStamp2Date(result.getData().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
                        orderMoney.setVisibility(View.GONE);
                        // The numeric status is turned into a label by Tools.getSt.
                        orderStatus.setText(Tools.getSt(result.getData().getStatus()));
                        orderNo.setText("订单编号：" + result.getData().getSn());
                        orderTime.setText("下单时间：" + DateUtil.timeStamp2Date(result.getData().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));

                        imageLoader.displayImage(result.getData().getLargePicture(), orderImg, options);
                        orderWuliu.setText(result.getData().getGongsi());
                        wuliuNo.setText(result.getData().getKuaididanhao());

                        // An ifaddress of "0" hides the recipient, address and parcel rows.
                        if ("0".equals(Tools.isNull(result.getData().getIfaddress()))) {
                            wuliuContainer.setVisibility(View.GONE);
                            orderShouhuoren.setVisibility(View.GONE);
                            orderDizhi.setVisibility(View.GONE);
                        } else {
                            wuliuContainer.setVisibility(View.VISIBLE);
                            orderShouhuoren.setVisibility(View.VISIBLE);
                            orderDizhi.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            //失败时回调
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request may have no body, so null is logged as an empty string.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the middle container registers this activity as its listener, so it is the one case
        // handled.
        switch (v.getId()) {
            case R.id.order_mid_container:
                // Any target type other than exactly "course", null included, opens the book
                // screen with the id alone; a course opens the lesson screen with the id and the
                // order title.
                if (!"course".equals(result.getData().getTargetType())) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", result.getData().getTargetId());
                    ActivitySkipUtil.skipAnotherActivity(MyOrderDetailActivity.this, BookDetailActivity.class, map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", result.getData().getTargetId());
                    map.put("title", result.getData().getTitle());
                    ActivitySkipUtil.skipAnotherActivity(MyOrderDetailActivity.this, LessonDetailActivity.class, map);
                }
                break;
        }
    }
}
