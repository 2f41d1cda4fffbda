/*
 * Shows one share record's detail, fetched from "course/share/detail" by the inviteId passed from
 * the list screen, and offers to share it to one of four platforms or to save its QR image. The
 * server response replaces the result field, and both the share handler and the save handler read
 * its detail, so they depend on that response having been parsed. onCreate binds views,
 * initializes ShareSDK, registers with Aria and initializes the image loader before calling
 * loadData, because the response fills views and loads images. Saving checks storage permission
 * first; if it has to ask, the save resumes in onRequestPermissionsResult using saveDir.
 */
package com.apps.wsapp.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.model.SharejlModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SDCardUtils;
import com.apps.wsapp.util.Tools;
import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class ShareJlDActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fenxiang_title)
    TextView fenxiangTitle;
    @BindView(R.id.lines)
    TextView lines;
    @BindView(R.id.lesson_img)
    ImageView lessonImg;
    @BindView(R.id.lesson_type)
    TextView lessonType;
    @BindView(R.id.lesson_title)
    TextView lessonTitle;
    @BindView(R.id.lesson_price)
    TextView lessonPrice;
    @BindView(R.id.lesson_fan)
    TextView lessonFan;
    @BindView(R.id.lesson_yongjin)
    TextView lessonYongjin;
    @BindView(R.id.lesson_money)
    TextView lessonMoney;
    @BindView(R.id.fenxinag)
    ImageView fenxinag;
    @BindView(R.id.relzzzz)
    RelativeLayout relzzzz;
    @BindView(R.id.linesss)
    TextView linesss;
    @BindView(R.id.dianji)
    TextView dianji;
    @BindView(R.id.toumai)
    TextView toumai;
    @BindView(R.id.daozhangyongjin)
    TextView daozhangyongjin;
    @BindView(R.id.lkjdsflksjf)
    LinearLayout lkjdsflksjf;
    @BindView(R.id.linessssss)
    TextView linessssss;
    @BindView(R.id.fenxinagtitle)
    TextView fenxinagtitle;
    @BindView(R.id.ppppprice)
    TextView ppppprice;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.pengyouquan)
    TextView pengyouquan;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.qqkongjian)
    TextView qqkongjian;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.dfkmflkg)
    LinearLayout dfkmflkg;
    @BindView(R.id.baocuntupian)
    TextView baocuntupian;
    private DisplayImageOptions options;
    /**
     * Folder that saved QR images go into; the save handler creates it with mkdir, which makes
     * only the last level, so its parent must already exist.
     */
    private String dirName = SDCardUtils.getSDCardPath() + "iweishhi/";//设置下载文件存放的路径
    /**
     * Starts as an empty model and is replaced by each parsed response, even one whose success
     * value is not 1.
     */
    private SharejlModel result = new SharejlModel();
    private Gson gson = new Gson();
    /**
     * Request code for the storage permission dialog, matched again in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST = 0x01;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Absolute save folder, stored by the save click so the permission callback can download into
     * the same place.
     */
    private String saveDir = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_jl_d);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        // Expects extras holding "id" and "title" as strings, as ShareJlActivity sends them; "id"
        // becomes the inviteId of the detail request.
        Bundle data = getIntent().getExtras();
        String inviteId = data.getString("id");
        String title = data.getString("title");
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qqkongjian.setOnClickListener(this);
        baocuntupian.setOnClickListener(this);

        Aria.download(this).register();

        // The launcher icon shows while an image loads and when it fails, images are cached in
        // memory and on disk, and RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        // The shared ImageLoader must be initialized before loadData's callback calls
        // displayImage.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        imageLoader.init(config);
        setTitle(title);
        L.i("main", "LLL" + inviteId);
        initView();
        loadData(inviteId);
    }

    private void loadData(String inviteId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("inviteId", inviteId);
        // Views are filled only for a 200 status whose parsed success value, passed through
        // Tools.isIntNull, is 1; otherwise the layout keeps its default content.
        Async.post("course/share/detail", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    result = gson.fromJson(new String(responseBody), SharejlModel.class);
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        fenxiangTitle.setText(result.getSharedetail().getMytitle());
                        lessonTitle.setText(result.getSharedetail().getTitle());
                        lessonPrice.setText("价格：" + result.getSharedetail().getPrice());
                        lessonFan.setText(result.getSharedetail().getFandian());
                        // The same yongjin value is shown here and in daozhangyongjin, both with a
                        // ¥ prefix, and without a prefix in ppppprice.
                        lessonMoney.setText("¥" + result.getSharedetail().getYongjin());
                        // Concatenating with an empty string hands setText a String, whatever type
                        // the getter returns.
                        dianji.setText("" + result.getSharedetail().getClick());
                        toumai.setText("" + result.getSharedetail().getMall());
                        daozhangyongjin.setText("¥" + result.getSharedetail().getYongjin());
                        imageLoader.displayImage(result.getSharedetail().getLargePicture(), lessonImg, options);
                        imageLoader.displayImage(result.getSharedetail().getQrcode(), qrcode, options);
                        ppppprice.setText(result.getSharedetail().getYongjin());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initView() {
    }


    @Override
    public void onClick(View v) {
        // Maps each share button to a platform index for share: weixin 0, pengyouquan 1, qq 2,
        // qqkongjian 3.
        switch (v.getId()) {
            case R.id.qqkongjian:
                share(3);
                break;
            case R.id.weixin:
                share(0);
                break;
            case R.id.pengyouquan:
                share(1);
                break;
            case R.id.qq:
                share(2);
                break;
            case R.id.baocuntupian:
                // Saving the QR image makes sure the folder exists, then downloads at once if
                // storage access is granted, or asks for it and lets onRequestPermissionsResult
                // start the download.
                File file = new File(dirName);
                if (!file.exists())//判断下载文件存放的文件夹是否存在
                    file.mkdir();    //如果不存在，创建该文件夹
                // Kept in a field because the download may have to wait for the permission
                // callback.
                saveDir = file.getAbsolutePath();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                } else {
                    download(result.getSharedetail().getQrcode(), file.getAbsolutePath());

                }


                break;
        }
    }


    /**
     * 分享功能
     */
    public void share(int platform) {
        // Builds the share from the current detail: the url fills the title link, url and site
        // url, the description becomes the text, the large picture the image, and the title serves
        // as both site name and share title.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(result.getSharedetail().getUrl());//链接
        oks.setText(result.getSharedetail().getDesc());
        oks.setImageUrl(result.getSharedetail().getLargePicture());
        oks.setUrl(result.getSharedetail().getUrl());
        oks.setSite(result.getSharedetail().getTitle());
        oks.setSiteUrl(result.getSharedetail().getUrl());
        //分享内容
        oks.setTitle(result.getSharedetail().getTitle());
        // Selects the target platform from the index; any value outside 0 to 3 leaves it unset.
        switch (platform) {
            case 0:
                oks.setPlatform(Wechat.NAME);
                break;
            case 1:
                oks.setPlatform(WechatMoments.NAME);
                break;
            case 2:
                oks.setPlatform(QQ.NAME);
                break;
            case 3:
                oks.setPlatform(QZone.NAME);
                break;
        }
        oks.show(this);
    }

    /**
     * Downloads url into the folder filePath, showing a toast on completion or error; it stops
     * early with a toast if external storage is not mounted or the url is empty.
     */
    private void download(String url, String filePath) {
        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            Toasty.normal(getApplicationContext(), "没有权限").show();
            return;
        }
        if ("".equals(Tools.isNull(url))) {
            Toasty.normal(getApplicationContext(), "保存错误").show();
            return;
        }
        L.i("main", url + "___" + url);


        // Passing true makes filePath a folder, so the name of the saved file inside it comes from
        // the download rather than from this code.
        FileDownloader.getImpl().create(url)
                .setPath(filePath, true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {


                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    // Only completion and error give the user feedback; the other callbacks are
                    // left empty.
                    @Override
                    protected void completed(BaseDownloadTask task) {

                        Toasty.normal(getApplicationContext(), "保存完成!").show();

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {


                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Toasty.normal(getApplicationContext(), "保存失败!").show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Starts the pending save only for this request code when the results are non-empty and the
     * first entry is granted; a denial or a cancelled dialog with empty arrays does nothing, and
     * the user must tap save again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//存储权限的判断
            download(result.getSharedetail().getQrcode(), saveDir);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
