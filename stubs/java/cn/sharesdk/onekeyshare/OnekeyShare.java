/*
 * Unlike the share SDK's sheet, which hands the share to the chosen platform's SDK, this one adds
 * it to ShareSDK.shared only once a platform is known.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for the share SDK's one-tap share sheet, a service that can't be had here. show()
 * records the share in ShareSDK.shared and shows what would be shared; with no platform set, the
 * user first picks one. Nothing is sent.
 */
public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;

    /**
     * Empty here, while in the share SDK this turns off sign-in through the installed platform app
     * when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }

    public void show(final Context context) {
        if (platform == null) {
            new AlertDialog.Builder(context).setTitle("分享到")
                    .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            platform = PLATFORMS[which];
                            show(context);
                        }
                    }).show();
            return;
        }
        ShareSDK.shared.add(this);
        new AlertDialog.Builder(context).setTitle("已分享到" + platform)
                .setMessage(title + "\n" + text + "\n" + url)
                .setPositiveButton("确定", null).show();
    }
}
