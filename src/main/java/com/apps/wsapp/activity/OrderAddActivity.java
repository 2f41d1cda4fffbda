/*
 * Confirms and pays for one purchase of a target whose id, type, title, price, icon, description
 * and end time arrive as intent extras. onCreate fills the view from those extras and from a saved
 * address. loadData then posts course/buy to show the coupon text, and getloadData posts
 * my/address to supply a default address. The user may change the address (request code 0) or pick
 * a coupon (request code 2); onActivityResult stores the choice in addressId or youhuiquanid and,
 * for a coupon, recomputes the amount to pay. The pay button posts order/create with these ids and
 * passes the returned string to the Alipay SDK through doAlipay.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.model.AlipayModel;
import com.apps.wsapp.model.PreOrderModel;
import com.apps.wsapp.model.Uaddress;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tsy.sdk.pay.alipay.Alipay;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

public class OrderAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.order_shouhuoren)
    TextView orderShouhuoren;
    @BindView(R.id.order_dizhi)
    TextView orderDizhi;
    @BindView(R.id.order_address_container)
    RelativeLayout orderAddressContainer;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_desc)
    TextView orderDesc;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_mid_container)
    RelativeLayout orderMidContainer;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.youhuiquan)
    TextView youhuiquan;
    @BindView(R.id.alipay)
    RelativeLayout alipay;
    @BindView(R.id.wechat)
    RelativeLayout wechat;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.zhifu)
    Button zhifu;
    @BindView(R.id.selyouhuiquan)
    RelativeLayout selyouhuiquan;

    @BindView(R.id.genghuan)
    RelativeLayout genghuan;
    @BindView(R.id.add_mobile)
    TextView addMobile;
    @BindView(R.id.shouhuodizhi)
    TextView shouhuodizhi;
    @BindView(R.id.genggai)
    TextView genggai;
    @BindView(R.id.order_t)
    TextView orderT;
    /**
     * Starts as an empty model and is replaced by the course/buy reply; the coupon click reads its
     * coupon list.
     */
    private PreOrderModel jsonBean = new PreOrderModel();
    private Gson gson = new Gson();
    /**
     * Target id from the intent, sent as "id" to course/buy and as "targetId" to order/create.
     */
    private String id;
    private String icon;
    private String title;
    /**
     * The price is kept as the extra's text: it is shown with a "¥" prefix and parsed only when a
     * coupon value is subtracted from it.
     */
    private String price;
    private String desc;
    private String endShopTime;
    /**
     * Coupon id returned by the coupon picker; it stays null until a coupon is chosen and is sent
     * as "couponsid" to order/create.
     */
    private String youhuiquanid;
    /**
     * The saved or picked address; without one, the first address returned from my/address.
     */
    private String addressId;
    /**
     * Target type from the intent, sent as "targetType" to both course/buy and order/create.
     */
    private String type;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private boolean isSub=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        ButterKnife.bind(this);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 创建配置过得DisplayImageOption对象
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));// 初始化UIL

        // The extras are optional; without a bundle every target field stays null.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            id = bundle.getString("id");

            icon = bundle.getString("icon");
            title = bundle.getString("title");
            price = bundle.getString("price");
            type = bundle.getString("type");
            desc = bundle.getString("desc");
            endShopTime = bundle.getString("endShopTime");
        }

        setTitle("订单确认");
        orderAddressContainer.setOnClickListener(this);
        selyouhuiquan.setOnClickListener(this);
        genghuan.setOnClickListener(this);
        zhifu.setOnClickListener(this);
        // initVIew runs before loadData, so addressId already holds any saved address by the time
        // the my/address reply is checked.
        initVIew();
        loadData(id);
    }

    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.add("id", id);
        params.add("targetType", type);

        // The course/buy reply only replaces jsonBean and sets the coupon text; a failure leaves
        // both unchanged.
        Async.post("course/buy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    jsonBean = gson.fromJson(new String(responseBody), PreOrderModel.class);
                    if (1 == Tools.isIntNull(jsonBean.getSuccess())) {
                        youhuiquan.setText(jsonBean.getCoupons().getText());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
        // This call runs right after course/buy is sent, not from its callback, so both requests
        // are in flight together and may answer in either order.
        getloadData();
    }

    /**
     * Fills the view from the intent extras and from the address saved by an earlier pick in
     * SharedPreferences.
     */
    private void initVIew() {
        this.totalPrice.setText("¥" + price);
        this.orderTitle.setText(title);
        this.orderPrice.setText("¥" + price);
        this.orderMoney.setText("实付：" + price + "元");
        imageLoader.displayImage(icon, orderImg, options);
        orderDesc.setText(desc);
        orderT.setText(endShopTime);
        // These keys are the same four that onActivityResult writes after an address pick, so a
        // pick made earlier is shown again here.
        String address_name = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "address_name", ""));
        String address_mobile = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "address_mobile", ""));
        String address_address = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "address_address", ""));
        addressId = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "address_id", ""));
        this.orderShouhuoren.setText("收件人：" + address_name);
        this.orderDizhi.setText("收货地址：" + address_address);
        this.addMobile.setText(address_mobile);

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        int requestCode = 0;
        switch (v.getId()) {
            // The genghuan and order_address_container entries behave the same way: each opens the
            // address list with request code 0.
            case R.id.genghuan:
                mIntent = new Intent();
                mIntent.setClass(OrderAddActivity.this, UserAddressListActivity.class);
                requestCode = 0;
                startActivityForResult(mIntent, requestCode);
                break;
            case R.id.order_address_container:

                mIntent = new Intent();
                mIntent.setClass(OrderAddActivity.this, UserAddressListActivity.class);
                requestCode = 0;
                startActivityForResult(mIntent, requestCode);
                break;
            case R.id.selyouhuiquan:

                // The coupon picker opens only when the course/buy reply held a non-empty coupon
                // list; otherwise the click does nothing.
                if (jsonBean.getCoupons().getCouponslist() != null && jsonBean.getCoupons().getCouponslist().size() > 0) {
                    mIntent = new Intent();
                    mIntent.putExtra("state", "order");
                    mIntent.setClass(OrderAddActivity.this, MyCouponActivity.class);
                    requestCode = 2;
                    startActivityForResult(mIntent, requestCode);
                }
                break;
            case R.id.zhifu:
                zhifu();
                break;

        }
    }

    /**
     * resultCode is not checked, so any returned data intent is applied; a null intent changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String name;
        String mobile;
        String address;
        if (data != null) {
            name = data.getStringExtra("name");
            mobile = data.getStringExtra("mobile");
            address = data.getStringExtra("address");
            switch (requestCode) {
                // An address pick updates the views and addressId, and saves all four values so
                // that the next opening of this screen starts from the same address.
                case 0:
                    addressId = data.getStringExtra("addressId");
                    this.orderShouhuoren.setText(name);
                    this.orderDizhi.setText(address);
                    this.addMobile.setText(mobile);

                    SharedPreferencesUtil.saveData(getApplicationContext(), "address_name", name);
                    SharedPreferencesUtil.saveData(getApplicationContext(), "address_mobile", mobile);
                    SharedPreferencesUtil.saveData(getApplicationContext(), "address_address", address);
                    SharedPreferencesUtil.saveData(getApplicationContext(), "address_id", addressId);
                    this.isSub=true;
                    break;
                case 2:
                    // In this branch the address local is reused to hold the coupon's value text.
                    address = data.getStringExtra("value");
                    youhuiquanid = data.getStringExtra("couponId");

                    // The amount to pay is price minus the coupon value, passed to Tools.round
                    // with 2. For example, price "100" and value "20" give 80.0, shown as "¥80.0"
                    // and "实付：80.0元".
                    double payable = Tools.round(Tools.isDoubleNull(price) - Tools.isDoubleNull(address), 2);
                    this.totalPrice.setText("¥" + payable);
                    this.orderMoney.setText("实付：" + payable + "元");
                    this.youhuiquan.setText(address);
                    break;
            }
        }
    }

    /**
     * Fetches the user's addresses. The result is used only as a default, and only when addressId
     * is still empty once the reply arrives.
     */
    private void getloadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);

        Async.post("my/address", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));

                    Uaddress result = gson.fromJson(new String(responseBody), Uaddress.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // The first address applies only when none was saved or picked.
                        if(result.getAddress() != null && result.getAddress().size() > 0 && "".equals(Tools.isNull(addressId))){

                            L.i("main", "获取收货地址");
                            orderShouhuoren.setText("收件人：" + result.getAddress().get(0).getUser_name());
                            orderDizhi.setText("收货地址：" + result.getAddress().get(0).getAddress());
                            addMobile.setText(result.getAddress().get(0).getMobile());
                            // This id is what zhifu later sends as "addressid".
                            addressId = result.getAddress().get(0).getAddress_id();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });
    }

    /**
     * Places the order by sending the current target, address and coupon ids to order/create, with
     * payment fixed to "alipay". When no coupon was picked, couponsid holds null.
     */
    private void zhifu() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("targetId", id);
        params.put("addressid", addressId);
        params.put("couponsid", youhuiquanid);
        params.put("targetType", type);
        params.put("payment", "alipay");

        L.i("main", "targetId::" + id + "::addressid::::" + addressId + "：：：" + type);
        L.i("main", "couponsid::::" + youhuiquanid);


        Async.post("order/create", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    AlipayModel result = gson.fromJson(new String(responseBody), AlipayModel.class);
                    // A success flag of 1 sends the returned string to Alipay. Otherwise the
                    // server's error text is shown, or, when it is empty, a default prompt asking
                    // the user to complete the address.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        doAlipay(result.getStr());
                    } else {
                        String msg = Tools.isNull(result.getError());
                        if ("".equals(msg)) {
                            Toasty.normal(getApplicationContext(), "请填写地址，并确认快递信息完整 一旦发货不支持快递信息修改").show();
                        } else {
                            Toasty.normal(getApplicationContext(), msg).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));

            }

        });

    }

    /**
     * Starts an Alipay payment with the order string. Each callback shows a toast, and a
     * successful payment also opens MyOrderActivity.
     */
    private void doAlipay(String pay_param) {
        new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(OrderAddActivity.this.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                ActivitySkipUtil.skipAnotherActivity(OrderAddActivity.this, MyOrderActivity.class, false);
            }

            @Override
            public void onDealing() {
                Toast.makeText(OrderAddActivity.this.getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1, 2 and 3 map to a result parse failure, a payment code failure and
                // a network error; any other code gets the generic payment error message.
                switch (error_code) {
                    case 1:
                        Toast.makeText(OrderAddActivity.this.getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(OrderAddActivity.this.getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(OrderAddActivity.this.getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(OrderAddActivity.this.getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(OrderAddActivity.this.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();
    }
}
