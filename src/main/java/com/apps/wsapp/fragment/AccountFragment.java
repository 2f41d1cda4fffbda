/*
 * Account screen. onCreateView inflates the layout, binds the views through ButterKnife, starts
 * ShareSDK, sets up the image loader and makes this fragment the click handler for every button,
 * then asks the server for the profile. loadData posts the token and user id from Constant to
 * "settings/" and, on a success reply, fills in the avatar, nickname and signature. onClick opens
 * an activity by view id, opens the dialer, or runs share, which fetches share content and shows
 * the share sheet. onDestroyView unbinds and nulls the view fields, and the profile callback
 * checks for that before it writes.
 */
package com.apps.wsapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.apps.wsapp.R;
import com.apps.wsapp.act.FenXiangZhuanQianActivity;
import com.apps.wsapp.act.ShouYiActivity;
import com.apps.wsapp.activity.FeedbackActivity;
import com.apps.wsapp.activity.LogisticsActivity;
import com.apps.wsapp.activity.MyCouponActivity;
import com.apps.wsapp.activity.MyErrorSubjectActivity;
import com.apps.wsapp.activity.MyLessonActivity;
import com.apps.wsapp.activity.MyLessonCacheActivity;
import com.apps.wsapp.activity.MyLessonCacheJyActivity;
import com.apps.wsapp.activity.MyOrderActivity;
import com.apps.wsapp.activity.MySubjectCollActivity;
import com.apps.wsapp.activity.MySubjectKeepActivity;
import com.apps.wsapp.activity.NoticeActivity;
import com.apps.wsapp.activity.SetActivity;
import com.apps.wsapp.activity.UserInfoActivity;
import com.apps.wsapp.bean.ShareModel;
import com.apps.wsapp.model.UserInfoModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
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

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * All fields below are assigned by AccountFragment_ViewBinding and set back to null on unbind,
     * so they are non-null only between onCreateView and onDestroyView.
     */
    @BindView(R.id.edit_user_info)
    Button editUserInfo;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.user_sign)
    TextView userSign;
    @BindView(R.id.my_error_subject)
    Button myErrorSubject;
    @BindView(R.id.my_subject_jl)
    Button mySubjectJl;
    @BindView(R.id.my_subject_collect)
    Button mySubjectCollect;
    @BindView(R.id.wodekecheng)
    Button wodekecheng;
    @BindView(R.id.huancunkecheng)
    Button huancunkecheng;
    @BindView(R.id.huancunjiangyi)
    Button huancunjiangyi;
    @BindView(R.id.youhuiquan)
    Button youhuiquan;
    @BindView(R.id.wodedingdan)
    Button wodedingdan;
    @BindView(R.id.xiaoxi)
    Button xiaoxi;
    @BindView(R.id.lianxikefu)
    Button lianxikefu;
    @BindView(R.id.yijianfankui)
    Button yijianfankui;
    @BindView(R.id.shezhi)
    Button shezhi;
    @BindView(R.id.tuijian)
    Button tuijian;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.wuliuxinxi)
    Button wuliuxinxi;
    @BindView(R.id.fenxiangzhuanqian)
    Button fenxiangzhuanqian;
    @BindView(R.id.wodeshouyi)
    Button wodeshouyi;
    /**
     * Returned by ButterKnife.bind. unbind may be called once per bind; a second call throws
     * IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * A process-wide singleton. displayImage needs it initialised, which onCreateView does before
     * loadData can reply.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * A single parser shared by the profile and share replies.
     */
    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding must come first, because every listener call below reads a bound field.
        unbinder = ButterKnife.bind(this, view);
        // Started here so that OnekeyShare is ready by the time share() shows it.
        ShareSDK.initSDK(getContext());
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 100 by 100 avatar decodes to 20,000
        // bytes rather than 40,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // 设置图片在加载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build(); // 构建完成
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        // Every button, plus the avatar, goes to the single onClick, which dispatches on the view
        // id.
        myErrorSubject.setOnClickListener(this);
        editUserInfo.setOnClickListener(this);
        mySubjectJl.setOnClickListener(this);
        mySubjectCollect.setOnClickListener(this);
        wodekecheng.setOnClickListener(this);
        huancunjiangyi.setOnClickListener(this);
        huancunkecheng.setOnClickListener(this);
        wodedingdan.setOnClickListener(this);
        xiaoxi.setOnClickListener(this);
        yijianfankui.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        youhuiquan.setOnClickListener(this);
        lianxikefu.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        wuliuxinxi.setOnClickListener(this);
        tuijian.setOnClickListener(this);
        fenxiangzhuanqian.setOnClickListener(this);
        wodeshouyi.setOnClickListener(this);
        // Called last, because its callback writes to the bound views and uses the image options
        // built above.
        loadData();
        return view;
    }

    /**
     * Sends the token and user id shared through Constant. The request is repeated each time the
     * view is created, because nothing is saved across recreation.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("settings/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 with success equal to "1" updates the views. Failures are ignored,
                // so stale or default text stays; a reply after onDestroyView has no views to update.
                if (statusCode == 200) {
                    L.i("main", "-------" + new String(responseBody));
                    // The reply must parse to an object whose success is numeric. Integer.valueOf
                    // throws NumberFormatException on a missing or non-numeric value, and this
                    // callback does not catch it.
                    UserInfoModel result = gson.fromJson(new String(responseBody), UserInfoModel.class);
                    // The && short-circuits, so after unbind the reply is dropped before success
                    // is even parsed.
                    if (nickname != null && 1 == Tools.isIntNull(Integer.valueOf(result.getSuccess()))) {

                        // The image loads asynchronously into the avatar. The launcher icon is
                        // shown while it loads and if it fails.
                        imageLoader.displayImage(result.getData().getLargeAvatar(), userIcon, options);
                        nickname.setText(result.getData().getNickname());
                        // The signature is the second entry of the category list. A missing or
                        // short list blanks it instead.
                        try {
                            userSign.setText(result.getData().getCategory().get(1));
                        } catch (Exception e) {
                            userSign.setText("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    @Override
    public void onDestroyView() {
        // onCreateView makes a new Unbinder each time the view is recreated, so each unbind pairs
        // with exactly one bind.
        super.onDestroyView();
        // Clears the bound views so a late network callback cannot reach views from the old
        // layout; the profile callback above checks for this.
        unbinder.unbind();

    }

    @Override
    public void onClick(View v) {

        // Ids not listed here do nothing. The avatar and the edit button both open
        // UserInfoActivity.
        switch (v.getId()) {
            case R.id.edit_user_info:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), UserInfoActivity.class, false);
                break;
            case R.id.youhuiquan:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyCouponActivity.class, false);
                break;
            case R.id.huancunkecheng:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyLessonCacheActivity.class, false);
                break;
            case R.id.user_icon:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), UserInfoActivity.class, false);
                break;
            case R.id.my_error_subject:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyErrorSubjectActivity.class, false);
                break;
            case R.id.my_subject_jl:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MySubjectKeepActivity.class, false);
                break;
            case R.id.my_subject_collect:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MySubjectCollActivity.class, false);
                break;
            case R.id.wodekecheng:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyLessonActivity.class, false);
                break;
            case R.id.huancunjiangyi:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyLessonCacheJyActivity.class, false);
                break;
            case R.id.wodedingdan:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyOrderActivity.class, false);
                break;
            case R.id.wuliuxinxi:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LogisticsActivity.class, false);
                break;

            case R.id.xiaoxi:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), NoticeActivity.class, false);
                break;
            case R.id.lianxikefu:
                // Opens the dialer with a fixed number filled in.
                call("4000000000");
                break;
            case R.id.yijianfankui:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), FeedbackActivity.class, false);

                break;
            case R.id.shezhi:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), SetActivity.class, false);
                break;
            case R.id.tuijian:

                // Nothing appears until the server answers, and a failed request shows nothing.
                share();


                break;
            case R.id.fenxiangzhuanqian:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), FenXiangZhuanQianActivity.class, false);

                break;
            case R.id.wodeshouyi:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShouYiActivity.class, false);
                break;
        }

    }

    /**
     * Posts the same token and user id to "share". Only a reply with success equal to 1 reaches
     * shareSdk, and failures are ignored.
     */
    private void share() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("share", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", "-------" + new String(responseBody));
                    ShareModel result = gson.fromJson(new String(responseBody), ShareModel.class);
                    if (1 == Tools.isIntNull(Integer.valueOf(result.getSuccess()))) {
                        shareSdk(result);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * If the shares object is null, no sheet is shown. The title fills the title, text and site
     * slots, and the url fills the title url, url and site url slots.
     */
    private void shareSdk(ShareModel result) {
        ShareModel.SharesBean shareBean = result.getShares();
        if (shareBean != null) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle(shareBean.getTitle());
            oks.setTitleUrl(shareBean.getUrl());
            oks.setText(shareBean.getTitle());
            oks.setImageUrl(shareBean.getImage());
            oks.setUrl(shareBean.getUrl());
            oks.setSite(shareBean.getTitle());
            oks.setSiteUrl(shareBean.getUrl());

            // 启动分享GUI
            oks.show(getContext());
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed. NEW_TASK starts the dialer in its own task.
     */
    private void call(String phone) {
        L.i("main", "-------");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only the default state is saved. The profile is fetched again when the view is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
